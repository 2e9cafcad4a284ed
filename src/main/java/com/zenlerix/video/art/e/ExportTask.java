/*
 * Runs a single MediaJob on an AsyncTask background thread and hands the job's returned path, or
 * null, to a ResultListener on the main thread. cancelJob stops both the job and the task. A
 * cancelled AsyncTask calls onCancelled rather than onPostExecute, so the listener then gets no
 * result.
 */
package com.zenlerix.video.art.e;

import android.os.AsyncTask;

import com.zenlerix.video.art.e.a.MediaJob;

public class ExportTask extends AsyncTask<MediaJob, Integer, String> {

    private ResultListener listener;
    private MediaJob job;

    public interface ResultListener {
        public void onResult(String path);
    }

    @Override
    protected String doInBackground(MediaJob... params) {
        this.job = params[0];
        return job.run();
    }

    public void cancelJob() {
        if (getStatus() != Status.FINISHED) {
            if (job != null) {
                job.cancel();
                job = null;
            }
            cancel(true);
        }
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String path) {
        super.onPostExecute(path);
        this.job = null;
        if (listener != null) {
            listener.onResult(path);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

}
