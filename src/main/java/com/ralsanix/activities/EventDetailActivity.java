/*
 * Shows one event's details. Each time the screen resumes it fetches the event from the API and
 * fills the about, expiry and task-count views from the first returned item. It enables or greys
 * out the start button by that item's valid flag and lists the item's rules. The event, mission
 * and name values arrive as intent extras in onCreate and are passed unchanged to TaskActivity
 * when start is tapped. Tapping a rule opens its deeplink with an ACTION_VIEW intent, read from
 * the same rules list the adapter was built with.
 */
package com.ralsanix.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsanix.R;
import com.ralsanix.adapters.RuleAdapter;
import com.ralsanix.net.ApiClient;
import com.ralsanix.model.eventDetail.EventDetailResponse;
import com.ralsanix.session.AppPreferences;
import com.ralsanix.util.NetworkReceiver;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Acts as the RuleAdapter's click listener, so rule taps come back through onRuleClicked as an
 * adapter position.
 */
public class EventDetailActivity extends BaseActivity implements RuleAdapter.RuleClickListener {

    @BindView(R.id.rvRules)
    RecyclerView rvRules;
    @BindView(R.id.txtNoOfTask)
    TextView txtNoOfTask;
    @BindView(R.id.txtExpire)
    TextView txtExpire;
    @BindView(R.id.txtAbout)
    TextView txtAbout;
    @BindView(R.id.btnStart)
    Button btnStart;
    RuleAdapter adapter;
    EventDetailResponse response;
    /**
     * Starts as an empty list and is replaced by the first item's rules on each successful load;
     * onRuleClicked indexes into it, so it must stay the same list the current adapter shows.
     */
    List<EventDetailResponse.Rules> rules;
    /**
     * Copied from the "eid", "mid" and "event" extras, so each is null if the launching intent
     * omits it; all three are forwarded as they are to TaskActivity.
     */
    String eventId, missionId, eventName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before the base class's onCreate runs.
        setContentView(R.layout.activity_rule);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        rvRules.setHasFixedSize(true);
        rvRules.setLayoutManager(new LinearLayoutManager(this));
        eventId = getIntent().getStringExtra("eid");
        missionId = getIntent().getStringExtra("mid");
        eventName = getIntent().getStringExtra("event");
        rules = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the details each time the screen returns
        // to the foreground, for example after coming back from TaskActivity.
        loadEventDetail();
    }

    @OnClick(R.id.btnStart)
    public void onViewClicked() {
        Intent intent = new Intent(this, TaskActivity.class);
        intent.putExtra("mid", missionId);
        intent.putExtra("eid", eventId);
        intent.putExtra("event", eventName);
        startActivity(intent);
    }

    /**
     * Earlier entries in subscriptions are cleared before the new request is added; when offline
     * nothing is requested and the views keep whatever they last showed.
     */
    public void loadEventDetail() {
        subscriptions.clear();
        if (NetworkReceiver.isConnected()) {
            // Location falls back to "0" when no fix is available
            subscriptions.add(
                    ApiClient.getService().getEventDetails("qwerty", AppPreferences.getInstance().getUserProfile().uid,
                            AppPreferences.getInstance().getLocation() != null ? String.valueOf(AppPreferences.getInstance().getLocation().getLatitude()) : "0",
                            AppPreferences.getInstance().getLocation() != null ? String.valueOf(AppPreferences.getInstance().getLocation().getLongitude()) : "0", eventId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<EventDetailResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any error delivered by the request is shown as the exception's
                            // toString in a long toast.
                            Toast.makeText(EventDetailActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(EventDetailResponse o) {
                            // Replies with any code other than 200 are dropped without feedback;
                            // only a 200 updates response and the views.
                            if (o.code == 200) {
                                response = o;
                                if (!o.data.isEmpty()) {
                                    // From API 24 the two-argument fromHtml is used in legacy
                                    // mode; older devices fall back to the one-argument form.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        txtAbout.setText(Html.fromHtml(o.data.get(0).about, Html.FROM_HTML_MODE_LEGACY));
                                    } else {
                                        txtAbout.setText(Html.fromHtml(o.data.get(0).about));
                                    }
                                    txtExpire.setText(o.data.get(0).expiry);
                                    txtNoOfTask.setText(o.data.get(0).tasks);
                                    // valid sets the button state: true enables it in blue with
                                    // accent text, false greys it out and disables it, so
                                    // TaskActivity can only be started for a valid event.
                                    if (o.data.get(0).valid) {
                                        btnStart.setEnabled(true);
                                        btnStart.setBackgroundColor(getResources().getColor(R.color.blueColor));
                                        btnStart.setTextColor(getResources().getColor(R.color.colorAccent));
                                    } else {
                                        btnStart.setBackgroundColor(getResources().getColor(R.color.grey_500));
                                        btnStart.setTextColor(getResources().getColor(R.color.white));
                                        btnStart.setEnabled(false);
                                    }
                                    // A new adapter is built on every load and its listener is
                                    // attached after setAdapter; rules and the adapter share one
                                    // list, so adapter positions map directly onto rules.
                                    rules = o.data.get(0).rules;
                                    adapter = new RuleAdapter(EventDetailActivity.this, rules);
                                    rvRules.setAdapter(adapter);
                                    adapter.setRuleClickListener(EventDetailActivity.this);
                                } else {
                                    // An empty data list with code 200 leaves the earlier views
                                    // and rules in place and only shows this toast.
                                    Toast.makeText(EventDetailActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    })
            );
        }
    }

    @Override
    public void onRuleClicked(int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(rules.get(position).deeplink));
        startActivity(intent);
    }

}
