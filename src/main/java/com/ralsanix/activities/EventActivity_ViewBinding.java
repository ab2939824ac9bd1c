/*
 * Binds EventActivity's fields to the views of its layout by id and routes clicks on the share and
 * back images to onViewClicked. The constructor fills every field with required lookups, which
 * throw if an id is missing or has the wrong type, and keeps the two clickable views so unbind can
 * detach their listeners. unbind clears all fields and listeners once; a second call throws
 * IllegalStateException.
 */
package com.ralsanix.activities;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralsanix.R;

public class EventActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private EventActivity target;

  /**
   * Held only so unbind can remove the click listeners set in the constructor.
   */
  private View shareView;
  private View backView;

  public EventActivity_ViewBinding(EventActivity target, View source) {
    this.target = target;

    target.imgEvent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgEvent, "field 'imgEvent'", ImageView.class);
    // The local shadows the field so the view can be captured inside the same expression that
    // casts it to ImageView, then copied to the field.
    View shareView;
    target.imgShare = butterknife.internal.Utils.castView(shareView = butterknife.internal.Utils.findRequiredView(source, R.id.imgShare, "field 'imgShare' and method 'onViewClicked'"), R.id.imgShare, "field 'imgShare'", ImageView.class);
    this.shareView = shareView;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so a
    // rapid double tap calls onViewClicked once.
    shareView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View backView;
    target.imgback = butterknife.internal.Utils.castView(backView = butterknife.internal.Utils.findRequiredView(source, R.id.imgback, "field 'imgback' and method 'onViewClicked'"), R.id.imgback, "field 'imgback'", ImageView.class);
    this.backView = backView;
    backView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields are plain lookups with no listeners; a missing id fails here at bind
    // time rather than later at first use.
    target.imgLogo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.txtEventName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'txtEventName'", TextView.class);
    target.txtValidity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtValidity, "field 'txtValidity'", TextView.class);
    target.txtPoints = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtPoints, "field 'txtPoints'", TextView.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.tabs = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.appbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.viewpager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.mainContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    EventActivity target = this.target;
    // The target is cleared first so the check above catches any repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view hierarchy.
    target.imgEvent = null;
    target.imgShare = null;
    target.imgback = null;
    target.imgLogo = null;
    target.txtEventName = null;
    target.txtValidity = null;
    target.txtPoints = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.tabs = null;
    target.appbar = null;
    target.progressBar = null;
    target.viewpager = null;
    target.mainContent = null;

    // Listeners are removed before the view references are dropped, since each listener holds the
    // target activity.
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
