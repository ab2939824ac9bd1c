// Stand-in for Firebase JobDispatcher's RetryStrategy: how long to wait before running again a job
// that asked to be rescheduled. Both start at 30 s, up to an hour; exponential doubles each time,
// linear adds 30 s each time.
package com.firebase.jobdispatcher;

public final class RetryStrategy {
    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(true, 30, 3600);
    public static final RetryStrategy DEFAULT_LINEAR = new RetryStrategy(false, 30, 3600);

    private final boolean exponential;
    private final int initialBackoffSeconds;
    private final int maximumBackoffSeconds;

    private RetryStrategy(boolean exponential, int initialBackoffSeconds, int maximumBackoffSeconds) {
        this.exponential = exponential;
        this.initialBackoffSeconds = initialBackoffSeconds;
        this.maximumBackoffSeconds = maximumBackoffSeconds;
    }

    /** Seconds to wait before retry number {@code retry} (0 for the first retry). */
    long backoffSeconds(int retry) {
        long seconds = exponential ? (long) initialBackoffSeconds << Math.min(retry, 20) : (long) initialBackoffSeconds * (retry + 1);
        return Math.min(seconds, maximumBackoffSeconds);
    }
}
