/*
 * Opens a task passed in the intent, shows the fragment that matches its task code, and sends the
 * answer to the server when the submit button is pressed. Fragments write their answer into the
 * static selectedAnswer or pendingSubmission, and the click handler reads those fields to choose
 * between completeTask and updateTask. Each request first clears the subscription list from
 * BaseActivity, so a new submit cancels one still in flight. On a 200 response the activity
 * finishes; any other code shows a toast.
 */
package com.ralsanix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsanix.R;
import com.ralsanix.fragment.TaskGiveAnswerFragment;
import com.ralsanix.fragment.TaskGiveMCQFragment;
import com.ralsanix.fragment.TaskGiveRatingFragment;
import com.ralsanix.fragment.TaskPhotoShareFragment;
import com.ralsanix.fragment.TaskWebsiteShareFragment;
import com.ralsanix.model.BaseModel;
import com.ralsanix.model.Task.TaskData;
import com.ralsanix.model.TaskSendModel;
import com.ralsanix.net.ApiClient;
import com.ralsanix.social.FacebookSharer;
import com.ralsanix.util.NetworkReceiver;
import com.ralsanix.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * Shows one task in a fragment picked by taskData.task, and sends the answer through one of two
 * endpoints: completeTask for a selected answer, updateTask for a pendingSubmission.
 */
public class TaskDetailActivity extends BaseActivity {

    // "0" means no answer has been selected yet
    public static String selectedAnswer = "0";
    public static String answerType = "";
    /**
     * Static, so it is shared by every instance and outlives this activity. onCreate and a 200
     * response from updateTask set it back to null.
     */
    public static TaskSendModel pendingSubmission;
    /**
     * Set up in onCreate from R.id.tvSubmit; its click handler is the only caller of submitTask
     * shown here.
     */
    TextView submitButton;
    /**
     * Read from the "data" parcelable extra; a launch without that extra fails on the next line
     * when id is read.
     */
    TaskData taskData;
    String taskId;

    @Override
    protected void onCreate(Bundle bundle) {
        // The layout is set before super.onCreate so that BaseActivity's findViewById can find the
        // no-network banner.
        setContentView(R.layout.activity_task_detail);
        super.onCreate(bundle);

        taskData = getIntent().getParcelableExtra("data");
        taskId = taskData.id;
        // A draft or a post id left unsent in an earlier task's screen is not this task's answer.
        pendingSubmission = null;
        selectedAnswer = "0";


        submitButton = findViewById(R.id.tvSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any selected answer other than "0" goes to completeTask. Otherwise the click
                // falls back to pendingSubmission, and does nothing if that is null.
                if (!selectedAnswer.equalsIgnoreCase("0")) {
                    // Clearing first drops any earlier request, so a double tap sends only the
                    // newest one.
                    subscriptions.clear();
                    // When offline the click does nothing and shows no message.
                    if (NetworkReceiver.isConnected()) {
                        // The answer is trimmed before sending, so " 2 " goes to the server as
                        // "2".
                        subscriptions.add(ApiClient.getService().completeTask("qwerty", UserSession.refreshUserProfile().getUid(),
                                taskData.id, selectedAnswer.trim())
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<BaseModel>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Toast.makeText(TaskDetailActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onNext(BaseModel response) {
                                        handleResponse(response);
                                    }

                                    public void handleResponse(BaseModel response) {
                                        if (response.code == 200) {
                                            // Reset so the next opened task starts with no answer
                                            // selected, even though onCreate also resets it.
                                            selectedAnswer = "0";
                                            finish();
                                        } else {
                                            Toast.makeText(TaskDetailActivity.this, "Try again", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }));
                    }
                } else {
                    if (pendingSubmission != null) {
                        submitTask(pendingSubmission);
                    }
                }

            }
        });
        // Codes not listed here (for example 1, 4, 6 or 7) add no fragment, leaving the container
        // empty. Codes 2, 3 and 5 all use TaskWebsiteShareFragment but pass type 4, 3 and 5, so
        // code 2 maps to type 4, not 2.
        switch (taskData.task) {
            case 0:
                TaskPhotoShareFragment taskPhotoShareFragment = new TaskPhotoShareFragment();
                Bundle b = new Bundle();
                b.putParcelable("data", taskData);
                taskPhotoShareFragment.setArguments(b);
                showFragment(R.id.container, taskPhotoShareFragment);
                break;
            case 2:
                TaskWebsiteShareFragment websiteShareFragment1 = new TaskWebsiteShareFragment();
                Bundle b2 = new Bundle();
                b2.putParcelable("data", taskData);
                b2.putInt("type", 4);
                websiteShareFragment1.setArguments(b2);
                showFragment(R.id.container, websiteShareFragment1);
                break;
            case 3:
                TaskWebsiteShareFragment websiteShareFragment = new TaskWebsiteShareFragment();
                Bundle b3 = new Bundle();
                b3.putParcelable("data", taskData);
                b3.putInt("type", 3);
                websiteShareFragment.setArguments(b3);
                showFragment(R.id.container, websiteShareFragment);
                break;
            case 5:
                TaskWebsiteShareFragment websiteShareFragment2 = new TaskWebsiteShareFragment();
                Bundle b1 = new Bundle();
                b1.putParcelable("data", taskData);
                b1.putInt("type", 5);
                websiteShareFragment2.setArguments(b1);
                showFragment(R.id.container, websiteShareFragment2);
                break;
            case 8:
                TaskGiveAnswerFragment taskGiveAnswerFragment = new TaskGiveAnswerFragment();
                Bundle b4 = new Bundle();
                b4.putParcelable("data", taskData);
                taskGiveAnswerFragment.setArguments(b4);
                showFragment(R.id.container, taskGiveAnswerFragment);
                break;
            case 9:
                TaskGiveMCQFragment taskGiveMCQFragment = new TaskGiveMCQFragment();
                Bundle b5 = new Bundle();
                b5.putParcelable("data", taskData);
                taskGiveMCQFragment.setArguments(b5);
                showFragment(R.id.container, taskGiveMCQFragment);
                break;
            case 10:
                TaskGiveRatingFragment taskGiveRatingFragment = new TaskGiveRatingFragment();
                Bundle b6 = new Bundle();
                b6.putParcelable("data", taskData);
                taskGiveRatingFragment.setArguments(b6);
                showFragment(R.id.container, taskGiveRatingFragment);
                break;
        }
    }

