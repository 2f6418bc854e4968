package com.brabeza.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.brabeza.Account;

/**
 * The row state of a task table, by task unique ID in row order: whether a row is filtered in
 * (visible) and whether a summary row is expanded. A row is shown when it is visible and every
 * summary task above it is expanded.
 */
public class SelectionSet {

    private final List<Account> rows = new ArrayList<Account>();
    private final HashMap<Integer, Boolean> visible = new HashMap<Integer, Boolean>();
    private final HashMap<Integer, Boolean> expanded = new HashMap<Integer, Boolean>();
    private final boolean collapsedAtStart;
    private boolean[] flags = new boolean[0];

    public SelectionSet() {
        this(false);
    }

    /** With collapsedAtStart, added summary rows start collapsed. */
    public SelectionSet(boolean collapsedAtStart) {
        this.collapsedAtStart = collapsedAtStart;
    }

    /** Adds a row; a pinned row (a linked subproject not loaded yet) starts collapsed. */
    public void put(Account row, boolean pinned) {
        Integer id = row.getId();
        if (!visible.containsKey(id)) {
            rows.add(row);
        }
        visible.put(id, Boolean.TRUE);
        expanded.put(id, !pinned && !collapsedAtStart);
        update();
    }

    public void add(Account row) {
        put(row, false);
    }

    public void setSelected(Integer id, Boolean selected) {
        visible.put(id, Boolean.TRUE.equals(selected));
        update();
    }

    public void setChecked(Integer id, boolean expand) {
        expanded.put(id, expand);
        update();
    }

    public void toggle(Integer id) {
        setChecked(id, !isExpanded(id));
    }

    public boolean contains(Integer id) {
        return Boolean.TRUE.equals(visible.get(id));
    }

    public boolean isExpanded(Integer id) {
        return Boolean.TRUE.equals(expanded.get(id));
    }

    public boolean isDisabled(Integer id) {
        return !isExpanded(id);
    }

    public void remove(Integer id) {
        visible.put(id, Boolean.FALSE);
        update();
    }

    /** Shows every row, expanded. */
    public void selectAll() {
        for (Account row : rows) {
            visible.put(row.getId(), Boolean.TRUE);
            expanded.put(row.getId(), Boolean.TRUE);
        }
        update();
    }

    /** Collapses every summary row. */
    public void clear() {
        for (Account row : rows) {
            expanded.put(row.getId(), Boolean.FALSE);
        }
        update();
    }

    /** Works out which rows are shown. */
    public void update() {
        flags = new boolean[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            Account row = rows.get(i);
            boolean shown = contains(row.getId());
            for (Account parent = row.getParent(); shown && null != parent; parent = parent.getParent()) {
                shown = !expanded.containsKey(parent.getId()) || isExpanded(parent.getId());
            }
            flags[i] = shown;
        }
    }

    /** Whether each row, in row order, is shown. */
    public boolean[] getFlags() {
        return flags;
    }

    public boolean[] getVisibility() {
        return flags;
    }

    // The names the 028 version's task table (EntityTable) calls.

    /** Adds a row (see {@link #put}). */
    public void add(Account row, boolean pinned) {
        put(row, pinned);
    }

    /** Adds a row of a subproject opened below a task (see {@link #add(Account)}). */
    public void register(Account row) {
        add(row);
    }

    public void setState(Integer id, boolean expand) {
        setChecked(id, expand);
    }

    public boolean isFlagged(Integer id) {
        return contains(id);
    }

    public void deselect(Integer id) {
        remove(id);
    }

    /** Collapses every summary row (see {@link #clear}). */
    public void deselectAll() {
        clear();
    }

    /** Whether each row, in row order, is shown (see {@link #getFlags}). */
    public boolean[] getSelectedFlags() {
        return getFlags();
    }
}
