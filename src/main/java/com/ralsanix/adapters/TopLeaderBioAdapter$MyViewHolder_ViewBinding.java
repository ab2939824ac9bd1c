/*
 * Finds the photo, name, rank and points views in a TopLeaderBioAdapter row view and assigns them
 * to the holder, then clears them on unbind. Each lookup throws IllegalStateException when the id
 * is absent from the row or its view is not of the requested type.
 */
package com.ralsanix.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TopLeaderBioAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TopLeaderBioAdapter.MyViewHolder target;

  public TopLeaderBioAdapter$MyViewHolder_ViewBinding(TopLeaderBioAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The photo must be a CircleImageView in the layout, not a plain ImageView, because the holder
    // field has that type.
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", CircleImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtRank = Utils.findRequiredViewAsType(source, R.id.txtRank, "field 'txtRank'", TextView.class);
    target.txtPoints = Utils.findRequiredViewAsType(source, R.id.txtPoints, "field 'txtPoints'", TextView.class);
  }

  @Override
  public void unbind() {
    TopLeaderBioAdapter.MyViewHolder target = this.target;
    // Stops a second unbind once target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
    target.txtName = null;
    target.txtRank = null;
    target.txtPoints = null;
  }
}
