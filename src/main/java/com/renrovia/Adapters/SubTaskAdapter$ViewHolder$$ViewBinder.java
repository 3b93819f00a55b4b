/*
 * Binds the SubTaskAdapter.ViewHolder fields to the views of one row: four TextViews for the name,
 * manpower, time and plan, and two ImageViews for edit and delete. bind runs from the holder's
 * constructor through ButterKnife.bind, before that constructor attaches click listeners to edit
 * and delete.
 */
package com.renrovia.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrovia.R;

public class SubTaskAdapter$ViewHolder$$ViewBinder<T extends SubTaskAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id and cast to the field's type; a missing view stops the bind
    // with the quoted field name.
    view = finder.findRequiredView(source, R.id.subactivity_name, "field 'subactivity_name'");
    target.subactivity_name = finder.castView(view, R.id.subactivity_name, "field 'subactivity_name'");
    view = finder.findRequiredView(source, R.id.manpower, "field 'manpower'");
    target.manpower = finder.castView(view, R.id.manpower, "field 'manpower'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.plan, "field 'plan'");
    target.plan = finder.castView(view, R.id.plan, "field 'plan'");
    // edit and delete must be bound here, because the holder's constructor calls
    // setOnClickListener on them right after binding.
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
  }

  /**
   * Nulls all six fields so the holder releases the row's views.
   */
  @Override public void unbind(T target) {
    target.subactivity_name = null;
    target.manpower = null;
    target.time = null;
    target.plan = null;
    target.edit = null;
    target.delete = null;
  }
}
