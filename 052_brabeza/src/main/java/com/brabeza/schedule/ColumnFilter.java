package com.brabeza.schedule;

import java.util.ArrayList;
import java.util.LinkedList;

import com.brabeza.spv.gui.gantt.GanttViewInfo;

/**
 * What a view's filter bar applies (the main program's {@link GanttViewInfo}): the names of the
 * file's filters chosen in the bar's boxes with the boxes' choices, or one filter of the file, or
 * a list of tasks; with whether matching tasks are highlighted instead of the others hidden.
 */
public class ColumnFilter extends GanttViewInfo {

    private String name;

    public ColumnFilter(String name, ArrayList<String> values, ArrayList<Integer> indexes, boolean matchAll,
            boolean showParents) {
        super(name, values, indexes, matchAll, showParents);
        this.name = name;
    }

    /** The view of this name with one filter of the file. */
    public ColumnFilter(String name, String filterName) {
        super(name, filterName);
        this.name = name;
    }

    /** The view of this name showing the tasks of these unique IDs. */
    public ColumnFilter(String name, LinkedList<Integer> ids) {
        super(name, ids);
        this.name = name;
    }

    @Override
    public String getViewName() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The names of the filters chosen in the bar's boxes; null for a filter or list of the file. */
    public ArrayList<String> getValues() {
        return getGanttFilterNames();
    }

    public ArrayList<Integer> getIndexes() {
        return getGanttFilterIndexes();
    }

    public void setValues(ArrayList<String> values, ArrayList<Integer> indexes) {
        setGanttFilterNames(values, indexes);
    }

    /** True when matching tasks are highlighted rather than the others hidden. */
    public boolean isMatchAll() {
        return isHighlight();
    }

    /** True when the bar's boxes choose nothing (a filter or a list of the file applies). */
    public boolean isCleared() {
        return isUsingMppFilterName();
    }

    public String getDescription() {
        return toString();
    }
}
