/*
 * Binds the views of an EventAdapter row to its MyViewHolder fields and clears them again. The
 * constructor looks up every field by id in the row view; unbind sets each field back to null and
 * can run only once.
 */
package com.ralsanix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.R;

public class EventAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private EventAdapter.MyViewHolder target;

    /**
     * findRequiredViewAsType throws when an id is missing from the layout or holds the wrong view
     * type, so a layout change fails at bind time rather than later.
     */
    public EventAdapter$MyViewHolder_ViewBinding(EventAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.imgMission = Utils.findRequiredViewAsType(source, R.id.imgMission, "field 'imgMission'", ImageView.class);
        target.txtVanue = Utils.findRequiredViewAsType(source, R.id.txtVanue, "field 'txtVanue'", TextView.class);
        target.imgShare = Utils.findRequiredViewAsType(source, R.id.imgShare, "field 'imgShare'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.txtRight = Utils.findRequiredViewAsType(source, R.id.txtRight, "field 'txtRight'", TextView.class);
        target.txtTask = Utils.findRequiredViewAsType(source, R.id.txtTask, "field 'txtTask'", TextView.class);
        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
        target.txtPoints = Utils.findRequiredViewAsType(source, R.id.txtPoints, "field 'txtPoints'", TextView.class);
    }

    @Override
    public void unbind() {
        EventAdapter.MyViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first makes any later unbind fail at the check above.
        this.target = null;

        target.imgMission = null;
        target.txtVanue = null;
        target.imgShare = null;
        target.txtTitle = null;
        target.txtRight = null;
        target.txtTask = null;
        target.txtStatus = null;
        target.txtPoints = null;
    }
}
