/*
 * Draws each item of the annotation dialog's icon combo as an icon: the item's index in that combo
 * picks the icon at the same index in the dialog's icon array, so both must list the files in the
 * same order. Items not found, or beyond the array, show a blank cell.
 */
package com.brabeza.chart;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * The icon combo of the chart version's annotation dialog: each icon file name is shown as its
 * icon (as the main program's annotation dialog does).
 */
class BarCellRenderer extends JLabel implements ListCellRenderer {

    private static final long serialVersionUID = 1L;

    BarCellRenderer() {
        setOpaque(true);
        setHorizontalAlignment(LEFT);
        setVerticalAlignment(CENTER);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        setHorizontalTextPosition(JLabel.LEADING);
        setText(" ");
        // One label is reused for every cell, so the previous cell's icon is cleared first.
        setIcon(null);
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        // Stays -1 when the box is absent or the value is not in it; with duplicate names the
        // first match wins.
        int position = -1;
        JComboBox box = AnnotationDialog.getIconBox();
        if (null != box && null != value) {
            for (int i = 0; i < box.getItemCount(); i++) {
                if (value.equals(box.getItemAt(i))) {
                    position = i;
                    break;
                }
            }
        }
        ImageIcon[] icons = AnnotationDialog.getIcons();
        // E.g. position 5 with four icons leaves the cell without an icon.
        if (position >= 0 && null != icons && position < icons.length) {
            setIcon(icons[position]);
        }
        return this;
    }
}
