package com.brabeza.spv;

import java.awt.KeyboardFocusManager;
import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

import com.brabeza.view.LogFrame;

/**
 * Key dispatcher of the main window: Alt+F9 opens the window with the data report of the first
 * page (the main program's DataScope).
 */
public class KeyDispatcher implements KeyEventDispatcher {

    final AppConfig frame;

    final BaseFrame baseFrame;
    final KeyboardFocusManager manager;

    public KeyDispatcher(AppConfig frame, KeyboardFocusManager manager) {
        this.frame = frame;
        this.baseFrame = null;
        this.manager = manager;
    }

    /** The dispatcher of the 011 main frame. */
    public KeyDispatcher(BaseFrame frame, KeyboardFocusManager manager) {
        this.frame = null;
        this.baseFrame = frame;
        this.manager = manager;
    }

    /** The 022 main window, when the dispatcher is that window's. */
    private AppContext2 window;

    /** The same dispatcher for the 022 main window. */
    public KeyDispatcher(AppContext2 window, KeyboardFocusManager manager) {
        this.frame = null;
        this.baseFrame = null;
        this.manager = manager;
        this.window = window;
    }

    /** Consumes Alt+F9, so no other component receives it. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        int modifiers = e.getModifiersEx();
        if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_F9
                && (modifiers & KeyEvent.ALT_DOWN_MASK) != 0) {
            new LogFrame();
            return true;
        }
        return false;
    }
}
