/*
 * Gson maps the JSON "code" and the "data" array into this response. Each LeaderBoardData entry
 * keeps every value as a string, including points and ranks, so numeric use needs parsing.
 */
package com.ralsanix.model.Leaderboard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaderboardResponse {

    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public List<LeaderBoardData> data;

    public static class LeaderBoardData {
        @SerializedName("points")
        public String points;
        @SerializedName("rank")
        public String rank;
        @SerializedName("picture")
        public String picture;
        @SerializedName("name")
        public String name;
        @SerializedName("membersince")
        public String membersince;
        /**
         * The JSON key over_all_rank maps to overAllRank.
         */
        @SerializedName("over_all_rank")
        public String overAllRank;

    }
}
