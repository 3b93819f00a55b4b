/*
 * Finds the sub-task RecyclerView by id and assigns it to SubActivityPlanner's sub_task_recy on
 * bind. unbind sets that field back to null, so the fragment no longer holds the view.
 */
package com.renrovia.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renrovia.R;

public class SubActivityPlanner$$ViewBinder<T extends SubActivityPlanner> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sub_task_recy, "field 'sub_task_recy'");
    target.sub_task_recy = finder.castView(view, R.id.sub_task_recy, "field 'sub_task_recy'");
  }

  @Override public void unbind(T target) {
    target.sub_task_recy = null;
  }
}
