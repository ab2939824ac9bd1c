/*
 * Fetches the event's tasks on a background scheduler through the RxJava service and rebuilds the
 * list adapter on the main thread. Taps come back to this activity through TaskAdapter's listener.
 * The ids are read from the intent once, in onCreate. The request itself runs from onResume, so it
 * repeats every time the screen comes back. The subscription is held in BaseActivity's
 * subscriptions, which loadTasks clears before starting each new request.
 */
package com.ralsanix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsanix.R;
import com.ralsanix.adapters.TaskAdapter;
import com.ralsanix.model.Task.TaskData;
import com.ralsanix.model.Task.TaskResponse;
import com.ralsanix.net.ApiClient;
import com.ralsanix.session.AppPreferences;
import com.ralsanix.util.NetworkReceiver;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the tasks of the event given as "eid" and "mid", titled with the "event" extra; a tapped
 * task opens TaskDetailActivity with its TaskData under "data".
 */
public class TaskActivity extends BaseActivity implements TaskAdapter.TaskClickListener {

    ImageView imgback;
    TextView txtTitle;
    RecyclerView rvTasks;
    TaskAdapter adapter;
    /**
     * Replaced wholesale on each 200 response. It is null until the first one, but no adapter
     * exists before then, so no tap can index it early.
     */
    List<TaskData> tasks;
    /**
     * Null if the intent lacks "mid" or "eid". They are passed to getTasks exactly as read.
     */
    String eventId, missionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, where BaseActivity looks up its optional
        // no-network view.
        setContentView(R.layout.activity_task);
        super.onCreate(savedInstanceState);
        imgback = findViewById(R.id.imgback);
        txtTitle = findViewById(R.id.txtTitle);
        rvTasks = findViewById(R.id.rvTasks);
        rvTasks.setHasFixedSize(true);
        rvTasks.setLayoutManager(new LinearLayoutManager(this));
        eventId = getIntent().getStringExtra("eid");
        missionId = getIntent().getStringExtra("mid");
        // A missing "event" extra gives null, which the TextView shows as empty.
        txtTitle.setText(getIntent().getStringExtra("event"));
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows the tasks completed in TaskDetailActivity.
        loadTasks();
    }

    /**
     * While offline nothing is requested. Responses with a code other than 200 are ignored.
     */
    public void loadTasks() {
        // Drops the subscription of any earlier load before adding the new one, so only the latest
        // request is held.
        subscriptions.clear();
        // While offline the list keeps what the previous load set, or stays empty on the first
        // open.
        if (NetworkReceiver.isConnected()) {
            // Location falls back to "0" when no fix is available
            subscriptions.add(
                    ApiClient.getService().getTasks("qwerty", AppPreferences.getInstance().getUserProfile().uid,
                            AppPreferences.getInstance().getLocation() != null ? String.valueOf(AppPreferences.getInstance().getLocation().getLatitude()) : "0",
                            AppPreferences.getInstance().getLocation() != null ? String.valueOf(AppPreferences.getInstance().getLocation().getLongitude()) : "0", missionId, eventId)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TaskResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure only shows the throwable's text. The current list is left
                            // as it was.
                            Toast.makeText(TaskActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(TaskResponse response) {
                            if (response.code == 200) {
                                tasks = response.tasks;
                                // A fresh adapter is built on each load, so its positions match
                                // the tasks list that onTaskClicked indexes.
                                adapter = new TaskAdapter(TaskActivity.this, tasks);
                                rvTasks.setAdapter(adapter);
                                adapter.setTaskClickListener(TaskActivity.this);
                            }
                        }
                    })
            );
        }
    }

    @Override
    public void onTaskClicked(int position) {
        Intent intent = new Intent(this, TaskDetailActivity.class);
        // The position comes from the current adapter, which was built from this same tasks list,
        // so the index is in range.
        intent.putExtra("data", tasks.get(position));
        startActivity(intent);
    }

}
