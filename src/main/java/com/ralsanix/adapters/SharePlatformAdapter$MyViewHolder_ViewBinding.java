/*
 * Looks up the share row's icon, label and tappable layout in a SharePlatformAdapter row view and
 * stores them in the holder, then nulls them on unbind. Each lookup throws IllegalStateException
 * when the id is missing from the row or names another view type.
 */
package com.ralsanix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.R;

public class SharePlatformAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SharePlatformAdapter.MyViewHolder target;

  public SharePlatformAdapter$MyViewHolder_ViewBinding(SharePlatformAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.imgShare = Utils.findRequiredViewAsType(source, R.id.imgShare, "field 'imgShare'", ImageView.class);
    target.txtShare = Utils.findRequiredViewAsType(source, R.id.txtShare, "field 'txtShare'", TextView.class);
    // llShare must be a LinearLayout, since bindPlatform attaches its click listener to this view.
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SharePlatformAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgShare = null;
    target.txtShare = null;
    target.llShare = null;
  }
}
