/*
 * Base for the app's screens: it wraps each activity's context with Calligraphy, keeps a
 * subscription list that is torn down in onDestroy, and registers with the default EventBus so
 * connectivity events can show or hide a no-network banner. Subclasses must call setContentView
 * before super.onCreate, or the banner lookup finds nothing and all banner updates are skipped.
 */
package com.ralsanix.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ralsanix.R;
import com.ralsanix.state.BooleanHolder;
import com.ralsanix.util.NetworkReceiver;

import org.greenrobot.eventbus.Subscribe;

import rx.internal.util.SubscriptionList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate and unsubscribed in onDestroy, so subclasses may add to it only between
     * those calls.
     */
    protected SubscriptionList subscriptions;
    private View noNetworkView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        noNetworkView = findViewById(R.id.tvNoNetworkConnection);
        subscriptions = new SubscriptionList();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onInternetConnectionChangeEvent(BooleanHolder booleanHolder) {
        // The null check covers layouts that have no banner view.
        if (noNetworkView != null)
            noNetworkView.setVisibility(booleanHolder.connected ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events posted while this activity was paused may have been missed, so the banner is
        // re-read from the receiver's current state on resume.
        if (noNetworkView != null)
            noNetworkView.setVisibility(NetworkReceiver.isConnected() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // A subclass that returns true from consumeBackPress stops the default back handling.
        if (!consumeBackPress())
            super.onBackPressed();
    }

    // Subclasses return true when they handled the back press themselves
    public boolean consumeBackPress() {
        return false;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
