package com.brabeza.ui;

import java.awt.event.MouseEvent;

/**
 * Handles the mouse on a table view (see TableMouseListener); each method returns true when it
 * has used the event.
 */
public interface MouseActionHandler {

    boolean showPopup(MouseEvent e);

    boolean onMouseRelease(MouseEvent e);

    boolean onMouseExit(MouseEvent e);
}
