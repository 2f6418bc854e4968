package com.brabeza.ui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders the entries of an icon choice: an entry that is an icon, or the index of one of the
 * annotation icons, is shown as that icon; any other entry as its text.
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
        if (value instanceof ImageIcon) {
            setIcon((ImageIcon) value);
        } else if (value instanceof Integer) {
            ImageIcon[] icons = AnnotationDialog.getIcons();
            int i = (Integer) value;
            if (null != icons && i >= 0 && i < icons.length) {
                setIcon(icons[i]);
            }
        } else if (null != value) {
            setText(value.toString());
        }
        return this;
    }
}
