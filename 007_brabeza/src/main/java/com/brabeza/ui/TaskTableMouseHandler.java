package com.brabeza.ui;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumn;

import com.brabeza.Item;

/**
 * The mouse on the task table of a 007 task view and on its header (the main program's
 * GanttGridMouseAdapter; ui.TableMouseHandler is the 014 version's, for its own table view): the
 * column menu, a click on the outline mark of a task expands or
 * collapses it, and in navigate mode a click on a cell leads to the task, date, resource or link.
 */
public class TaskTableMouseHandler extends MouseAdapter {

    private static final int MARK_WIDTH = 16;

    private final ResultTablePanel owner;
    private String searchText = null;
    private long lastPopup = 0L;

    public TaskTableMouseHandler(ResultTablePanel owner) {
        this.owner = owner;
    }

    /** The text of the search that led to the table (passed on to the links it opens). */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        if (lastPopup + 500L > event.getWhen()) {
            return;
        }
        TableOwner table = owner.getTableView();
        Point p = event.getPoint();
        int row = table.rowAtPoint(p);
        int column = table.columnAtPoint(p);
        if (row < 0 || column < 0) {
            return;
        }
        TaskTreeModel model = owner.getModel();
        int modelRow = model.mapToRow(row);
        if (isOnOutlineMark(table, model, modelRow, p)
                && TableCellActions.handleCellClick(model, table, row, column)) {
            return;
        }
        Item task = model.getTask(modelRow);
        if (task != null && !task.isGroup()) {
            owner.scrollToRow(task.getId(), false);
            if (MainWindow.shouldToggle(event)) {
                TableCellActions.handleDateClick(model, modelRow, table.convertColumnIndexToModel(column), owner, searchText);
                event.consume();
            }
        }
    }

    @Override
    public void mouseMoved(MouseEvent event) {
        owner.handleDoubleClick(event);
    }

    @Override
    public void mouseExited(MouseEvent event) {
        owner.handleSingleClick(event);
    }

    @Override
    public void mousePressed(MouseEvent event) {
        checkPopup(event);
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        checkPopup(event);
    }

    private void checkPopup(MouseEvent event) {
        if ((event.isPopupTrigger() || event.isControlDown()) && event.getPoint() != null) {
            lastPopup = event.getWhen();
            owner.showContextMenu(event);
            TableOwner table = owner.getTableView();
            int row = table.rowAtPoint(event.getPoint());
            int column = table.columnAtPoint(event.getPoint());
            if (row >= 0 && column >= 0 && row < table.getRowCount() && column < table.getColumnCount()) {
                table.setRowSelectionInterval(row, row);
                table.setColumnSelectionInterval(column, column);
            }
            event.consume();
        }
    }

    /** Whether the point lies on the expand mark before the name of the task, indented by its level. */
    private static boolean isOnOutlineMark(TableOwner table, TaskTreeModel model, int modelRow, Point p) {
        int x = 0;
        boolean found = false;
        for (int col = 0; col < table.getColumnCount(); col++) {
            TableColumn tableColumn = table.getColumnModel().getColumn(col);
            if (tableColumn.getModelIndex() == 1) {
                found = true;
                break;
            }
            x += tableColumn.getWidth();
        }
        if (!found) {
            return false;
        }
        Object level = model.formatCell(modelRow, 8);
        x += 10 * (level instanceof Integer ? ((Integer) level).intValue() : 0);
        return p.x >= x && p.x <= x + MARK_WIDTH;
    }
}
