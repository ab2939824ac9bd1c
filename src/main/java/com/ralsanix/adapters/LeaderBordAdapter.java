/*
 * Shows leaderboard entries in a RecyclerView, one custom_leader_board row each, with the user's
 * picture loaded through Picasso. The adapter only displays data: rows have no click handling, and
 * the list passed to the constructor is used as is.
 */
package com.ralsanix.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsanix.R;
import com.ralsanix.model.Leaderboard.LeaderboardResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LeaderBordAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is held by reference; the adapter never changes it.
     */
    List<LeaderboardResponse.LeaderBoardData> leaders;
    private Activity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because inflateViewHolder is the only place holders are created.
        bindLeader((MyViewHolder) holder, position);
    }

    public LeaderBordAdapter(Activity activity, List<LeaderboardResponse.LeaderBoardData> leaders) {
        this.activity = activity;
        this.leaders = leaders;

    }

    public LeaderBordAdapter.MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_leader_board, parent, false);

        return new LeaderBordAdapter.MyViewHolder(itemView);
    }

    public void bindLeader(LeaderBordAdapter.MyViewHolder holder, final int position) {
        String url = leaders.get(position).picture;
        // Picasso loads the picture from the URL into the row's image view.
        Picasso.with(activity).load(url).into(holder.imgUser);
        // A membersince of "2019" shows as "Member since : 2019"; the value is added to the string
        // as it is.
        String memberSince = "Member since : " + leaders.get(position).membersince;
        holder.txtMemberSince.setText(memberSince);
        holder.txtName.setText(leaders.get(position).name);
        // The overall rank gets a label, while rank and points below are shown bare.
        holder.txtOverAllRank.setText("Overall Rank : " + leaders.get(position).overAllRank);
        holder.txtRanks.setText(leaders.get(position).rank);
        holder.txtPoints.setText(leaders.get(position).points);
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows.
        return leaders.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.txtMemberSince)
        TextView txtMemberSince;
        @BindView(R.id.txtOverAllRank)
        TextView txtOverAllRank;
        @BindView(R.id.txtPoints)
        TextView txtPoints;
        @BindView(R.id.txtRanks)
        TextView txtRanks;
        @BindView(R.id.imgUser)
        ImageView imgUser;


        /**
         * Fills the annotated fields from the row view through the generated binding.
         */
        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }
}
