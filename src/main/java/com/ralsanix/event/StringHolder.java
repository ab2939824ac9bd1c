/*
 * Carries one String, set at construction, in a public mutable field.
 */
package com.ralsanix.event;

public class StringHolder {
    public String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
