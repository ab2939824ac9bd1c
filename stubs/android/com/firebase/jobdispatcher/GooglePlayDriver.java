// Stand-in for Firebase JobDispatcher's GooglePlayDriver: a small in-process scheduler. A job's
// JobService is made and started on the main thread when the job's window opens; when the service
// finishes asking to be rescheduled, the job runs again after the retry strategy's backoff, up to
// MAX_RETRIES times. A job waiting to run is replaced by a new one with the same tag only when the
// new one says setReplaceCurrent(true).
package com.firebase.jobdispatcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public final class GooglePlayDriver {
    private static final int MAX_RETRIES = 5;

    // One token per tag: a job waiting to run is a callback on the main handler under its tag's
    // token, so the handler's queue alone tells whether one is waiting.
    private static final Map<String, Object> tokens = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
        FirebaseApp.initializeApp(context);
    }

    void schedule(final Job job, final int retry, long delayMillis) {
        synchronized (tokens) {
            Object token = tokens.get(job.tag);
            if (token == null) {
                token = new Object();
                tokens.put(job.tag, token);
            }
            if (mainHandler.hasMessages(0, token)) {
                if (retry == 0 && !job.replaceCurrent) {
                    return;
                }
                mainHandler.removeCallbacksAndMessages(token);
            }
            mainHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    start(job, retry);
                }
            }, token, SystemClock.uptimeMillis() + delayMillis);
        }
    }

    private void start(Job job, int retry) {
        JobService service;
        try {
            service = job.service.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot make " + job.service.getName(), e);
        }
        service.attach(context, this, retry);
        service.onCreate();
        // When onStartJob returns true, the service lives until jobFinished. onStopJob is never
        // called here, whereas the library calls it when the job must stop early, for example when
        // its constraints no longer hold.
        if (!service.onStartJob(job)) {
            service.onDestroy();
        }
    }

    void finished(JobService service, Job job, int retry, boolean needsReschedule) {
        service.onDestroy();
        if (needsReschedule && retry < MAX_RETRIES) {
            schedule(job, retry + 1, job.retryStrategy.backoffSeconds(retry) * 1000L);
        }
    }
}
