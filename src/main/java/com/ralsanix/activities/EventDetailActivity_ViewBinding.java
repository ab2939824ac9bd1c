/*
 * Wires EventDetailActivity's views. The constructor looks up the list, the three text views and
 * the start button in source by id, assigns them to the activity's fields, and routes button taps
 * to onViewClicked through a debouncing listener. unbind reverses this by nulling the fields and
 * removing the click listener, and it can be called only once per binding.
 */
package com.ralsanix.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralsanix.R;

public class EventDetailActivity_ViewBinding implements Unbinder {
  private EventDetailActivity target;

  /**
   * Kept so unbind can detach the click listener after target's own button field has been cleared.
   */
  private View startButtonView;

  public EventDetailActivity_ViewBinding(final EventDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.rvRules = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvRules, "field 'rvRules'", RecyclerView.class);
    target.txtNoOfTask = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtNoOfTask, "field 'txtNoOfTask'", TextView.class);
    target.txtExpire = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtExpire, "field 'txtExpire'", TextView.class);
    target.txtAbout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtAbout, "field 'txtAbout'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = butterknife.internal.Utils.castView(view, R.id.btnStart, "field 'btnStart'", Button.class);
    startButtonView = view;
    // The debouncing listener collapses rapid repeat taps, so a quick double tap starts
    // TaskActivity once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EventDetailActivity target = this.target;
    // A second unbind fails here, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRules = null;
    target.txtNoOfTask = null;
    target.txtExpire = null;
    target.txtAbout = null;
    target.btnStart = null;

    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
