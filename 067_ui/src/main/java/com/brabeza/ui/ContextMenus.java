package com.brabeza.ui;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Shows the context menu of the component a popup-trigger mouse event happened on: the popup menu
 * the component was given ({@link JComponent#setComponentPopupMenu}).
 */
public class ContextMenus {

    private ContextMenus() {
    }

    /** Shows the component's popup menu at the point of the event, if it has one. */
    public static void showPopup(MouseEvent event) {
        Component component = event.getComponent();
        if (component instanceof JComponent) {
            JPopupMenu menu = ((JComponent) component).getComponentPopupMenu();
            if (null != menu) {
                menu.show(component, event.getX(), event.getY());
            }
        }
    }
}
