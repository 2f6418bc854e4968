package com.brabeza.viewer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows each annotation type of the {@link AnnotationDialog}'s type box as its icon; the icon is
 * found from the item's place in the box, since the box shows -1 for its closed state.
 */
public class AnnotationIconRenderer extends JLabel implements ListCellRenderer {

    public AnnotationIconRenderer() {
        setOpaque(true);
        setHorizontalAlignment(LEFT);
        setVerticalAlignment(CENTER);
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        setHorizontalTextPosition(JLabel.LEADING);
        setText(" ");
        setIcon(null);
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        int position = indexOf(value);
        ImageIcon[] icons = AnnotationDialog.getIcons();
        if (position >= 0 && icons != null && position < icons.length && icons[position] != null)
            setIcon(icons[position]);
        return this;
    }

    private static int indexOf(Object value) {
        JComboBox box = AnnotationDialog.getTypeCombo();
        if (box == null || value == null)
            return -1;
        for (int i = 0; i < box.getItemCount(); i++) {
            if (value.equals(box.getItemAt(i)))
                return i;
        }
        return -1;
    }
}
