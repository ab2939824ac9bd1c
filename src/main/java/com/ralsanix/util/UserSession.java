/*
 * Keeps the current user profile in a static field backed by AppPreferences. isLoggedIn rereads
 * the stored profile on every call and counts a user as logged in only if that profile has a
 * non-empty name.
 */
package com.ralsanix.util;

import android.text.TextUtils;

import com.ralsanix.model.login.UserProfile;
import com.ralsanix.session.AppPreferences;

public class UserSession {
  private static UserProfile userProfile;
  private static String authHeader = null;

  public static boolean isLoggedIn() {
    refreshUserProfile();
    return userProfile != null && !TextUtils.isEmpty(userProfile.name);
  }

  public static UserProfile refreshUserProfile() {
    userProfile = AppPreferences.getInstance().getUserProfile();
    return userProfile;
  }

  public static void setUserProfile(UserProfile newUser) {
    userProfile = newUser;
    // For example, id "abc" gives "Token abc"; a null profile or an empty id gives null.
    authHeader = userProfile != null && !TextUtils.isEmpty(userProfile.id) ? "Token " + userProfile.id : null;
    AppPreferences.getInstance().setUserProfile(newUser);
  }

}
