/*
 * Renders each chart cell with a background chosen from the selection state, the row kind and the
 * date of its column. Selected cells always get the light blue colour. Otherwise cells are white
 * and resource rows yellow. At week scale, weekend columns and holiday values turn grey over the
 * yellow.
 */
package com.brabeza.spv.gui.resourceusage;

import com.brabeza.spv.BrabezaDuration;
import com.brabeza.spv.gui.UsageChartColumnData;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ResourceUsageChartCellRenderer extends DefaultTableCellRenderer {
    ResourceUsageChartTableModel tableModel = null;

    private static Color COLOR_NORMAL_BACKGROUND = Color.WHITE;
    private static Color COLOR_WEEKEND_BACKGROUND = new Color(235, 235, 235);
    private static Color COLOR_SELECTED_BACKGROUND = new Color(220, 220, 255);
    private static Color COLOR_YELLOW_BG = new Color(255, 252, 196);

    public ResourceUsageChartCellRenderer(ResourceUsageChartTableModel tableModel) {
        this.tableModel = tableModel;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The renderer is reused for every cell, so the icon and tooltip left by the previous cell
        // are cleared first.
        this.setIcon(null);
        this.setToolTipText(null);

        if (isSelected) {
            this.setBackground(COLOR_SELECTED_BACKGROUND);
        } else {
            this.setBackground(COLOR_NORMAL_BACKGROUND);
            // if row is resource we paint it
            if (null != tableModel.getGridModel().isResourceRow(row)) {
                // Any non-null result from isResourceRow counts as a resource row.
                this.setBackground(COLOR_YELLOW_BG);
            }

            // The column identifier must be a String holding a millisecond timestamp; anything
            // else throws here. The weekday is read in the default time zone.
            long columnDate = Long.parseLong((String)((UsageChartColumnData)tableModel.getColumnAt(column)).identifier);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(columnDate);
            int weekday = cal.get(Calendar.DAY_OF_WEEK);

            // check if it is vacation
            boolean isVacation = false;
            // Only BrabezaDuration values can mark a holiday; any other value leaves isVacation
            // false.
            if (value instanceof BrabezaDuration) {
                isVacation = ((BrabezaDuration)value).isHoliday();
            }
            // set background for values
            if (tableModel.getScale() == ResourceUsageChartHeader.SCALE_WEEK) {
                // Weekend and holiday shading applies only at week scale; Calendar counts SUNDAY
                // as 1 and SATURDAY as 7.
                if (weekday == Calendar.SUNDAY || weekday == Calendar.SATURDAY) {
                    this.setBackground(COLOR_WEEKEND_BACKGROUND);

                    // reset all text
                    if (value instanceof BrabezaDuration) {
                        // Durations on weekend days are hidden, while other values keep their
                        // text.
                        this.setText("");
                    }
                } else if (isVacation) {
                    // Holidays on weekdays get the weekend grey but keep their text.
                    this.setBackground(COLOR_WEEKEND_BACKGROUND);
                }
            }
        }

        return this;
    }
}
