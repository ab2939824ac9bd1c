// Stand-in for Firebase JobDispatcher's Trigger: makes the execution window of a job.
package com.firebase.jobdispatcher;

public final class Trigger {

    private Trigger() {
    }

    /** Run between {@code windowStart} and {@code windowEnd} seconds from now. */
    public static JobTrigger executionWindow(int windowStart, int windowEnd) {
        // Takes any pair of values, whereas the library throws IllegalArgumentException for a
        // negative start or an end before the start.
        return new JobTrigger(windowStart, windowEnd);
    }
}
