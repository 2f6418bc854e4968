/*
 * Holds one process-wide copy of a project file's resources and each resource's assignments, for
 * the usage views to read. load fills this static state and must run before the readers return
 * anything. Each load replaces what the previous one left. workBetween spreads an assignment's
 * work evenly over the assignment's own span and sums the share that falls inside a window.
 * totalWork adds up the whole work.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import com.brabeza.Project;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * The resources of the loaded project with their assignments, and the work of an assignment in
 * hours per day, as the resource usage tables read them.
 */
public class DataLoader {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private static final List<SteelJResource> resources = new ArrayList<SteelJResource>();
    /**
     * Its keys are exactly the resources of the last load, so an assignment for any other resource
     * has no list to go into.
     */
    private static final HashMap<SteelJResource, List<SteelJResourceAssignment>> assignments =
            new HashMap<SteelJResource, List<SteelJResourceAssignment>>();
    private static Date start = null;
    private static Date finish = null;

    private DataLoader() {
    }

    public static synchronized void load(Project project) {
        load(null == project ? null : project.getFile());
    }

    /** Reads the resources and assignments of a loaded file. */
    public static synchronized void load(SteelJFile file) {
        // Everything is cleared first, so a null file or project leaves no resources, no
        // assignments and null dates.
        resources.clear();
        assignments.clear();
        start = null;
        finish = null;
        if (null == file) {
            return;
        }
        start = file.getStartDate();
        finish = file.getFinishDate();
        resources.addAll(file.getAllResources());
        for (SteelJResource resource : resources) {
            // Empty lists go in before the assignments are read, so every loaded resource has a
            // list even when it has no assignments.
            assignments.put(resource, new LinkedList<SteelJResourceAssignment>());
        }
        for (SteelJResourceAssignment assignment : file.getAllResourceAssignments()) {
            List<SteelJResourceAssignment> list = assignments.get(assignment.getResource());
            if (null != list) {
                list.add(assignment);
            }
        }
    }

    public static synchronized List<SteelJResource> getResources() {
        return new ArrayList<SteelJResource>(resources);
    }

    public static synchronized List<SteelJResourceAssignment> getAssignments(SteelJResource resource) {
        List<SteelJResourceAssignment> list = assignments.get(resource);
        // An unknown resource gets a fresh empty list, while a known one gets the stored list
        // itself.
        return null == list ? new LinkedList<SteelJResourceAssignment>() : list;
    }

    public static Date getStart() {
        return start;
    }

    public static Date getFinish() {
        return finish;
    }

    /** The work of the resource, in hours, between the two dates (end excluded). */
    public static double workBetween(SteelJResource resource, Date from, Date to) {
        double hours = 0;
        for (SteelJResourceAssignment assignment : getAssignments(resource)) {
            if (null == assignment.getStart() || null == assignment.getFinish() || null == assignment.getWork()) {
                continue;
            }
            long aStart = assignment.getStart().getTime();
            // The span is at least one millisecond long, so a zero-length assignment still divides
            // by a positive number.
            long aFinish = Math.max(aStart + 1, assignment.getFinish().getTime());
            long overlap = Math.min(aFinish, to.getTime()) - Math.max(aStart, from.getTime());
            if (overlap <= 0) {
                continue;
            }
            double work = assignment.getWork().getDuration(SteelJTimeUnit.HOURS_VALUE);
            // Work is prorated by overlap. An assignment of 32 hours over 4 days, asked for its
            // second day, overlaps 1 day of 4 and adds 32 × 1 / 4 = 8 hours.
            hours += work * overlap / (double) (aFinish - aStart);
        }
        return hours;
    }

    /** The total work of the resource, in hours. */
    public static double totalWork(SteelJResource resource) {
        double hours = 0;
        for (SteelJResourceAssignment assignment : getAssignments(resource)) {
            if (null != assignment.getWork()) {
                hours += assignment.getWork().getDuration(SteelJTimeUnit.HOURS_VALUE);
            }
        }
        return hours;
    }

    static long day() {
        return DAY;
    }
}
