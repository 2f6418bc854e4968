/*
 * Renders each entry of the dialog's icon combo as an icon. The entry is looked up in
 * IconNoteDialog's combo, and that index picks from IconNoteDialog.getIcons(); a null icon shows
 * the entry's text instead.
 */
package com.brabeza.ui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * Shows each entry of {@link IconNoteDialog}'s icon list as its icon (the entry's index in the
 * dialog's combo picks it from {@link IconNoteDialog#getIcons()}).
 */
class ComboIconRenderer extends JLabel implements ListCellRenderer {

    public ComboIconRenderer() {
        setOpaque(true);
        setHorizontalAlignment(LEFT);
        setVerticalAlignment(CENTER);
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // Swing's index is replaced by the value's place in the combo, because the closed combo's
        // display asks with index -1.
        index = indexOf(value);
        setHorizontalTextPosition(SwingConstants.LEADING);
        // The one label is reused for every entry, so text and icon are reset first and nothing
        // carries over.
        setText(" ");
        setIcon(null);
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        ImageIcon[] icons = IconNoteDialog.getIcons();
        // With three icons, an entry at index 3, or one not found (-1), keeps the blank label.
        if (index < 0 || icons == null || index >= icons.length) {
            return this;
        }
        ImageIcon icon = icons[index];
        if (icon != null) {
            setIcon(icon);
        } else if (value != null) {
            setText(value.toString());
        }
        return this;
    }

    /** The index of the entry in the dialog's icon combo, or -1. */
    private int indexOf(Object value) {
        JComboBox combo = IconNoteDialog.getIconCombo();
        if (combo == null) {
            return -1;
        }
        for (int n = 0; n < combo.getItemCount(); n++) {
            // The first match wins, so duplicate entries all show the first one's icon.
            if (combo.getItemAt(n).equals(value)) {
                return n;
            }
        }
        return -1;
    }
}
