/*
 * Binds the seven profile views (image, name, department, designation, email, mobile and the
 * update button) from the inflated layout into Profile's fields, and sets them all back to null on
 * unbind.
 */
package com.renrovia.Fragments;

import butterknife.ButterKnife;

import com.renrovia.R;

public class Profile$$ViewBinder<T extends Profile> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if the id is not in the layout, and the quoted string names the
        // field in that error. castView then converts the view to the field's declared type.
        target.profile = finder.castView(finder.findRequiredView(source, R.id.profile, "field 'profile'"), R.id.profile, "field 'profile'");
        target.user_name = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'user_name'"), R.id.user_name, "field 'user_name'");
        target.user_department = finder.castView(finder.findRequiredView(source, R.id.user_department, "field 'user_department'"), R.id.user_department, "field 'user_department'");
        target.user_Designation = finder.castView(finder.findRequiredView(source, R.id.user_Designation, "field 'user_Designation'"), R.id.user_Designation, "field 'user_Designation'");
        target.user_email = finder.castView(finder.findRequiredView(source, R.id.user_email, "field 'user_email'"), R.id.user_email, "field 'user_email'");
        target.user_mobile = finder.castView(finder.findRequiredView(source, R.id.user_mobile, "field 'user_mobile'"), R.id.user_mobile, "field 'user_mobile'");
        target.update_profile = finder.castView(finder.findRequiredView(source, R.id.update_profile, "field 'update_profile'"), R.id.update_profile, "field 'update_profile'");
    }

    @Override
    public void unbind(T target) {
        // Clearing these references after Profile's onDestroyView lets the old view hierarchy be
        // released. Any access to these fields before the next bind sees null.
        target.profile = null;
        target.user_name = null;
        target.user_department = null;
        target.user_Designation = null;
        target.user_email = null;
        target.user_mobile = null;
        target.update_profile = null;
    }
}
