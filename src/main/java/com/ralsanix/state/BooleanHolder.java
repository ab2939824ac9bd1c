package com.ralsanix.state;

/**
 * Wraps one boolean flag in a public field that callers may change.
 */
public class BooleanHolder {

    public boolean enabled;

    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
