package com.brabeza.annotationui;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * The icons of the selection buttons: a checked and an unchecked box of the look and feel.
 */
public class Icons {

    public static final Icon selected = new BoxIcon(true);
    public static final Icon unselected = new BoxIcon(false);

    private Icons() {
    }

    /** The look and feel's check box icon, drawn checked or not. */
    private static class BoxIcon implements Icon {

        private final boolean checked;

        BoxIcon(boolean checked) {
            this.checked = checked;
        }

        private Icon base() {
            return UIManager.getIcon("CheckBox.icon");
        }

        public void paintIcon(java.awt.Component c, java.awt.Graphics g, int x, int y) {
            javax.swing.JCheckBox box = new javax.swing.JCheckBox();
            box.setSelected(checked);
            Icon icon = base();
            if (null != icon) {
                icon.paintIcon(box, g, x, y);
            }
        }

        public int getIconWidth() {
            Icon icon = base();
            return null == icon ? 13 : icon.getIconWidth();
        }

        public int getIconHeight() {
            Icon icon = base();
            return null == icon ? 13 : icon.getIconHeight();
        }
    }
}
