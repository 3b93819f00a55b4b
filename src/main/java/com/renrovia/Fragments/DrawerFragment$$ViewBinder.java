/*
 * Binds DrawerFragment's drawer_recycler field to the R.id.drawer_recycler view found in source,
 * and nulls it on unbind. findRequiredView throws when that view is missing, and its message names
 * the field.
 */
package com.renrovia.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renrovia.R;

public class DrawerFragment$$ViewBinder<T extends DrawerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_recycler, "field 'drawer_recycler'");
    target.drawer_recycler = finder.castView(view, R.id.drawer_recycler, "field 'drawer_recycler'");
  }

  @Override public void unbind(T target) {
    target.drawer_recycler = null;
  }
}
