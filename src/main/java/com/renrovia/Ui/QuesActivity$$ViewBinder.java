/*
 * Binds the activity's recycler and toolbar fields to the views with those ids in the source, and
 * clears both fields on unbind so the activity stops holding the views. Each description string
 * names the field in the error raised when a required view is missing.
 */
package com.renrovia.Ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.renrovia.R;

public class QuesActivity$$ViewBinder<T extends QuesActivity> implements ButterKnife.ViewBinder<T> {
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
