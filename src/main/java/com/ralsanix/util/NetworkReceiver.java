package com.ralsanix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralsanix.RalsaNixApplication;
import com.ralsanix.state.BooleanHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps connectivity state in a single registered instance and posts a BooleanHolder on every
 * check.
 */
public class NetworkReceiver extends BroadcastReceiver {

    private boolean connected = false;

    private static NetworkReceiver instance;

    public static void register(Context context) {
        // Only the first call creates and registers the receiver. Later calls do nothing, even
        // with another context. The state is computed before registering so isConnected has a
        // value immediately.
        if (instance == null) {
            instance = new NetworkReceiver();
            instance.updateConnectionState();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(instance, filter);
        }
    }

    public static boolean isConnected() {
        // Requires register() to have run, since instance is null before that.
        return instance.connected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        updateConnectionState();
    }

    public void updateConnectionState() {

        ConnectivityManager conMgr = (ConnectivityManager) RalsaNixApplication
                .getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo info = conMgr.getActiveNetworkInfo();

            // Counts as connected when the active network is connected, connecting, or only
            // available. An event is posted even when the state hasn't changed, after the state is
            // set, so subscribers that check isConnected see the new state.
            if (info != null
                    && (info.isConnectedOrConnecting() || info.isAvailable())) {
                connected = true;
                EventBus.getDefault().post(new BooleanHolder(true));
                return;
            }
        }

        connected = false;
        EventBus.getDefault().post(new BooleanHolder(false));
    }
}
