// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher: builds jobs and hands them to its
// driver (the stand-in GooglePlayDriver, which runs them in this process).
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        // Only the window's start is used, so the job runs exactly windowStart seconds later; the
        // library may run it at any time in the window.
        driver.schedule(job, 0, job.trigger.windowStart * 1000L);
        return SCHEDULE_RESULT_SUCCESS;
    }

    public void mustSchedule(Job job) {
        schedule(job);
    }
}
