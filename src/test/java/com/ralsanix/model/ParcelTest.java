/*
 * Checks that models survive writeToParcel and their CREATOR unchanged. Each model is built from
 * API-style JSON with the app's shared Gson, written to a Parcel and read back, and then both
 * objects are turned into JSON again for comparison. A field that is skipped or read back in the
 * wrong order shows up as a difference between the two strings.
 */
package com.ralsanix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ralsanix.AppTestBase;
import com.ralsanix.model.Task.TaskData;
import com.ralsanix.model.login.ShareBy;
import com.ralsanix.model.mission.MissionListData;
import com.ralsanix.util.GsonHolder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ParcelTest extends AppTestBase {

    // Writes the model (as read from the API's JSON) to a Parcel, reads it back through CREATOR and
    // compares every field by the JSON of both.
    private static <T extends Parcelable> void assertRoundTrip(String json, Class<T> type, Parcelable.Creator<T> creator) {
        Gson gson = GsonHolder.getGson();
        T original = gson.fromJson(json, type);
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        // Reading has to start where writing began; without rewinding, createFromParcel would
        // start reading after the written data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        // Comparing Gson output means the models need no equals, but fields that Gson leaves out,
        // such as transient ones, go unchecked.
        assertEquals(gson.toJson(original), gson.toJson(copy));
    }

    @Test
    public void modelsSurviveParcelRoundTrip() {
        assertRoundTrip("{\"answers\":[\"5 km\",\"10 km\"],\"id\":\"109\",\"task\":9,\"title\":\"Distance\",\"hashtag\":\"#run\","
                + "\"hint\":\"pick\",\"type\":\"9\",\"link\":\"l\",\"task_completed\":true,\"picture\":\"p\",\"question\":\"q\","
                + "\"post\":\"po\",\"video\":\"v\"}", TaskData.class, TaskData.CREATOR);
        // Only three fields are set, so the rest stay null; this checks that null strings and a
        // null list survive the trip.
        assertRoundTrip("{\"id\":\"105\",\"task\":5,\"task_completed\":false}", TaskData.class, TaskData.CREATOR);
        assertRoundTrip("{\"id\":\"1\",\"picture\":\"pic\",\"logo\":\"logo\",\"title\":\"City Run\",\"desc\":\"d\",\"venue\":\"v\","
                + "\"validity\":\"va\",\"events\":\"2\",\"points\":\"50\"}", MissionListData.MissionData.class, MissionListData.MissionData.CREATOR);
        assertRoundTrip("{\"valid\":true,\"share_by_name\":\"Asha\",\"share_by_id\":\"u1\",\"name\":\"Ben\",\"id\":\"u2\",\"image\":\"i\"}",
                ShareBy.class, ShareBy.CREATOR);
    }
}
