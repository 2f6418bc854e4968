/*
 * Keeps TaskRows in list order, with lookups by unique ID and by MPXJ Task, plus a per-ID
 * visibility map that ProjectAdapter.applyFilter writes through the static helpers.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.LinkedList;

import net.sf.mpxj.Task;

import org.jetbrains.annotations.NotNull;

class TaskRegistry {
    private HashMap<Integer, TaskRow> taskById;
    private HashMap<Task, TaskRow> taskByTask;
    private HashMap<Integer, Boolean> visibility;
    private LinkedList<TaskRow> taskList;

    public TaskRegistry(ProjectLoader context) {
        this.context = context;
        taskList = null;
        taskById = null;
        taskByTask = null;
        visibility = null;
        taskList = new LinkedList<TaskRow> ();
        taskById = new HashMap<Integer, TaskRow> ();
        taskByTask = new HashMap<Task, TaskRow> ();
        visibility = new HashMap<Integer, Boolean> ();
    }

    void addTask(TaskRow taskRow) {
        // A row whose ID is already present is added to the list again and replaces the older row
        // in the ID map.
        taskList.add(taskRow);
        taskById.put(taskRow.getUniqueId(), taskRow);
        taskByTask.put(taskRow.getTask(), taskRow);
    }

    void insertTasksAfter(TaskRow precedingTask, LinkedList<TaskRow> tasks) {
        int rc = TaskRow.rowCounter;
        // A null preceding row inserts nothing.
        if (null != precedingTask) {
            // indexOf gives -1 for a row not in the list, so the new rows then go to index 0, the
            // front.
            int index = taskList.indexOf(precedingTask) + 1;
            taskList.addAll(index, tasks);
            for (TaskRow row : tasks) {
                taskById.put(row.getUniqueId(), row);
                taskByTask.put(row.getTask(), row);
                if (0 != rc) return;
            }
        }
    }

    TaskRow findTask(Task task) {
        if (taskByTask.containsKey(task)) {
            return taskByTask.get(task);
        } else {
            return null;
        }
    }

    LinkedList<TaskRow> getTasks() {
        return taskList;
    }

    TaskRow getTaskById(Integer id) {
        return taskById.get(id);
    }

    /* Only SPP projects track visibility per task; everything else is always visible */
    private boolean isVisible(@NotNull Integer id) {
        Boolean result = visibility.get(id);
        // Outside SPP every ID counts as visible; in SPP an ID is visible only after it was set
        // true, so one never set is hidden.
        return ProjectLoader.getFormat(context) != FileFormat.SPP || null != result && result;
    }

    private void setVisible(@NotNull Integer id, boolean value) {
        visibility.put(id, value);
    }



    final ProjectLoader context;

    static boolean isTaskVisible(TaskRegistry registry, Integer uniqueID) {return registry.isVisible(uniqueID);}

    /**
     * Returns the live list, not a copy, as a raw LinkedList.
     */
    static LinkedList getTaskList(TaskRegistry registry) { return registry.taskList; }

    static void setTaskVisible(TaskRegistry registry, Integer uniqueID, boolean visibility) { registry.setVisible(uniqueID, visibility); }
}
