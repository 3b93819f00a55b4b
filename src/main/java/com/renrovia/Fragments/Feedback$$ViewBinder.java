/*
 * Finds the views Feedback needs by id in source, casts each to its field's type and assigns it;
 * unbind sets the same fields back to null.
 */
package com.renrovia.Fragments;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.renrovia.R;

public class Feedback$$ViewBinder<T extends Feedback> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is absent. A layout missing any of these ids therefore
    // fails during bind, not later through a null field.
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.feedback_ti, "field 'feedback_ti'");
    target.feedback_ti = finder.castView(view, R.id.feedback_ti, "field 'feedback_ti'");
    view = finder.findRequiredView(source, R.id.feedback, "field 'feedback'");
    target.feedback = finder.castView(view, R.id.feedback, "field 'feedback'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
  }

  @Override public void unbind(T target) {
    target.email = null;
    target.feedback_ti = null;
    target.feedback = null;
    target.submit = null;
  }
}
