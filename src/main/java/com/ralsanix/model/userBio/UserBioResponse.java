/*
 * Gson model of the user bio response: a status code and a Data block with the user's profile,
 * rank, points and a list of leaderboard entries.
 */
package com.ralsanix.model.userBio;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserBioResponse {


    @SerializedName("data")
    public Data data;

    @SerializedName("code")
    public int code;


    public static class Data {

        @SerializedName("leaderboard")
        public List<Leaderboard> leaderboard;

        @SerializedName("rank")
        public String rank;

        @SerializedName("points")
        public int points;

        @SerializedName("name")
        public String name;

        @SerializedName("profile_image")
        public String profileImage;

        @SerializedName("about")
        public String about;
    }

    public static class Leaderboard {

        @SerializedName("rank")
        public String rank;

        /**
         * Kept as a String here, while Data.points is an int, so comparing a user's points with an
         * entry's needs a conversion.
         */
        @SerializedName("points")
        public String points;

        @SerializedName("picture")
        public String picture;

        @SerializedName("name")
        public String name;
    }
}
