/*
 * Describes a Gantt view by name plus one of three task selections: an MPP filter name, a pair of
 * Gantt filter name and index lists, or a list of visible task unique IDs. Each constructor and
 * each setter fills one selection and resets the others, so the last call decides which applies.
 * Callers tell the modes apart through isUsingMppFilterName and isUsingListUniqueIDs. The
 * highlight and show-parents flags can only be set through the filter-list constructor; the other
 * constructors use false and true.
 */
package com.brabeza.spv.gui.gantt;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Stores information about Gantt view, including filters
 */
public class GanttViewInfo {

    private String viewName;
    private String mppFilterName;
    /**
     * Null unless the view uses Gantt filters; isUsingMppFilterName tests this field.
     */
    private ArrayList<String> ganttFilterNames;
    private ArrayList<Integer> ganttFilterIndexes;
    /**
     * Null unless the view was built from a list of task IDs.
     */
    private LinkedList<Integer> listVisibleTaskUniqueIDs;
    private boolean bHighlight;
    private boolean bShowParents;


    public GanttViewInfo(String viewName, String mppFilterName) {
        this.viewName = viewName;
        this.mppFilterName = mppFilterName;
        this.ganttFilterNames = null;
        this.ganttFilterIndexes = null;
        this.listVisibleTaskUniqueIDs = null;
        bHighlight = false;
        bShowParents = true;
    }


    /**
     * Both filter lists are copied into new ArrayLists, so later changes to the caller's lists do
     * not reach this object; a null list makes the ArrayList constructor throw
     * NullPointerException.
     */
    public GanttViewInfo(String viewName, ArrayList<String> ganttFilterNames,
                         ArrayList<Integer> ganttFilterIndexes, boolean bHighlight, boolean bShowParents) {
        this.viewName = viewName;
        this.ganttFilterNames = new ArrayList<String>(ganttFilterNames);
        this.ganttFilterIndexes = new ArrayList<Integer>(ganttFilterIndexes);
        this.mppFilterName = "";
        this.listVisibleTaskUniqueIDs = null;
        this.bHighlight = bHighlight;
        this.bShowParents = bShowParents;
    }

    /**
     * The ID list is stored by reference rather than copied, so changes the caller makes to it
     * show up here.
     */
    public GanttViewInfo(String viewName, LinkedList<Integer> listVisibleTaskUniqueIDs) {
        this.viewName = viewName;
        this.ganttFilterNames = null;
        this.ganttFilterIndexes = null;
        this.mppFilterName = "";
        this.listVisibleTaskUniqueIDs = listVisibleTaskUniqueIDs;
        bHighlight = false;
        bShowParents = true;
    }

    public boolean showParents() { return bShowParents; }

    public boolean isHighlight() {
        return bHighlight;
    }

    public String getViewName() {
        return viewName;
    }

    public String getMppFilterName() {
        return mppFilterName;
    }

    /**
     * Switching to an MPP filter clears both filter lists and the ID list, so isUsingMppFilterName
     * returns true and isUsingListUniqueIDs returns false afterwards.
     */
    public void setMppFilterName(String mppFilterName) {
        this.mppFilterName = mppFilterName;
        this.ganttFilterNames = null;
        this.ganttFilterIndexes = null;
        this.listVisibleTaskUniqueIDs = null;
    }

    /**
     * Returns the internal list itself, or null when no Gantt filters are set.
     */
    public ArrayList<String> getGanttFilterNames() {
        return ganttFilterNames;
    }

    public ArrayList<Integer> getGanttFilterIndexes() {
        return ganttFilterIndexes;
    }

    /**
     * Copies both lists and drops the MPP filter name and the ID list, so the object is in
     * Gantt-filter mode afterwards.
     */
    public void setGanttFilterNames(ArrayList<String> ganttFilterNames, ArrayList<Integer> ganttFilterIndexes) {
        this.ganttFilterNames = new ArrayList<String>(ganttFilterNames);
        this.ganttFilterIndexes = new ArrayList<Integer>(ganttFilterIndexes);
        this.mppFilterName = "";
        this.listVisibleTaskUniqueIDs = null;
    }

    public LinkedList<Integer> getListVisibleTaskUniqueIDs() {
        return listVisibleTaskUniqueIDs;
    }

    /**
     * True whenever no Gantt filter list is set, which includes an object built from a list of
     * task IDs, so for that case both this and isUsingListUniqueIDs return true.
     */
    public boolean isUsingMppFilterName() {
        return (ganttFilterNames == null) ? true : false;
    }

    public boolean isUsingListUniqueIDs() {
        return (listVisibleTaskUniqueIDs != null) ? true : false;
    }

    /**
     * Shows only the view name and any Gantt filter names, each followed by "; ", and ends with a
     * newline; the MPP filter name and the ID list are left out.
     */
    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append(viewName).append("; FilterNames: ");
        if (ganttFilterNames != null) {
            for (String filterName : ganttFilterNames) {
                str.append(filterName).append("; ");
            }
        }
        str.append("\n");
        return str.toString();
    }
}
