/*
 * Looks up each view that SalesFragment binds by its layout id and stores it in the matching
 * field, then clears those fields again on unbind. bind must run on the inflated fragment layout
 * before any of these fields is used. unbind nulls the same eleven fields, so the fragment holds
 * no views once they are released.
 */
package com.renrovia.Fragments;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.renrovia.R;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class SalesFragment$$ViewBinder<T extends SalesFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds the view by id in source and casts it to the field's declared type. The
   * description string names the field in the error ButterKnife raises when a required view is
   * missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.organisation, "field 'organisation'");
    target.organisation = finder.castView(view, R.id.organisation, "field 'organisation'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.add_parent, "field 'add_parent'");
    target.add_parent = finder.castView(view, R.id.add_parent, "field 'add_parent'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.Contact_person_name, "field 'Contact_person_name'");
    target.Contact_person_name = finder.castView(view, R.id.Contact_person_name, "field 'Contact_person_name'");
    view = finder.findRequiredView(source, R.id.designation, "field 'designation'");
    target.designation = finder.castView(view, R.id.designation, "field 'designation'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.create, "field 'create'");
    target.create = finder.castView(view, R.id.create, "field 'create'");
    view = finder.findRequiredView(source, R.id.visit_type, "field 'visit_type'");
    target.visit_type = finder.castView(view, R.id.visit_type, "field 'visit_type'");
    view = finder.findRequiredView(source, R.id.previous, "field 'previous'");
    target.previous = finder.castView(view, R.id.previous, "field 'previous'");
  }

  /**
   * Sets every field assigned in bind back to null, in the same order, so the fragment stops
   * referencing views of a released layout; any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.organisation = null;
    target.checkbox = null;
    target.add_parent = null;
    target.name = null;
    target.Contact_person_name = null;
    target.designation = null;
    target.mobile = null;
    target.email = null;
    target.create = null;
    target.visit_type = null;
    target.previous = null;
  }
}