    protected void showFragment(int id, Fragment fragment) {
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replacing drops the fragment that a recreated activity restored, so only one shows.
        fragmentTransaction.replace(id, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the Facebook sharer so a share started from a fragment can
        // finish its callback.
        FacebookSharer.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    public void submitTask(TaskSendModel taskSendModel) {

        // Cancels any request still in flight before a new one starts.
        subscriptions.clear();
        Map<String, String> map = new HashMap<>();
        map.put("access_token", "qwerty");
        map.put("user_id", UserSession.refreshUserProfile().getUid());
        map.put("tid", taskData.id);
        // Only one answer kind is sent, in this order: a non-empty rating (with its review text),
        // then an MCQ answer, then feedback text. A model with rating "4" and MCQ answer "B" sends
        // only rating and ratingreview.
        if (!taskSendModel.getRating().equalsIgnoreCase("")) {
            map.put("rating", taskSendModel.getRating());
            map.put("ratingreview", taskSendModel.getFeedbakAnswer());
        } else if (!taskSendModel.getMcqAnswer().equalsIgnoreCase("")) {
            map.put("mcqanswer", taskSendModel.getMcqAnswer());

        } else {
            // With no rating, MCQ answer or feedback, the user is told to enter values and nothing
            // is sent.
            if (taskSendModel.getFeedbakAnswer().equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), "Enter Values", Toast.LENGTH_LONG).show();
                return;
            }
            map.put("feedbackanswer", taskSendModel.getFeedbakAnswer());
        }
        // Offline, the built map is dropped without any message.
        if (NetworkReceiver.isConnected()) {
            subscriptions.add(ApiClient.getService().updateTask(map)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(TaskDetailActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(BaseModel response) {
                            handleResponse(response);
                        }

                        public void handleResponse(BaseModel response) {
                            if (response.code == 200) {
                                // finish() only schedules the close, so clearing the shared draft
                                // right after it still runs before the activity is gone.
                                finish();
                                pendingSubmission = null;
                            } else {
                                Toast.makeText(TaskDetailActivity.this, "Try again", Toast.LENGTH_LONG).show();
                            }
                        }
                    }));
        }
    }
}
