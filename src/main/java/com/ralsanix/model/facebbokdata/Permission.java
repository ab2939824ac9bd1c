/*
 * Each constant keeps its permission string, which getValue returns. USER_PHOTOS is the only
 * constant.
 */
package com.ralsanix.model.facebbokdata;

/**
 * Facebook permissions, each holding the name the SDK grants it under.
 */
public enum Permission {
    USER_PHOTOS("user_photos");

    private final String value;

    Permission(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
