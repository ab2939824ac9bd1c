/*
 * Gson model of a banner reply: a numeric status code and a list of entries, each holding one
 * picture string.
 */
package com.ralsanix.model.banner;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerResponse {

    public static class PictureData {

        @SerializedName(value = "picture")
        public String picture;

    }

    @SerializedName(value = "code")
    public int code;


    @SerializedName(value = "data")
    public List<PictureData> data;

}
