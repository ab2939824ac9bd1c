/*
 * Shows a task's title and question together with a rating bar and a review text field, and
 * publishes the user's input to TaskDetailActivity. onCreateView inflates the layout, binds the
 * views, reads the TaskData from the "data" argument and fills in the text. onViewCreated attaches
 * listeners to the rating bar and the review field. Each change to either input rebuilds a
 * TaskSendModel from the latest review and rating and writes it, with the answer type "review",
 * into static fields on TaskDetailActivity. Both values start empty, so rating before typing sends
 * an empty review, and typing before rating sends an empty rating.
 */
package com.ralsanix.fragment;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralsanix.R;
import com.ralsanix.activities.TaskDetailActivity;
import com.ralsanix.helper.UiHelper;
import com.ralsanix.model.Task.TaskData;
import com.ralsanix.model.TaskSendModel;
import com.ralsanix.view.TextViewExpandableAnimation;

public class TaskGiveRatingFragment extends Fragment {
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.editReview)
    EditText editReview;
    TaskData taskData;
    TaskSendModel sendModel;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    /**
     * Text form of the last rating the bar reported; it stays empty until the bar changes.
     */
    String rating = "";
    @BindView(R.id.relativeLayoutAddPhoto)
    RelativeLayout relativeLayoutAddPhoto;
    private View rootView;
    /**
     * Full current text of the review field, replaced on every edit.
     */
    String review = "";
    @BindView(R.id.svMain)
    ScrollView svMain;
    @BindView(R.id.tvTaskQuestion)
    TextViewExpandableAnimation tvTaskQuestion;
    @BindView(R.id.tvTaskType)
    TextView tvTaskType;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = inflater.inflate(R.layout.fragment_task_give_rating, container, false);
        this.unbinder = ButterKnife.bind(this, this.rootView);
        // Requires arguments holding a parcelable TaskData under the key "data"; setupViews uses
        // it on the next line.
        this.taskData = getArguments().getParcelable("data");
        setupViews();
        // An empty model until one of the listeners fires and replaces it.
        this.sendModel = new TaskSendModel();
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // String.valueOf on the float gives "4.0" for four stars and "3.5" for three and a
                // half; fromUser is not checked, so a change made in code is published too.
                TaskGiveRatingFragment.this.rating = String.valueOf(rating);
                // The review goes first and the rating last, with the middle argument left empty,
                // which is the slot the MCQ fragment uses for its answer.
                TaskGiveRatingFragment.this.sendModel = new TaskSendModel(TaskGiveRatingFragment.this.review, "", TaskGiveRatingFragment.this.rating);
                // These static fields are shared with the other task fragments, so the fragment
                // that changed its input most recently decides what the activity holds.
                TaskDetailActivity.pendingSubmission = TaskGiveRatingFragment.this.sendModel;
                TaskDetailActivity.answerType = "review";
            }
        });
        this.editReview.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke and stores the whole current text, not just the change,
                // so deleting everything publishes an empty review.
                TaskGiveRatingFragment.this.review = s.toString();
                // Rebuilt with the current rating, so an edit keeps a rating chosen earlier.
                TaskGiveRatingFragment.this.sendModel = new TaskSendModel(TaskGiveRatingFragment.this.review, "", TaskGiveRatingFragment.this.rating);
                TaskDetailActivity.pendingSubmission = TaskGiveRatingFragment.this.sendModel;
                TaskDetailActivity.answerType = "review";
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null and must not be used until the view is created
        // again.
        this.unbinder.unbind();
    }

    @OnClick(R.id.btnNext)
    public void onViewClicked() {
    }

    protected void setupViews() {
        this.tvTaskType.setText(this.taskData.title);
        this.tvTaskQuestion.setText(this.taskData.question);
        // Links are applied after setText, using the same question text.
        UiHelper.linkifyText(requireActivity(), this.tvTaskQuestion, this.taskData.question);
    }
}
