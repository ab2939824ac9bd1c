/*
 * Shows a dialog asking the user to rate the app and stores the answer in the "RateThisApp"
 * SharedPreferences file. Rating opens the app's Play Store page and sets the opt-out flag, and
 * "no" sets it too. The neutral button or cancelling removes the stored install date and launch
 * count. Title and message come from the static RateConfig and fall back to built-in strings.
 */
package com.ralsanix.session;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.ralsanix.R;

import java.util.Date;

public class RateDialog {

    private static final String prefsName = "RateThisApp";
    private static final String installDate = "rta_install_date";
    private static final String launchTimes = "rta_launch_times";
    private static final String optOut = "rta_opt_out";
    private static final String logTag = RateDialog.class.getSimpleName();
    private static Date dateInstalled = new Date();
    private static int timesLaunched = 0;
    private static boolean userOptedOut = false;
    private static RateConfig config = new RateConfig();


    public static void showRateDialog (final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A resource id of 0 means unset, so the built-in title and message are used; the default
        // config leaves both at 0.
        int titleResId = config.titleResId != 0 ? config.titleResId : R.string.rta_dialog_title;
        int messageResId = config.messageResId != 0 ? config.messageResId : R.string.rta_dialog_message;

        builder.setTitle(titleResId);
        builder.setMessage(messageResId);

        builder.setPositiveButton(R.string.rta_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog, int which) {
                final String appPackage = context.getPackageName();
                // The package name goes in as the id query parameter, with the listing's language
                // set to English.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id="+appPackage+"&hl=en"));
                context.startActivity(intent);
                RateDialog.setOptOut(context, true);

            }
        });

        builder.setNeutralButton(R.string.rta_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog, int which) {
                RateDialog.clearRateState(context);
            }
        });

        builder.setNegativeButton(R.string.rta_dialog_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog, int which) {
                RateDialog.setOptOut(context, true);
            }
        });

        // A back press or a touch outside counts as the neutral answer: the counters are cleared
        // and opt-out is left as it is.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel (DialogInterface dialog) {
                RateDialog.clearRateState(context);
            }
        });

        builder.create().show();
    }

    private static void clearRateState (Context context) {
        // Commit writes synchronously.
        SharedPreferences.Editor editor = context.getSharedPreferences(RateDialog.prefsName, Context.MODE_PRIVATE).edit();
        editor.remove(RateDialog.installDate);
        editor.remove(RateDialog.launchTimes);
        editor.commit();
    }

    /**
     * Only ever called with true here, and commit writes synchronously, as in clearRateState.
     */
    private static void setOptOut (Context context, boolean optOut) {
        SharedPreferences.Editor editor = context.getSharedPreferences(RateDialog.prefsName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(RateDialog.optOut, optOut);
        editor.commit();
    }

    /**
     * Holds launch and day thresholds plus optional title and message resource ids; only the ids
     * are read in this class.
     */
    public static class RateConfig {

        private int daysThreshold;
        private int launchThreshold;
        private int titleResId = 0;
        private int messageResId = 0;

        /**
         * The launch count comes first and the days second, e.g. new RateConfig(3, 5) means 3
         * launches and 5 days.
         */
        public RateConfig(int launchThreshold, int daysThreshold) {
            this.launchThreshold = launchThreshold;
            this.daysThreshold = daysThreshold;
        }

        public RateConfig() {
            this(7, 10);
        }

    }

}
