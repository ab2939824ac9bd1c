/*
 * Runs the job that MyFirebaseInstanceIDService schedules: it reads the current FCM token and
 * posts it with the stored user's uid on an io thread, then reports the outcome to the dispatcher
 * on the main thread. The job stays open until the subscriber calls jobFinished, and onStopJob
 * cancels the request through the shared subscription list.
 */
package com.ralsanix.fcm;

import com.ralsanix.model.BaseModel;
import com.ralsanix.net.ApiClient;
import com.ralsanix.session.AppPreferences;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.google.firebase.iid.FirebaseInstanceId;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

public class ScheduledJobService  extends JobService {

    private static final String TAG = ScheduledJobService.class.getSimpleName();
    protected SubscriptionList subscriptionList;

    /**
     * Sends the current FCM token to the server.
     *
     * @return {@code true}, as the work continues after this method returns.
     */
    @Override
    public boolean onStartJob(final JobParameters params) {

        subscriptionList = new SubscriptionList();

        String fcmToken = FirebaseInstanceId.getInstance().getToken();

        subscriptionList.add(ApiClient.getService().updateFcmToken("YOUR_API_KEY", AppPreferences.getInstance().getUserProfile().uid, fcmToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseModel>() {

                    @Override
                    public void onError(Throwable e) {
                        // On a network or parse failure, asks the dispatcher to reschedule under
                        // the job's retry strategy.
                        jobFinished(params, true);
                    }

                    @Override
                    public void onNext(BaseModel response) {
                        // Only a body code of 200 ends the job for good; any other code, such as
                        // 500, asks for a retry.
                        if (response.code == 200) {
                            jobFinished(params, false);
                        } else {
                            jobFinished(params, true);
                        }


                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
        return true;


    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Cancels the pending request; returning false tells the dispatcher not to retry this
        // stopped run.
        subscriptionList.unsubscribe();
        return false;
    }
}
