/*
 * All subclasses share one ApiServer for the JVM. The first test's @Before starts it and nothing
 * stops it, and its address is published as the baseUrl system property. signIn creates a distinct
 * user through the real service and stores it in AppPreferences, so the screens under test see a
 * signed-in session. The test thread must idle the main looper for callbacks posted by the Rx
 * calls to run, which waitUntil does in a loop.
 */
package com.ralsanix;

import android.os.Looper;

import com.ralsanix.model.login.LoginResponse;
import com.ralsanix.model.login.UserProfile;
import com.ralsanix.net.ApiClient;
import com.ralsanix.server.ApiServer;
import com.ralsanix.session.AppPreferences;
import com.ralsanix.util.DeviceId;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: one API replacement for the run (the app's service is built once, so
 * baseUrl is set before ApiClient first loads), a signed-in user on the server, and a wait that
 * runs the main looper until the app's background calls have answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static so it outlives each test instance, because JUnit creates a new instance for every
     * test method.
     */
    protected static ApiServer server;
    /**
     * The counter together with nanoTime keeps every token distinct, so each signIn gives a new
     * user, even across test classes.
     */
    private static final AtomicInteger users = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start();
            System.setProperty("baseUrl", server.baseUrl());
        }
        // ButterKnife's click debounce is a static flag re-armed by a post, which an earlier test
        // may have left unrun.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the object argument is null. Reflection is needed because the
        // field is not public.
        enabled.set(null, true);
    }

    /** Signs a new user in on the server (a fresh Facebook token) and stores it as the app does. */
    protected static UserProfile signIn() {
        LoginResponse response = ApiClient.getService()
                .login("fb-test-" + users.incrementAndGet() + "-" + System.nanoTime(), "NULL", "NULL", DeviceId.getDeviceId(), "fcm", null)
                .toBlocking().first();
        AppPreferences.getInstance().setUserProfile(response.userProfile);
        return response.userProfile;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline: 10000 ms checked between 20 ms sleeps, which is about 500 rounds at
        // most.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs the callbacks already posted. The sleep then gives the background threads time
            // to post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
