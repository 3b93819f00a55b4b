/*
 * Fills the ten TextView fields of one allowance row holder from the row view passed to
 * ButterKnife.bind in the holder's constructor, and nulls them on unbind. Each id is looked up
 * with findRequiredView and cast to TextView, so the row layout must contain all ten.
 */
package com.renrovia.Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrovia.R;

/**
 * The ids city, tier, distance, from, to and cost share names with fields in the fragment's
 * binder, but here they are resolved inside the row view only, so the two never mix.
 */
public class Allowence$AllowanceAdapter$ViewHolder$$ViewBinder<T extends Allowence.AllowanceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Date, "field 'Date'");
    target.Date = finder.castView(view, R.id.Date, "field 'Date'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.tier, "field 'tier'");
    target.tier = finder.castView(view, R.id.tier, "field 'tier'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.mode, "field 'mode'");
    target.mode = finder.castView(view, R.id.mode, "field 'mode'");
    view = finder.findRequiredView(source, R.id.from, "field 'from'");
    target.from = finder.castView(view, R.id.from, "field 'from'");
    view = finder.findRequiredView(source, R.id.to, "field 'to'");
    target.to = finder.castView(view, R.id.to, "field 'to'");
    view = finder.findRequiredView(source, R.id.cost, "field 'cost'");
    target.cost = finder.castView(view, R.id.cost, "field 'cost'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.notes, "field 'notes'");
    target.notes = finder.castView(view, R.id.notes, "field 'notes'");
  }

  /**
   * Clears the same ten fields that bind set; nothing else on the holder is touched.
   */
  @Override public void unbind(T target) {
    target.Date = null;
    target.city = null;
    target.tier = null;
    target.distance = null;
    target.mode = null;
    target.from = null;
    target.to = null;
    target.cost = null;
    target.status = null;
    target.notes = null;
  }
}
