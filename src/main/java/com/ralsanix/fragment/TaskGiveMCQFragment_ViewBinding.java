/*
 * Binds the views of a TaskGiveMCQFragment layout, including the radio group that receives the
 * answer options, to the fragment's fields. It also sends clicks on the next button to
 * onViewClicked. The constructor looks up each required view by id and casts it, and Utils fails
 * fast on a missing or mistyped view. unbind clears the fields and the listener, and it may be
 * called only once.
 */
package com.ralsanix.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsanix.R;
import com.ralsanix.view.TextViewExpandableAnimation;

public class TaskGiveMCQFragment_ViewBinding implements Unbinder {
    private TaskGiveMCQFragment target;
    private View nextButtonView;

    public TaskGiveMCQFragment_ViewBinding(TaskGiveMCQFragment target, View source) {
        this.target = target;
        target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tvTaskType, "field 'tvTaskType'", TextView.class);
        target.tvTaskQuestion = Utils.findRequiredViewAsType(source, R.id.tvTaskQuestion, "field 'tvTaskQuestion'", TextViewExpandableAnimation.class);
        // The layout id is spelled radiogroup while the field is radioGroup; the description
        // string names the field so that errors point to it.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radioGroup'", RadioGroup.class);
        target.svMain = Utils.findRequiredViewAsType(source, R.id.svMain, "field 'svMain'", ScrollView.class);
        View view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
        // Kept so unbind can detach the click listener after the fragment's btnNext field is
        // cleared.
        nextButtonView = view;
        // The debouncing wrapper forwards each accepted click to the fragment's onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        TaskGiveMCQFragment target = this.target;
        // A repeated unbind finds target null and throws instead of clearing fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvTaskType = null;
        target.tvTaskQuestion = null;
        target.radioGroup = null;
        target.svMain = null;
        target.btnNext = null;
        target.coordinatorLayout = null;
        // Detaching the listener stops the anonymous class from keeping the fragment reachable
        // through its captured target.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
