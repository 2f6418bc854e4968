package com.brabeza.app;

import java.util.HashMap;
import java.util.Map;

import com.brabeza.Row;
import com.brabeza.spv.TaskTree;

/**
 * The outline of the rows of a grid, which rows are collapsed and which the filters hide: the main
 * program's {@link TaskTree} with the rows named by their keys (outline numbers).
 */
public class ColumnState extends TaskTree {

    private final Map<String, Integer> idsByKey = new HashMap<String, Integer>();

    /** Adds the row; collapsed, its children are hidden. */
    public void addRow(Row row, boolean collapsed) {
        add(row, collapsed);
        idsByKey.put(row.getKey(), row.getUniqueId());
    }

    /** Which rows are shown, in row order. */
    public boolean[] getVisibility() {
        return getVisArray();
    }

    /** Shows or hides the row by the filters. */
    public void setFilter(String key, boolean visible) {
        Integer id = idsByKey.get(key);
        if (null != id) {
            setFilterVisible(id, visible, false);
        }
    }

    /** Lets the filters show every row again. */
    public void clearAll() {
        for (Integer id : idsByKey.values()) {
            setFilterVisible(id, true, false);
        }
    }

    /** Opens every row. */
    public void resetAll() {
        expandAll();
    }

    /** Collapses the row, hiding its children. */
    public void hideGroup(String key) {
        setGroupState(key, false);
    }

    public void setGroupState(String key, boolean expanded) {
        Integer id = idsByKey.get(key);
        if (null != id) {
            expandCollapse(id, expanded);
        }
    }

    /** Whether the row is collapsed. */
    public boolean isHidden(String key) {
        Integer id = idsByKey.get(key);
        return null != id && !isExpanded(id);
    }

    /** Whether the row has children (a summary row, which the filters keep). */
    public boolean isPinned(String key) {
        Integer id = idsByKey.get(key);
        return null != id && doesNodeHaveChildren(id);
    }
}
