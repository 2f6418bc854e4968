package com.brabeza.viewer;

import java.util.LinkedList;

import com.brabeza.spv.SPVStrings;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * The table of the task usage view: the tasks of the document with their name and the hours of
 * work of their assignments ({@link DataTableModel} over tasks).
 */
public class DataModel extends DataTableModel {

    /** Switches the task usage view reads; off unless a debugging session turns them on. */
    public static int variant = 0;
    public static int flowState = 0;

    @Override
    protected LinkedList<?> allRows() {
        return document.getAllNonBlankTasks();
    }

    @Override
    protected Integer idOf(Object row) {
        return ((SteelJTask) row).getUniqueId();
    }

    @Override
    protected String nameOf(Object row) {
        SteelJTask task = (SteelJTask) row;
        return null == task.getMpxjTask() ? "" : task.getMpxjTask().getName();
    }

    @Override
    protected double hoursOf(Object row) {
        double hours = 0;
        for (SteelJResourceAssignment assignment : ((SteelJTask) row).getResourceAssignments()) {
            if (null != assignment.getWork()) {
                hours += assignment.getWork().getDuration(SteelJTimeUnit.HOURS_VALUE);
            }
        }
        return hours;
    }
}
