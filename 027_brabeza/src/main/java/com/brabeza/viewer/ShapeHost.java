package com.brabeza.viewer;

import java.text.DateFormat;
import java.util.Date;

import net.sf.mpxj.Task;

import com.brabeza.steelj.SteelJTask;

/**
 * The task a box of the network diagram stands for: its name, the dates written in the box, how
 * far it is complete and whether it is critical.
 */
public class ShapeHost {

    private final SteelJTask task;

    public ShapeHost(SteelJTask task) {
        this.task = task;
    }

    public SteelJTask getTask() {
        return task;
    }

    public String getName() {
        Task mpxjTask = task.getMpxjTask();
        return null == mpxjTask ? "" : mpxjTask.getName();
    }

    /** The start of the task, as the box writes it. */
    public String getUpperDetail() {
        return format(task.getStart());
    }

    /** The finish of the task. */
    public String getLowerDetail() {
        return format(task.getFinish());
    }

    /** The percent complete (0 to 100). */
    public int getProgress() {
        Task mpxjTask = task.getMpxjTask();
        if (null == mpxjTask || null == mpxjTask.getPercentageComplete()) {
            return 0;
        }
        return mpxjTask.getPercentageComplete().intValue();
    }

    public boolean isCritical() {
        Task mpxjTask = task.getMpxjTask();
        return null != mpxjTask && mpxjTask.getCritical();
    }

    private static String format(Date date) {
        return null == date ? "" : DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }
}
