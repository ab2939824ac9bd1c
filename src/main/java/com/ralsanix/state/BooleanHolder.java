/*
 * Carries one connected flag, set at construction, in a public field.
 */
package com.ralsanix.state;

public class BooleanHolder {

    public boolean connected;

    public BooleanHolder(boolean connected) {
        this.connected = connected;
    }
}
