/*
 * Binds the eight views of a MissionAdapter row, including the bottom bar, to its MyViewHolder
 * fields and clears them again. Lookups happen once in the constructor; unbind nulls every field
 * and guards against a second call.
 */
package com.ralsanix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.R;

public class MissionAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private MissionAdapter.MyViewHolder target;

    /**
     * Every lookup throws if the row layout lacks the id or holds another view type, so a missing
     * view shows up at once.
     */
    public MissionAdapter$MyViewHolder_ViewBinding(MissionAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.imgMission = Utils.findRequiredViewAsType(source, R.id.imgMission, "field 'imgMission'", ImageView.class);
        target.txtVanue = Utils.findRequiredViewAsType(source, R.id.txtVanue, "field 'txtVanue'", TextView.class);
        target.imgShare = Utils.findRequiredViewAsType(source, R.id.imgShare, "field 'imgShare'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.txtEvents = Utils.findRequiredViewAsType(source, R.id.txtEvents, "field 'txtEvents'", TextView.class);
        target.txtValidTill = Utils.findRequiredViewAsType(source, R.id.txtValidTill, "field 'txtValidTill'", TextView.class);
        target.txtPoints = Utils.findRequiredViewAsType(source, R.id.txtPoints, "field 'txtPoints'", TextView.class);
        // The bottom bar is bound so the adapter can hide it for upcoming missions.
        target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linearBottom, "field 'linearBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MissionAdapter.MyViewHolder target = this.target;
        // A repeated unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgMission = null;
        target.txtVanue = null;
        target.imgShare = null;
        target.txtTitle = null;
        target.txtEvents = null;
        target.txtValidTill = null;
        target.txtPoints = null;
        target.linearBottom = null;
    }
}
