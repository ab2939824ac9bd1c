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

import rx.i;

/**
 * Lists events for the member passed as "mid" and reloads them every time z runs.
 */
public class EventListFragment extends Fragment {

    @BindView(R.id.rvevents)
    RecyclerView rvEvents;

    EventAdapter adapter;
    protected rx.internal.util.c subscriptions;
    String memberId;
    Unbinder unbinder;
    List<EventListData.EventData> events;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        d(true);
        subscriptions = new rx.internal.util.c();
        events = new ArrayList<>();
        // A non-String value under "mid" throws ClassCastException; a missing one leaves memberId
        // null.
        memberId = (String) k().get("mid");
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
        // A fixed size lets RecyclerView skip re-measuring itself when the items change.
        rvEvents.setHasFixedSize(true);
        rvEvents.setLayoutManager(new LinearLayoutManager(n()));
    }

    @Override
    public void f(boolean isVisibleToUser) {
        super.f(isVisibleToUser);
    }

    @Override
    public void z() {
        super.z();
        loadEvents();
    }

    public void loadEvents() {
        subscriptions.a();
        // When offline, nothing is requested and the current list stays as it is.
        if (NetworkReceiver.isConnected()) {
            // Needs a stored user profile for its uid; sends "0" for latitude and longitude when
            // no location is stored.
            subscriptions.a(ApiClient.getService().getEvents("YOUR_API_KEY", AppPreferences.getInstance().getUserProfile().uid, AppPreferences.getInstance().getLocation() != null ? String.valueOf(AppPreferences.getInstance().getLocation().getLatitude()) : "0", AppPreferences.getInstance().getLocation() != null ? String.valueOf(AppPreferences.getInstance().getLocation().getLongitude()) : "0", memberId)
                    .b(rx.e.a_2.a())
                    .a(rx.a.b.a_2.a())
                    .b(new i<EventListData>() {

                        @Override
                        public void onNext(EventListData post) {
                            handleEvents(post);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Shows the exception text in a long toast.
                            Toast.makeText(n(), e.toString(), Toast.LENGTH_LONG).show();
                        }

                        public void handleEvents(EventListData events) {
                            EventListFragment.this.events = events.data;
                            if (!EventListFragment.this.events.isEmpty()) {
                                // The adapter is created once, on the first non-empty result.
                                if (adapter == null) {
                                    adapter = new EventAdapter(n(), EventListFragment.this.events, memberId);
                                    rvEvents.setAdapter(adapter);
                                } else {
                                    adapter.c();
                                }
                            } else {
                                // An empty result keeps any earlier list on screen and only shows
                                // a toast.
                                Toast.makeText(n(), "No data found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }));
        }
    }

    @Override
    public void B() {
        super.B();
        // Drops any request still in flight so no callback reaches a torn-down fragment.
        subscriptions.unsubscribe();
    }

    @Override
    public void g() {
        super.g();
        // Releases the ButterKnife view bindings made in onCreateView.
        unbinder.unbind();
    }
}
