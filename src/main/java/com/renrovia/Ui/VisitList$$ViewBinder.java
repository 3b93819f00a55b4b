/*
 * Binds the visit list screen's recycler and toolbar from its layout with required lookups and
 * casts to the field types, and nulls both fields on unbind.
 */
package com.renrovia.Ui;

import android.view.View;

import com.renrovia.R;

public class VisitList$$ViewBinder<T extends com.renrovia.Ui.VisitList> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Both views must exist in the layout, or findRequiredView fails with the quoted field name.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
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
