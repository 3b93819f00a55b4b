/*
 * Binds the nine row views of a SubTaskAdapter_recycler.ViewHOlder to the fields of the same
 * names, and clears them again. bind looks each view up in source by its layout id and casts it to
 * the field's type; unbind sets every one of those fields back to null. The two methods cover the
 * same fields, so a field added to or removed from the holder has to change in both.
 */
package com.renrovia.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrovia.R;

public class SubTaskAdapter_recycler$ViewHOlder$$ViewBinder<T extends com.renrovia.Adapters.SubTaskAdapter_recycler.ViewHOlder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView stops with an error naming the field when an id is absent from the view it
   * searches, so every id here must exist in the row layout the adapter inflates.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.plan, "field 'plan'");
    target.plan = finder.castView(view, R.id.plan, "field 'plan'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.helper, "field 'helper'");
    target.helper = finder.castView(view, R.id.helper, "field 'helper'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.update_task, "field 'update_task'");
    target.update_task = finder.castView(view, R.id.update_task, "field 'update_task'");
    view = finder.findRequiredView(source, R.id.reason, "field 'reason'");
    target.reason = finder.castView(view, R.id.reason, "field 'reason'");
    view = finder.findRequiredView(source, R.id.completed, "field 'completed'");
    target.completed = finder.castView(view, R.id.completed, "field 'completed'");
    view = finder.findRequiredView(source, R.id.update_time, "field 'update_time'");
    target.update_time = finder.castView(view, R.id.update_time, "field 'update_time'");
  }

  /**
   * Dropping the references lets the row views be reclaimed once the holder no longer needs them.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.plan = null;
    target.time = null;
    target.helper = null;
    target.name = null;
    target.update_task = null;
    target.reason = null;
    target.completed = null;
    target.update_time = null;
  }
}
