/*
 * Renders every cell the same way, ignoring value, selection and focus: a UIManager border from
 * key strings[0], an icon loaded from the base directory plus strings[1], and empty text.
 */
package com.brabeza.gui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

class StringTableCellRenderer extends DefaultTableCellRenderer {
    final ColumnTable owner;

    StringTableCellRenderer(ColumnTable columnTable) {
        owner = columnTable;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        setBorder(UIManager.getBorder(strings[0]));
        // A new ImageIcon is built on each call, which happens for every cell each time it is
        // painted.
        setIcon(new ImageIcon(ResourceUtil.getBaseDir() + strings[1]));
        // Clearing the text leaves only the icon visible, whatever the cell value is.
        setText("");

        return this;
    }

    // Decodes an obfuscated string literal by XOR-ing each character with a rotating key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        // The key repeats every five positions, for example index 6 gives 6 % 5 = 1 and key 97.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String[] strings = {
            decode(""),
            decode("")
    };
}
