/*
 * Fills MainActivity's eight view fields from source by id and clears them on unbind. It sets no
 * click listeners, because MainActivity wires its menu rows itself in onCreate.
 */
package com.ralsanix.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsanix.R;
import com.synnapps.carouselview.CarouselView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.contentHamburger = Utils.findRequiredViewAsType(source, R.id.content_hamburger, "field 'contentHamburger'", ImageView.class);
    target.imgNotification = Utils.findRequiredViewAsType(source, R.id.imgNotification, "field 'imgNotification'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // onCreate later assigns carouselView again from findViewById with the same id.
    target.carouselView = Utils.findRequiredViewAsType(source, R.id.carouselView, "field 'carouselView'", CarouselView.class);
    // The field rvLiveMissions is bound to the view with id rvMissions, not to an id of the same
    // name.
    target.rvLiveMissions = Utils.findRequiredViewAsType(source, R.id.rvMissions, "field 'rvLiveMissions'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    target.tvUpcoming = Utils.findRequiredViewAsType(source, R.id.tvUpcoming, "field 'tvUpcoming'", TextView.class);
    target.rvMissionsUpcoming = Utils.findRequiredViewAsType(source, R.id.rvMissionsUpcoming, "field 'rvMissionsUpcoming'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled on the first unbind, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentHamburger = null;
    target.imgNotification = null;
    target.toolbar = null;
    target.carouselView = null;
    target.rvLiveMissions = null;
    target.root = null;
    target.tvUpcoming = null;
    target.rvMissionsUpcoming = null;
  }
}
