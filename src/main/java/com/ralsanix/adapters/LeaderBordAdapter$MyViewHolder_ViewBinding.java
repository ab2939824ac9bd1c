/*
 * Binds the six views of a LeaderBordAdapter row to its MyViewHolder fields and clears them again.
 * The constructor looks each one up by id; unbind nulls them and may be called only once.
 */
package com.ralsanix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.R;

public class LeaderBordAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private LeaderBordAdapter.MyViewHolder target;

    /**
     * Each lookup throws if its id is absent from the row layout or holds another view type.
     */
    public LeaderBordAdapter$MyViewHolder_ViewBinding(LeaderBordAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
        target.txtMemberSince = Utils.findRequiredViewAsType(source, R.id.txtMemberSince, "field 'txtMemberSince'", TextView.class);
        target.txtOverAllRank = Utils.findRequiredViewAsType(source, R.id.txtOverAllRank, "field 'txtOverAllRank'", TextView.class);
        target.txtPoints = Utils.findRequiredViewAsType(source, R.id.txtPoints, "field 'txtPoints'", TextView.class);
        target.txtRanks = Utils.findRequiredViewAsType(source, R.id.txtRanks, "field 'txtRanks'", TextView.class);
        target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", ImageView.class);
    }

    @Override
    public void unbind() {
        LeaderBordAdapter.MyViewHolder target = this.target;
        // Calling unbind twice throws rather than passing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtName = null;
        target.txtMemberSince = null;
        target.txtOverAllRank = null;
        target.txtPoints = null;
        target.txtRanks = null;
        target.imgUser = null;
    }
}
