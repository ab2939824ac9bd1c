/*
 * Connects LoginActivity's annotated fields to views found under source by id, and routes imgSkip
 * taps to onViewClicked. unbind reverses both.
 */
package com.ralsanix.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsanix.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so that unbind can remove the click listener set on the skip image.
   */
  private View viewImgSkip;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.btnLoginFacebook = Utils.findRequiredViewAsType(source, R.id.btnLoginFacebook, "field 'btnLoginFacebook'", LinearLayout.class);
    target.btnLoginGoogle = Utils.findRequiredViewAsType(source, R.id.btnLoginGoogle, "field 'btnLoginGoogle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgSkip, "field 'imgSkip' and method 'onViewClicked'");
    target.imgSkip = Utils.castView(view, R.id.imgSkip, "field 'imgSkip'", ImageView.class);
    viewImgSkip = view;
    // The debouncing listener drops taps that arrive in quick succession before passing a tap on
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws. The fields are nulled only
    // after target is detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLoginFacebook = null;
    target.btnLoginGoogle = null;
    target.imgSkip = null;

    viewImgSkip.setOnClickListener(null);
    viewImgSkip = null;
  }
}
