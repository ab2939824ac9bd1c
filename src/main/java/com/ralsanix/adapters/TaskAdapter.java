/*
 * Shows tasks in a RecyclerView, one custom_task row each. onCreateViewHolder inflates the row
 * into a MyViewHolder filled by ButterKnife, and onBindViewHolder passes it to bindTask, which
 * sets the title, a click handler, the completion icon and a left icon picked by the numeric task
 * code. Row taps go to the listener set through setTaskClickListener. The caller's list is kept,
 * not copied, and is read on every count and bind.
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
import com.ralsanix.model.Task.TaskData;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter {


    private Activity activity;
    List<TaskData> tasks;
    TaskClickListener listener;

    public interface TaskClickListener{
        void onTaskClicked(int adapterPosition);
    }

    public void setTaskClickListener(TaskClickListener taskClickListener){
        this.listener = taskClickListener;
    }

    public TaskAdapter(Activity activity, List<TaskData> tasks) {
        this.activity = activity;
        this.tasks = tasks;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_task, parent, false);

        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder is the only source of holders.
        bindTask((MyViewHolder) holder, position);
    }

    public void bindTask(final MyViewHolder holder, final int position) {

        holder.txtTitle.setText(tasks.get(position).title);

        // Every bind installs a new listener capturing this position; setOnClickListener also
        // makes the view clickable again, which undoes a setClickable(false) left by a completed
        // task shown earlier in this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Precondition: setTaskClickListener must have run before a tappable row is
                // tapped, as listener is used without a null check.
                listener.onTaskClicked(position);
            }
        });

        if (tasks.get(position).taskCompleted){
            // This has to come after setOnClickListener, which would otherwise turn clickable back
            // on; with clickable false a touch on the row does not trigger the listener.
            holder.itemView.setClickable(false);
            // Only completed tasks show the right icon; a reused row clears it for the others.
            holder.imgRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_checked));
        } else {
            holder.imgRight.setImageDrawable(null);
        }

        // Task codes 7 to 10 each select a left icon, and any other code clears it.
        switch (tasks.get(position).task){
            case 7:
                holder.imgLeft.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_select_date));
                break;

            case 8:
                holder.imgLeft.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_answer));
                break;

            case 9:
                holder.imgLeft.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_mcq));
                break;

            case 10:
                holder.imgLeft.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_rating));
                break;

            default:
                holder.imgLeft.setImageDrawable(null);
                break;
        }
    }

    /**
     * Inner class holding the row's title and two icons; the ids must be present in custom_task
     * for ButterKnife.bind to succeed.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtTitle)
        TextView txtTitle;

        @BindView(R.id.imgLeft)
        ImageView imgLeft;

        @BindView(R.id.imgRight)
        ImageView imgRight;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
