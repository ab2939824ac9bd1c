// Stand-in for Firebase JobDispatcher's JobService: the service base a job runs in. The stand-in
// GooglePlayDriver makes the service, attaches it to the app's context and calls onStartJob;
// jobFinished hands the outcome back to the driver.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.FirebaseApp;

public abstract class JobService extends Service {
    private GooglePlayDriver driver;
    private int retry;

    void attach(Context context, GooglePlayDriver driver, int retry) {
        attachBaseContext(context);
        this.driver = driver;
        this.retry = retry;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }

    public abstract boolean onStartJob(JobParameters params);

    public abstract boolean onStopJob(JobParameters params);

    public final void jobFinished(JobParameters params, boolean needsReschedule) {
        // A service that no driver started (made by a host or test) has no one to tell.
        if (driver == null) {
            return;
        }
        driver.finished(this, (Job) params, retry, needsReschedule);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
