/*
 * Copies the RecyclerView with id news from the inflated layout into the fragment's news field,
 * and clears that field again on unbind.
 */
package com.renrovia.Fragments;

import butterknife.ButterKnife;

import com.renrovia.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.news = finder.castView(finder.findRequiredView(source, R.id.news, "field 'news'"), R.id.news, "field 'news'");
    }

    @Override
    public void unbind(T target) {
        target.news = null;
    }
}
