/*
 * Binds rvLeaderBord of a LeaderBordFragment to the RecyclerView with the same id and clears it on
 * unbind; a second unbind throws.
 */
package com.ralsanix.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.R;

public class LeaderBordFragment_ViewBinding implements Unbinder {
  private LeaderBordFragment target;

  public LeaderBordFragment_ViewBinding(LeaderBordFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a RecyclerView.
    target.rvLeaderBord = Utils.findRequiredViewAsType(source, R.id.rvLeaderBord, "field 'rvLeaderBord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LeaderBordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLeaderBord = null;
  }
}
