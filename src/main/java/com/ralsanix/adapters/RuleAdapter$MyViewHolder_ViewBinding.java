/*
 * Fills the four view fields of a RuleAdapter row holder from its row view, and clears them again
 * on unbind. ButterKnife.bind in the holder's constructor finds this class by its name and runs
 * the constructor, and each lookup throws IllegalStateException if the id is absent from the row
 * or has a different view type.
 */
package com.ralsanix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.R;

public class RuleAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RuleAdapter.MyViewHolder target;

  public RuleAdapter$MyViewHolder_ViewBinding(RuleAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imgRight, "field 'imgRight'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'txtDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    RuleAdapter.MyViewHolder target = this.target;
    // unbind works only once: the first call nulls target, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgRight = null;
    target.txtTitle = null;
    target.txtDetail = null;
  }
}
