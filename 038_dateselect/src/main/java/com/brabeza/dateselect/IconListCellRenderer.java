/*
 * Paints each entry of the icon picker's combo as the icon that IconPickerDialog.findIcon finds
 * for the entry's text.
 */
package com.brabeza.dateselect;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * The entries of the icon picker's combo: each icon file shown as its image.
 */
class IconListCellRenderer extends JLabel implements ListCellRenderer {

    IconListCellRenderer() {
        // Without opacity the label would not paint the selection background set below.
        setOpaque(true);
        setHorizontalAlignment(LEFT);
        setVerticalAlignment(CENTER);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // A single space replaces the entry's text, so only the icon stands for it.
        setText(" ");
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        // A null entry is shown with no icon.
        ImageIcon icon = (null == value) ? null : IconPickerDialog.findIcon(value.toString());
        setIcon(icon);
        return this;
    }
}
