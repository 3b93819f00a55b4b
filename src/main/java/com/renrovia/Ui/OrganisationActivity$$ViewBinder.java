/*
 * Binds the two required views with ids recycler and toolbar from the source into the fields of an
 * OrganisationActivity, casting each view to its field type. unbind sets both fields back to null
 * so the views are no longer held.
 */
package com.renrovia.Ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.renrovia.R;

public class OrganisationActivity$$ViewBinder<T extends com.renrovia.Ui.OrganisationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.recycler = null;
    target.toolbar = null;
  }
}
