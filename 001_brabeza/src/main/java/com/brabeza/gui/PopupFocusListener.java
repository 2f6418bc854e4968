package com.brabeza.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Timer;

import javax.swing.JComponent;
import javax.swing.JWindow;

/**
 * Closes a ribbon button's popup when the popup loses the focus: the popup fades out.
 */
public class PopupFocusListener extends FocusAdapter {

    final JComponent owner;
    final JWindow popup;

    private static final Timer HIDE_TIMER = new Timer(true);

    public PopupFocusListener(JComponent owner, JWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void focusLost(FocusEvent event) {
        if (popup.isVisible()) {
            HIDE_TIMER.schedule(new PopupHideTask(popup), 0L, 5L);
        }
    }
}
