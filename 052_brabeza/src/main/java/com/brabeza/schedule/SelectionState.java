package com.brabeza.schedule;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;

import com.brabeza.DetailResultValue;

/**
 * The state of each row of a task table, by task key, in the order of the table's rows: whether
 * the filter shows it, whether a collapsed summary task above it folds it away, whether it is
 * greyed (an inactive task) and its highlight colour.
 */
public class SelectionState {

    private final ArrayList<DetailResultValue> rows = new ArrayList<DetailResultValue>();
    private final HashMap<Integer, Integer> rowByKey = new HashMap<Integer, Integer>();
    private final ArrayList<Boolean> shown = new ArrayList<Boolean>();
    private final ArrayList<Boolean> summary = new ArrayList<Boolean>();
    private final ArrayList<Boolean> collapsed = new ArrayList<Boolean>();
    private final ArrayList<Color> colors = new ArrayList<Color>();

    /**
     * Adds a row (a blank row); a task shown again under an expanded summary task keeps its row,
     * as the table does not repeat it, and only its summary flag is updated.
     */
    public void addEntry(DetailResultValue entry) {
        setEntryFlag(entry, Boolean.TRUE.equals(entry.isChecked()));
    }

    /** Adds the row of a task; isSummary tells whether it has sub-tasks to fold. */
    public void setEntryFlag(DetailResultValue entry, boolean isSummary) {
        Integer row = rowByKey.get(entry.getKey());
        if (null != row && !entry.isHeader()) {
            summary.set(row, isSummary);
            return;
        }
        if (null == row) {
            rowByKey.put(entry.getKey(), rows.size());
        }
        rows.add(entry);
        shown.add(Boolean.TRUE);
        summary.add(isSummary);
        collapsed.add(Boolean.FALSE);
        colors.add(null);
    }

    /** The rows to show: shown by the filter and not folded away, in row order. */
    public boolean[] getSelectedFlags() {
        boolean[] flags = new boolean[rows.size()];
        for (int i = 0; i < flags.length; i++) {
            flags[i] = shown.get(i) && !isFolded(i);
        }
        return flags;
    }

    public Color[] getRowColors() {
        return colors.toArray(new Color[colors.size()]);
    }

    public void selectAll() {
        for (int i = 0; i < shown.size(); i++) {
            shown.set(i, Boolean.TRUE);
        }
    }

    public void clearAll() {
        for (int i = 0; i < shown.size(); i++) {
            shown.set(i, Boolean.FALSE);
        }
    }

    public void select(Integer key) {
        setSelected(key, true);
    }

    public void setSelected(Integer key, boolean status) {
        Integer row = rowByKey.get(key);
        if (null != row) {
            shown.set(row, status);
        }
    }

    /** Shows or hides the task's row; withParents shows the summary tasks above it as well. */
    public void setState(Integer key, boolean show, boolean withParents) {
        Integer row = rowByKey.get(key);
        if (null == row) {
            return;
        }
        shown.set(row, show);
        if (show && withParents) {
            int level = levelOf(row);
            for (int i = row - 1; i >= 0 && level > 1; i--) {
                if (levelOf(i) < level) {
                    shown.set(i, Boolean.TRUE);
                    level = levelOf(i);
                }
            }
        }
    }

    public void setColor(Integer key, Color color) {
        Integer row = rowByKey.get(key);
        if (null != row) {
            colors.set(row, color);
        }
    }

    /** An inactive task, shown greyed. */
    public boolean isDisabled(Integer key) {
        Integer row = rowByKey.get(key);
        return null != row && rows.get(row).isDisabled();
    }

    /** A row folded away under a collapsed summary task. */
    public boolean isHidden(Integer key) {
        Integer row = rowByKey.get(key);
        return null != row && isFolded(row);
    }

    /** Expands (true) or collapses the summary task of this key. */
    public void setExpanded(Integer key, boolean expanded) {
        Integer row = rowByKey.get(key);
        if (null != row && summary.get(row)) {
            collapsed.set(row, !expanded);
        }
    }

    public boolean isExpanded(Integer key) {
        Integer row = rowByKey.get(key);
        return null == row || !collapsed.get(row);
    }

    /** Expands or collapses every summary task. */
    public void setAllExpanded(boolean expanded) {
        for (int i = 0; i < collapsed.size(); i++) {
            collapsed.set(i, summary.get(i) && !expanded);
        }
    }

    private boolean isFolded(int row) {
        int level = levelOf(row);
        for (int i = row - 1; i >= 0 && level > 1; i--) {
            int above = levelOf(i);
            if (above < level) {
                if (collapsed.get(i)) {
                    return true;
                }
                level = above;
            }
        }
        return false;
    }

    private int levelOf(int row) {
        Object level = rows.get(row).getValue(8);
        return (level instanceof Integer) ? (Integer) level : 0;
    }

    @Override
    public String toString() {
        int count = 0;
        for (boolean flag : getSelectedFlags()) {
            if (flag) {
                count++;
            }
        }
        return count + "/" + rows.size();
    }
}
