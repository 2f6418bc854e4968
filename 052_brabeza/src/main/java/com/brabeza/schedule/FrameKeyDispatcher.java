package com.brabeza.schedule;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Hands the keys pressed anywhere in the main window to the window's own key listeners (such
 * as the debug toggle), whichever of its components has the focus.
 */
class FrameKeyDispatcher implements KeyEventDispatcher {

    final BaseFrame frame;
    final KeyboardFocusManager manager;

    FrameKeyDispatcher(BaseFrame frame, KeyboardFocusManager manager) {
        this.frame = frame;
        this.manager = manager;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getID() != KeyEvent.KEY_PRESSED || e.getComponent() == frame
                || manager.getActiveWindow() != frame) {
            return false;
        }
        for (KeyListener listener : frame.getKeyListeners()) {
            listener.keyPressed(e);
        }
        return false;
    }
}
