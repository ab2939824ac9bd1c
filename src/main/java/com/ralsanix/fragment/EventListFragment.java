/*
 * Fetches the events of one mission for the current user and location and shows them in a
 * RecyclerView. loadEvents cancels any earlier request and calls the API off the main thread. On
 * the main thread, handleEvents then refills the shared events list and either creates the adapter
 * or notifies it. The subscription list lives from onCreate to onDestroy, across view recreations,
 * while the ButterKnife binding lives from onCreateView to onDestroyView.
 */
package com.ralsanix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralsanix.R;
import com.ralsanix.adapters.EventAdapter;
import com.ralsanix.model.event.EventListData;
import com.ralsanix.net.ApiClient;
import com.ralsanix.session.AppPreferences;
import com.ralsanix.util.NetworkReceiver;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Lists events for the mission passed as "mid" and reloads them every time onResume runs.
 */
public class EventListFragment extends Fragment {

    @BindView(R.id.rvevents)
    RecyclerView rvEvents;

    /**
     * Null until the first non-empty result arrives.
     */
    EventAdapter adapter;
    /**
     * Cleared before each load and ended in onDestroy, so it holds at most the one request in
     * flight.
     */
    protected rx.internal.util.SubscriptionList subscriptions;
    String missionId;
    Unbinder unbinder;
    List<EventListData.EventData> events;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        subscriptions = new rx.internal.util.SubscriptionList();
        events = new ArrayList<>();
        // A non-String value under "mid" throws ClassCastException; a missing one leaves missionId
        // null.
        missionId = (String) getArguments().get("mid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_event_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvEvents.setHasFixedSize(true);
        rvEvents.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A view made again for this fragment gets the adapter that the earlier view had.
        rvEvents.setAdapter(adapter);
    }

    /**
     * Adds nothing to the base behaviour; here loading is driven by onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadEvents();
    }

    public void loadEvents() {
        // Unsubscribes the previous request if it is still running, so a slow older response
        // cannot overwrite a newer one. Unlike unsubscribe, clear leaves the list usable for the
        // add below.
        subscriptions.clear();
        // When offline there is no request and no message, and the list keeps whatever it last
        // showed.
        if (NetworkReceiver.isConnected()) {
            // With no stored location, both coordinates are sent as "0". Otherwise each is the
            // stored double as text, e.g. latitude 12.5 becomes "12.5". The stored location is
            // read and parsed again for each coordinate.
            subscriptions.add(ApiClient.getService().getEvents("YOUR_API_KEY", AppPreferences.getInstance().getUserProfile().uid, AppPreferences.getInstance().getLocation() != null ? String.valueOf(AppPreferences.getInstance().getLocation().getLatitude()) : "0", AppPreferences.getInstance().getLocation() != null ? String.valueOf(AppPreferences.getInstance().getLocation().getLongitude()) : "0", missionId)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<EventListData>() {

                        @Override
                        public void onNext(EventListData response) {
                            handleEvents(response);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Shows the exception's own text, its class and message, for any
                            // network or parse failure.
                            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
                        }

                        public void handleEvents(EventListData response) {
                            if (!response.data.isEmpty()) {
                                // The adapter is created once, on the first non-empty result, and
                                // keeps this list, which each later result refills.
                                EventListFragment.this.events.clear();
                                EventListFragment.this.events.addAll(response.data);
                                if (adapter == null) {
                                    adapter = new EventAdapter(getActivity(), EventListFragment.this.events, missionId);
                                    rvEvents.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty result leaves the list and adapter untouched, so the
                                // previous events stay on screen.
                                Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the list for good and cancels any request still running.
        subscriptions.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rvEvents through the binding; a later view gets a fresh binding in onCreateView.
        unbinder.unbind();
    }
}
