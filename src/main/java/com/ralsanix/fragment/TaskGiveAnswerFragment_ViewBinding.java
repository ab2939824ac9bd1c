/*
 * Binds the views of a TaskGiveAnswerFragment layout to the fragment's fields and sends clicks on
 * the next button to the fragment's onViewClicked. The constructor looks up each required view by
 * id in the given source view and casts it to the field's type. Utils fails fast when a view is
 * missing or has the wrong type. unbind reverses every binding and may be called only once per
 * instance.
 */
package com.ralsanix.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsanix.R;
import com.ralsanix.view.TextViewExpandableAnimation;

public class TaskGiveAnswerFragment_ViewBinding implements Unbinder {
    private TaskGiveAnswerFragment target;
    /**
     * Holds the next button so unbind can detach its click listener after the fragment's btnNext
     * field has been cleared.
     */
    private View nextButtonView;

    public TaskGiveAnswerFragment_ViewBinding(TaskGiveAnswerFragment target, View source) {
        this.target = target;
        target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tvTaskType, "field 'tvTaskType'", TextView.class);
        target.tvTaskQuestion = Utils.findRequiredViewAsType(source, R.id.tvTaskQuestion, "field 'tvTaskQuestion'", TextViewExpandableAnimation.class);
        target.editAnswer = Utils.findRequiredViewAsType(source, R.id.editAnswer, "field 'editAnswer'", EditText.class);
        target.svMain = Utils.findRequiredViewAsType(source, R.id.svMain, "field 'svMain'", ScrollView.class);
        View view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
        nextButtonView = view;
        // ButterKnife's debouncing wrapper forwards a click to doClick, which calls the fragment's
        // handler.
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
        TaskGiveAnswerFragment target = this.target;
        // A second unbind call finds target already null and throws instead of clearing fields
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped first so that this binding no longer refers to the fragment once
        // unbinding starts.
        this.target = null;
        target.tvTaskType = null;
        target.tvTaskQuestion = null;
        target.editAnswer = null;
        target.svMain = null;
        target.btnNext = null;
        target.coordinatorLayout = null;
        // Removing the listener stops the button's inner class from keeping the target alive
        // through a captured reference.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
