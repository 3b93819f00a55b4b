/*
 * Connects a GetTaskAdapter.Viewholder to its row views. bind finds seven views by resource id and
 * casts each to its field's type: text views, two LinearLayouts and a ProgressBar. unbind clears
 * them all. The holder's ButterKnife.bind call reaches this class, so ids and fields here must
 * match the Viewholder's annotations.
 */
package com.renrovia.Adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrovia.R;

public class GetTaskAdapter$Viewholder$$ViewBinder<T extends GetTaskAdapter.Viewholder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.site_name, "field 'site_name'");
    target.site_name = finder.castView(view, R.id.site_name, "field 'site_name'");
    view = finder.findRequiredView(source, R.id.activity, "field 'activity'");
    target.activity = finder.castView(view, R.id.activity, "field 'activity'");
    view = finder.findRequiredView(source, R.id.quantity, "field 'quantity'");
    target.quantity = finder.castView(view, R.id.quantity, "field 'quantity'");
    // castView converts to the field's declared type, so the view with this id must be a
    // LinearLayout in get_task_items, or binding fails.
    view = finder.findRequiredView(source, R.id.task_done, "field 'task_done'");
    target.task_done = finder.castView(view, R.id.task_done, "field 'task_done'");
    view = finder.findRequiredView(source, R.id.view_subtask, "field 'view_subtask'");
    target.view_subtask = finder.castView(view, R.id.view_subtask, "field 'view_subtask'");
    view = finder.findRequiredView(source, R.id.completed, "field 'completed'");
    target.completed = finder.castView(view, R.id.completed, "field 'completed'");
    // This cast must yield a ProgressBar, because onBindViewHolder sets its max and progress.
    view = finder.findRequiredView(source, R.id.task_progress, "field 'task_progress'");
    target.task_progress = finder.castView(view, R.id.task_progress, "field 'task_progress'");
  }

  /**
   * Nulls every bound field, including the two layouts and the progress bar.
   */
  @Override public void unbind(T target) {
    target.site_name = null;
    target.activity = null;
    target.quantity = null;
    target.task_done = null;
    target.view_subtask = null;
    target.completed = null;
    target.task_progress = null;
  }
}
