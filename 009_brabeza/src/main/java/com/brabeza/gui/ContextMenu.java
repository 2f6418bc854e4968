package com.brabeza.gui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

import com.brabeza.spv.SPVStrings;

/**
 * The ribbon's zoom menu (as the program's JPanelZoomMenu): a button per zoom level, shown in a
 * popup window by its popup button; a click zooms the view shown to that level.
 */
public class ContextMenu extends RibbonGroup {

    private static final String[] LEVELS = { "MENU_ZOOM_WEEKLY", "MENU_ZOOM_MONTHLY",
            "MENU_ZOOM_MONTH_BY_WEEK", "MENU_ZOOM_QUARTERLY", "MENU_ZOOM_YEARLY" };

    private final JButton[] buttons = new JButton[LEVELS.length];

    public ContextMenu() {
        setLayout(new GridLayout(0, 1));
        setOpaque(false);
        for (int i = 0; i < LEVELS.length; i++) {
            buttons[i] = new JButton(SPVStrings.getString(LEVELS[i]));
            buttons[i].setHorizontalAlignment(JButton.LEFT);
            buttons[i].setBorderPainted(false);
            buttons[i].setContentAreaFilled(false);
            buttons[i].addActionListener(new ContextMenuActionListener(this));
            add(buttons[i]);
        }
    }

    /** Zooms the view shown to the level of the button and closes the popup window. */
    static void handleAction(ContextMenu menu, ActionEvent event) {
        for (int i = 0; i < menu.buttons.length; i++) {
            if (menu.buttons[i] == event.getSource()) {
                TabContent view = SPVFrame.currentView.getActivePanel();
                if (view instanceof ZoomControl) {
                    ((ZoomControl) view).setZoomLevel(i);
                }
            }
        }
        if (null != RibbonPopupButton.popup) {
            RibbonPopupButton.popup.setVisible(false);
        }
    }
}
