/*
 * Binds the views of a TaskGiveRatingFragment layout to the fragment's fields and sends clicks on
 * the next button to onViewClicked. These views are the title, question, rating bar, photo area,
 * review field, scroll view, next button and coordinator layout. The constructor looks up each one
 * by id in the source view and casts it to the field's type. Utils fails fast when a view is
 * missing or has the wrong type. unbind sets every field back to null and detaches the button
 * listener, and a second call throws.
 */
package com.ralsanix.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsanix.R;
import com.ralsanix.view.TextViewExpandableAnimation;

public class TaskGiveRatingFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment between construction and unbind; null marks a binding that has already
     * been cleared.
     */
    private TaskGiveRatingFragment target;
    /**
     * Kept separately so the click listener can still be removed after the fragment's btnNext
     * field is nulled.
     */
    private View nextButtonView;

    public TaskGiveRatingFragment_ViewBinding(TaskGiveRatingFragment target, View source) {
        this.target = target;
        target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tvTaskType, "field 'tvTaskType'", TextView.class);
        target.tvTaskQuestion = Utils.findRequiredViewAsType(source, R.id.tvTaskQuestion, "field 'tvTaskQuestion'", TextViewExpandableAnimation.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        // The photo area is bound here as well, so the layout must contain it even though the
        // fragment itself does not use it.
        target.relativeLayoutAddPhoto = Utils.findRequiredViewAsType(source, R.id.relativeLayoutAddPhoto, "field 'relativeLayoutAddPhoto'", RelativeLayout.class);
        target.editReview = Utils.findRequiredViewAsType(source, R.id.editReview, "field 'editReview'", EditText.class);
        target.svMain = Utils.findRequiredViewAsType(source, R.id.svMain, "field 'svMain'", ScrollView.class);
        View view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
        // The button is found once and then cast, so the same view serves both the field and the
        // click binding.
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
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
        TaskGiveRatingFragment target = this.target;
        // A repeated unbind finds target null and throws instead of nulling fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first means the binding no longer refers to the fragment while its
        // fields are being cleared.
        this.target = null;
        target.tvTaskType = null;
        target.tvTaskQuestion = null;
        target.ratingBar = null;
        target.relativeLayoutAddPhoto = null;
        target.editReview = null;
        target.svMain = null;
        target.btnNext = null;
        target.coordinatorLayout = null;
        // Detaching the listener releases the anonymous class and the fragment reference it
        // captured.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
