/*
 * Draws combo entries as icons. An Icon value is shown as it is; any other value is taken as a
 * file name under SPVUtils.getAnnotationsIconsDir() and loaded into a cache keyed by name. Each
 * call resets the text, icon and colours first, because one label is reused for every cell.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renderer of the annotation icon combo (as AnnotationDialog's ComboBoxRenderer): shows each entry,
 * an icon file name, as the icon of that name from the annotation icons folder.
 */
public class IconCellRenderer extends JLabel implements ListCellRenderer {

    /**
     * Only images that loaded are stored, so a missing file is tried again on every render.
     */
    private final HashMap<String, ImageIcon> icons = new HashMap<String, ImageIcon>();

    public IconCellRenderer() {
        setOpaque(true);
        setHorizontalAlignment(LEFT);
        setVerticalAlignment(CENTER);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        setHorizontalTextPosition(JLabel.LEADING);
        // Cleared for each cell so the reused label never keeps the previous cell's image.
        setText(" ");
        setIcon(null);
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        if (value == null) {
            return this;
        }
        if (value instanceof Icon) {
            setIcon((Icon) value);
            return this;
        }

        ImageIcon icon = iconFor(value.toString());
        if (icon != null) {
            setIcon(icon);
        } else {
            // A name whose image fails to load shows this note instead of an empty cell.
            setText("(no image available)");
        }
        return this;
    }

    private ImageIcon iconFor(String name) {
        ImageIcon icon = icons.get(name);
        if (icon == null) {
            icon = new ImageIcon(SPVUtils.getAnnotationsIconsDir() + name);
            // An image that cannot be loaded has no width.
            if (icon.getIconWidth() <= 0) {
                return null;
            }
            icons.put(name, icon);
        }
        return icon;
    }
}
