/*
 * Renders a usage-chart cell: a non-holiday BrabezaDuration shows as right-aligned localized text
 * on white, a holiday stays blank on grey, and any other value gives a blank white cell; selected
 * cells keep the table's selection colours.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.spv.BrabezaDuration;

/**
 * A cell of the 007 task usage chart: the work of the row in the period, as localized text;
 * a day the resource does not work is shaded.
 */
public class ValueRenderer extends DefaultTableCellRenderer {

    private static final Color HOLIDAY = new Color(230, 230, 230);

    private final DataTableModel model;

    public ValueRenderer(DataTableModel model) {
        this.model = model;
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public DataTableModel getModel() {
        return model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // Starting from empty text means only the non-holiday branch ever shows text.
        super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
        if (value instanceof BrabezaDuration) {
            BrabezaDuration work = (BrabezaDuration) value;
            if (work.isHoliday()) {
                if (!isSelected) {
                    setBackground(HOLIDAY);
                }
            } else {
                setText(work.toLocalizedString());
                // DefaultTableCellRenderer keeps a colour passed to setBackground as its
                // unselected background, so white must be set again here and in the last branch,
                // or a shaded holiday would carry over to the next cell.
                if (!isSelected) {
                    setBackground(Color.WHITE);
                }
            }
        } else if (!isSelected) {
            setBackground(Color.WHITE);
        }
        return this;
    }
}
