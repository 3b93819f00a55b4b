/*
 * Fills a list row holder's six view fields (question, answer, who, when and how text views, plus
 * an image) from the row's inflated layout, and nulls them all on unbind. Every lookup is
 * required, so the row layout must contain all six ids, and castView converts each found View to
 * the field's declared type.
 */
package com.renrovia.Ui;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import com.renrovia.R;

public class QuesActivity$QuesAdapter$ViewHolder$$ViewBinder<T extends QuesActivity.QuesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ques, "field 'ques'");
    target.ques = finder.castView(view, R.id.ques, "field 'ques'");
    view = finder.findRequiredView(source, R.id.ans, "field 'ans'");
    target.ans = finder.castView(view, R.id.ans, "field 'ans'");
    view = finder.findRequiredView(source, R.id.who, "field 'who'");
    target.who = finder.castView(view, R.id.who, "field 'who'");
    view = finder.findRequiredView(source, R.id.when, "field 'when'");
    target.when = finder.castView(view, R.id.when, "field 'when'");
    view = finder.findRequiredView(source, R.id.how, "field 'how'");
    target.how = finder.castView(view, R.id.how, "field 'how'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ques = null;
    target.ans = null;
    target.who = null;
    target.when = null;
    target.how = null;
    target.image = null;
  }
}
