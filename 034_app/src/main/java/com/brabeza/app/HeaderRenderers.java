package com.brabeza.app;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import com.brabeza.spv.SPVFrame;

/**
 * Makes the column header renderers of the app version's grids: header-style cells of a fixed
 * height, as the main program's window makes them.
 */
public class HeaderRenderers {

    /** A header cell of the standard height. */
    public TableCellRenderer getDefault() {
        return getStyled(SPVFrame.HEADER_HEIGHT);
    }

    /** A header cell of the given height (room for more lines of text). */
    public TableCellRenderer getStyled(final int height) {
        return new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                if (null != table) {
                    JTableHeader header = table.getTableHeader();
                    if (null != header) {
                        setForeground(header.getForeground());
                        setBackground(header.getBackground());
                        setFont(header.getFont());
                    }
                }
                setText((null == value) ? "" : value.toString());
                setBorder(UIManager.getBorder("TableHeader.cellBorder"));
                return this;
            }

            @Override
            public Dimension getPreferredSize() {
                return new Dimension(super.getPreferredSize().width, height);
            }
        };
    }
}
