/*
 * Lists activities given as ResolveInfo entries, one custom_share_platform row each with the
 * entry's label and icon. The constructor takes a PackageManager once from the application
 * context, and every bindPlatform call uses it to load both. A tap on a row's llShare layout sends
 * that layout and the bound position to the listener set through setSharePlatformClickListener;
 * with no listener set, a tap does nothing.
 */
package com.ralsanix.adapters;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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

import java.util.ArrayList;

public class SharePlatformAdapter extends RecyclerView.Adapter {

    private Activity activity;
    ArrayList<ResolveInfo> platforms;
    SharePlatformClickListener listener;
    PackageManager packageManager;

    public interface SharePlatformClickListener{
        /**
         * view is the tapped llShare layout, so the receiver can anchor on it; adapterPosition is
         * the position at bind time.
         */
        void onPlatformClicked(View view, int adapterPosition);
    }

    public void setSharePlatformClickListener(SharePlatformClickListener sharePlatformClickListener){
        this.listener = sharePlatformClickListener;
    }

    public SharePlatformAdapter(Activity activity, ArrayList<ResolveInfo> platforms) {
        this.activity = activity;
        this.platforms = platforms;
        // Fetched once so each bind reuses the same manager for loadLabel and loadIcon.
        packageManager = this.activity.getApplicationContext().getPackageManager();
    }

    @Override
    public int getItemCount() {
        return platforms.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_share_platform, parent, false);

        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlatform((MyViewHolder) holder, position);
    }

    /**
     * Label and icon are loaded from the package data on every bind, including rebinds of rows
     * already shown.
     */
    public void bindPlatform(final MyViewHolder holder, final int position) {

        holder.txtShare.setText(platforms.get(position).activityInfo.loadLabel(packageManager));
        holder.imgShare.setImageDrawable(platforms.get(position).activityInfo.loadIcon(packageManager));
        // Set on llShare rather than itemView, so only taps inside that layout count; each bind
        // replaces the listener, so a reused row reports its new position.
        holder.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets rows be tapped before, or without,
                // setSharePlatformClickListener.
                if (listener != null){
                    listener.onPlatformClicked(holder.llShare, position);
                }
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgShare)
        ImageView imgShare;

        @BindView(R.id.txtShare)
        TextView txtShare;

        @BindView(R.id.llShare)
        LinearLayout llShare;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
