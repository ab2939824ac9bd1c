/*
 * Gson-mapped response with a status code and a list of TaskData under "data". It is Parcelable,
 * so the whole list can be passed between components. writeToParcel writes the code and then the
 * typed list, and the Parcel constructor reads them back in that same order.
 */
package com.ralsanix.model.Task;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskResponse implements Parcelable {
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public List<TaskData> tasks = null;

    public static final Creator<TaskResponse> CREATOR = new Creator<TaskResponse>() {
        @Override
        public TaskResponse createFromParcel(Parcel in) {
            return new TaskResponse(in);
        }

        @Override
        public TaskResponse[] newArray(int size) {
            return new TaskResponse[size];
        }
    };

    /**
     * No-arg constructor used by Gson.
     */
    public TaskResponse() {
    }

    protected TaskResponse(Parcel in) {
        // The code must be read before the list, matching the order in writeToParcel.
        code = in.readInt();
        // A null list stays null.
        tasks = in.createTypedArrayList(TaskData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        // Each element is written through TaskData.writeToParcel and read back with
        // TaskData.CREATOR.
        dest.writeTypedList(tasks);
    }
}
