package com.brabeza.viewer;

import java.awt.Color;
import java.util.HashMap;
import java.util.LinkedList;

import com.brabeza.Account;

/**
 * The state of the rows of the task table: which tasks are shown (enabled), expanded (selected),
 * disabled by a filter, and their highlight colors, in the order of the rows.
 */
public class SelectionSet {

    private final LinkedList<Account> rows = new LinkedList<Account>();
    private final HashMap<Integer, Boolean> enabled = new HashMap<Integer, Boolean>();
    private final HashMap<Integer, Boolean> expanded = new HashMap<Integer, Boolean>();
    private final HashMap<Integer, Boolean> disabled = new HashMap<Integer, Boolean>();
    private final HashMap<Integer, Color> colors = new HashMap<Integer, Color>();

    /** Adds a row (a group row: shown, not expandable). */
    public void add(Account row) {
        rows.add(row);
        enabled.put(row.getId(), Boolean.TRUE);
    }

    /** Adds a task row, expanded or not. */
    public void setExpanded(Account row, Boolean isExpanded) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
        enabled.put(row.getId(), Boolean.TRUE);
        expanded.put(row.getId(), null == isExpanded ? Boolean.TRUE : isExpanded);
    }

    /** Shows or hides a row; completed marks the row as decided by a filter. */
    public void setState(Integer id, boolean enable, boolean completed) {
        enabled.put(id, Boolean.valueOf(enable));
        disabled.put(id, Boolean.valueOf(completed && !enable));
    }

    public void setColor(Integer id, Color color) {
        colors.put(id, color);
    }

    /** Whether each row is shown, in the order of the rows (a row under a collapsed task is not). */
    public boolean[] getEnabled() {
        boolean[] result = new boolean[rows.size()];
        int i = 0;
        for (Account row : rows) {
            boolean shown = Boolean.TRUE.equals(enabled.get(row.getId()));
            for (Account parent = row.getParent(); shown && null != parent; parent = parent.getParent()) {
                if (Boolean.FALSE.equals(expanded.get(parent.getId()))) {
                    shown = false;
                }
            }
            result[i++] = shown;
        }
        return result;
    }

    public Color[] getColors() {
        Color[] result = new Color[rows.size()];
        int i = 0;
        for (Account row : rows) {
            result[i++] = colors.get(row.getId());
        }
        return result;
    }

    public boolean isSelected(Integer id) {
        return Boolean.TRUE.equals(expanded.get(id));
    }

    public void setSelected(Integer id, boolean selected) {
        expanded.put(id, Boolean.valueOf(selected));
    }

    public void toggle(Integer id) {
        setSelected(id, !isSelected(id));
    }

    /** Expands every task. */
    public void selectAll() {
        for (Account row : rows) {
            expanded.put(row.getId(), Boolean.TRUE);
        }
    }

    /** Collapses every task. */
    public void clearSelection() {
        for (Account row : rows) {
            expanded.put(row.getId(), Boolean.FALSE);
        }
    }

    public boolean isDisabled(Integer id) {
        return Boolean.TRUE.equals(disabled.get(id));
    }

    @Override
    public String toString() {
        StringBuffer text = new StringBuffer();
        for (Account row : rows) {
            if (isSelected(row.getId())) {
                text.append(text.length() > 0 ? "," : "").append(row.getId());
            }
        }
        return text.toString();
    }
}
