/*
 * Lists missions in a RecyclerView using custom_mission rows, filling each row's picture, title,
 * event count, points, validity and venue. Taps on the picture or the share icon go to one
 * OnItemClickListener, which receives the tapped view so it can tell the two apart, and the row
 * position. Upcoming missions hide the bottom bar and share icon. The listener is optional and can
 * be set at any time with setListener.
 */
package com.ralsanix.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsanix.R;
import com.ralsanix.model.mission.MissionListData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MissionAdapter extends RecyclerView.Adapter {
    List<MissionListData.MissionData> missions;
    /**
     * May stay null; clicks are then ignored.
     */
    OnItemClickListener listener;
    private Activity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because holders come only from inflateViewHolder.
        bindMission((MyViewHolder) holder, position);
    }

    public MissionAdapter(Activity activity, List<MissionListData.MissionData> missions) {
        this.activity = activity;
        this.missions = missions;

    }

    public MissionAdapter.MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_mission, parent, false);

        return new MissionAdapter.MyViewHolder(itemView);
    }

    public void bindMission(final MissionAdapter.MyViewHolder holder, final int position) {
        String url = missions.get(position).picture;
        Picasso.with(activity).load(url).into(holder.imgMission);
        holder.txtTitle.setText(missions.get(position).title);
        // A mission with events 4 and points 50 shows "4 events" and "50 PTS.".
        holder.txtEvents.setText(missions.get(position).events + " events");
        holder.txtPoints.setText(missions.get(position).points + " PTS.");
        holder.txtValidTill.setText("Valid till: " + missions.get(position).validity);
        holder.txtVanue.setText("Venue : " + missions.get(position).venue);
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        holder.imgMission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passing the view lets one listener tell a picture tap from a share tap.
                    listener.onItemClick(holder.imgMission, position);
                }
            }
        });
        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.imgShare, position);
                }
            }
        });
        // Upcoming missions hide both the bottom bar and the share icon, so a share tap cannot
        // happen for them.
        if (missions.get(position).isUpcoming) {
            holder.linearBottom.setVisibility(View.GONE);
            holder.imgShare.setVisibility(View.GONE);
        } else {
            // recycled views may still be hidden from an upcoming mission
            holder.linearBottom.setVisibility(View.VISIBLE);
            holder.imgShare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return missions.size();
    }

    /**
     * Replaces any earlier listener; passing null turns row clicks off.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The view argument is either the row's picture or its share icon, and the position is the
     * row's index when it was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgMission)
        ImageView imgMission;
        @BindView(R.id.txtVanue)
        TextView txtVanue;
        @BindView(R.id.imgShare)
        ImageView imgShare;
        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.txtEvents)
        TextView txtEvents;
        @BindView(R.id.txtValidTill)
        TextView txtValidTill;
        @BindView(R.id.txtPoints)
        TextView txtPoints;
        @BindView(R.id.linearBottom)
        LinearLayout linearBottom;


        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }
}
