/*
 * Binds the text view of one visit row to its holder with a required lookup and cast, and clears
 * the field on unbind; ButterKnife.bind in the holder's constructor runs it.
 */
package com.renrovia.Ui;

import android.view.View;

import com.renrovia.R;

public class VisitList$OrganisationAdapter$ViewHolder$$ViewBinder<T extends com.renrovia.Ui.VisitList.OrganisationAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.text = null;
  }
}
