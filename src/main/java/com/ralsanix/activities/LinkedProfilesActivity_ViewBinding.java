/*
 * Wires LinkedProfilesActivity's header and provider views. The constructor finds each view in
 * source by id, assigns it to the matching activity field, and gives the back arrow and both
 * provider rows a debouncing click listener that calls onViewClicked with the tapped view. unbind
 * clears every field, removes those three listeners and throws if called a second time.
 */
package com.ralsanix.activities;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsanix.R;

public class LinkedProfilesActivity_ViewBinding implements Unbinder {
  private LinkedProfilesActivity target;

  /**
   * The three clickable views are held here so unbind can remove their listeners after the
   * activity's own fields have been nulled.
   */
  private View ivBackView;

  private View viewFacebookView;

  private View viewGoogleView;

  public LinkedProfilesActivity_ViewBinding(final LinkedProfilesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // is not the stated type; both use the description string in the message.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The tapped view is passed on so onViewClicked can switch on its id; the debouncing base
    // class collapses rapid repeat taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are looked up and cast in one step.
    target.tvLinkedProfilesTitle = Utils.findRequiredViewAsType(source, R.id.tvLinkedProfilesTitle, "field 'tvLinkedProfilesTitle'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.tvFacebook = Utils.findRequiredViewAsType(source, R.id.tvFacebook, "field 'tvFacebook'", TextView.class);
    target.tvFacebookBelow = Utils.findRequiredViewAsType(source, R.id.tvFacebookBelow, "field 'tvFacebookBelow'", TextView.class);
    target.imgFb = Utils.findRequiredViewAsType(source, R.id.imgFb, "field 'imgFb'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.viewFacebook, "field 'viewFacebook' and method 'onViewClicked'");
    target.viewFacebook = Utils.castView(view, R.id.viewFacebook, "field 'viewFacebook'", RelativeLayout.class);
    viewFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGoogle = Utils.findRequiredViewAsType(source, R.id.tvGoogle, "field 'tvGoogle'", TextView.class);
    target.tvGoogleBelow = Utils.findRequiredViewAsType(source, R.id.tvGoogleBelow, "field 'tvGoogleBelow'", TextView.class);
    target.imgGoogle = Utils.findRequiredViewAsType(source, R.id.imgGoogle, "field 'imgGoogle'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.viewGoogle, "field 'viewGoogle' and method 'onViewClicked'");
    target.viewGoogle = Utils.castView(view, R.id.viewGoogle, "field 'viewGoogle'", RelativeLayout.class);
    viewGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before the field is nulled, so a second unbind hits the null
    // check and throws instead of touching cleared views.
    LinkedProfilesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvLinkedProfilesTitle = null;
    target.rlHeader = null;
    target.tvFacebook = null;
    target.tvFacebookBelow = null;
    target.imgFb = null;
    target.viewFacebook = null;
    target.tvGoogle = null;
    target.tvGoogleBelow = null;
    target.imgGoogle = null;
    target.viewGoogle = null;

    // Listeners are removed through the held views rather than target's fields, which are already
    // null at this point.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    viewFacebookView.setOnClickListener(null);
    viewFacebookView = null;
    viewGoogleView.setOnClickListener(null);
    viewGoogleView = null;
  }
}
