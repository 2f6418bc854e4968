/*
 * Renders a table cell by copying the foreground, background and font of the table's own header on
 * every call, applying a border looked up in the look-and-feel defaults, and reporting a preferred
 * height fixed at construction. Both constructors store the row height. Each constructor keeps one
 * context reference and leaves the other null.
 */
package com.brabeza.view;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

// renders cells styled like the table header, at a fixed row height
public class HeaderCellRenderer extends DefaultTableCellRenderer {
    final int rowHeight;
    final com.brabeza.spv.AppConfig owner;
    /**
     * UIManager key for the border applied to every cell this renderer paints.
     */
    private static final String borderKey = decode("");

    // strings are stored XOR-masked and unmasked on class load
    private static String decode(String masked) {
        // Each character is XORed with a key picked by its index modulo 5, so the five keys repeat
        // along the string and applying the routine twice gives back the input; the result is
        // interned so equal strings share one instance.
        char[] chars = masked.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 125;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 5;
                    break;
                default:
                    key = 123;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    public HeaderCellRenderer(com.brabeza.spv.AppConfig owner, int rowHeight) {
        super();
        this.owner = owner;
        this.rowHeight = rowHeight;
    }

    /** The 022 main window, when the renderer is that window's. */
    private com.brabeza.spv.AppContext2 window;

    /** The renderer of the 022 main window's tables. */
    public HeaderCellRenderer(com.brabeza.spv.AppContext2 window, int rowHeight) {
        super();
        this.owner = null;
        this.rowHeight = rowHeight;
        this.window = window;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
        // Styling is re-read from the header on each call, so a header restyled later is followed
        // without a new renderer; with no table or no header the previous colours and font stay.
        if (table != null) {
            JTableHeader header = table.getTableHeader();
            if (header != null) {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
        }
        // A null value shows as an empty cell rather than the text "null".
        setText((value == null) ? "" : value.toString());
        Border border = UIManager.getBorder(borderKey);
        setBorder(border);
        // The renderer itself is the returned component, so its state is overwritten for each cell
        // painted.
        return this;
    }

    @Override
    public Dimension getPreferredSize() {
        // Only the height is replaced, by rowHeight; the width from the default computation is
        // kept, so every cell asks for the same height whatever its text.
        Dimension size = super.getPreferredSize();
        return new Dimension((int)size.getWidth(), rowHeight);
    }
}
