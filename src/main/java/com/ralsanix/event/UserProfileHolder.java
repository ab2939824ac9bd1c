/*
 * Carries one UserProfile, set at construction, in a public mutable field.
 */
package com.ralsanix.event;

import com.ralsanix.model.login.UserProfile;

public class UserProfileHolder {
    public UserProfile profile;

    public UserProfileHolder(UserProfile profile) {
        this.profile = profile;
    }
}
