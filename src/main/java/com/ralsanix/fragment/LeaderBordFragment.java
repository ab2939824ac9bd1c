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
import com.ralsanix.adapters.LeaderBordAdapter;
import com.ralsanix.model.Leaderboard.LeaderboardResponse;
import com.ralsanix.net.ApiClient;
import com.ralsanix.session.AppPreferences;
import com.ralsanix.util.NetworkReceiver;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Shows the leaderboard for the mission passed as "mid", loading whenever setUserVisibleHint
 * reports the fragment as visible.
 */
public class LeaderBordFragment extends Fragment {

    @BindView(R.id.rvLeaderBord)
    RecyclerView rvLeaderBord;

    LeaderBordAdapter adapter;
    protected rx.internal.util.SubscriptionList subscriptions;
    Unbinder unbinder;
    String missionId;
    List<LeaderboardResponse.LeaderBoardData> entries;


    public LeaderBordFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        subscriptions = new rx.internal.util.SubscriptionList();
        entries = new ArrayList<>();
        // A non-String value under "mid" throws ClassCastException; a missing one leaves missionId
        // null.
        missionId = (String) getArguments().get("mid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leader_board, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fixed size lets RecyclerView skip re-measuring itself when the items change.
        rvLeaderBord.setHasFixedSize(true);
        rvLeaderBord.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A view made again for this fragment gets the adapter that the earlier view had.
        rvLeaderBord.setAdapter(adapter);
        // Made visible before its view existed: the load skipped then runs now.
        if (getUserVisibleHint()) {
            loadLeaderboard();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads on every switch to visible, unlike EventListFragment, which reloads in onResume.
        // Before the view exists there is nothing to load into; onViewCreated loads then.
        if (isVisibleToUser && getView() != null) {
            loadLeaderboard();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any request still in flight so no callback reaches a torn-down fragment.
        subscriptions.unsubscribe();
    }


    public void loadLeaderboard() {
        subscriptions.clear();
        // When offline, nothing is requested and the current list stays as it is.
        if (NetworkReceiver.isConnected()) {
            // Needs a stored user profile, because its uid is sent.
            subscriptions.add(ApiClient.getService().getMissionRank("YOUR_API_KEY", AppPreferences.getInstance().getUserProfile().uid, missionId)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LeaderboardResponse>() {

                        @Override
                        public void onNext(LeaderboardResponse response) {
                            handleLeaderboard(response);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Shows the exception text in a long toast.
                            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
                        }

                        public void handleLeaderboard(LeaderboardResponse response) {
                            if (!response.data.isEmpty()) {
                                // The adapter is created once, on the first non-empty result, and
                                // keeps this list, which each later result refills.
                                entries.clear();
                                entries.addAll(response.data);
                                if (adapter == null) {
                                    adapter = new LeaderBordAdapter(getActivity(), entries);
                                    rvLeaderBord.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty result keeps any earlier list on screen and only shows
                                // a toast.
                                Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }));
        }
    }
}
