/*
 * Builds a JTable over a TaskTreeModel whose columns are added one by one through addDataColumn
 * instead of being made from the model, and whose cells all use one shared ItemTableCellRenderer.
 * loadData walks every task of the model and asks the open document's file whether each non-group
 * task passes the filter bar's valid filters. It then records each result through the model's
 * setState and setColor, either as a shown flag or, when the bar is read-only, as a yellow
 * highlight with every row kept. The filter bar is disabled and the main window is kept busy for
 * the length of that walk.
 */
package com.brabeza.ui;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.Alignment;
import com.brabeza.Column;
import com.brabeza.Data;
import com.brabeza.Item;
import com.brabeza.spv.UiHelper;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

/**
 * The task table of a 007 task view (the main program's GanttGrid): its rows come from a
 * {@link TaskTreeModel}, its columns are those added, and the filter bar's choices show or hide
 * (or highlight) its rows.
 */
public class TableOwner extends JTable {

    /**
     * Created once in the constructor and installed as the table's model; loadData and
     * getTaskModel both work on this same instance.
     */
    private final TaskTreeModel taskModel;
    /**
     * One renderer for the whole table: getCellRenderer returns it for every cell, and
     * addDataColumn also sets it on each column.
     */
    private final ItemTableCellRenderer cellRenderer;
    /**
     * Zero or less keeps Swing's default header; a positive value gives each column added
     * afterwards a HeaderCellRenderer of that height.
     */
    private final int headerHeight;

    public TableOwner() {
        // A header height of 0 means the columns keep the default header renderer.
        this(0);
    }

    /** headerHeight: the height of the column headers, or 0 for the default. */
    public TableOwner(int headerHeight) {
        this.headerHeight = headerHeight;
        taskModel = new TaskTreeModel();
        // Columns appear only through addDataColumn; with auto-creation on, setModel would build
        // one column for each of the model's 230 columns.
        setAutoCreateColumnsFromModel(false);
        setModel(taskModel);
        setRowHeight(19);
        setGridColor(UiHelper.backgroundColor);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Built after the model because it takes the model as its argument.
        cellRenderer = new ItemTableCellRenderer(taskModel);
        getTableHeader().setReorderingAllowed(false);
    }

    public TaskTreeModel getTaskModel() {
        return taskModel;
    }

    /** Adds a column showing the given column of the tasks. */
    public void addDataColumn(Column column) {
        // The model index is the column's id, and TaskTreeModel numbers its columns so that
        // position equals id, so the cell value comes from formatCell with that id.
        TableColumn tableColumn = new TableColumn(column.getId(), column.getWidth());
        tableColumn.setCellRenderer(cellRenderer);
        Alignment alignment = column.getAlignment();
        // A column without an alignment is right-aligned; the alignment is set on the shared
        // renderer, not on the column.
        cellRenderer.setHorizontalAlignment(alignment == null ? JLabel.RIGHT : alignment.getJLableAlign());
        if (headerHeight > 0) {
            tableColumn.setHeaderRenderer(new HeaderCellRenderer(headerHeight));
        }
        // Identifier and header text are both the column's name, so a lookup by identifier goes by
        // name.
        tableColumn.setIdentifier(column.getName());
        tableColumn.setHeaderValue(column.getName());
        addColumn(tableColumn);
    }

    public void removeDataColumns() {
        TableColumnModel columnModel = getColumnModel();
        // Always removes the column at index 0, since the remaining ones shift left after each
        // removal.
        while (columnModel.getColumnCount() > 0) {
            removeColumn(columnModel.getColumn(0));
        }
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        // The row and column are ignored: every cell gets the same renderer.
        return cellRenderer;
    }

    /**
     * Shows the rows of the tasks the filter bar's filters let through; in highlight mode every
     * row stays and those let through are highlighted. showAll first expands every row.
     */
    public void loadData(boolean showAll, DateFilterToolBar filterBar) {
        // Without an open document that has a file, or without a filter bar, nothing is changed.
        Data document = MainWindow.getDocument();
        SteelJFile file = document == null ? null : document.getFile();
        if (file == null || filterBar == null) {
            return;
        }
        // The busy state and the disabled bar are undone in finally, even when a filter evaluation
        // throws.
        MainWindow.beginBusy();
        filterBar.setEnabled(false);
        try {
            if (showAll) {
                // Expanding changes only the model's expand state; the loop below covers every
                // task whatever is expanded.
                taskModel.expandAll();
            }
            // A read-only filter bar selects highlight mode.
            boolean highlight = filterBar.isReadOnly();
            // Goes by position in the model's full task list (getTaskAtVisible takes a model row),
            // not by rows currently shown.
            for (int row = 0; row < taskModel.size(); row++) {
                Item task = taskModel.getTaskAtVisible(row);
                if (task == null) {
                    continue;
                }
                boolean visible = true;
                // Group rows are never filtered and stay visible. A non-group task must pass every
                // filter name the file accepts as valid, names it rejects are skipped, and the
                // first failure ends the check; for example A valid and passing, B invalid, C
                // valid and failing gives false.
                if (!task.isGroup()) {
                    for (String filterName : filterBar.getValues()) {
                        if (file.validateFilterName(filterName)) {
                            // The task must be a SteelJTask; otherwise the cast throws, the catch
                            // below logs it, and the walk ends there.
                            visible = file.evaluateTaskByFilterNameNoChildren((SteelJTask) task, filterName);
                            if (!visible) {
                                break;
                            }
                        }
                    }
                }
                if (highlight) {
                    // Every row is passed true; passing tasks get yellow and the others lose any
                    // colour.
                    taskModel.setState(task.getId(), true, true);
                    taskModel.setColor(task.getId(), visible ? Color.YELLOW : null);
                } else {
                    // The filter result goes to setState and any earlier highlight colour is
                    // cleared.
                    taskModel.setState(task.getId(), visible, true);
                    taskModel.setColor(task.getId(), null);
                }
            }
        } catch (RuntimeException ex) {
            // A failure stops the walk where it is; tasks already handled keep their new state and
            // colour.
            Logger2.error(ex.getMessage());
        } finally {
            filterBar.setEnabled(true);
            MainWindow.endBusyState(true);
        }
    }

    /** The header of a column, of the given height. */
    static class HeaderCellRenderer extends javax.swing.table.DefaultTableCellRenderer {

        private final int height;

        HeaderCellRenderer(int height) {
            this.height = height;
            // Header text is centred and bordered like a standard table header cell.
            setHorizontalAlignment(JLabel.CENTER);
            setBorder(javax.swing.UIManager.getBorder("TableHeader.cellBorder"));
        }

        @Override
        public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            setText(value == null ? "" : value.toString());
            // The header takes its height from its renderers' preferred heights, so fixing the
            // height here sets the header's height.
            setPreferredSize(new java.awt.Dimension(getPreferredSize().width, height));
            return this;
        }
    }
}
