/*
 * Supplies mention suggestions from a list stored in SharedPreferences. The constructor starts an
 * AsyncTask that reads the "person" string from the "data" file and parses its "data" array off
 * the main thread. Back on the main thread, the subclass's loadData turns that array into mData.
 * getSuggestions then filters mData by a case-insensitive prefix.
 */
package com.ralsanix.mention;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.tokenization.QueryToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MentionSuggester<T extends Mentionable> {
    private static final String TAG = MentionSuggester.class.getSimpleName();
    /**
     * Null until the load finishes, so suggestions asked for earlier come back empty.
     */
    protected T[] mData;

    public MentionSuggester(Context context) {
        new LoadDataTask(context).execute();
    }

    /**
     * Receives null when nothing is stored or the stored text does not parse.
     */
    public abstract T[] loadData(JSONArray json);

    public List<T> getSuggestions(QueryToken queryToken) {
        // For example, keywords "Jo" match "John" and "joan" but not "Ajo"; empty keywords match
        // every entry, in stored order.
        String prefix = queryToken.getKeywords().toLowerCase();
        List<T> suggestions = new ArrayList<>();
        if (mData != null) {
            for (T object : mData) {
                if (object.getSuggestiblePrimaryText().toLowerCase().startsWith(prefix)) {
                    suggestions.add(object);
                }
            }
        }
        return suggestions;
    }

    private class LoadDataTask extends AsyncTask<Void, Void, JSONArray> {

        private final WeakReference<Context> contextRef;

        public LoadDataTask(Context context) {
            // The application context, so the task keeps no screen alive and the reference is
            // still set when the task runs after the screen is gone.
            contextRef = new WeakReference<>(context.getApplicationContext());
        }

        @Override
        protected JSONArray doInBackground(Void... params) {
            return loadJson(params);
        }

        @Override
        protected void onPostExecute(JSONArray jsonArray) {
            applyData(jsonArray);
        }

        protected JSONArray loadJson(Void... params) {
            Context context = contextRef.get();
            SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
            String data = preferences.getString("person", null);

            if (data == null) return null;

            JSONArray array = null;
            try {
                JSONObject obj = new JSONObject(data);
                // A bad string, or a "data" entry that is missing or not an array, throws
                // JSONException, which is logged and gives a null result.
                array = obj.getJSONArray("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return array;
        }

        protected void applyData(JSONArray jsonArray) {
            super.onPostExecute(jsonArray);
            mData = loadData(jsonArray);
        }

    }
}
