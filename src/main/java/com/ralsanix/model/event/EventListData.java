/*
 * Gson model of an event list reply: a status code and a list of events, each with title,
 * description, completion flag, picture, points, tasks and id.
 */
package com.ralsanix.model.event;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventListData {

    public static class EventData {

        @SerializedName(value = "title")
        public String title;

        @SerializedName(value = "desc")
        public String desc;

        @SerializedName(value = "completed")
        public boolean completed;

        @SerializedName(value = "picture")
        public String picture;

        /**
         * Held as a String, so any caller needing a number must parse it.
         */
        @SerializedName(value = "points")
        public String  points;

        /**
         * Also a String rather than a count.
         */
        @SerializedName(value = "tasks")
        public String tasks;

        @SerializedName(value = "id")
        public String id;

    }


    @SerializedName(value = "code")
    public int code;

    @SerializedName(value = "data")
    public List<EventListData.EventData> data;
}
