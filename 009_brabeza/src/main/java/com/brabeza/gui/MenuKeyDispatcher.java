package com.brabeza.gui;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

/**
 * Opens the diagnostic window ({@link LogFrame}) on Alt+F9 anywhere in the main window; the key
 * goes no further.
 */
class MenuKeyDispatcher implements KeyEventDispatcher {

    final SPVFrame frame;
    final KeyboardFocusManager manager;

    MenuKeyDispatcher(SPVFrame frame, KeyboardFocusManager manager) {
        this.frame = frame;
        this.manager = manager;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_F9
                && (e.getModifiersEx() & KeyEvent.ALT_DOWN_MASK) != 0) {
            new LogFrame();
            return true;
        }
        return false;
    }
}
