/*
 * Holds the details of whoever shared something, a validity flag, ids, names and an image. Gson
 * fills it from JSON, and it implements Parcelable so it can travel in Android parcels. The Parcel
 * constructor and writeToParcel must keep one field order.
 */
package com.ralsanix.model.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShareBy implements Parcelable {

    protected ShareBy(Parcel in) {
        // The boolean travels as a byte: any nonzero value reads as true.
        valid = in.readByte() != 0;
        // These reads follow the exact order of the writes in writeToParcel.
        share_by_name = in.readString();
        share_by_id = in.readString();
        name = in.readString();
        id = in.readString();
        image = in.readString();
    }

    public static final Creator<ShareBy> CREATOR = new Creator<ShareBy>() {
        @Override
        public ShareBy createFromParcel(Parcel in) {
            return new ShareBy(in);
        }

        @Override
        public ShareBy[] newArray(int size) {
            return new ShareBy[size];
        }
    };

    @SerializedName("valid")
    public boolean valid;

    @SerializedName("share_by_name")
    public String share_by_name;

    @SerializedName("share_by_id")
    public String share_by_id;

    @SerializedName("name")
    public String name;

    @SerializedName("id")
    public String id;

    @SerializedName("image")
    public String image;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false to match the byte read in the constructor.
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeString(share_by_name);
        dest.writeString(share_by_id);
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(image);
    }
}
