/*
 * Robolectric tests of PostShareActivity: it lists installed apps that take plain-text
 * ACTION_SEND, keeps only the packages it knows in its own order, and sends a short link to the
 * package chosen. installShareApp registers such an activity with the shadow package manager
 * before home is built. shareScreen takes the intent home started, builds the share screen from it
 * and waits for the app list. The row and text helpers come from HomeTest.
 */
package com.ralsanix.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsanix.AppTestBase;
import com.ralsanix.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import static com.ralsanix.activities.HomeTest.row;
import static com.ralsanix.activities.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTestBase {

    /** Installs an app whose activity takes plain-text shares. */
    private static void installShareApp(String packageName, String label) throws Exception {
        // Registers a component named packageName + ".Share" with the given label. Its filter
        // (ACTION_SEND, DEFAULT category, text/plain) is what a plain-text share query must match.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName share = new ComponentName(packageName, packageName + ".Share");
        packages.addActivityIfNotPresent(share).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        packages.addIntentFilterForActivity(share, filter);
    }

    /** Builds the share screen with the intent home started and waits for the app list. */
    private static PostShareActivity shareScreen(MainActivity home) throws Exception {
        // Consumes the intent home started, so it must be called right after the tap that opens
        // share.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PostShareActivity.class.getName(), intent.getComponent().getClassName());
        PostShareActivity share = Robolectric.buildActivity(PostShareActivity.class, intent).setup().get();
        // The app list is filled in the background, and the adapter appears only when it is ready.
        waitUntil(() -> share.rvShare.getAdapter() != null);
        // The latest dialog is the wait dialog shown while loading, and it must be dismissed by
        // then.
        assertFalse("wait dialog gone", ShadowDialog.getLatestDialog().isShowing());
        return share;
    }

    @Test
    public void drawerShareSendsTheShortLinkToTheChosenApp() throws Exception {
        installShareApp("com.whatsapp", "Chat");
        MainActivity home = HomeTest.home(Robolectric.buildActivity(MainActivity.class));
        // The drawer is opened through the hamburger before its share item is tapped.
        home.findViewById(R.id.content_hamburger).performClick();
        home.findViewById(R.id.share_group).performClick();
        PostShareActivity share = shareScreen(home);

        assertEquals(1, share.rvShare.getAdapter().getItemCount());
        View app = row(share.rvShare, 0);
        assertEquals("Chat", text(app, R.id.txtShare));
        app.findViewById(R.id.llShare).performClick();
        // The tapped row sends ACTION_SEND directly to that app's package, not through a chooser.
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        String link = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The link must be the short-link host followed by exactly four word characters.
        assertTrue(link, link.matches("https://ralsanix\\.app\\.goo\\.gl/\\w{4}"));
    }

    @Test
    public void missionShareListsOnlyKnownAppsInTheirOrder() throws Exception {
        // Apps are installed in an order different from the one expected. The third package is not
        // one the screen lists, so two rows are expected.
        installShareApp("com.android.mms", "Messages");
        installShareApp("org.example.notes", "Notes");
        installShareApp("com.whatsapp", "Chat");
        MainActivity home = HomeTest.home(Robolectric.buildActivity(MainActivity.class));
        row(home.rvLiveMissions, 0).findViewById(R.id.imgShare).performClick();
        PostShareActivity share = shareScreen(home);

        // A mission share shows that mission's title and venue above the app list.
        assertEquals("City Run", share.txtTitle.getText().toString());
        assertEquals("Riverside Park", share.txtVanue.getText().toString());
        RecyclerView apps = share.rvShare;
        assertEquals(2, apps.getAdapter().getItemCount());
        // The order comes from the screen's own rule, not from install order: the app installed
        // last comes first.
        assertEquals("Chat", text(row(apps, 0), R.id.txtShare));
        assertEquals("Messages", text(row(apps, 1), R.id.txtShare));
        // row builds a fresh holder bound to position 1, so the click sends to the second app.
        row(apps, 1).findViewById(R.id.llShare).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.android.mms", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://ralsanix.app.goo.gl/"));
    }
}
