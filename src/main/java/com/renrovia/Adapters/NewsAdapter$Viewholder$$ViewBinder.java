/*
 * Binds the three TextView fields of NewsAdapter.Viewholder to the title, date and body views of
 * one item view, and clears them again. ButterKnife.bind in the holder's constructor reaches bind
 * through this class.
 */
package com.renrovia.Adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrovia.R;

public class NewsAdapter$Viewholder$$ViewBinder<T extends NewsAdapter.Viewholder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup must find the view by id and then cast it to the field's type; the string names
    // the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.body, "field 'body'");
    target.body = finder.castView(view, R.id.body, "field 'body'");
  }

  /**
   * Sets every bound field back to null so the holder no longer refers to the item views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.date = null;
    target.body = null;
  }
}
