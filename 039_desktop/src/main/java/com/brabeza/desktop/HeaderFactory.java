package com.brabeza.desktop;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * The header renderers of the desktop version's grids: the plain header, or a header whose text
 * is aligned by the grid's header mode (1 left, 2 centre, 3 right).
 */
public class HeaderFactory {

    private final DefaultTableCellRenderer plain = create(SwingConstants.CENTER);

    /** The renderer of the header mode. */
    public TableCellRenderer forMode(int mode) {
        switch (mode) {
            case 1:
                return create(SwingConstants.LEFT);
            case 3:
                return create(SwingConstants.RIGHT);
            default:
                return create(SwingConstants.CENTER);
        }
    }

    public TableCellRenderer defaultHeader() {
        return plain;
    }

    private static DefaultTableCellRenderer create(int alignment) {
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(alignment);
        renderer.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        renderer.setBackground(UIManager.getColor("TableHeader.background"));
        renderer.setOpaque(true);
        renderer.setVerticalAlignment(JLabel.CENTER);
        return renderer;
    }
}
