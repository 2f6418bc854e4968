package com.brabeza.config;

import java.awt.event.MouseEvent;

import javax.swing.JTable;

import com.brabeza.Record;

/**
 * What a navigating click on a row of a result table does: the task of the row is shown in the
 * task detail view, as a click on the main program's Gantt grid does.
 */
public class ClickHandler {

    private ClickHandler() {
    }

    public static void handle(MouseEvent event) {
        if (!(event.getSource() instanceof JTable)) {
            return;
        }
        JTable table = (JTable) event.getSource();
        int row = table.rowAtPoint(event.getPoint());
        if (row < 0 || !(table.getModel() instanceof RefreshSource)) {
            return;
        }
        Record record = ((RefreshSource) table.getModel()).getRowRecord(table.convertRowIndexToModel(row));
        if (null != record && !record.isBlank()) {
            SPVFrame.navigate(SPVFrame.VIEW_TASK_DETAIL, record);
            event.consume();
        }
    }
}
