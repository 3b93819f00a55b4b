/*
 * Connects ActivityPlnanner's view fields to the views of an inflated layout, and disconnects them
 * again. bind looks up each id in source through the finder and stores the cast view in the
 * matching field of target. unbind sets each of those fields back to null, so the fragment no
 * longer holds views from that layout.
 */
package com.renrovia.Fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.renrovia.R;

/**
 * Typed on T so the same binder serves ActivityPlnanner and any subclass of it. ButterKnife finds
 * it by name: the target class name followed by $$ViewBinder.
 */
public class ActivityPlnanner$$ViewBinder<T extends ActivityPlnanner> implements ButterKnife.ViewBinder<T>
{
    /**
     * Every lookup goes through findRequiredView, so a layout that lacks one of these ids fails
     * right here instead of leaving a null field for later code to trip on. The quoted text names
     * the field in that failure message. castView then turns the found View into the field's
     * declared type; for example, R.id.unit becomes a MaterialBetterSpinner and R.id.get_task
     * becomes a RecyclerView.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.get_task, "field 'get_task'");
        target.get_task = finder.castView(view, R.id.get_task, "field 'get_task'");
        view = finder.findRequiredView(source, R.id.date, "field 'date'");
        target.date = finder.castView(view, R.id.date, "field 'date'");
        view = finder.findRequiredView(source, R.id.site, "field 'site'");
        target.site = finder.castView(view, R.id.site, "field 'site'");
        view = finder.findRequiredView(source, R.id.front, "field 'front'");
        target.front = finder.castView(view, R.id.front, "field 'front'");
        view = finder.findRequiredView(source, R.id.sub_contractor, "field 'sub_contractor'");
        target.sub_contractor = finder.castView(view, R.id.sub_contractor, "field 'sub_contractor'");
        // The layout id here is R.id.activity, but the field is activity_spinner, and the quoted
        // name follows the field, not the id.
        view = finder.findRequiredView(source, R.id.activity, "field 'activity_spinner'");
        target.activity_spinner = finder.castView(view, R.id.activity, "field 'activity_spinner'");
        view = finder.findRequiredView(source, R.id.subActivity, "field 'subActivity'");
        target.subActivity = finder.castView(view, R.id.subActivity, "field 'subActivity'");
        view = finder.findRequiredView(source, R.id.s, "field 's'");
        target.s = finder.castView(view, R.id.s, "field 's'");
        view = finder.findRequiredView(source, R.id.e, "field 'e'");
        target.e = finder.castView(view, R.id.e, "field 'e'");
        view = finder.findRequiredView(source, R.id.h, "field 'h'");
        target.h = finder.castView(view, R.id.h, "field 'h'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.plan, "field 'plan'");
        target.plan = finder.castView(view, R.id.plan, "field 'plan'");
        view = finder.findRequiredView(source, R.id.subtask_list, "field 'subtask_list'");
        target.subtask_list = finder.castView(view, R.id.subtask_list, "field 'subtask_list'");
        view = finder.findRequiredView(source, R.id.crete_activity_button, "field 'crete_activity_button'");
        target.crete_activity_button = finder.castView(view, R.id.crete_activity_button, "field 'crete_activity_button'");
        view = finder.findRequiredView(source, R.id.create_activity, "field 'create_activity'");
        target.create_activity = finder.castView(view, R.id.create_activity, "field 'create_activity'");
        view = finder.findRequiredView(source, R.id.list_parent, "field 'list_parent'");
        target.list_parent = finder.castView(view, R.id.list_parent, "field 'list_parent'");
        view = finder.findRequiredView(source, R.id.add_subtask, "field 'add_subtask'");
        target.add_subtask = finder.castView(view, R.id.add_subtask, "field 'add_subtask'");
        view = finder.findRequiredView(source, R.id.unit, "field 'unit'");
        target.unit = finder.castView(view, R.id.unit, "field 'unit'");
        view = finder.findRequiredView(source, R.id.sorting, "field 'sorting'");
        target.sorting = finder.castView(view, R.id.sorting, "field 'sorting'");
        view = finder.findRequiredView(source, R.id.search, "field 'search'");
        target.search = finder.castView(view, R.id.search, "field 'search'");
        view = finder.findRequiredView(source, R.id.form_parent, "field 'form_parent'");
        target.form_parent = finder.castView(view, R.id.form_parent, "field 'form_parent'");
        view = finder.findRequiredView(source, R.id.sub_parent, "field 'sub_parent'");
        target.sub_parent = finder.castView(view, R.id.sub_parent, "field 'sub_parent'");
        view = finder.findRequiredView(source, R.id.add_new, "field 'add_new'");
        target.add_new = finder.castView(view, R.id.add_new, "field 'add_new'");
        view = finder.findRequiredView(source, R.id.site_code, "field 'site_code'");
        target.site_code = finder.castView(view, R.id.site_code, "field 'site_code'");
    }

    /**
     * Must clear the same fields that bind sets. A field added to bind but not cleared here keeps
     * its view reachable from the fragment after unbind.
     */
    @Override public void unbind(T target)
    {
        target.tabLayout = null;
        target.get_task = null;
        target.date = null;
        target.site = null;
        target.front = null;
        target.sub_contractor = null;
        target.activity_spinner = null;
        target.subActivity = null;
        target.s = null;
        target.e = null;
        target.h = null;
        target.time = null;
        target.plan = null;
        target.subtask_list = null;
        target.crete_activity_button = null;
        target.create_activity = null;
        target.list_parent = null;
        target.add_subtask = null;
        target.unit = null;
        target.sorting = null;
        target.search = null;
        target.form_parent = null;
        target.sub_parent = null;
        target.add_new = null;
        target.site_code = null;
    }
}
