/*
 * Shows event rules in a RecyclerView, one custom_rule row per rule. onCreateViewHolder inflates a
 * row into a MyViewHolder whose fields ButterKnife fills, and onBindViewHolder hands that holder
 * to bindRule, which reads the rule at the position for its texts, a completion icon, a click
 * handler and a type icon. Taps on incomplete rules go to the listener given through
 * setRuleClickListener. The adapter keeps the caller's list itself, so the count and every bind
 * read whatever that list holds at the time.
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
import com.ralsanix.model.eventDetail.EventDetailResponse;

import java.util.List;

public class RuleAdapter extends RecyclerView.Adapter {


    private Activity activity;
    /**
     * Not copied: getItemCount and bindRule both read this list directly.
     */
    List<EventDetailResponse.Rules> rules;
    RuleClickListener listener;

    public interface RuleClickListener{
        /**
         * Gets the position captured when the row was last bound, not one looked up at tap time.
         */
        void onRuleClicked(int adapterPosition);
    }

    public void setRuleClickListener(RuleClickListener ruleClickListener){
        this.listener = ruleClickListener;
    }

    public RuleAdapter(Activity activity, List<EventDetailResponse.Rules> rules) {
        this.activity = activity;
        this.rules = rules;
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * viewType is ignored because every row uses one layout; attachToRoot false lets RecyclerView
     * attach the row while parent still supplies its layout params.
     */
    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_rule, parent, false);

        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        bindRule((MyViewHolder) holder, position);
    }

    public void bindRule(final MyViewHolder holder, final int position) {

        holder.txtDetail.setText(rules.get(position).desc);
        holder.txtTitle.setText(rules.get(position).title);

        // Both branches set imgRight, so a reused row never keeps the icon of the rule it showed
        // before.
        if (rules.get(position).completed){
            holder.imgRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_checked));
        }
        else{
            holder.imgRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_padlock));
        }

        // Only incomplete rules get a click handler, and it reports the position this holder was
        // bound at. A reused row bound to a completed rule drops the handler it had.
        if (!rules.get(position).completed){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Precondition: setRuleClickListener must have run before an incomplete row is
                    // tapped, as listener is used without a null check.
                    listener.onRuleClicked(position);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }

        // type is matched as a string, case-insensitively; codes 3, 4 and 5 share one icon, and
        // any other code, such as "6", sets nothing, leaving imgLeft as the row last had it.
        if (rules.get(position).type.equalsIgnoreCase("0")){
            holder.imgLeft.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_facebook));
        } else if (rules.get(position).type.equalsIgnoreCase("1")){
            holder.imgLeft.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_google));
        }else if (rules.get(position).type.equalsIgnoreCase("2")){
            holder.imgLeft.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_file));
        }else if (rules.get(position).type.equalsIgnoreCase("3")){
            holder.imgLeft.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_bio));
        }else if (rules.get(position).type.equalsIgnoreCase("4")){
            holder.imgLeft.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_bio));
        }else if (rules.get(position).type.equalsIgnoreCase("5")){
            holder.imgLeft.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_bio));
        }

    }

    /**
     * Inner, non-static class, so each holder refers to its adapter; the four fields must exist in
     * custom_rule with these ids for ButterKnife.bind to succeed.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtTitle)
        TextView txtTitle;

        @BindView(R.id.txtDetail)
        TextView txtDetail;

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
