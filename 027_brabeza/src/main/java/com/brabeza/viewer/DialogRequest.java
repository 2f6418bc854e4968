package com.brabeza.viewer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * What a Gantt view shows (the program's GanttViewInfo): the name of the view, and either the
 * name of a filter of the project file, the values and indexes of the filter bar's combos, or a
 * list of task ids to show.
 */
public class DialogRequest {

    private String name;
    private String condition;
    private ArrayList<String> filterValues;
    private ArrayList<Integer> selectedIndexes;
    private LinkedList<Integer> ids;
    private boolean highlight;
    private boolean showParents;

    /** A view shown with a filter of the project file. */
    public DialogRequest(String name, String condition) {
        this.name = name;
        this.condition = condition;
        this.filterValues = null;
        this.selectedIndexes = null;
        this.ids = null;
        this.highlight = false;
        this.showParents = true;
    }

    /** A view shown with the filter bar's combos. */
    public DialogRequest(String name, ArrayList<String> filterValues, ArrayList<Integer> selectedIndexes,
            boolean highlight, boolean showParents) {
        this.name = name;
        this.filterValues = new ArrayList<String>(filterValues);
        this.selectedIndexes = new ArrayList<Integer>(selectedIndexes);
        this.condition = "";
        this.ids = null;
        this.highlight = highlight;
        this.showParents = showParents;
    }

    /** A view showing only the tasks of the given ids. */
    public DialogRequest(String name, LinkedList<Integer> ids) {
        this.name = name;
        this.filterValues = null;
        this.selectedIndexes = null;
        this.condition = "";
        this.ids = ids;
        this.highlight = false;
        this.showParents = true;
    }

    public String getName() {
        return name;
    }

    /** The name of the project file's filter. */
    public String getCondition() {
        return condition;
    }

    public String getText() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
        filterValues = null;
        selectedIndexes = null;
        ids = null;
    }

    public ArrayList<String> getFilterValues() {
        return filterValues;
    }

    public ArrayList<Integer> getSelectedIndexes() {
        return selectedIndexes;
    }

    public void setFilters(ArrayList<String> filterValues, ArrayList<Integer> selectedIndexes) {
        this.filterValues = new ArrayList<String>(filterValues);
        this.selectedIndexes = new ArrayList<Integer>(selectedIndexes);
        this.condition = "";
        this.ids = null;
    }

    public LinkedList<Integer> getIds() {
        return ids;
    }

    /** True when matching tasks are highlighted instead of the others hidden. */
    public boolean isReadOnly() {
        return highlight;
    }

    public boolean showParents() {
        return showParents;
    }

    /** True when the view uses a filter of the project file (the bar's combos are reset). */
    public boolean hasTextFilter() {
        return filterValues == null;
    }

    public boolean shouldReset() {
        return hasTextFilter();
    }

    /** True when the view shows a list of task ids. */
    public boolean hasIdFilter() {
        return ids != null;
    }

    public boolean needsFilter() {
        return hasIdFilter();
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer(String.valueOf(name));
        if (filterValues != null) {
            Iterator<String> values = filterValues.iterator();
            while (values.hasNext()) {
                buffer.append("; ").append(values.next());
            }
        }
        return buffer.toString();
    }
}
