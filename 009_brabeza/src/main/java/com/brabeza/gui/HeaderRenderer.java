/*
 * Draws table header cells by copying the header's colors and font onto one shared renderer and
 * reporting a fixed height in place of the computed one. Each call overwrites the text, colors,
 * font and border set by the previous call, because the same instance is returned for every cell.
 */
package com.brabeza.gui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Renders table header cells with a fixed height.
 */
class HeaderRenderer extends DefaultTableCellRenderer
{
    final SPVFrame frame;
    final int height;

    private static final String strings;

    static
    {
        String str = "";
        strings = str;
    }

    HeaderRenderer(SPVFrame ownerFrame, int headerHeight)
    {
        frame = ownerFrame;
        height = headerHeight;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean isFocus, int row, int column)
    {
        // With no table or no header, the colors and font from the previous call stay in place.
        if (table != null)
        {
            JTableHeader header = table.getTableHeader();
            if (header != null)
            {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
        }

        // A null value renders as blank text rather than as the word null.
        setText((value == null) ? "" : value.toString());
        setBorder(UIManager.getBorder(strings));

        return this;
    }

    @Override
    public Dimension getPreferredSize()
    {
        // Keep the preferred width but use the fixed header height.
        Dimension size = super.getPreferredSize();
        // Only the height is fixed; the width still follows the text and font.
        return new Dimension(size.width, height);
    }
}
