/*
 * Renders each list or combo entry as an icon: the entry's position in AnnotationEditDialog's page
 * combo selects an icon from AnnotationEditDialog.getIcons(), and the label defaultText is shown
 * when that icon is null. One JLabel is reused for every cell, so each call resets the text and
 * colours before deciding what to show.
 */
package com.brabeza.schedule;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

class ComboItemIconRenderer
        extends JLabel
        implements ListCellRenderer
{
    /**
     * Set once by the static block below and shown as the label when the chosen icon is null.
     */
    private static final String defaultText;

    // XOR-decodes the label text with a five-value key cycle
    static
    {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 105;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 17;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        defaultText = new String(chars).intern();
    }

    public ComboItemIconRenderer()
    {
        // Opaque so the background colour set for each cell is actually painted.
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.LEFT);

        setVerticalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        boolean s = Flags.enabled;
        int code = indexOfItem(value);
        setHorizontalTextPosition(SwingConstants.LEADING);


        // Reset to a single space on every call because the same label is reused for all cells.
        setText(" ");
        if (isSelected) {
            setBackground(list.getSelectionBackground());

            setForeground(list.getSelectionForeground());
            if (s)
            {
                setBackground(list.getBackground());

                setForeground(list.getForeground());
            }
        } else {
            setBackground(list.getBackground());

            setForeground(list.getForeground());
        }
        // Values not found in the page combo return here without an icon lookup.
        if (code < 0)
            return this;
        ImageIcon icon = AnnotationEditDialog.getIcons()[code];
        if (icon != null) {
            setIcon(icon);
            if (!s) {
                return this;
            }
        }

        setText(defaultText);
        return this;
    }

    /**
     * Linear search using equals over the page combo's items; with Flags.enabled false, items [A,
     * B, C] and item B give 1, and an unknown item gives -1.
     */
    private int indexOfItem(Object item) {
        boolean s = Flags.enabled;
        int index = 0;
        while (index < AnnotationEditDialog.getPageCombo().getItemCount())
        {
            boolean matches = AnnotationEditDialog.getPageCombo().getItemAt(index).equals(item);
            if (s)
                return matches ? 1 : 0;
            if (matches)
                return index;
            index++;
            if (s)
                break;
        }
        return -1;
    }
}
