package com.brabeza.schedule;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * The icons of the task tables: the outline icon drawn before the name of a summary task (the
 * look and feel's tree icon).
 */
public class Icons {

    public static final Icon rowIcon = outlineIcon();

    private static Icon outlineIcon() {
        Icon icon = UIManager.getIcon("Tree.expandedIcon");
        return (null != icon) ? icon : new ImageIcon(new java.awt.image.BufferedImage(9, 9,
                java.awt.image.BufferedImage.TYPE_INT_ARGB));
    }
}
