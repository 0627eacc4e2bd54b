package cn.velnovex.task;

/**
 * Callbacks for the stages of a GenericTask, from start to result.
 */
public interface TaskListener {
    void onPreExecute(GenericTask task);

    void onProgressUpdate(GenericTask task, Object param);

    void onCancelled(GenericTask task);

    // When a task ends, the Task is passed back to the task's listener
    // in the onPostExecute() callback along with the status of the task.
    void onPostExecute(GenericTask task, TaskResult result);

    /**
     * Name of the listener.
     */
    String getName();
}
