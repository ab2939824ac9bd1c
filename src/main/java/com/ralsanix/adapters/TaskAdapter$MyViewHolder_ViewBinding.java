/*
 * Binds the title and the two icons of a TaskAdapter row to the holder fields when
 * ButterKnife.bind runs, and sets them back to null on unbind. A missing id or a wrong view type
 * makes the lookup throw IllegalStateException.
 */
package com.ralsanix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.R;

public class TaskAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TaskAdapter.MyViewHolder target;

  public TaskAdapter$MyViewHolder_ViewBinding(TaskAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imgRight, "field 'imgRight'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskAdapter.MyViewHolder target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.imgLeft = null;
    target.imgRight = null;
  }
}
