package com.brabeza.schedule;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

import com.brabeza.DetailResultValue;
import com.brabeza.Profile;

/**
 * A task table of the main window: the tasks of an {@link Entries} model in the columns added to
 * it, filtered (or highlighted) by a view's filter bar.
 */
public class ItemTable extends JTable {

    private final Entries model;

    /** The title of the task name column, in which the outline icons are drawn. */
    private String iconColumnId = "";

    public ItemTable(int rowHeight) {
        model = new Entries();
        setAutoCreateColumnsFromModel(false);
        setModel(model);
        setRowHeight(rowHeight);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        getTableHeader().setReorderingAllowed(false);
    }

    public Entries getItemModel() {
        return model;
    }

    public String getIconColumnId() {
        return iconColumnId;
    }

    /** Adds a column made by {@link Entries#createColumn(int)}. */
    public void appendColumn(TableColumn column) {
        if (column.getModelIndex() == 1) {
            iconColumnId = (String) column.getIdentifier();
        }
        addColumn(column);
    }

    /** The task of this name, or null. */
    public DetailResultValue findEntry(String name) {
        return model.findEntry(name);
    }

    /**
     * Shows the tasks the bar's filter lets through: the tasks of the list of a view, or those
     * passing the file's filter of a view, or those passing every filter chosen in the bar's
     * boxes. In highlight mode every task stays and the passing ones are highlighted.
     */
    public void applyTotals(boolean showAll, AppFlags bar) {
        Profile file = BaseFrame.getDocument();
        ColumnFilter state = bar.getFilterState();
        if (null == file || null == state || model.getEntryCount() == 0) {
            return;
        }
        bar.setEnabled(false);
        try {
            if (showAll) {
                model.selectAll();
            }
            boolean highlight = bar.isMatchAll();
            boolean showParents = state.showParents();
            for (int row = 0; row < model.getEntryCount(); row++) {
                DetailResultValue entry = model.getEntry(row);
                Integer key = entry.getKey();
                if (state.isUsingListUniqueIDs()) {
                    model.setItemState(key, state.getListVisibleTaskUniqueIDs().contains(entry.getNode()), true);
                    model.setRowColor(key, null);
                    continue;
                }
                if (state.isCleared()) {
                    String filterName = state.getMppFilterName();
                    if (null != filterName && filterName.length() > 0 && file.validateFilterName(filterName)) {
                        model.setItemState(key, file.evaluateTaskByFilterName(entry.getTask(), filterName), true);
                        model.setRowColor(key, null);
                    }
                    continue;
                }
                boolean passes = true;
                boolean anyValue = bar.isModified();
                if (!entry.isHeader()) {
                    ArrayList<String> names = bar.getFilterValues();
                    for (String filterName : names) {
                        if (file.validateFilterName(filterName)) {
                            passes = file.evaluateTaskByFilterNameNoChildren(entry.getTask(), filterName);
                            if (!passes) {
                                break;
                            }
                        }
                    }
                } else if (!anyValue) {
                    passes = false;
                }
                if (!anyValue && highlight) {
                    model.setItemState(key, true, true);
                    model.setRowColor(key, passes ? Color.YELLOW : null);
                } else {
                    model.setItemState(key, passes, showParents);
                    model.setRowColor(key, null);
                }
            }
            model.rebuildVisibleRows();
            tableChanged(new TableModelEvent(model));
        } finally {
            bar.setEnabled(true);
        }
    }
}
