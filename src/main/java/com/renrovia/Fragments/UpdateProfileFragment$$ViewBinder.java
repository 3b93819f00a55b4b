/*
 * Copies the views of the profile-edit layout into the fields of UpdateProfileFragment and clears
 * them again. ButterKnife calls bind with the inflated layout root as source, and calls unbind
 * later. Each field is filled by looking up a view by its resource id and casting it to the
 * field's declared type.
 */
package com.renrovia.Fragments;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.renrovia.R;

public class UpdateProfileFragment$$ViewBinder<T extends UpdateProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field uses the same two calls. findRequiredView fails at once when the id is absent from
   * source. castView then converts the view to the field's type, so a layout that lacks one of
   * these ids, or uses another widget class for one, fails here at bind time rather than at first
   * use.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is assigned to its field straight
    // away.
    View view;
    // The description string only names the field in the error raised when the lookup or cast
    // fails.
    view = finder.findRequiredView(source, R.id.profile, "field 'profile'");
    target.profile = finder.castView(view, R.id.profile, "field 'profile'");
    view = finder.findRequiredView(source, R.id.name_ti, "field 'name_ti'");
    target.name_ti = finder.castView(view, R.id.name_ti, "field 'name_ti'");
    view = finder.findRequiredView(source, R.id.email_ti, "field 'email_ti'");
    target.email_ti = finder.castView(view, R.id.email_ti, "field 'email_ti'");
    view = finder.findRequiredView(source, R.id.mobile_ti, "field 'mobile_ti'");
    target.mobile_ti = finder.castView(view, R.id.mobile_ti, "field 'mobile_ti'");
    view = finder.findRequiredView(source, R.id.emp_id_ti, "field 'emp_id_ti'");
    target.emp_id_ti = finder.castView(view, R.id.emp_id_ti, "field 'emp_id_ti'");
    view = finder.findRequiredView(source, R.id.department_name_ti, "field 'department_name_ti'");
    target.department_name_ti = finder.castView(view, R.id.department_name_ti, "field 'department_name_ti'");
    view = finder.findRequiredView(source, R.id.gender_ti, "field 'gender_ti'");
    target.gender_ti = finder.castView(view, R.id.gender_ti, "field 'gender_ti'");
    view = finder.findRequiredView(source, R.id.address_ti, "field 'address_ti'");
    target.address_ti = finder.castView(view, R.id.address_ti, "field 'address_ti'");
    view = finder.findRequiredView(source, R.id.designamtion_ti, "field 'designamtion_ti'");
    target.designamtion_ti = finder.castView(view, R.id.designamtion_ti, "field 'designamtion_ti'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.emp_id, "field 'emp_id'");
    target.emp_id = finder.castView(view, R.id.emp_id, "field 'emp_id'");
    view = finder.findRequiredView(source, R.id.department_name, "field 'department_name'");
    target.department_name = finder.castView(view, R.id.department_name, "field 'department_name'");
    view = finder.findRequiredView(source, R.id.gender, "field 'gender'");
    target.gender = finder.castView(view, R.id.gender, "field 'gender'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.designamtion, "field 'designamtion'");
    target.designamtion = finder.castView(view, R.id.designamtion, "field 'designamtion'");
    // This field is declared as a RelativeLayout, so the layout's submit_update view must be that
    // class or a subclass of it, or castView fails.
    view = finder.findRequiredView(source, R.id.submit_update, "field 'submit_update'");
    target.submit_update = finder.castView(view, R.id.submit_update, "field 'submit_update'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  /**
   * Sets to null all nineteen fields that bind assigned, so the fragment holds no view references
   * afterwards. Any later use of those fields throws NullPointerException until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.profile = null;
    target.name_ti = null;
    target.email_ti = null;
    target.mobile_ti = null;
    target.emp_id_ti = null;
    target.department_name_ti = null;
    target.gender_ti = null;
    target.address_ti = null;
    target.designamtion_ti = null;
    target.name = null;
    target.email = null;
    target.mobile = null;
    target.emp_id = null;
    target.department_name = null;
    target.gender = null;
    target.address = null;
    target.designamtion = null;
    target.submit_update = null;
    target.progress = null;
  }
}
