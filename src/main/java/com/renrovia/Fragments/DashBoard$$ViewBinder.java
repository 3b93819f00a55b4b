/*
 * Connects the DashBoard fragment's seven view fields to the views in its inflated layout, and
 * clears them again. bind looks up each id through the Finder and then casts the view to the
 * field's declared type. The quoted field text names the field in the error raised when a required
 * view is missing. unbind sets the same seven fields to null so the fragment no longer holds those
 * views.
 */
package com.renrovia.Fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.renrovia.R;

public class DashBoard$$ViewBinder<T extends com.renrovia.Fragments.DashBoard> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter; each field is set from its own id, and the first missing
   * view stops the binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.late_details_ti, "field 'late_details_ti'");
    target.late_details_ti = finder.castView(view, R.id.late_details_ti, "field 'late_details_ti'");
    view = finder.findRequiredView(source, R.id.late_details, "field 'late_details'");
    target.late_details = finder.castView(view, R.id.late_details, "field 'late_details'");
    view = finder.findRequiredView(source, R.id.punch_in, "field 'punch_in'");
    target.punch_in = finder.castView(view, R.id.punch_in, "field 'punch_in'");
    view = finder.findRequiredView(source, R.id.punch_out, "field 'punch_out'");
    target.punch_out = finder.castView(view, R.id.punch_out, "field 'punch_out'");
    view = finder.findRequiredView(source, R.id.error, "field 'error'");
    target.error = finder.castView(view, R.id.error, "field 'error'");
  }

  /**
   * Must clear exactly the fields that bind sets, so any new bound field needs a line here too.
   */
  @Override public void unbind(T target) {
    target.date = null;
    target.time = null;
    target.late_details_ti = null;
    target.late_details = null;
    target.punch_in = null;
    target.punch_out = null;
    target.error = null;
  }
}
