// Stand-in for Google Play services' Task: the result of work that completes later. Listeners are
// called on the main thread once it has completed, at once if it already has.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // A failed task throws IllegalStateException here, whereas the library throws
            // RuntimeExecutionException around the failure.
            throw new IllegalStateException(exception);
        }
        return result;
    }

    /** Calls {@code listener} on the main thread once this task completes. */
    public synchronized Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        // The activity is ignored, so the listener stays registered after the activity stops,
        // whereas the library removes an activity-scoped listener in onStop.
        if (complete) {
            notifyOnMain(listener);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    synchronized void complete(TResult result, Exception exception) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.complete = true;
        this.result = result;
        this.exception = exception;
        for (OnCompleteListener<TResult> listener : listeners) {
            notifyOnMain(listener);
        }
        listeners.clear();
    }

    private void notifyOnMain(final OnCompleteListener<TResult> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
    }
}
