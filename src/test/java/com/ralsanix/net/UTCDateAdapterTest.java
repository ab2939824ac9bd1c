/*
 * Tests UTCDateAdapter registered for Date on a Gson instance. It writes a date as text such as
 * "2020-03-04 15:06:07 PM" in UTC and parses that text back, whatever the default zone. Text it
 * cannot read becomes a JsonParseException whose message is that text.
 */
package com.ralsanix.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.ralsanix.AppTestBase;

import org.junit.Test;

import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class UTCDateAdapterTest extends AppTestBase {

    // Dates go to and from JSON in UTC, whatever the device's zone.
    @Test
    public void formatsAndParsesInUtc() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is set to one away from UTC, so any use of the device zone would shift
        // the hour in the expected text.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new UTCDateAdapter()).create();
            Date date = new Date(1583334367000L);   // 2020-03-04 15:06:07 UTC
            assertEquals("\"2020-03-04 15:06:07 PM\"", gson.toJson(date, Date.class));
            assertEquals(date, gson.fromJson("\"2020-03-04 15:06:07 PM\"", Date.class));
            // The epoch reads back from "00:00:00 AM": the hour is in 24-hour form and the AM/PM
            // marker comes after it.
            assertEquals(new Date(0), gson.fromJson("\"1970-01-01 00:00:00 AM\"", Date.class));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void unreadableDateIsAJsonError() {
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new UTCDateAdapter()).create();
        try {
            gson.fromJson("\"04/03/2020\"", Date.class);
            fail();
        } catch (JsonParseException e) {
            // The message is exactly the text that could not be parsed.
            assertEquals("04/03/2020", e.getMessage());
        }
    }
}
