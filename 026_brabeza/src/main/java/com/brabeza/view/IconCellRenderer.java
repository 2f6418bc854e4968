/*
 * Draws each list entry as the icon AnnotationDialog looks up by the entry's text, falling back to
 * the text itself when no icon is found.
 */
package com.brabeza.view;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** Renderer of the annotation dialog's icon list: shows each icon by its name. */
public class IconCellRenderer extends JLabel implements ListCellRenderer<Object> {

    public IconCellRenderer() {
        setOpaque(true);
        setHorizontalAlignment(CENTER);
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // Null entries get no icon, text or tooltip; colors follow the selection state because
        // this one label is reused for every row.
        setIcon(value == null ? null : AnnotationDialog.getIcon(value.toString()));
        setText(getIcon() == null && value != null ? value.toString() : "");
        setToolTipText(value == null ? null : value.toString());
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        return this;
    }
}
