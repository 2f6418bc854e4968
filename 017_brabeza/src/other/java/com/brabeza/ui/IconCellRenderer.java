/*
 * Draws every cell it is used for as the same icon with no text, whatever the cell's value,
 * selection or focus state.
 */
package com.brabeza.ui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

class IconCellRenderer extends DefaultTableCellRenderer {
    final DataTable owner;
    private static final String[] strings = new String[] { decode(""), decode("") };

    // Strings are kept XOR-scrambled with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 26;
                    break;
                case 2:
                    key = 33;
                    break;
                case 3:
                    key = 98;
                    break;
                default:
                    key = 26;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    IconCellRenderer(DataTable owner) {
        this.owner = owner;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
        // The border comes from a UIManager key, and the icon is loaded from the resource
        // directory on every call, so each repaint builds a new ImageIcon.
        setBorder(UIManager.getBorder(strings[1]));
        ImageIcon ico = new ImageIcon(FileIO.getResourceDir() + strings[0]);
        setIcon(ico);
        setText("");
        // Returning this reuses one component for every cell, as DefaultTableCellRenderer does.
        return this;
    }
}
