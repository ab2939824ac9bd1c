/*
 * Exercises MainActivity's drawer: opening and closing it with both hamburger views and with back,
 * where each row leads, logout, and the rate dialog's buttons. Each test builds its home screen
 * through HomeTest.home. Started intents are read from the shadow activity instead of being
 * launched. The rate tests seed and inspect the RateThisApp shared preferences directly, checking
 * which keys each dialog button clears or sets.
 */
package com.ralsanix.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ralsanix.AppTestBase;
import com.ralsanix.R;
import com.ralsanix.session.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTestBase {

    /**
     * Set by home(), which every test calls first, and used by all the helpers below.
     */
    private MainActivity home;

    private MainActivity home() throws Exception {
        return home = HomeTest.home(Robolectric.buildActivity(MainActivity.class));
    }

    /** Opens the drawer with the hamburger, taps a row and checks the drawer closed. */
    private void tapRow(int row) {
        home.findViewById(R.id.content_hamburger).performClick();
        assertEquals(View.VISIBLE, home.drawerView.getVisibility());
        home.findViewById(row).performClick();
        assertEquals(View.GONE, home.drawerView.getVisibility());
    }

    /**
     * getNextStartedActivity also removes the intent it returns, so each call checks only the
     * start caused by the tap just before it.
     */
    private String startedClass() {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    private static SharedPreferences rateState() {
        // Mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", 0);
    }

    /** Opens the rate dialog from the drawer and presses one of its buttons. */
    private void rate(int button) {
        tapRow(R.id.rate_group);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(button).performClick();
        // Lets anything the button click posted run before the test reads the preferences.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerOpensClosesAndItsRowsLeadOn() throws Exception {
        home();
        assertEquals(View.GONE, home.drawerView.getVisibility());
        home.findViewById(R.id.content_hamburger).performClick();
        assertEquals(View.VISIBLE, home.drawerView.getVisibility());
        home.findViewById(R.id.guillotine_hamburger).performClick();
        assertEquals(View.GONE, home.drawerView.getVisibility());
        home.findViewById(R.id.content_hamburger).performClick();
        // With the drawer open, back only closes it, and the activity must not finish.
        home.onBackPressed();
        assertEquals("back closes the drawer", View.GONE, home.drawerView.getVisibility());
        assertFalse(home.isFinishing());

        tapRow(R.id.profile_group);
        assertEquals(LinkedProfilesActivity.class.getName(), startedClass());
        tapRow(R.id.bio_group);
        assertEquals(MyProfileActivity.class.getName(), startedClass());
        tapRow(R.id.share_group);
        assertEquals(PostShareActivity.class.getName(), startedClass());
        tapRow(R.id.rate_group);
        // The rate row starts no activity. It opens the rating dialog, which is identified by its
        // message text.
        assertEquals(home.getString(R.string.rta_dialog_message), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());

        home.findViewById(R.id.content_hamburger).performClick();
        home.findViewById(R.id.logout_group).performClick();
        // Logout clears the stored profile, finishes home, and starts login with
        // FLAG_ACTIVITY_CLEAR_TASK so that no older screen stays below it.
        assertNull(AppPreferences.getInstance().getUserProfile());
        assertTrue(home.isFinishing());
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void rateNowOpensTheStorePageAndOptsOut() throws Exception {
        home();
        rate(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(home).getNextStartedActivity();
        // Rate now opens a view intent for the app's store page and records the opt-out under
        // rta_opt_out.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ralsanix&hl=en", store.getDataString());
        assertTrue(rateState().getBoolean("rta_opt_out", false));
    }

    @Test
    public void rateNoOptsOutWhileLaterAndCancelOnlyClearTheCounts() throws Exception {
        home();
        // Seeds an install date and three launches, so the neutral button has something to clear.
        rateState().edit().putLong("rta_install_date", 1L).putInt("rta_launch_times", 3).commit();
        rate(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(rateState().contains("rta_install_date"));
        assertFalse(rateState().contains("rta_launch_times"));
        assertFalse(rateState().contains("rta_opt_out"));
        // Among the buttons, only the positive one starts an activity.
        assertNull(shadowOf(home).getNextStartedActivity());

        rateState().edit().putInt("rta_launch_times", 3).commit();
        tapRow(R.id.rate_group);
        // Cancelling the dialog behaves like the neutral button: the launch count is cleared and
        // the opt-out stays unset.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rateState().contains("rta_launch_times"));
        assertFalse(rateState().contains("rta_opt_out"));

        // The negative button sets the opt-out without opening the store.
        rate(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(rateState().getBoolean("rta_opt_out", false));
        assertNull("no store page", shadowOf(home).getNextStartedActivity());
    }
}
