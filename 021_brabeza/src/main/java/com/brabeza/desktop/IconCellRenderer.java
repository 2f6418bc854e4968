package com.brabeza.desktop;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows the annotation icons of the note dialog's icon box: each entry (an icon name) as its icon.
 */
public class IconCellRenderer extends JLabel implements ListCellRenderer {

    public IconCellRenderer() {
        setOpaque(true);
        setHorizontalAlignment(CENTER);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        setIcon(null == value ? null : IconNoteDialog.getIcon(value.toString()));
        setText(null == getIcon() && null != value ? value.toString() : null);
        return this;
    }
}
