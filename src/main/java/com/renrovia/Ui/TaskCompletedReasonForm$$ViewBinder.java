/*
 * Fills the view fields of the task completion form from its inflated layout, and clears them
 * again on unbind. bind looks up each id with findRequiredView, which fails with the quoted field
 * name in its message if the view is missing. It then casts the view with castView to the field's
 * declared type. unbind sets the same ten fields back to null. ButterKnife.bind(this) in the
 * activity's onCreate is what runs bind.
 */
package com.renrovia.Ui;

import android.view.View;

import com.renrovia.R;

public class TaskCompletedReasonForm$$ViewBinder<T extends com.renrovia.Ui.TaskCompletedReasonForm> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The fields are filled in the same order as they are declared in the activity; source is the
   * activity, whose content view must already be set, or every lookup fails.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yes, "field 'yes'");
    target.yes = finder.castView(view, R.id.yes, "field 'yes'");
    view = finder.findRequiredView(source, R.id.no, "field 'no'");
    target.no = finder.castView(view, R.id.no, "field 'no'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.image_parent, "field 'image_parent'");
    target.image_parent = finder.castView(view, R.id.image_parent, "field 'image_parent'");
    view = finder.findRequiredView(source, R.id.error_parent, "field 'error_parent'");
    target.error_parent = finder.castView(view, R.id.error_parent, "field 'error_parent'");
    view = finder.findRequiredView(source, R.id.quantity, "field 'quantity'");
    target.quantity = finder.castView(view, R.id.quantity, "field 'quantity'");
    view = finder.findRequiredView(source, R.id.reason, "field 'reason'");
    target.reason = finder.castView(view, R.id.reason, "field 'reason'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radio_group'");
    target.radio_group = finder.castView(view, R.id.radio_group, "field 'radio_group'");
  }

  /**
   * After this call, any use of these fields by the activity's listeners would hit null, so
   * unbinding has to come after those listeners stop running.
   */
  @Override public void unbind(T target) {
    target.yes = null;
    target.no = null;
    target.image = null;
    target.time = null;
    target.image_parent = null;
    target.error_parent = null;
    target.quantity = null;
    target.reason = null;
    target.submit = null;
    target.radio_group = null;
  }
}
