package com.brabeza.datepicker;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders the annotation types of the annotation dialog's combo box: each type shown as its icon,
 * or as its name when it has none.
 */
public class ComboRenderer extends JLabel implements ListCellRenderer {

    public ComboRenderer() {
        setOpaque(true);
        setHorizontalAlignment(CENTER);
        setVerticalAlignment(CENTER);
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        setText(null);
        setIcon(null);
        if (null != value) {
            javax.swing.ImageIcon icon = AnnotationDialog.getTypeIcon(value.toString());
            if (null != icon) {
                setIcon(icon);
            } else {
                setText(value.toString());
            }
        }
        return this;
    }
}
