/*
 * Binds seven views of the ChangePassword layout into its fields: three TextInputLayouts that show
 * errors, three EditTexts holding the current, new and confirmation passwords, and the change
 * Button. Each lookup is required, so a layout missing any of these ids makes bind fail with a
 * message naming the field.
 */
package com.renrovia.Fragments;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.renrovia.R;

public class ChangePassword$$ViewBinder<T extends com.renrovia.Fragments.ChangePassword> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.old_pass_ti, "field 'old_pass_ti'");
    // castView casts the found view to the field's declared type, here TextInputLayout.
    target.old_pass_ti = finder.castView(view, R.id.old_pass_ti, "field 'old_pass_ti'");
    view = finder.findRequiredView(source, R.id.new_pass_ti, "field 'new_pass_ti'");
    target.new_pass_ti = finder.castView(view, R.id.new_pass_ti, "field 'new_pass_ti'");
    view = finder.findRequiredView(source, R.id.confirm_ti, "field 'confirm_ti'");
    target.confirm_ti = finder.castView(view, R.id.confirm_ti, "field 'confirm_ti'");
    view = finder.findRequiredView(source, R.id.old_pass, "field 'old_pass'");
    target.old_pass = finder.castView(view, R.id.old_pass, "field 'old_pass'");
    view = finder.findRequiredView(source, R.id.new_pass, "field 'new_pass'");
    target.new_pass = finder.castView(view, R.id.new_pass, "field 'new_pass'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view = finder.findRequiredView(source, R.id.change, "field 'change'");
    target.change = finder.castView(view, R.id.change, "field 'change'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field on unbind stops the fragment from holding views after its layout is
    // gone.
    target.old_pass_ti = null;
    target.new_pass_ti = null;
    target.confirm_ti = null;
    target.old_pass = null;
    target.new_pass = null;
    target.confirm = null;
    target.change = null;
  }
}
