/*
 * Paints each chart cell with the default label renderer and then picks its background: a fixed
 * color when selected, otherwise white, yellow for resource rows, and at the week scale grey for
 * Saturdays, Sundays and holiday durations. A column's day comes from parsing its identifier as
 * milliseconds, so identifiers must be numeric strings.
 */
package com.brabeza.spv.gui.resourceusage;

import com.brabeza.spv.BrabezaDuration;
import com.brabeza.spv.gui.UsageChartColumnData;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Resource usage chart cell renderer.
 */
public class ResourceUsageChartCellRenderer extends DefaultTableCellRenderer
{
    ResourceUsageChartTableModel tableModel = null;

    private static Color COLOR_NORMAL_BACKGROUND = Color.WHITE;
    private static Color COLOR_WEEKEND_BACKGROUND = new Color(0xeb, 0xeb, 0xeb);
    private static Color COLOR_SELECTED_BACKGROUND =
        new Color(0xdc, 0xdc, 0xff);
    private static Color COLOR_YELLOW_BG = new Color(0xff, 0xfc, 0xc4);

    public ResourceUsageChartCellRenderer(ResourceUsageChartTableModel model)
    {
        tableModel = model;
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
        // The superclass call sets the text from the value; the steps below only override the
        // background and, on weekends, the text.
        super.getTableCellRendererComponent(table, value, isSelected,
            hasFocus, row, column);

        // clean up any icon
        setIcon(null);
        // clean up any tooltip
        setToolTipText(null);

        if (isSelected)
        {
            setBackground(COLOR_SELECTED_BACKGROUND);
        }
        else
        {
            // Reset on every call because the same component paints each cell; otherwise a yellow
            // or grey from the previous cell would remain.
            setBackground(COLOR_NORMAL_BACKGROUND);

            // highlight resource rows
            if (null != tableModel.getGridModel().isResourceRow(row))
            {
                setBackground(COLOR_YELLOW_BG);
            }

            // set cell as weekend if needed
            UsageChartColumnData colData =
                (UsageChartColumnData) tableModel.getColumnAt(column);
            // A non-String identifier throws ClassCastException and a non-numeric one
            // NumberFormatException.
            long timeInMs = Long.parseLong((String) colData.identifier);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeInMs);
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

            boolean bIsHoliday = false;
            if (value instanceof BrabezaDuration)
            {
                bIsHoliday = ((BrabezaDuration) value).isHoliday();
            }

            // Only the week scale shades days; at other scales unselected cells stay white or
            // yellow.
            if (tableModel.getScale() == ResourceUsageChartHeader.SCALE_WEEK)
            {
                // Weekend grey replaces the yellow of resource rows and duration text is blanked
                // on weekends; a holiday on a weekday turns grey but keeps its text.
                if (dayOfWeek == Calendar.SUNDAY ||
                    dayOfWeek == Calendar.SATURDAY)
                {
                    setBackground(COLOR_WEEKEND_BACKGROUND);
                    if (value instanceof BrabezaDuration)
                    {
                        setText("");
                    }
                } else if (bIsHoliday)
                {
                    setBackground(COLOR_WEEKEND_BACKGROUND);
                }
            }
        }
        return this;
    }
}
