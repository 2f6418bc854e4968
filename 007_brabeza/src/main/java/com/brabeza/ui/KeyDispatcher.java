package com.brabeza.ui;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

/**
 * The 007 main window's keys that work wherever the focus is: Alt+Left and Alt+Right step back
 * and forward in the navigation history, F1 opens the help.
 */
public class KeyDispatcher implements KeyEventDispatcher {

    final MainWindow owner;
    final KeyboardFocusManager manager;

    public KeyDispatcher(MainWindow owner, KeyboardFocusManager manager) {
        this.owner = owner;
        this.manager = manager;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getID() != KeyEvent.KEY_PRESSED || manager.getActiveWindow() != owner) {
            return false;
        }
        if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_LEFT) {
            MainWindow.goBack();
            return true;
        }
        if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_RIGHT) {
            MainWindow.goForward();
            return true;
        }
        if (e.getKeyCode() == KeyEvent.VK_F1) {
            owner.createHelpAction().actionPerformed(null);
            return true;
        }
        return false;
    }
}
