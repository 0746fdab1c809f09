package app.jobs;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.os.AsyncTask;

import androidx.core.app.JobIntentService;

import app.textfield.TaggedPair;

/**
 * Takes queued job work one item at a time and ends with a null result when none is left.
 */
public final class WorkDrainTask extends AsyncTask {

    public final JobIntentService service;
    public WorkDrainTask(JobIntentService service) {
        this.service = service;
    }

    @Override
    public final Object doInBackground(Object[] objectSet) {
        Void[] voidSetVarargs = (Void[])objectSet;
        DbType dbType;
        JobWorkItem work2D;
        while (true) {

            JobIntentService jobIntentService = this.service;
            jobIntentService.c.getClass();
            dbType = jobIntentService.c;
            TaggedPair work;
            // Dequeues under the shared lock; a null params or an empty queue yields no work and
            // ends the loop.
            synchronized (dbType.lock) {
                JobParameters jobParameters = dbType.params;
                if (jobParameters != null) {
                    work2D = jobParameters.dequeueWork();
                }
                else {
                    work2D = null;
                }

            }
            if (work2D != null) {
                // The service's class loader is set on the intent before the item is handed out.
                work2D.getIntent().setExtrasClassLoader(dbType.service.getClassLoader());
                work = new TaggedPair(1, dbType, work2D);
            }
            else {
                work = null;
            }

            if (work == null) {
                return null;
            }

            JobIntentService current = this.service;
            work2D = (JobWorkItem) work.first;
            work2D.getIntent();
            current.a();
            dbType = (DbType) work.second;
            // Completion is reported only while params is still set.
            synchronized (dbType.lock) {
                JobParameters jobParameters = dbType.params;
                if (jobParameters != null) {
                    jobParameters.completeWork(work2D);
                }

            }
        }
    }

    @Override
    public final void onCancelled(Object objectSet) {
        Void voidSetCancelled = (Void)objectSet;
        // getClass only throws NullPointerException when service is null; nothing else happens.
        this.service.getClass();
    }

    @Override
    public final void onPostExecute(Object objectSet) {
        Void voidSetResult = (Void)objectSet;
        this.service.getClass();
    }
}
