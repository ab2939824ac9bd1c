/*
 * Binds rvEvents of an EventListFragment to the RecyclerView with id rvevents and clears it again
 * on unbind, which may run only once.
 */
package com.ralsanix.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.R;

public class EventListFragment_ViewBinding implements Unbinder {
  private EventListFragment target;

  public EventListFragment_ViewBinding(EventListFragment target, View source) {
    this.target = target;

    target.rvEvents = Utils.findRequiredViewAsType(source, R.id.rvevents, "field 'rvEvents'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EventListFragment target = this.target;
    // A second unbind throws, since the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEvents = null;
  }
}
