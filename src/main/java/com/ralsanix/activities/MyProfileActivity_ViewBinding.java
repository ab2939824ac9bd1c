/*
 * Binds MyProfileActivity's eleven view fields to views under a source view. Only the back arrow
 * and the edit-bio icon get click listeners, and both send clicks to the target's onViewClicked,
 * which tells them apart by id. The other nine fields are single typed lookups. unbind clears
 * every field, detaches both listeners, and throws if bindings were already cleared.
 */
package com.ralsanix.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsanix.R;
import com.santalu.diagonalimageview.DiagonalImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyProfileActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value there means the bindings are gone, and a second unbind throws.
   */
  private MyProfileActivity target;

  /**
   * Kept only so unbind can detach the back arrow's listener.
   */
  private View ivBackView;

  /**
   * Kept only so unbind can detach the edit-bio icon's listener.
   */
  private View imgEditBioView;

  public MyProfileActivity_ViewBinding(final MyProfileActivity target, View source) {
    this.target = target;

    View view;
    // The library's diagonal image view is looked up as its own class, so a layout holding a
    // different view type under this id fails here.
    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.imageBackground, "field 'imageBackground'", DiagonalImageView.class);
    // Needed as both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debounced listener drops a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtDesignation = Utils.findRequiredViewAsType(source, R.id.txtDesignation, "field 'txtDesignation'", TextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", CircleImageView.class);
    target.txtPoints = Utils.findRequiredViewAsType(source, R.id.txtPoints, "field 'txtPoints'", TextView.class);
    target.txtRanks = Utils.findRequiredViewAsType(source, R.id.txtRanks, "field 'txtRanks'", TextView.class);
    target.txtAbout = Utils.findRequiredViewAsType(source, R.id.txtAbout, "field 'txtAbout'", EditText.class);
    // The list is bound like any other field; the activity sets its layout manager and adapter
    // after binding.
    target.rvLeaders = Utils.findRequiredViewAsType(source, R.id.rvLeaders, "field 'rvLeaders'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgEditBio, "field 'imgEditBio' and method 'onViewClicked'");
    target.imgEditBio = Utils.castView(view, R.id.imgEditBio, "field 'imgEditBio'", ImageView.class);
    imgEditBioView = view;
    // Clicks on the edit icon share the target's handler with the back arrow; the handler switches
    // on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyProfileActivity target = this.target;
    // The local copy lets the target's fields be nulled after this.target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBackground = null;
    target.ivBack = null;
    target.rlHeader = null;
    target.txtName = null;
    target.txtDesignation = null;
    target.imgUser = null;
    target.txtPoints = null;
    target.txtRanks = null;
    target.txtAbout = null;
    target.rvLeaders = null;
    target.imgEditBio = null;

    // Detaching the listeners drops the views' references to listeners that capture the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    imgEditBioView.setOnClickListener(null);
    imgEditBioView = null;
  }
}
