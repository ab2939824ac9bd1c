// Stand-in for Firebase JobDispatcher's JobTrigger: when a job may run, as a window of seconds
// from scheduling (made by Trigger.executionWindow).
package com.firebase.jobdispatcher;

public final class JobTrigger {
    final int windowStart;
    final int windowEnd;

    JobTrigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }
}
