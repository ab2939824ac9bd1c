/*
 * Shows leaderboard entries in a RecyclerView, one custom_top_leader_bio row each with a photo,
 * name, rank and points. onCreateViewHolder inflates the row into a MyViewHolder filled by
 * ButterKnife, and onBindViewHolder passes it to bindLeader. Photos come from Picasso, which loads
 * the picture URL in the background and puts the image into the row's CircleImageView once it
 * arrives. Rows have no click handling.
 */
package com.ralsanix.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsanix.R;
import com.ralsanix.model.userBio.UserBioResponse;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TopLeaderBioAdapter extends RecyclerView.Adapter {


    private Activity activity;
    /**
     * The caller's list, read directly by getItemCount and bindLeader.
     */
    List<UserBioResponse.Leaderboard> leaders;

    public TopLeaderBioAdapter(Activity activity, List<UserBioResponse.Leaderboard> leaders) {
        this.activity = activity;
        this.leaders = leaders;
    }

    @Override
    public int getItemCount() {
        return leaders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_top_leader_bio, parent, false);

        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLeader((MyViewHolder) holder, position);
    }

    public void bindLeader(final MyViewHolder holder, final int position) {

        String picture = leaders.get(position).picture;

        // TextUtils.isEmpty covers both null and "", so entries without a picture make no Picasso
        // request: they cancel the row's earlier one and show the layout's default picture.
        if (!TextUtils.isEmpty(picture)){
            // Picasso ties the request to this view, so a new load for a reused row replaces the
            // one it started before.
            Picasso.with(activity).load(picture).into(holder.imgPhoto);
        } else {
            Picasso.with(activity).cancelRequest(holder.imgPhoto);
            // Set explicitly, because otherwise a reused row would keep the photo of the leader it
            // showed before.
            holder.imgPhoto.setImageResource(R.drawable.ic_bio);
        }

        holder.txtName.setText(leaders.get(position).name);
        holder.txtRank.setText(leaders.get(position).rank);
        holder.txtPoints.setText(leaders.get(position).points);
    }

    /**
     * Inner class; the four ids must exist in custom_top_leader_bio, with imgPhoto as a
     * CircleImageView.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgPhoto)
        CircleImageView imgPhoto;

        @BindView(R.id.txtName)
        TextView txtName;

        @BindView(R.id.txtRank)
        TextView txtRank;

        @BindView(R.id.txtPoints)
        TextView txtPoints;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
