/*
 * Gson model of a login reply: the user profile under data, sharer details under share_by, and a
 * status code.
 */
package com.ralsanix.model.login;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName(value = "data")
    public UserProfile userProfile;

    @SerializedName(value = "share_by")
    public ShareBy shareBy;


    /**
     * Has no annotation, so Gson binds it by its field name.
     */
    public int code;

}
