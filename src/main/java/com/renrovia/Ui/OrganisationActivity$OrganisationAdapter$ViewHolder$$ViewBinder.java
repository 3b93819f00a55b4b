/*
 * Binds the required view with id text from an organisation row's item view into the holder's text
 * field. unbind sets the field back to null.
 */
package com.renrovia.Ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrovia.R;

public class OrganisationActivity$OrganisationAdapter$ViewHolder$$ViewBinder<T extends com.renrovia.Ui.OrganisationActivity.OrganisationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.text = null;
  }
}
