/*
 * Binds MobileUpdateActivity's view fields to views under a source view and sends clicks on the
 * back arrow and update button to the target's onViewClicked. The remaining four fields are plain
 * lookups with no listener. unbind nulls every field, detaches both listeners, and throws if
 * called a second time.
 */
package com.ralsanix.activities;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsanix.R;

public class MobileUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Acts as the live-binding flag; unbind nulls it, and a later unbind then throws.
   */
  private MobileUpdateActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View ivBackView;

  private View btnUpdateView;

  public MobileUpdateActivity_ViewBinding(final MobileUpdateActivity target, View source) {
    this.target = target;

    View view;
    // The back arrow needs both a field and a click handler, so it is found once and then cast to
    // AppCompatImageView.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // Debounced, so a second click that arrives before the first has been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views have no click handler, so a single typed lookup fills each field.
    target.tvLinkedProfilesTitle = Utils.findRequiredViewAsType(source, R.id.tvLinkedProfilesTitle, "field 'tvLinkedProfilesTitle'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile, "field 'editMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MobileUpdateActivity target = this.target;
    // The local copy lets the fields be cleared after the target reference itself is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvLinkedProfilesTitle = null;
    target.rlHeader = null;
    target.tvUpdate = null;
    target.editMobile = null;
    target.btnUpdate = null;

    // Clearing the listeners drops the views' references to listeners that capture the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
