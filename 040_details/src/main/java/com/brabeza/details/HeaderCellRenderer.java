/*
 * Renders table header cells by copying the table header's colours and font onto this reused
 * label, showing the value's text, and applying a border looked up from the UI defaults under a
 * key fixed at class load. The preferred width is whatever the label computes, but the height is
 * always the value given to the constructor.
 */
package com.brabeza.details;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

class HeaderCellRenderer extends DefaultTableCellRenderer {
    final AppContext owner;
    /**
     * Preferred height returned by getPreferredSize whatever the text or font.
     */
    final int height;
    private static String borderKey;

    HeaderCellRenderer(AppContext owner, int height) {
        this.owner = owner;
        this.height = height;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Styling is copied only when both the table and its header exist; otherwise this shared
        // component keeps whatever colours and font it had from an earlier call.
        if (null != table) {
            JTableHeader header = table.getTableHeader();
            if (null != header) {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
        }
        setText((value == null) ? "" : value.toString());
        // The border is fetched from UIManager on every call, so a look-and-feel change takes
        // effect without a new renderer.
        setBorder(UIManager.getBorder(borderKey));

        return this;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        return new Dimension(size.width, height);
    }

    // Reverses the XOR obfuscation applied to string constants.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        // Each character is XORed with one of five keys picked by its index modulo 5, so applying
        // the method twice returns the input.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 56;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 43;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        borderKey = decode("");
    }
}
