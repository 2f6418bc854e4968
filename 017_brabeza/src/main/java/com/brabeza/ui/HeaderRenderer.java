/*
 * Renders table header cells at a fixed height. Each cell copies the foreground, background and
 * font of the table's header when there is one, shows the value's text, and takes its border from
 * UIManager under a key resolved once when the class loads. getPreferredSize keeps the width the
 * parent renderer computes but swaps in the height given at construction, so every header cell
 * reports that same height.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

class HeaderRenderer extends DefaultTableCellRenderer {
    /**
     * Resolved once at class load through decode, so each render call reuses the same interned key
     * instead of rebuilding it.
     */
    private static final String borderKey = decode("".toCharArray());

    final SPVFrame owner;
    final int height;

    HeaderRenderer(final SPVFrame view, final int headerHeight) {
        super();
        owner = view;
        height = headerHeight;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
                   // A null table, or a table without a header, leaves the colors and font set by
                   // the previous call, because this one component is reused for every cell.
                   if (table != null) {
                       final JTableHeader header = table.getTableHeader();
                       if (header != null) {
                           setForeground(header.getForeground());
                           setBackground(header.getBackground());
                           setFont(header.getFont());
                       }
                   }

                   // A null value shows no text rather than the word null.
                   setText(value == null ? "" : value.toString());
                   setBorder(UIManager.getBorder(borderKey));
                   return this;
               }

    @Override
    public Dimension getPreferredSize() {
       Dimension size = super.getPreferredSize();
       // Only the height is replaced. For example, a computed size of 80x17 with a height of 24
       // becomes 80x24.
       size = new Dimension(size.width, height);
       return size;
    }

    // Resolves a masked string constant by XORing every char with a repeating five-value key.
    private static String decode(char[] chars) {
        // The key follows the index mod 5. Index 0 and index 5 both use 42, and index 7 uses 77.
        // XORing twice with the same key at the same position gives the original char back.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 115;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
