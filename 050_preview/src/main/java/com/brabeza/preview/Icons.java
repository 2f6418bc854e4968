package com.brabeza.preview;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * The icons of the preview version's tables: the icon drawn in the icon column of a row (the look
 * and feel's tree leaf icon).
 */
public class Icons {

    public static final Icon cellIcon = leafIcon();

    private Icons() {
    }

    private static Icon leafIcon() {
        Icon icon = UIManager.getIcon("Tree.leafIcon");
        return (null != icon) ? icon : new ImageIcon(new java.awt.image.BufferedImage(16, 16,
                java.awt.image.BufferedImage.TYPE_INT_ARGB));
    }
}
