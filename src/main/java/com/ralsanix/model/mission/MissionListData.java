/*
 * Holds a mission list response decoded by Gson: a status code plus a list of MissionData entries,
 * each of which can also be passed between Android components in a Parcel. The MissionData
 * constructor reads nine string fields back in exactly the order writeToParcel writes them, and
 * CREATOR uses that constructor to rebuild entries and arrays of them.
 */
package com.ralsanix.model.mission;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MissionListData{

	@SerializedName("data")
	public List<MissionData> data;

	@SerializedName("code")
	public int code;


    public static class MissionData implements Parcelable {

        @SerializedName("id")
        public String id;

        @SerializedName("picture")
        public String picture;

        @SerializedName("logo")
        public String logo;

        @SerializedName("title")
        public String title;

        @SerializedName("desc")
        public String desc;

        @SerializedName("venue")
        public String venue;

        @SerializedName("validity")
        public String validity;

        @SerializedName("events")
        public String events;

        @SerializedName("points")
        public String points;

        /**
         * Not written to or read from the Parcel, so a copy rebuilt through CREATOR always has
         * this set to false, whatever the original held.
         */
        public boolean isUpcoming;

        /**
         * Read order must match writeToParcel field for field; changing the order on one side only
         * would shift values into the wrong fields.
         */
        protected MissionData(Parcel in) {
            id = in.readString();
            picture = in.readString();
            logo = in.readString();
            title = in.readString();
            desc = in.readString();
            venue = in.readString();
            validity = in.readString();
            events = in.readString();
            points = in.readString();
        }

        public static final Creator<MissionData> CREATOR = new Creator<MissionData>() {
            @Override
            public MissionData createFromParcel(Parcel in) {
                return new MissionData(in);
            }

            @Override
            public MissionData[] newArray(int size) {
                // Returns an array of nulls of the requested size, which the Parcel framework then
                // fills.
                return new MissionData[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero means no special objects, such as file descriptors, are carried in the Parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(picture);
            dest.writeString(logo);
            dest.writeString(title);
            dest.writeString(desc);
            dest.writeString(venue);
            dest.writeString(validity);
            dest.writeString(events);
            dest.writeString(points);
        }
    }
}
