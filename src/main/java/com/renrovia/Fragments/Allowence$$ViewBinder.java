/*
 * Copies each view that the Allowence fragment's layout must contain into the matching fragment
 * field, and clears those fields again. ButterKnife.bind(this, view) in Allowence.onCreateView
 * reaches bind with the inflated root view as source. Each lookup pairs findRequiredView, which
 * fails with a message naming the field when the id is absent, with castView, which casts to the
 * field's declared type.
 */
package com.renrovia.Fragments;

import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.renrovia.R;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

/**
 * The type parameter lets the same binder serve Allowence and any subclass, since only fields
 * declared on Allowence are touched.
 */
public class Allowence$$ViewBinder<T extends Allowence> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in field order, so a missing id stops binding at that field and leaves every
   * later field null. The string argument only feeds the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // set_parent is the LinearLayout holding the create form; the fragment swaps its visibility
    // with allowance_recy when tabs change.
    view = finder.findRequiredView(source, R.id.set_parent, "field 'set_parent'");
    target.set_parent = finder.castView(view, R.id.set_parent, "field 'set_parent'");
    view = finder.findRequiredView(source, R.id.date_ti, "field 'date_ti'");
    target.date_ti = finder.castView(view, R.id.date_ti, "field 'date_ti'");
    view = finder.findRequiredView(source, R.id.city_ti, "field 'city_ti'");
    target.city_ti = finder.castView(view, R.id.city_ti, "field 'city_ti'");
    view = finder.findRequiredView(source, R.id.distance_ti, "field 'distance_ti'");
    target.distance_ti = finder.castView(view, R.id.distance_ti, "field 'distance_ti'");
    view = finder.findRequiredView(source, R.id.from_ti, "field 'from_ti'");
    target.from_ti = finder.castView(view, R.id.from_ti, "field 'from_ti'");
    view = finder.findRequiredView(source, R.id.to_ti, "field 'to_ti'");
    target.to_ti = finder.castView(view, R.id.to_ti, "field 'to_ti'");
    view = finder.findRequiredView(source, R.id.cost_ti, "field 'cost_ti'");
    target.cost_ti = finder.castView(view, R.id.cost_ti, "field 'cost_ti'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.from, "field 'from'");
    target.from = finder.castView(view, R.id.from, "field 'from'");
    view = finder.findRequiredView(source, R.id.to, "field 'to'");
    target.to = finder.castView(view, R.id.to, "field 'to'");
    view = finder.findRequiredView(source, R.id.cost, "field 'cost'");
    target.cost = finder.castView(view, R.id.cost, "field 'cost'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // The tabs, the list and the two spinners come from the same source view as the form fields,
    // so one inflated layout serves both tabs.
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.allowance_recy, "field 'allowance_recy'");
    target.allowance_recy = finder.castView(view, R.id.allowance_recy, "field 'allowance_recy'");
    view = finder.findRequiredView(source, R.id.tier, "field 'tier'");
    target.tier = finder.castView(view, R.id.tier, "field 'tier'");
    view = finder.findRequiredView(source, R.id.commuter_mode, "field 'commuter_mode'");
    target.commuter_mode = finder.castView(view, R.id.commuter_mode, "field 'commuter_mode'");
  }

  /**
   * Sets every field that bind assigned back to null, so the fragment stops holding the old view
   * tree; any use of those fields before the next bind then throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.set_parent = null;
    target.date_ti = null;
    target.city_ti = null;
    target.distance_ti = null;
    target.from_ti = null;
    target.to_ti = null;
    target.cost_ti = null;
    target.date = null;
    target.city = null;
    target.distance = null;
    target.from = null;
    target.to = null;
    target.cost = null;
    target.submit = null;
    target.tabLayout = null;
    target.allowance_recy = null;
    target.tier = null;
    target.commuter_mode = null;
  }
}
