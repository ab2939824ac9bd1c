/*
 * Carries one FacebookException, set at construction, in a public mutable field.
 */
package com.ralsanix.event;

import com.facebook.FacebookException;

public class FacebookErrorHolder {
    public FacebookException exception;

    public FacebookErrorHolder(FacebookException exception) {
        this.exception = exception;
    }
}
