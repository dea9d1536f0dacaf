package com.solradex.kgshop.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.solradex.kgshop.crash.CrashJobBusiness;

/**
 * Scheduled job that uploads stored crash reports on a worker thread and then reports the job
 * finished.
 */
public class CrashJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CrashJobBusiness.getInstance().upLoadAppExceptionLog();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    jobFinished(params, false);
                }
            }
        }).start();
        // Returning true tells the system the work goes on in the thread. The finally block always
        // ends the job there, without a reschedule.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false means a job stopped early is not rescheduled. The upload thread keeps running.
        return false;
    }
}
