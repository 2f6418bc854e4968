/*
 * Renders combo-box list cells by looking up each value's position among the items of the
 * annotation type combo and showing the icon stored at that position in the annotation dialog's
 * icon array. Both the position lookup and the icon array come from static accessors on
 * AnnotationDialog, so that combo and array must be ready before any cell is drawn. Strings the
 * renderer needs are built once at class load by running their stored form through decode.
 */
package com.brabeza.gui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

class ComboIconRenderer extends JLabel implements ListCellRenderer {
    /**
     * Computed once when the class loads and used as the cell text when no icon is shown, or when
     * the flag keeps the text alongside the icon.
     */
    private final static String fallbackText = decode("");

    // strings are stored XOR-masked with a repeating five-value key
    private static String decode(String s) {
        // Each char is XORed with the key value chosen by its position modulo 5, so positions 0, 5
        // and 10 share a value; position 7, for example, gives 7 % 5 = 2 and is XORed with 66.
        // Running the result through the same masks again gives back the input.
        char[] chars = s.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int mask;
            switch (n % 5) {
                case 0:
                    mask = 109;
                    break;
                case 1:
                    mask = 101;
                    break;
                case 2:
                    mask = 66;
                    break;
                case 3:
                    mask = 13;
                    break;
                default:
                    mask = 81;
                    break;
            }
            chars[n] = (char) (chars[n] ^ mask);
        }
        return new String(chars).intern();
    }

    public ComboIconRenderer() {
        // Must be opaque, or the backgrounds set below are never painted.
        setOpaque(true);
        setHorizontalAlignment(LEFT);
        setVerticalAlignment(CENTER);
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        int doContinue = FormatSpec.doContinue;
        // The list's own index is replaced by the value's position in the type combo, so the icon
        // follows the item rather than the row it is drawn in.
        index = indexOf(value);
        setHorizontalTextPosition(SwingConstants.LEADING);
        setText(" ");
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
            // A nonzero flag makes a selected cell keep the list's normal colors.
            if (doContinue != 0) {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        // A value missing from the combo gives a blank cell with only the single-space text.
        if (index < 0) {
            return this;
        }
        // The index must lie inside the icon array; a null entry falls through to the fallback
        // text.
        ImageIcon icon = AnnotationDialog.getIcons()[index];
        if (icon != null) {
            setIcon(icon);
            if (doContinue == 0) {
                return this;
            }
        }
        setText(fallbackText);
        return this;
    }

    /**
     * Returns the first position whose item equals the value, or -1 when none does or the combo is
     * empty; a nonzero flag instead returns 1 or 0 from the first comparison alone.
     */
    private int indexOf(Object o) {
        int doContinue = FormatSpec.doContinue;
        for (int n = 0; n < AnnotationDialog.getTypeCombo().getItemCount(); n++) {
            Object item = AnnotationDialog.getTypeCombo().getItemAt(n);
            int found = item.equals(o) ? 1 : 0;
            if (doContinue != 0) {
                return found;
            }
            if (found != 0) {
                return (n);
            }
        }

        return -1;
    }
}
