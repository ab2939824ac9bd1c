/*
 * Unlike the AppTestBase subclasses, it starts its own ApiServer and stops it at the end. It
 * drives LoginActivity through create, start and resume with setup. The screen is then written to
 * standard output as an indented tree: one line per visible view, giving its id name, class and
 * any text.
 */
package com.ralsanix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsanix.activities.LoginActivity;
import com.ralsanix.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the app in its host, Robolectric, against the API replacement,
 * and prints the launcher's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        // Set before the activity is built, so the app's service is created against this server.
        System.setProperty("baseUrl", server.baseUrl());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (API at " + server.baseUrl() + ")");
        print(activity.getWindow().getDecorView(), "");
        server.stop();
    }

    private static void print(View view, String indent) {
        // Hidden views are skipped together with their whole subtrees, which leaves both invisible
        // and gone parts of the layout out of the print.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "-";
        // Views with no id print "-", and so do ids whose name lookup throws.
        if (view.getId() != View.NO_ID) try {
            id = view.getResources().getResourceEntryName(view.getId());
        } catch (Exception noName) {
            // views without an id, or with a generated one, show "-"
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
