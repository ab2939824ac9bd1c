/*
 * Gson adapter that turns java.util.Date values into strings and back, using the pattern
 * "yyyy-MM-dd HH:mm:ss a" in UTC. Both directions share one SimpleDateFormat, which is not
 * thread-safe, so serialize and parseDate are synchronized methods and also lock on the format
 * itself. deserialize hands off to parseDate, which turns parse failures into JsonSyntaxException.
 */
package com.ralsanix.net;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UTCDateAdapter implements JsonDeserializer, JsonSerializer<Date> {

    private final DateFormat dateFormat;

    public UTCDateAdapter() {
        // HH is the 0–23 hour yet "a" still appends a marker, so 14:05:09 is written as "14:05:09
        // PM"; Locale.US fixes the marker text.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a", Locale.US);
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC")); // dates are formatted and parsed in UTC
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Returns Object because JsonDeserializer is implemented without a type argument; the
        // value is the Date from parseDate.
        return parseDate(json, typeOfT, context);
    }

    public synchronized JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        synchronized (dateFormat) {
            return new JsonPrimitive(dateFormat.format(src));
        }
    }

    public synchronized Date parseDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            synchronized (dateFormat) {
                // DateFormat.parse(String) reads from the start and may ignore trailing text after
                // a valid match.
                return dateFormat.parse(json.getAsString());
            }
        } catch (ParseException e) {
            // The message is the raw input string, and the ParseException is kept as the cause.
            throw new JsonSyntaxException(json.getAsString(), e);
        }
    }
}
