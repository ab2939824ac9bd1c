/*
 * Shows a task's title and question with one radio button for each answer option, and publishes
 * the chosen option to TaskDetailActivity. onCreateView inflates the layout, binds the views,
 * reads the TaskData from the "data" argument and builds the options. onViewCreated then attaches
 * the selection listener and selects the first option. Each selection writes a new TaskSendModel
 * and the answer type "mcq" into static fields on TaskDetailActivity, so the activity reads the
 * latest choice without calling this fragment. The listener is registered before the first option
 * is checked, so the default choice is published as well.
 */
package com.ralsanix.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class TaskGiveMCQFragment extends Fragment {
    /**
     * Text of the selected option; it stays empty until a radio button is checked.
     */
    String answer = "";
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.radiogroup)
    RadioGroup radioGroup;
    TaskData taskData;
    /**
     * Replaced with a new model on every selection rather than updated in place.
     */
    TaskSendModel sendModel;
    @BindView(R.id.svMain)
    ScrollView svMain;
    @BindView(R.id.tvTaskQuestion)
    TextViewExpandableAnimation tvTaskQuestion;
    @BindView(R.id.tvTaskType)
    TextView tvTaskType;
    Unbinder unbinder;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = inflater.inflate(R.layout.fragment_task_give_mcq, container, false);
        this.unbinder = ButterKnife.bind(this, this.rootView);
        // Requires arguments holding a parcelable TaskData under the key "data"; setupViews reads
        // its title, question and answers right away.
        this.taskData = getArguments().getParcelable("data");
        // Must run after ButterKnife.bind, because setupViews writes into the bound views.
        setupViews();
        // Starts as an empty model; a filled model exists only after the listener fires.
        this.sendModel = new TaskSendModel();
        return this.rootView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the checked button in the fragment's root view by checkedId; because
                // option ids equal their list positions, id 2 yields the third answer's text.
                TaskGiveMCQFragment.this.answer = ((RadioButton) view.findViewById(checkedId)).getText().toString();
                // The option text goes in the middle argument, with the other two empty; the
                // rating fragment fills the outer two instead.
                TaskGiveMCQFragment.this.sendModel = new TaskSendModel("", TaskGiveMCQFragment.this.answer, "");
                // These static fields are shared by every task fragment, so whichever fragment
                // changed its input most recently decides what the activity holds.
                TaskDetailActivity.pendingSubmission = TaskGiveMCQFragment.this.sendModel;
                TaskDetailActivity.answerType = "mcq";
            }
        });
        // The first option has id 0; a task without options has nothing to check.
        if (this.radioGroup.getChildCount() > 0) {
            this.radioGroup.check(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, so no code may touch them until the view
        // is created again.
        this.unbinder.unbind();
    }

    /**
     * Target of the next button's click binding; its body is empty, so the selection reaches the
     * activity only through the listener in onViewCreated.
     */
    @OnClick(R.id.btnNext)
    public void onViewClicked() {
    }

    protected void setupViews() {
        this.tvTaskType.setText(this.taskData.title);
        this.tvTaskQuestion.setText(this.taskData.question);
        // A null or empty answer list adds no buttons, which leaves the group empty so
        // onViewCreated skips the initial check.
        if (this.taskData.answers != null && !this.taskData.answers.isEmpty()) {
            addAnswerOptions(this.taskData.answers.size());
        }
        // Runs after setText and passes the same question text, so links are applied to what the
        // view already shows.
        UiHelper.linkifyText(requireActivity(), this.tvTaskQuestion, this.taskData.question);
    }

    /**
     * Adds size radio buttons labelled with answers.get(j).toString(), so size must not exceed the
     * answer list's length.
     */
    public void addAnswerOptions(int size) {
        // The outer loop runs only for i = 0, so the ids are just 0 to size - 1; three answers get
        // the ids 0, 1 and 2.
        for (int i = 0; i < 1; i++) {
            int j = 0;
            while (j < size) {
                RadioButton radioButton = new AppCompatRadioButton(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Adds a bottom margin of 400 pixels below each option.
                params.bottomMargin = 400;
                radioButton.setLayoutParams(params);
                // With i fixed at 0, the id equals the option's position, which is what check(0)
                // and findViewById in the listener rely on.
                radioButton.setId((i * 2) + j);
                radioButton.setTextSize(20.0f);
                radioButton.setText(this.taskData.answers.get(j).toString());
                // Every option starts unchecked; the first one is selected later by onViewCreated.
                radioButton.setChecked(false);
                // Same dark grey tint for checked and unchecked states
                CompoundButtonCompat.setButtonTintList(radioButton, new ColorStateList(new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}}, new int[]{Color.DKGRAY, Color.DKGRAY}));
                this.radioGroup.addView(radioButton);
                j++;
            }
        }
    }
}
