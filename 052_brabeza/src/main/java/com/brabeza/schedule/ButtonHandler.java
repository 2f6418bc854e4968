package com.brabeza.schedule;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * The ribbon's tool bar (views, edit, zoom, detail and filter groups) as the main window and
 * its listeners name it: a {@link RibbonToolbar}, with its controls under the names the main
 * window disables them by.
 */
public class ButtonHandler extends RibbonToolbar {

    /** The label of the resource box. */
    public final JLabel statusTypeLabel = subFilterTypeLabel;

    /** The zoom group: zoom in, zoom out, and zoom to fit. */
    public final JButton zoomInButton = showButton;
    public final JButton zoomOutButton = hideButton;
    public final JButton zoomFitButton = fitButton;

    /** The level box of the filter group and its label. */
    public final JComboBox levelCombo = groupCombo;
    public final JLabel levelLabel = groupTypeLabel;

    /** Expanding and collapsing all tasks, and the time scale: the menu's entries for them. */
    public final Component expandAllButton = BaseFrame.getMenus().expandAllItem;
    public final Component collapseAllButton = BaseFrame.getMenus().collapseAllItem;
    public final Component legendButton = BaseFrame.getMenus().timeScaleButton;
}
