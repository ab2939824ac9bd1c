/*
 * Tests Person.PersonLoader, which loads the people list saved under "person" in the "data"
 * preferences through an AsyncTask and then answers mention queries from it. loaderWith saves a
 * list, makes the AsyncTask run inline and drains the main looper, so the loader holds its list
 * before any query is made. The last test queues the task instead, which lets the context given to
 * the loader be collected before the load runs.
 */
package com.ralsanix.mention;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.ralsanix.AppTestBase;
import com.ralsanix.model.facebbokdata.Person;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MentionTest extends AppTestBase {

    /**
     * Three people, two of them sharing the prefix "Ash", so a prefix query must return more than
     * one match and still leave out the third.
     */
    private static final String PEOPLE = "{\"data\":["
            + "{\"id\":\"1\",\"name\":\"Asha Rao\",\"picture\":\"p1\"},"
            + "{\"id\":\"2\",\"name\":\"Ashok Nair\",\"picture\":\"p2\"},"
            + "{\"id\":\"3\",\"name\":\"Ben Cole\",\"picture\":\"p3\"}]}";

    // Stores the list as the app keeps it and loads it (the load task runs in place, its result on the main looper).
    private static Person.PersonLoader loaderWith(String stored) {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes at once, so the loader built next sees the value; when stored is null,
        // putString removes the key, so nothing is stored.
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("person", stored).commit();
        // Running the executor's tasks on the calling thread makes the background step finish
        // inside the loader's constructor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Person.PersonLoader loader = new Person.PersonLoader(app);
        // Idling the main looper delivers the result posted there, so the list is in place when
        // loaderWith returns.
        shadowOf(Looper.getMainLooper()).idle();
        return loader;
    }

    private static List<String> names(List<Person> people) {
        List<String> names = new ArrayList<>();
        for (Person person : people) names.add(person.getName());
        return names;
    }

    // Typing "@ash" suggests the stored people whose names start with it.
    @Test
    public void suggestsStoredPeopleByPrefix() {
        Person.PersonLoader loader = loaderWith(PEOPLE);
        // The query text keeps its '@', yet names starting with "ash" match, so the explicit
        // character is not compared; results follow the stored order.
        assertEquals("[Asha Rao, Ashok Nair]", names(loader.getSuggestions(new QueryToken("@ash", '@'))).toString());
    }

    @Test
    public void matchingIgnoresCaseAndTakesEachWordAsAPrefix() {
        Person.PersonLoader loader = loaderWith(PEOPLE);
        // "BEN" finds "Ben Cole": letter case is ignored.
        assertEquals("[Ben Cole]", names(loader.getSuggestions(new QueryToken("BEN"))).toString());
        // "ash" matches the start of "Asha" and "ra" the start of "Rao"; "Ashok Nair" has no
        // second word starting with "ra", so it drops out.
        assertEquals("[Asha Rao]", names(loader.getSuggestions(new QueryToken("ash ra"))).toString());
        // "rao" is a whole word of "Asha Rao" but is not its first word, so the first query word
        // has to match the first word of the name.
        assertTrue(loader.getSuggestions(new QueryToken("rao")).isEmpty());
        // Nothing stored: no suggestions.
        assertTrue(loaderWith(null).getSuggestions(new QueryToken("ash")).isEmpty());
    }

    // The screen that built the loader is gone (collected) before the load task runs.
    @Test
    public void loadsAfterTheScreenIsGone() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("person", PEOPLE).commit();
        List<Runnable> queued = new ArrayList<>();
        // Collecting the tasks instead of running them holds the background step back until the
        // context has been dropped.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        Context screen = new ContextWrapper(app);
        // The weak reference only reports whether the wrapper has been collected.
        WeakReference<Context> gone = new WeakReference<>(screen);
        Person.PersonLoader loader = new Person.PersonLoader(screen);
        screen = null;
        // gc is only a request, so it is tried up to 20 times and stops as soon as the wrapper is
        // gone; the test does not require that it goes.
        for (int i = 0; i < 20 && gone.get() != null; i++) System.gc();
        // The held background step runs only now, after the screen context has been released.
        queued.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The loader still answers, so the load finished without needing the dropped screen
        // context.
        assertEquals("[Ben Cole]", names(loader.getSuggestions(new QueryToken("ben"))).toString());
    }
}
