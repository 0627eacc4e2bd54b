/*
 * Runs _doInBackground on AsyncTask's worker thread and passes each main-thread stage (start,
 * progress, cancel, result) to the single TaskListener set on it. Each stage is silently skipped
 * while no listener is set.
 */
package cn.velnovex.task;

import android.os.AsyncTask;

/**
 * An AsyncTask whose work is _doInBackground; each stage is reported to its TaskListener.
 */
public abstract class GenericTask extends AsyncTask<String, Object, TaskResult> {
    /**
     * Null until setListener is called. It can be set or replaced at any time, and each callback
     * reads whatever is stored at that moment.
     */
    private TaskListener listener = null;

    protected abstract TaskResult _doInBackground(String... params);

    public void setListener(TaskListener taskListener) {
        listener = taskListener;
    }

    @Override
    protected TaskResult doInBackground(String... params) {
        return _doInBackground(params);
    }

    @Override
    protected void onPreExecute() {
        if (listener != null)
            listener.onPreExecute(this);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // Only the first value of a publishProgress call is passed on, and a call with no values
        // is dropped.
        if (listener != null && values.length > 0)
            listener.onProgressUpdate(this, values[0]);
    }

    @Override
    protected void onCancelled() {
        if (listener != null)
            listener.onCancelled(this);
    }

    @Override
    protected void onPostExecute(TaskResult result) {
        if (listener != null)
            listener.onPostExecute(this, result);
    }
}
