/*
 * Feeds a RecyclerView with the events of one mission, one custom_event row per entry, and opens
 * EventDetailActivity when a row is tapped. onCreateViewHolder and onBindViewHolder delegate to
 * inflateViewHolder and bindEvent; the mission id given to the constructor is added to every
 * detail intent.
 */
package com.ralsanix.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsanix.R;
import com.ralsanix.activities.EventDetailActivity;
import com.ralsanix.model.event.EventListData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is kept as given, so changes to it appear only after the caller notifies
     * the adapter.
     */
    List<EventListData.EventData> events;
    String missionId;
    private Activity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder only ever creates MyViewHolder, whatever the
        // view type.
        bindEvent((MyViewHolder) holder, position);
    }

    public EventAdapter(Activity activity, List<EventListData.EventData> events, String missionId) {
        this.activity = activity;
        this.events = events;
        this.missionId = missionId;

    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_event, parent, false);

        return new EventAdapter.MyViewHolder(itemView);
    }

    public void bindEvent(EventAdapter.MyViewHolder holder, final int position) {
        String url = events.get(position).picture;
        Picasso.with(activity).load(url).into(holder.imgMission);
        holder.txtTitle.setText(events.get(position).title);
        // An event with tasks 3 shows "3 task"; no plural is applied.
        holder.txtTask.setText(events.get(position).tasks + " task");
        holder.txtPoints.setText(events.get(position).points + " PTS.");
        // Both branches set the text, so a recycled row never keeps the previous event's status.
        if (events.get(position).completed) {
            holder.txtStatus.setText("Completed");
        } else {
            holder.txtStatus.setText("Start");
        }
        // The click uses the position from bind time to read the list, so the detail screen gets
        // that row's id and title.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EventDetailActivity.class);
                intent.putExtra("eid", events.get(position).id);
                intent.putExtra("mid", missionId);
                intent.putExtra("event", events.get(position).title);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list would throw here.
        return events.size();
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
        @BindView(R.id.txtRight)
        TextView txtRight;
        @BindView(R.id.txtTask)
        TextView txtTask;
        @BindView(R.id.txtStatus)
        TextView txtStatus;
        @BindView(R.id.txtPoints)
        TextView txtPoints;


        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }
}
