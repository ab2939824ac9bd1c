/*
 * Task record mapped by Gson from JSON keys. It is also Parcelable, so it can be passed between
 * Android components inside a Parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them: id, task, title, hashtag, hint, type, link, taskCompleted, picture,
 * question, post, video, then answers. Any field added must go at the same position in both
 * methods, or later values shift into the wrong fields.
 */
package com.ralsanix.model.Task;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskData implements Parcelable {
    @SerializedName("answers")
    public List<String> answers = null;

    @SerializedName("id")
    public String id;

    @SerializedName("task")
    public int task;

    @SerializedName("title")
    public String title;
    @SerializedName("hashtag")

    public String hashtag;
    @SerializedName("hint")
    public String hint;
    @SerializedName("type")
    public String type;
    @SerializedName("link")

    public String link;
    @SerializedName("task_completed")

    public boolean taskCompleted;
    @SerializedName("picture")

    public String picture;
    @SerializedName("question")

    public String question;
    @SerializedName("post")

    public String post;
    @SerializedName("video")

    public String video;

    /**
     * No-arg constructor used for Gson mapping and for building a task by hand.
     */
    public TaskData() {
    }

    /**
     * Rebuilds tasks from a Parcel. TaskResponse also uses it to read its typed list.
     */
    public static final Creator<TaskData> CREATOR = new Creator<TaskData>() {
        @Override
        public TaskData createFromParcel(Parcel in) {
            return new TaskData(in);
        }

        @Override
        public TaskData[] newArray(int size) {
            return new TaskData[size];
        }
    };

    protected TaskData(Parcel in) {
        id = in.readString();
        task = in.readInt();
        title = in.readString();
        hashtag = in.readString();
        hint = in.readString();
        type = in.readString();
        link = in.readString();
        // The boolean is stored as a byte, 1 or 0; any nonzero byte reads back as true.
        taskCompleted = in.readByte() != 0;
        picture = in.readString();
        question = in.readString();
        post = in.readString();
        video = in.readString();
        // Read last to match writeToParcel; a null list written by writeStringList reads back as
        // null.
        answers = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(task);
        dest.writeString(title);
        dest.writeString(hashtag);
        dest.writeString(hint);
        dest.writeString(type);
        dest.writeString(link);
        dest.writeByte((byte) (taskCompleted ? 1 : 0));
        dest.writeString(picture);
        dest.writeString(question);
        dest.writeString(post);
        dest.writeString(video);
        dest.writeStringList(answers);
    }
}
