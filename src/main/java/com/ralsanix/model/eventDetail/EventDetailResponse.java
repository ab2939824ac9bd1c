/*
 * Gson model of an event detail reply: a status code and a list of detail entries. Each entry
 * carries validity, tasks, expiry, id and about text plus a list of rules, and each rule has its
 * own title, description, completion flag, type, deeplink and optional location data.
 */
package com.ralsanix.model.eventDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventDetailResponse {

    public static class Data {

        @SerializedName(value = "valid")
        public boolean valid;

        @SerializedName(value = "tasks")
        public String tasks;

        @SerializedName(value = "expiry")
        public String expiry;

        @SerializedName(value = "id")
        public String id;

        @SerializedName(value = "about")
        public String about;





        /**
         * Nested rule entries, each decoded into the Rules class below.
         */
        @SerializedName(value = "rules")
        public List<Rules> rules;


    }

    public static class Rules {

        @SerializedName(value = "title")
        public String title;


        @SerializedName(value = "desc")
        public String desc;

        @SerializedName(value = "completed")
        public boolean completed;



        @SerializedName(value = "type")
        public String type;

        /**
         * Flag for whether this rule has a location; the coordinates below are kept as strings.
         */
        @SerializedName(value = "location")
        public boolean location;


        @SerializedName(value = "deeplink")
        public String deeplink;


        @SerializedName(value = "latitude")
        public String latitude;


        @SerializedName(value = "longitude")
        public String longitude;

    }


    @SerializedName(value = "code")
    public int code;

    /**
     * A list even though it holds detail entries.
     */
    @SerializedName(value = "data")
    public List<Data> data;
}
