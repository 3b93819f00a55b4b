/*
 * Binds the one required view with id appbar from the source into the appbar field of a Home, and
 * unbind sets that field back to null.
 */
package com.renrovia.Ui;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.renrovia.R;

public class Home$$ViewBinder<T extends com.renrovia.Ui.Home> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
  }

  @Override public void unbind(T target) {
    target.appbar = null;
  }
}
