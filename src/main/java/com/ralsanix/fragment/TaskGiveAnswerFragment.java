/*
 * Shows one task's title and question and records the text typed into the answer field as a
 * pending submission. The task comes from the "data" parcelable argument when the view is created.
 * Every text change builds a new TaskSendModel holding only the answer and stores it, with answer
 * type "answer", in static fields of TaskDetailActivity; that is how the typed answer leaves this
 * fragment.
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

public class TaskGiveAnswerFragment extends Fragment {

    @BindView(R.id.tvTaskType)
    TextView tvTaskType;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.tvTaskQuestion)
    TextViewExpandableAnimation tvTaskQuestion;
    @BindView(R.id.svMain)
    ScrollView svMain;
    @BindView(R.id.editAnswer)
    EditText editAnswer;
    @BindView(R.id.btnNext)
    Button btnNext;
    TaskData task;
    Unbinder unbinder;
    private View rootView;
    /**
     * Starts as an empty model in onCreateView, and each edit replaces it with one holding just
     * the text.
     */
    TaskSendModel sendModel;
    String answer="";


    public TaskGiveAnswerFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_task_give_answer, container, false);
        // The views must be bound and the argument read before showTask runs, since it writes to
        // the views and reads task.
        unbinder = ButterKnife.bind(this, rootView);

        task = getArguments().getParcelable("data");
        showTask();

        sendModel = new TaskSendModel();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                answer=s.toString();
                // The text goes in the first argument and the other two are empty, e.g. typing
                // "Paris" yields TaskSendModel("Paris","",""), one new model per keystroke.
                sendModel = new TaskSendModel(answer,"","");
                // This field is static, so the last edit made here stays in place after this
                // fragment is gone, until something overwrites it.
                TaskDetailActivity.pendingSubmission=sendModel;
                TaskDetailActivity.answerType="answer";
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick
    public void onViewClicked() {


    }
    /**
     * Needs task set and the views bound. The question is set as text, then passed with its view
     * to UiHelper.linkifyText.
     */
    protected void showTask() {
        tvTaskType.setText(task.title);

        tvTaskQuestion.setText(task.question);
        UiHelper.linkifyText(requireActivity(),tvTaskQuestion,task.question);
    }
}
