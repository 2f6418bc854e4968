package com.brabeza.viewer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Timer;

import javax.swing.JWindow;

/**
 * Closes a ribbon popup when it loses the focus (or when its group asks with a null event),
 * unless the mouse is over a ribbon button.
 */
class PopupFocusListener extends FocusAdapter {

    private final ActionItem owner;
    private final JWindow window;

    private static final Timer CLOSE_TIMER = new Timer(true);

    PopupFocusListener(ActionItem owner, JWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void focusLost(FocusEvent event) {
        if (ActionItem.hoveredItem != null && ActionItem.hoveredItem != owner) {
            return;
        }
        CLOSE_TIMER.schedule(new PopupCloseTask(window), 0L, 5L);
        if (ActionItem.popupWindow == window) {
            ActionItem.popupWindow = null;
        }
    }
}
