/*
 * Draws each combo entry as an icon looked up by the entry's text, reusing one label for every row
 * and taking its colors from the list's selection state.
 */
package com.brabeza.datefmt;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * The entries of the annotation dialog's icon combo: each icon file shown as its image.
 */
class IconCellRenderer extends JLabel implements ListCellRenderer {

    private static final long serialVersionUID = 1L;

    IconCellRenderer() {
        // A JLabel is not opaque by default, so without this the selection background set below
        // would not be painted.
        setOpaque(true);
        setHorizontalAlignment(LEFT);
        setVerticalAlignment(CENTER);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // A single space keeps a line of text height in the row even when no icon is found.
        setText(" ");
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        // A null entry gets no icon.
        ImageIcon icon = (null == value) ? null : SkinChooserDialog.getIcon(value.toString());
        setIcon(icon);
        return this;
    }
}
