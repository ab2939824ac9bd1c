/*
 * Gson model of a connected-profile reply: a status code and one data object holding, for google
 * and for facebook, a linked flag, a display name and an image string.
 */
package com.ralsanix.model.connectedProfile;

import com.google.gson.annotations.SerializedName;

public class ConnectedProfileResponse {

    public static class Data {

        /**
         * Linked flag; the name and image strings beside it describe the same account.
         */
        @SerializedName(value = "google")
        public boolean google;

        @SerializedName(value = "google_name")
        public String googleName;

        @SerializedName(value = "google_image")
        public String googleImage;

        @SerializedName(value = "facebook")
        public boolean facebook;

        @SerializedName(value = "facebook_name")
        public String facebookName;

        @SerializedName(value = "facebook_image")
        public String facebookImage;

    }

    @SerializedName(value = "code")
    public int code;


    /**
     * A single object here, not a list.
     */
    @SerializedName(value = "data")
    public Data data;

}
