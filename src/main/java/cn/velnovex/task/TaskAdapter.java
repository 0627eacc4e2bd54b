package cn.velnovex.task;

/**
 * A TaskListener that ignores every stage; subclasses override the ones they need.
 */
public abstract class TaskAdapter implements TaskListener {
    public void onPreExecute(GenericTask task) {
    }

    public void onProgressUpdate(GenericTask task, Object param) {
    }

    public void onCancelled(GenericTask task) {
    }

    public void onPostExecute(GenericTask task, TaskResult result) {
    }
}
