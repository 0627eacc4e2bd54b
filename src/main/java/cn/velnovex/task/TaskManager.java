package cn.velnovex.task;

import java.util.ArrayList;

/**
 * Keeps the tasks a screen has started.
 */
public class TaskManager {
    private final ArrayList<GenericTask> tasks = new ArrayList<GenericTask>();

    public void addTask(GenericTask task) {
        tasks.add(task);
    }
}
