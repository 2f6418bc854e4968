/*
 * A table cell renderer that ignores the cell value and always shows one fixed image from the
 * theme resource directory, with no text and a border taken from UIManager. It decodes its two
 * strings once, when the class loads, with a cyclic XOR and keys of its own.
 */
package com.brabeza.ui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

class IconCellRenderer extends DefaultTableCellRenderer {
    final ResultTable owner;

    private static final String[] strings;

    // The string table is stored encoded and decoded when the class is loaded.
    static {
        String[] encodedStrings = {"", ""};
        String[] decodedStrings = new String[encodedStrings.length];
        for (int n = 0; n < encodedStrings.length; n++) {
            decodedStrings[n] = decode(encodedStrings[n].toCharArray());
        }
        strings = decodedStrings;
    }

    IconCellRenderer(ResultTable owner) {
        this.owner = owner;
    }


    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Resets the border and text on every call, because the one renderer component is reused
        // for each cell it paints.
        setBorder(UIManager.getBorder(strings[1]));
        // A new ImageIcon is made on each paint from the theme directory plus the decoded file
        // name.
        setIcon(new ImageIcon(Theme.getResourceDirectory() + strings[0]));
        setText("");
        return this;
    }


    private static String decode(char[] chars) {
        for (int n = 0; n < chars.length; n++) {
            int key;
            // Char n is XORed with the key at position n % 5 in a cycle of five; for example,
            // index 6 gives 6 % 5 = 1, so key 93.
            switch (n % 5) {
                case 0:
                    key = 23;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }

}
