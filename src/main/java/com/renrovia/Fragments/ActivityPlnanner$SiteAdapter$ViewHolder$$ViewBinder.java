/*
 * Fills SiteAdapter.ViewHolder.text1 from the row's android.R.id.text1 view, failing if the row
 * has no such view, and clears the field again in unbind.
 */
package com.renrovia.Fragments;

import android.view.View;

import butterknife.ButterKnife;

public class ActivityPlnanner$SiteAdapter$ViewHolder$$ViewBinder<T extends ActivityPlnanner.SiteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>
{
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, android.R.id.text1, "field 'text1'");
        target.text1 = finder.castView(view, android.R.id.text1, "field 'text1'");
    }

    @Override public void unbind(T target)
    {
        target.text1 = null;
    }
}
