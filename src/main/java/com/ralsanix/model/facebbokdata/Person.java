/*
 * Represents a person who can be mentioned in text: an id, a name and a picture URL. It is
 * parcelable, and the mention library shows it as a full name or a first name. The nested loader
 * turns a JSON array of objects with id, name and picture into Person entries and filters them
 * against a typed query by name prefixes.
 */
package com.ralsanix.model.facebbokdata;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.ralsanix.mention.MentionSuggester;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.tokenization.QueryToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Person implements Mentionable {

    private final String mId;
    private final String mName;
    private final String mPictureURL;

    public Person(String id, String name, String pictureURL) {
        mId = id;
        mName = name;
        mPictureURL = pictureURL;
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them; changing one order
     * without the other mixes up the fields.
     */
    public Person(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mPictureURL = in.readString();
    }

    public String getName() {
        return mName;
    }

    public String getPictureURL() {
        return mPictureURL;
    }

    public String getId() {
        return mId;
    }



    // Mentionable implementation

    @Override
    public String getTextForDisplayMode(MentionDisplayMode mode) {
        switch (mode) {
            case FULL:
                return getName();
            case PARTIAL:
                // Splits on single spaces, so "Asha Rao" gives "Asha" while a one-word name like
                // "Asha" gives an empty string.
                String[] parts =  getName().split(" ");
                return parts.length > 1 ? parts[0] : "";
            default:
                return "";
        }
    }

    @Override
    public MentionDeleteStyle getDeleteStyle() {
        return MentionDeleteStyle.PARTIAL_NAME_DELETE;
    }

    @Override
    public int getSuggestibleId() {
        // Derived from the name, so two people with the same name get the same id.
        return getName().hashCode();
    }

    @Override
    public String getSuggestiblePrimaryText() {
        return getName();
    }




    /**
     * Rebuilds a Person through the Parcel constructor.
     */
    public static final Creator<Person> CREATOR = new Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel source) {
            return new Person(source);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor.
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        dest.writeString(this.mPictureURL);
    }





    /**
     * Suggestion source whose data comes from a JSON array and whose matching works on lowercased
     * name prefixes.
     */
    public static class PersonLoader extends MentionSuggester<Person> {

        private static final String TAG = PersonLoader.class.getSimpleName();

        public PersonLoader(Context context) {
            super(context);
        }

        @Override
        public Person[] loadData(JSONArray json) {
            // Nothing stored (json is null): no people.
            if (json == null) return new Person[0];
            // Sized up front; if parsing throws partway, the remaining slots stay null and the
            // partly filled array is still returned.
            Person[] result = new Person[json.length()];
            try {



                for (int i = 0; i < json.length(); i++) {
                    JSONObject value = json.getJSONObject(i);
                    // getString throws when a key is missing, which is caught below.
                    String id = value.getString("id");
                    String name = value.getString("name");
                    String pictureURL = value.getString("picture");
                    result[i] = new Person(id, name, pictureURL);
                }
            } catch (Exception e) {
                Log.e(TAG, "Unhandled exception while parsing person JSONArray", e);
            }
            return result;
        }

        @Override
        public List<Person> getSuggestions(QueryToken queryToken) {
            // Lowercased so matching ignores case on both sides.
            String query = queryToken.getKeywords().toLowerCase();
            String[] parts = query.split(" ");

            List<Person> results = new ArrayList<>();
            // Without loaded data the result is an empty list.
            if (mData != null) {
                for (Person person : mData) {
                    String lowercase = person.getName().toLowerCase();
                    if(parts.length == 2){
                        // The first word starts the name and the second starts a later word of it,
                        // e.g. "ash ra" matches "Asha Rao".
                        if (lowercase.startsWith(parts[0]) && lowercase.contains(" " + parts[1])) {
                            results.add(person);
                        }
                    }else{
                        // Any other word count uses only the first word: "ash" matches "Asha Rao",
                        // and an empty query matches everyone because every name starts with "".
                        if (lowercase.startsWith(parts[0])) {
                            results.add(person);
                        }
                    }

                }
            }
            return results;
        }
    }



}
