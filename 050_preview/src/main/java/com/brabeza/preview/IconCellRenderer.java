package com.brabeza.preview;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renderer of the annotation dialog's icon combo: shows each entry, an icon name, as the
 * dialog's icon of that name.
 */
class IconCellRenderer extends JLabel implements ListCellRenderer<Object> {

    IconCellRenderer() {
        setOpaque(true);
        setHorizontalAlignment(LEFT);
        setVerticalAlignment(CENTER);
    }

    public Component getListCellRendererComponent(JList<?> list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        setText(" ");
        setIcon((null == value) ? null : AnnotationDialog.iconFor(value.toString()));
        return this;
    }
}
