/*
 * Connects a GetLeaveAdapter.Viewholder to its row views. bind looks up six views by resource id
 * and casts each into the matching field, and unbind clears those fields again. The holder's
 * ButterKnife.bind call reaches this class, so the ids and field names here must match the fields
 * annotated in Viewholder.
 */
package com.renrovia.Adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrovia.R;

public class GetLeaveAdapter$Viewholder$$ViewBinder<T extends GetLeaveAdapter.Viewholder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is not in the inflated
    // row, so every id here must exist in get_leave_items.
    view = finder.findRequiredView(source, R.id.heading, "field 'heading'");
    target.heading = finder.castView(view, R.id.heading, "field 'heading'");
    view = finder.findRequiredView(source, R.id.from, "field 'from'");
    target.from = finder.castView(view, R.id.from, "field 'from'");
    view = finder.findRequiredView(source, R.id.to, "field 'to'");
    target.to = finder.castView(view, R.id.to, "field 'to'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
  }

  /**
   * Nulls each bound field so the holder stops referring to its views.
   */
  @Override public void unbind(T target) {
    target.heading = null;
    target.from = null;
    target.to = null;
    target.status = null;
    target.comment = null;
    target.cancel = null;
  }
}
