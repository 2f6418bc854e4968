package com.brabeza.shadow;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Draws an entry of the annotation dialog's icon box: the icon of that name beside the name.
 */
class IconCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (null != value) {
            label.setIcon(AnnotationDialog.iconFor(value.toString()));
        }
        return label;
    }
}
