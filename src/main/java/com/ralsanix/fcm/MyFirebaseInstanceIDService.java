/*
 * On each token refresh, schedules a one-off ScheduledJobService run through a
 * FirebaseJobDispatcher backed by Google Play services, and that job sends the token. createJob
 * only builds the job, so a caller with its own dispatcher can use it too.
 */
package com.ralsanix.fcm;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    public static Job createJob(FirebaseJobDispatcher dispatcher) {

        // The fixed tag with setReplaceCurrent(true) makes a newer refresh replace a job that is
        // still pending rather than queue a second one. The window lets the job start between 1
        // and 30 seconds after scheduling.
        return dispatcher.newJobBuilder()
                .setLifetime(2)
                .setService(ScheduledJobService.class)                      // the JobService that will be called
                .setTag("tag")
                .setReplaceCurrent(true)
                .setRecurring(false)
                .setTrigger(Trigger.executionWindow(1, 30))
                .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                .setConstraints(2, 4)
                .build();

    }

    // Schedules a job that sends the refreshed token to the server.
    @Override
    public void onTokenRefresh() {

        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(getApplicationContext()));

        dispatcher.mustSchedule(createJob(dispatcher));

    }


}
