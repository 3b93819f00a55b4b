/*
 * Binds the news RecyclerView from the inflated layout into a BroadcastFragment and clears it
 * again on unbind; bind fails if the layout has no view with that id.
 */
package com.renrovia.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renrovia.R;

public class BroadcastFragment$$ViewBinder<T extends com.renrovia.Fragments.BroadcastFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news, "field 'news'");
    target.news = finder.castView(view, R.id.news, "field 'news'");
  }

  @Override
  public void unbind(T target) {
    target.news = null;
  }
}
