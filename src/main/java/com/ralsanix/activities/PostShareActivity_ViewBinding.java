/*
 * Looks up each required view in the inflated layout and stores it in the activity's
 * package-visible fields, then wires the close image to the activity's handler. Every lookup needs
 * the view to exist in source, so construction must follow setContentView. If an id is missing,
 * ButterKnife throws with the description string. unbind undoes all of this once: it clears the
 * fields and the listener so the activity no longer holds the views, and a second call throws.
 */
package com.ralsanix.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsanix.R;

/**
 * Binds the share screen's views to PostShareActivity's fields. Clicks on the close image go to
 * onViewClicked.
 */
public class PostShareActivity_ViewBinding implements Unbinder {
  private PostShareActivity target;

  /**
   * Kept only so unbind can remove the click listener after target.imgClose has already been
   * nulled.
   */
  private View imgCloseView;

  public PostShareActivity_ViewBinding(final PostShareActivity target, View source) {
    this.target = target;

    View view;
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.imgShare, "field 'imgShare'", ImageView.class);
    // One lookup serves both the field and the click binding, so the description names both in
    // case the id is missing.
    view = Utils.findRequiredView(source, R.id.imgClose, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.imgClose, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a double
    // tap on close calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.imgMission = Utils.findRequiredViewAsType(source, R.id.imgMission, "field 'imgMission'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtVanue = Utils.findRequiredViewAsType(source, R.id.txtVanue, "field 'txtVanue'", TextView.class);
    target.rvShare = Utils.findRequiredViewAsType(source, R.id.rvShare, "field 'rvShare'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PostShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so a repeated unbind fails at the check above instead of
    // running the clearing again.
    this.target = null;

    target.imgShare = null;
    target.imgClose = null;
    target.imgMission = null;
    target.txtTitle = null;
    target.txtVanue = null;
    target.rvShare = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
