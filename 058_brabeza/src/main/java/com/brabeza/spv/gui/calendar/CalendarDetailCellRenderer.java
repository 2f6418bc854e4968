/*
 * Renders cells of the calendar task-detail table, aligning the name column left and the other
 * columns right, and replacing the default text of the start and finish columns with the cell
 * value formatted by the date pattern read from preferences.
 */
package com.brabeza.spv.gui.calendar;

import com.brabeza.spv.prf.Preferences;

import java.awt.Component;
import java.text.SimpleDateFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CalendarDetailCellRenderer extends DefaultTableCellRenderer {

    public CalendarDetailCellRenderer() {
        super();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass call sets colours, border and the default text from the value, which the
        // duration and name columns keep unchanged.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Built on each call, so a changed date pattern in preferences takes effect on the next
        // repaint.
        SimpleDateFormat sdf = new SimpleDateFormat(Preferences.dateFormat().getValue());

        switch (column) {
            case CalendarDetailTableModel.COL_NAME :
                this.setHorizontalAlignment(SwingConstants.LEFT);
                break;
            case CalendarDetailTableModel.COL_DURATION :
                this.setHorizontalAlignment(SwingConstants.RIGHT);
                break;
            case CalendarDetailTableModel.COL_START :
                this.setHorizontalAlignment(SwingConstants.RIGHT);
                String start = sdf.format( value );
                this.setText(start);
                break;
            case CalendarDetailTableModel.COL_FINISH :
                this.setHorizontalAlignment(SwingConstants.RIGHT);
                String finish = sdf.format( value );
                this.setText(finish);
                break;
        }

        return this;
    }

}
