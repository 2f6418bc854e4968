/*
 * Draws table header cells. Each cell takes the colors and font of the table's own header and uses
 * a border looked up in UIManager. The height is fixed at the value given to the constructor. Each
 * call sets up and returns this same renderer instance, so every header cell is drawn with one
 * reused component.
 */
package com.brabeza.gui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

class HeaderCellRenderer
        extends DefaultTableCellRenderer {

    /**
     * Height in pixels that getPreferredSize reports, whatever the font or text needs.
     */
    final int
            height;
    final SPVFrame frame;
    private static final String borderKey;

    HeaderCellRenderer(SPVFrame spvFrame,
                       int i) {
        frame = spvFrame;
        height = i;
    }

    /**
     * Only the value is used; the selection, focus, row and column arguments have no effect. If
     * the table or its header is null, the colors and font from the previous call stay in place. A
     * null value is shown as an empty string.
     */
    public Component getTableCellRendererComponent(
            JTable table, Object obj, boolean flag,
            boolean flag1, int i, int j) {
        if (table != null) {
            JTableHeader header = table.getTableHeader();
            if (header != null) {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
        }
        setText((obj == null) ? "" : obj.toString());
        setBorder(UIManager.getBorder(borderKey));
        return this;
    }

    /**
     * Keeps the width that the superclass computes from the text and swaps in the fixed height.
     * For example, 80x17 with a height of 24 gives 80x24.
     */
    public Dimension getPreferredSize() {
        Dimension dimension = super.getPreferredSize();
        return new Dimension(dimension.width, height);
    }

    // Removes the character masking of the string constant
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 109;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 102;
                    break;
                default:
                    key = 42;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    static {
        borderKey = decode("");
    }
}
