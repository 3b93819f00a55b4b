/*
 * Binds the TextView with the platform id android.R.id.text1 in a list row to the holder's text1
 * field. The rows come from simple_list_item_1, which supplies that id. unbind clears the field.
 */
package com.renrovia.Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class Feedback$SubActivityAdapter$ViewHolder$$ViewBinder<T extends Feedback.SubActivityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, android.R.id.text1, "field 'text1'");
  }

  @Override public void unbind(T target) {
    target.text1 = null;
  }
}
