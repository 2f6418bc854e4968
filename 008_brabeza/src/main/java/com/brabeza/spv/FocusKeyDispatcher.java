package com.brabeza.spv;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

/**
 * Key dispatcher of the 008 main window: Alt+F9 opens the window with the data of the open file
 * (the main program's {@link DataScope}).
 */
public class FocusKeyDispatcher implements KeyEventDispatcher {

    final PrintContext frame;
    final KeyboardFocusManager manager;

    public FocusKeyDispatcher(PrintContext frame, KeyboardFocusManager manager) {
        this.frame = frame;
        this.manager = manager;
    }

    /** Consumes Alt+F9, so no other component receives it. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_F9
                && (e.getModifiersEx() & KeyEvent.ALT_DOWN_MASK) != 0) {
            new DataScope();
            return true;
        }
        return false;
    }
}
