/*
 * Connects a QuesPage's view fields to the views in its layout, and clears those connections
 * again. Butter Knife's ButterKnife.bind finds this class by adding $$ViewBinder to the target's
 * class name and calls bind. For each field, bind asks the given Finder to locate a view by id
 * under source, casts it to the field's declared type and writes it straight into the field.
 * unbind sets each of those same fields back to null. The two methods share no state except the
 * target's fields, so a field added to one must be added to the other.
 */
package com.renrovia.Ui;

import android.view.View;

import butterknife.ButterKnife;

import com.renrovia.R;

/**
 * T is bounded by QuesPage, so subclasses of QuesPage bind through this same code. Fields are read
 * and written directly on target, so Java requires each one to be visible from this package, which
 * rules out private fields. The class holds no fields of its own, so one instance can serve any
 * number of targets.
 */
public class QuesPage$$ViewBinder<T extends QuesPage> implements ButterKnife.ViewBinder<T> {
    /**
     * Does every lookup in order and assigns each result at once. Every call goes through
     * findRequiredView, so an id that the searched hierarchy lacks ends binding with an exception
     * at that point. Fields earlier in the list are already set, and later ones are left as they
     * were. If the method returns normally, every field it touches holds a non-null view. source
     * is the object the Finder searches, such as an activity or a root view, depending on which
     * Finder was passed.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for all lookups. The type each view ends up with comes
        // from the field it is assigned to, not from this variable, so View is enough here.
        View view;
        // Every binding below follows this shape: find the view by id, then cast it with the same
        // id and label. castView takes its target type from the assignment, so if the view with
        // this id is not of the field's declared type, bind fails here, not when the field is
        // first used. Changing a field's type in QuesPage changes the cast with no edit here. The
        // quoted label is used only in error messages and has no effect on the lookup.
        view = finder.findRequiredView(source, R.id.type_1, "field 'type_1'");
        target.type_1 = finder.castView(view, R.id.type_1, "field 'type_1'");
        // The group fields are looked up before their yes and no members. That order carries no
        // meaning: each lookup searches from source on its own and reads no field already set on
        // target.
        view = finder.findRequiredView(source, R.id.q1_group, "field 'q1_group'");
        target.q1_group = finder.castView(view, R.id.q1_group, "field 'q1_group'");
        view = finder.findRequiredView(source, R.id.q2_group, "field 'q2_group'");
        target.q2_group = finder.castView(view, R.id.q2_group, "field 'q2_group'");
        view = finder.findRequiredView(source, R.id.q3_group, "field 'q3_group'");
        target.q3_group = finder.castView(view, R.id.q3_group, "field 'q3_group'");
        view = finder.findRequiredView(source, R.id.q4_group, "field 'q4_group'");
        target.q4_group = finder.castView(view, R.id.q4_group, "field 'q4_group'");
        // Each yes and no view gets its own lookup, separate from its group. As a result, target
        // holds a direct reference to both the group and each member. All of these ids must be
        // present in the hierarchy that source exposes, or bind stops at the first one missing.
        view = finder.findRequiredView(source, R.id.q1_yes, "field 'q1_yes'");
        target.q1_yes = finder.castView(view, R.id.q1_yes, "field 'q1_yes'");
        view = finder.findRequiredView(source, R.id.q1_no, "field 'q1_no'");
        target.q1_no = finder.castView(view, R.id.q1_no, "field 'q1_no'");
        view = finder.findRequiredView(source, R.id.q2_yes, "field 'q2_yes'");
        target.q2_yes = finder.castView(view, R.id.q2_yes, "field 'q2_yes'");
        view = finder.findRequiredView(source, R.id.q2_no, "field 'q2_no'");
        target.q2_no = finder.castView(view, R.id.q2_no, "field 'q2_no'");
        view = finder.findRequiredView(source, R.id.q3_yes, "field 'q3_yes'");
        target.q3_yes = finder.castView(view, R.id.q3_yes, "field 'q3_yes'");
        view = finder.findRequiredView(source, R.id.q3_no, "field 'q3_no'");
        target.q3_no = finder.castView(view, R.id.q3_no, "field 'q3_no'");
        view = finder.findRequiredView(source, R.id.q4_yes, "field 'q4_yes'");
        target.q4_yes = finder.castView(view, R.id.q4_yes, "field 'q4_yes'");
        view = finder.findRequiredView(source, R.id.q4_no, "field 'q4_no'");
        target.q4_no = finder.castView(view, R.id.q4_no, "field 'q4_no'");
        // visit through whane are bound one by one under ids spelled like their fields. Because
        // the label repeats the field name exactly, a failure names the field that could not be
        // bound.
        view = finder.findRequiredView(source, R.id.visit, "field 'visit'");
        target.visit = finder.castView(view, R.id.visit, "field 'visit'");
        view = finder.findRequiredView(source, R.id.location, "field 'location'");
        target.location = finder.castView(view, R.id.location, "field 'location'");
        view = finder.findRequiredView(source, R.id.state, "field 'state'");
        target.state = finder.castView(view, R.id.state, "field 'state'");
        view = finder.findRequiredView(source, R.id.date, "field 'date'");
        target.date = finder.castView(view, R.id.date, "field 'date'");
        view = finder.findRequiredView(source, R.id.what, "field 'what'");
        target.what = finder.castView(view, R.id.what, "field 'what'");
        view = finder.findRequiredView(source, R.id.whom, "field 'whom'");
        target.whom = finder.castView(view, R.id.whom, "field 'whom'");
        view = finder.findRequiredView(source, R.id.whane, "field 'whane'");
        target.whane = finder.castView(view, R.id.whane, "field 'whane'");
        // Only the reference is stored. bind attaches no click or other listener to any view, so
        // any behaviour for these views has to be set up by QuesPage after bind returns.
        view = finder.findRequiredView(source, R.id.submit_1, "field 'submit_1'");
        target.submit_1 = finder.castView(view, R.id.submit_1, "field 'submit_1'");
        // These fields are bound like the ones above. Their place in the sequence has no effect on
        // the outcome, since no lookup depends on an earlier one.
        view = finder.findRequiredView(source, R.id.v3_q1_ans, "field 'v3_q1_ans'");
        target.v3_q1_ans = finder.castView(view, R.id.v3_q1_ans, "field 'v3_q1_ans'");
        view = finder.findRequiredView(source, R.id.v3_q2_ans, "field 'v3_q2_ans'");
        target.v3_q2_ans = finder.castView(view, R.id.v3_q2_ans, "field 'v3_q2_ans'");
        view = finder.findRequiredView(source, R.id.gift_type, "field 'gift_type'");
        target.gift_type = finder.castView(view, R.id.gift_type, "field 'gift_type'");
        view = finder.findRequiredView(source, R.id.visit_type, "field 'visit_type'");
        target.visit_type = finder.castView(view, R.id.visit_type, "field 'visit_type'");
        view = finder.findRequiredView(source, R.id.v3_q4_group, "field 'v3_q4_group'");
        target.v3_q4_group = finder.castView(view, R.id.v3_q4_group, "field 'v3_q4_group'");
        view = finder.findRequiredView(source, R.id.v3_q4_yes, "field 'v3_q4_yes'");
        target.v3_q4_yes = finder.castView(view, R.id.v3_q4_yes, "field 'v3_q4_yes'");
        view = finder.findRequiredView(source, R.id.v3_q4_no, "field 'v3_q4_no'");
        target.v3_q4_no = finder.castView(view, R.id.v3_q4_no, "field 'v3_q4_no'");
        view = finder.findRequiredView(source, R.id.group_image, "field 'group_image'");
        target.group_image = finder.castView(view, R.id.group_image, "field 'group_image'");
        view = finder.findRequiredView(source, R.id.v3_submit, "field 'v3_submit'");
        target.v3_submit = finder.castView(view, R.id.v3_submit, "field 'v3_submit'");
        // A container may be bound after views that appear before it in this list.
        // findRequiredView always searches from source, never from a field bound earlier, so the
        // order in which parents and children are bound does not matter.
        view = finder.findRequiredView(source, R.id.type_3_parent, "field 'type_3_parent'");
        target.type_3_parent = finder.castView(view, R.id.type_3_parent, "field 'type_3_parent'");
        // Each v4 group is followed by its own yes and no views, as with the first set of groups.
        // Each is a separate required lookup, so every one of these ids must exist in the layout.
        view = finder.findRequiredView(source, R.id.v4_q1_group, "field 'v4_q1_group'");
        target.v4_q1_group = finder.castView(view, R.id.v4_q1_group, "field 'v4_q1_group'");
        view = finder.findRequiredView(source, R.id.v4_q1_yes, "field 'v4_q1_yes'");
        target.v4_q1_yes = finder.castView(view, R.id.v4_q1_yes, "field 'v4_q1_yes'");
        view = finder.findRequiredView(source, R.id.v4_q1_no, "field 'v4_q1_no'");
        target.v4_q1_no = finder.castView(view, R.id.v4_q1_no, "field 'v4_q1_no'");
        view = finder.findRequiredView(source, R.id.v4_q2_group, "field 'v4_q2_group'");
        target.v4_q2_group = finder.castView(view, R.id.v4_q2_group, "field 'v4_q2_group'");
        view = finder.findRequiredView(source, R.id.v4_q2_yes, "field 'v4_q2_yes'");
        target.v4_q2_yes = finder.castView(view, R.id.v4_q2_yes, "field 'v4_q2_yes'");
        view = finder.findRequiredView(source, R.id.v4_q2_no, "field 'v4_q2_no'");
        target.v4_q2_no = finder.castView(view, R.id.v4_q2_no, "field 'v4_q2_no'");
        view = finder.findRequiredView(source, R.id.v4_q3_group, "field 'v4_q3_group'");
        target.v4_q3_group = finder.castView(view, R.id.v4_q3_group, "field 'v4_q3_group'");
        view = finder.findRequiredView(source, R.id.v4_q3_yes, "field 'v4_q3_yes'");
        target.v4_q3_yes = finder.castView(view, R.id.v4_q3_yes, "field 'v4_q3_yes'");
        view = finder.findRequiredView(source, R.id.v4_q3_no, "field 'v4_q3_no'");
        target.v4_q3_no = finder.castView(view, R.id.v4_q3_no, "field 'v4_q3_no'");
        // The ids for su_Deliver and se_Deliver keep the capital D. If either id is renamed in the
        // layout resources, these references must change too, or this class stops compiling.
        view = finder.findRequiredView(source, R.id.su_advance, "field 'su_advance'");
        target.su_advance = finder.castView(view, R.id.su_advance, "field 'su_advance'");
        view = finder.findRequiredView(source, R.id.su_Deliver, "field 'su_Deliver'");
        target.su_Deliver = finder.castView(view, R.id.su_Deliver, "field 'su_Deliver'");
        view = finder.findRequiredView(source, R.id.su_pbg, "field 'su_pbg'");
        target.su_pbg = finder.castView(view, R.id.su_pbg, "field 'su_pbg'");
        view = finder.findRequiredView(source, R.id.se_advance, "field 'se_advance'");
        target.se_advance = finder.castView(view, R.id.se_advance, "field 'se_advance'");
        view = finder.findRequiredView(source, R.id.se_Deliver, "field 'se_Deliver'");
        target.se_Deliver = finder.castView(view, R.id.se_Deliver, "field 'se_Deliver'");
        view = finder.findRequiredView(source, R.id.se_pbg, "field 'se_pbg'");
        target.se_pbg = finder.castView(view, R.id.se_pbg, "field 'se_pbg'");
        // The v4 answer fields are bound before v4_parent and v4_submit. As above, this order has
        // no effect on the result.
        view = finder.findRequiredView(source, R.id.v4_q5_ans, "field 'v4_q5_ans'");
        target.v4_q5_ans = finder.castView(view, R.id.v4_q5_ans, "field 'v4_q5_ans'");
        view = finder.findRequiredView(source, R.id.v4_q6_ans, "field 'v4_q6_ans'");
        target.v4_q6_ans = finder.castView(view, R.id.v4_q6_ans, "field 'v4_q6_ans'");
        view = finder.findRequiredView(source, R.id.v4_q7_ans, "field 'v4_q7_ans'");
        target.v4_q7_ans = finder.castView(view, R.id.v4_q7_ans, "field 'v4_q7_ans'");
        view = finder.findRequiredView(source, R.id.v4_q8_ans, "field 'v4_q8_ans'");
        target.v4_q8_ans = finder.castView(view, R.id.v4_q8_ans, "field 'v4_q8_ans'");
        view = finder.findRequiredView(source, R.id.v4_q9_ans, "field 'v4_q9_ans'");
        target.v4_q9_ans = finder.castView(view, R.id.v4_q9_ans, "field 'v4_q9_ans'");
        view = finder.findRequiredView(source, R.id.v4_parent, "field 'v4_parent'");
        target.v4_parent = finder.castView(view, R.id.v4_parent, "field 'v4_parent'");
        view = finder.findRequiredView(source, R.id.v4_submit, "field 'v4_submit'");
        target.v4_submit = finder.castView(view, R.id.v4_submit, "field 'v4_submit'");
        // The v5 set binds v5_q3_ans before the v5_q2 group and its members, and it uses the
        // capitalised id v5_When. The order is harmless, and the spelling must match the id in the
        // layout resources.
        view = finder.findRequiredView(source, R.id.v5_parent, "field 'v5_parent'");
        target.v5_parent = finder.castView(view, R.id.v5_parent, "field 'v5_parent'");
        view = finder.findRequiredView(source, R.id.v5_q1_ans, "field 'v5_q1_ans'");
        target.v5_q1_ans = finder.castView(view, R.id.v5_q1_ans, "field 'v5_q1_ans'");
        view = finder.findRequiredView(source, R.id.v5_q3_ans, "field 'v5_q3_ans'");
        target.v5_q3_ans = finder.castView(view, R.id.v5_q3_ans, "field 'v5_q3_ans'");
        view = finder.findRequiredView(source, R.id.v5_what, "field 'v5_what'");
        target.v5_what = finder.castView(view, R.id.v5_what, "field 'v5_what'");
        view = finder.findRequiredView(source, R.id.v5_who, "field 'v5_who'");
        target.v5_who = finder.castView(view, R.id.v5_who, "field 'v5_who'");
        view = finder.findRequiredView(source, R.id.v5_When, "field 'v5_When'");
        target.v5_When = finder.castView(view, R.id.v5_When, "field 'v5_When'");
        view = finder.findRequiredView(source, R.id.v5_how, "field 'v5_how'");
        target.v5_how = finder.castView(view, R.id.v5_how, "field 'v5_how'");
        view = finder.findRequiredView(source, R.id.v5_q2_group, "field 'v5_q2_group'");
        target.v5_q2_group = finder.castView(view, R.id.v5_q2_group, "field 'v5_q2_group'");
        view = finder.findRequiredView(source, R.id.v5_q2_yes, "field 'v5_q2_yes'");
        target.v5_q2_yes = finder.castView(view, R.id.v5_q2_yes, "field 'v5_q2_yes'");
        view = finder.findRequiredView(source, R.id.v5_q2_no, "field 'v5_q2_no'");
        target.v5_q2_no = finder.castView(view, R.id.v5_q2_no, "field 'v5_q2_no'");
        view = finder.findRequiredView(source, R.id.v5_submit, "field 'v5_submit'");
        target.v5_submit = finder.castView(view, R.id.v5_submit, "field 'v5_submit'");
        // v6_submit is bound before v6_parent. Both are plain required lookups from source, so
        // swapping them would change nothing except which error appears first when both are
        // missing.
        view = finder.findRequiredView(source, R.id.v6_submit, "field 'v6_submit'");
        target.v6_submit = finder.castView(view, R.id.v6_submit, "field 'v6_submit'");
        view = finder.findRequiredView(source, R.id.v6_parent, "field 'v6_parent'");
        target.v6_parent = finder.castView(view, R.id.v6_parent, "field 'v6_parent'");
        view = finder.findRequiredView(source, R.id.v6_feedback, "field 'v6_feedback'");
        target.v6_feedback = finder.castView(view, R.id.v6_feedback, "field 'v6_feedback'");
        // The v7 set has the same structure as the earlier ones: a parent, a group with yes and no
        // members, then single answer fields. Each is a required lookup, so every id must be
        // present.
        view = finder.findRequiredView(source, R.id.v7_parent, "field 'v7_parent'");
        target.v7_parent = finder.castView(view, R.id.v7_parent, "field 'v7_parent'");
        view = finder.findRequiredView(source, R.id.v7_q1_group, "field 'v7_q1_group'");
        target.v7_q1_group = finder.castView(view, R.id.v7_q1_group, "field 'v7_q1_group'");
        view = finder.findRequiredView(source, R.id.v7_q1_yes, "field 'v7_q1_yes'");
        target.v7_q1_yes = finder.castView(view, R.id.v7_q1_yes, "field 'v7_q1_yes'");
        view = finder.findRequiredView(source, R.id.v7_q1_no, "field 'v7_q1_no'");
        target.v7_q1_no = finder.castView(view, R.id.v7_q1_no, "field 'v7_q1_no'");
        view = finder.findRequiredView(source, R.id.v7_q2_ans, "field 'v7_q2_ans'");
        target.v7_q2_ans = finder.castView(view, R.id.v7_q2_ans, "field 'v7_q2_ans'");
        view = finder.findRequiredView(source, R.id.v7_q3_ans, "field 'v7_q3_ans'");
        target.v7_q3_ans = finder.castView(view, R.id.v7_q3_ans, "field 'v7_q3_ans'");
        view = finder.findRequiredView(source, R.id.v7_q4_ans, "field 'v7_q4_ans'");
        target.v7_q4_ans = finder.castView(view, R.id.v7_q4_ans, "field 'v7_q4_ans'");
        view = finder.findRequiredView(source, R.id.v7_q5_ans, "field 'v7_q5_ans'");
        target.v7_q5_ans = finder.castView(view, R.id.v7_q5_ans, "field 'v7_q5_ans'");
        view = finder.findRequiredView(source, R.id.v7_q6_ans, "field 'v7_q6_ans'");
        target.v7_q6_ans = finder.castView(view, R.id.v7_q6_ans, "field 'v7_q6_ans'");
        view = finder.findRequiredView(source, R.id.v7_q7_ans, "field 'v7_q7_ans'");
        target.v7_q7_ans = finder.castView(view, R.id.v7_q7_ans, "field 'v7_q7_ans'");
        view = finder.findRequiredView(source, R.id.v7_q8_ans, "field 'v7_q8_ans'");
        target.v7_q8_ans = finder.castView(view, R.id.v7_q8_ans, "field 'v7_q8_ans'");
        // The v7_q9 group has four member views, each bound under its own id. This lets the target
        // query any one of them directly, with no search through the group at run time.
        view = finder.findRequiredView(source, R.id.v7_q9_group, "field 'v7_q9_group'");
        target.v7_q9_group = finder.castView(view, R.id.v7_q9_group, "field 'v7_q9_group'");
        view = finder.findRequiredView(source, R.id.v7_q9_mail, "field 'v7_q9_mail'");
        target.v7_q9_mail = finder.castView(view, R.id.v7_q9_mail, "field 'v7_q9_mail'");
        view = finder.findRequiredView(source, R.id.v7_q9_phone, "field 'v7_q9_phone'");
        target.v7_q9_phone = finder.castView(view, R.id.v7_q9_phone, "field 'v7_q9_phone'");
        view = finder.findRequiredView(source, R.id.v7_q9_visit, "field 'v7_q9_visit'");
        target.v7_q9_visit = finder.castView(view, R.id.v7_q9_visit, "field 'v7_q9_visit'");
        view = finder.findRequiredView(source, R.id.v7_q9_legal, "field 'v7_q9_legal'");
        target.v7_q9_legal = finder.castView(view, R.id.v7_q9_legal, "field 'v7_q9_legal'");
        view = finder.findRequiredView(source, R.id.v7_submit, "field 'v7_submit'");
        target.v7_submit = finder.castView(view, R.id.v7_submit, "field 'v7_submit'");
        // The v8 answer fields are bound one by one from q1 onward. This block adds no logic
        // beyond the repeated find-and-cast pattern.
        view = finder.findRequiredView(source, R.id.v8_parent, "field 'v8_parent'");
        target.v8_parent = finder.castView(view, R.id.v8_parent, "field 'v8_parent'");
        view = finder.findRequiredView(source, R.id.v8_q1_ans, "field 'v8_q1_ans'");
        target.v8_q1_ans = finder.castView(view, R.id.v8_q1_ans, "field 'v8_q1_ans'");
        view = finder.findRequiredView(source, R.id.v8_q2_ans, "field 'v8_q2_ans'");
        target.v8_q2_ans = finder.castView(view, R.id.v8_q2_ans, "field 'v8_q2_ans'");
        view = finder.findRequiredView(source, R.id.v8_q3_ans, "field 'v8_q3_ans'");
        target.v8_q3_ans = finder.castView(view, R.id.v8_q3_ans, "field 'v8_q3_ans'");
        view = finder.findRequiredView(source, R.id.v8_q4_ans, "field 'v8_q4_ans'");
        target.v8_q4_ans = finder.castView(view, R.id.v8_q4_ans, "field 'v8_q4_ans'");
        view = finder.findRequiredView(source, R.id.v8_q5_ans, "field 'v8_q5_ans'");
        target.v8_q5_ans = finder.castView(view, R.id.v8_q5_ans, "field 'v8_q5_ans'");
        view = finder.findRequiredView(source, R.id.v8_q6_ans, "field 'v8_q6_ans'");
        target.v8_q6_ans = finder.castView(view, R.id.v8_q6_ans, "field 'v8_q6_ans'");
        view = finder.findRequiredView(source, R.id.v8_q7_ans, "field 'v8_q7_ans'");
        target.v8_q7_ans = finder.castView(view, R.id.v8_q7_ans, "field 'v8_q7_ans'");
        view = finder.findRequiredView(source, R.id.v8_q8_ans, "field 'v8_q8_ans'");
        target.v8_q8_ans = finder.castView(view, R.id.v8_q8_ans, "field 'v8_q8_ans'");
        view = finder.findRequiredView(source, R.id.v8_q9_ans, "field 'v8_q9_ans'");
        target.v8_q9_ans = finder.castView(view, R.id.v8_q9_ans, "field 'v8_q9_ans'");
        view = finder.findRequiredView(source, R.id.v8_q10_ans, "field 'v8_q10_ans'");
        target.v8_q10_ans = finder.castView(view, R.id.v8_q10_ans, "field 'v8_q10_ans'");
        view = finder.findRequiredView(source, R.id.v8_q11_ans, "field 'v8_q11_ans'");
        target.v8_q11_ans = finder.castView(view, R.id.v8_q11_ans, "field 'v8_q11_ans'");
        // v8_q13_ans is bound before v8_q12_ans. The swap is harmless because no lookup reads the
        // result of another, and unbind clears the two in the same swapped order.
        view = finder.findRequiredView(source, R.id.v8_q13_ans, "field 'v8_q13_ans'");
        target.v8_q13_ans = finder.castView(view, R.id.v8_q13_ans, "field 'v8_q13_ans'");
        view = finder.findRequiredView(source, R.id.v8_q12_ans, "field 'v8_q12_ans'");
        target.v8_q12_ans = finder.castView(view, R.id.v8_q12_ans, "field 'v8_q12_ans'");
        // This is the last lookup. When it succeeds, bind returns with every field listed in this
        // method set to a non-null view of the declared type.
        view = finder.findRequiredView(source, R.id.submit_2, "field 'submit_2'");
        target.submit_2 = finder.castView(view, R.id.submit_2, "field 'submit_2'");
    }

    /**
     * Clears every field that bind assigns, in the same order, by writing null. It leaves the
     * views themselves alone, removes no listeners and does not check whether bind ran, so on a
     * target that was never bound it simply writes nulls. After this call, code in QuesPage that
     * reads these fields gets null and must not use them until bind runs again.
     */
    @Override
    public void unbind(T target) {
        // The clearing starts with type_1, the first field bind sets. Keeping both lists in one
        // order makes it easy to check that each assignment in bind has a matching null here.
        target.type_1 = null;
        target.q1_group = null;
        target.q2_group = null;
        target.q3_group = null;
        target.q4_group = null;
        target.q1_yes = null;
        target.q1_no = null;
        target.q2_yes = null;
        target.q2_no = null;
        target.q3_yes = null;
        target.q3_no = null;
        target.q4_yes = null;
        target.q4_no = null;
        target.visit = null;
        target.location = null;
        target.state = null;
        target.date = null;
        target.what = null;
        target.whom = null;
        target.whane = null;
        target.submit_1 = null;
        target.v3_q1_ans = null;
        target.v3_q2_ans = null;
        target.gift_type = null;
        target.visit_type = null;
        target.v3_q4_group = null;
        target.v3_q4_yes = null;
        target.v3_q4_no = null;
        target.group_image = null;
        target.v3_submit = null;
        // Containers are cleared by the same plain assignment as their children. unbind does no
        // traversal, so a child stays reachable only through its own field until that field is
        // cleared too.
        target.type_3_parent = null;
        target.v4_q1_group = null;
        target.v4_q1_yes = null;
        target.v4_q1_no = null;
        target.v4_q2_group = null;
        target.v4_q2_yes = null;
        target.v4_q2_no = null;
        target.v4_q3_group = null;
        target.v4_q3_yes = null;
        target.v4_q3_no = null;
        target.su_advance = null;
        target.su_Deliver = null;
        target.su_pbg = null;
        target.se_advance = null;
        target.se_Deliver = null;
        target.se_pbg = null;
        target.v4_q5_ans = null;
        target.v4_q6_ans = null;
        target.v4_q7_ans = null;
        target.v4_q8_ans = null;
        target.v4_q9_ans = null;
        target.v4_parent = null;
        target.v4_submit = null;
        target.v5_parent = null;
        target.v5_q1_ans = null;
        target.v5_q3_ans = null;
        target.v5_what = null;
        target.v5_who = null;
        target.v5_When = null;
        target.v5_how = null;
        target.v5_q2_group = null;
        target.v5_q2_yes = null;
        target.v5_q2_no = null;
        target.v5_submit = null;
        // The v6 fields are cleared in the same order bind uses, submit before parent. Since each
        // line only writes null to one field, the order has no effect on the result.
        target.v6_submit = null;
        target.v6_parent = null;
        target.v6_feedback = null;
        target.v7_parent = null;
        target.v7_q1_group = null;
        target.v7_q1_yes = null;
        target.v7_q1_no = null;
        target.v7_q2_ans = null;
        target.v7_q3_ans = null;
        target.v7_q4_ans = null;
        target.v7_q5_ans = null;
        target.v7_q6_ans = null;
        target.v7_q7_ans = null;
        target.v7_q8_ans = null;
        target.v7_q9_group = null;
        target.v7_q9_mail = null;
        target.v7_q9_phone = null;
        target.v7_q9_visit = null;
        target.v7_q9_legal = null;
        target.v7_submit = null;
        target.v8_parent = null;
        target.v8_q1_ans = null;
        target.v8_q2_ans = null;
        target.v8_q3_ans = null;
        target.v8_q4_ans = null;
        target.v8_q5_ans = null;
        target.v8_q6_ans = null;
        target.v8_q7_ans = null;
        target.v8_q8_ans = null;
        target.v8_q9_ans = null;
        target.v8_q10_ans = null;
        target.v8_q11_ans = null;
        // v8_q13_ans is cleared before v8_q12_ans, matching bind. A reader comparing the two lists
        // line by line therefore sees no gap.
        target.v8_q13_ans = null;
        target.v8_q12_ans = null;
        // This is the last field cleared, matching the last one bound. Once unbind returns, target
        // holds no reference to any view set by bind.
        target.submit_2 = null;
    }
}
