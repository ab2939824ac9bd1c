/*
 * Binds MissionDetailActivity's view fields to views found under a source view and routes clicks
 * on the share image, start button and back image to the target's onViewClicked. The constructor
 * does all lookups and listener wiring, and unbind later reverses it. The three clickable views
 * are also kept here so that unbind can detach their listeners. A second unbind call throws
 * instead of clearing again.
 */
package com.ralsanix.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsanix.R;

public class MissionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null and uses that to detect a repeated
   * call.
   */
  private MissionDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View imgShareView;

  private View btnStartView;

  private View imgbackView;

  public MissionDetailActivity_ViewBinding(final MissionDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is only used in the error raised when the id is absent or the view
    // has the wrong type.
    target.imgEvent = Utils.findRequiredViewAsType(source, R.id.imgEvent, "field 'imgEvent'", ImageView.class);
    // This view both fills a field and gets a click listener, so it is looked up once and then
    // cast, rather than found twice.
    view = Utils.findRequiredView(source, R.id.imgShare, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.imgShare, "field 'imgShare'", ImageView.class);
    imgShareView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so onViewClicked is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", Button.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgback, "field 'imgback' and method 'onViewClicked'");
    target.imgback = Utils.castView(view, R.id.imgback, "field 'imgback'", ImageView.class);
    imgbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MissionDetailActivity target = this.target;
    // The target is read into a local first so its fields can still be cleared after this.target
    // is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgEvent = null;
    target.imgShare = null;
    target.txtTitle = null;
    target.txtDescription = null;
    target.btnStart = null;
    target.imgback = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // the target activity.
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    imgbackView.setOnClickListener(null);
    imgbackView = null;
  }
}
