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
    /** The 017 main frame, when the keys are dispatched for that one. */
    final SPVFrame frame;
    final KeyboardFocusManager manager;

    public KeyDispatcher(MainWindow owner, KeyboardFocusManager manager) {
        this.owner = owner;
        this.frame = null;
        this.manager = manager;
    }

    /** The same keys for the 017 main frame: back and forward through its views, F1 its help. */
    public KeyDispatcher(SPVFrame frame, KeyboardFocusManager manager) {
        this.owner = null;
        this.frame = frame;
        this.manager = manager;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (null != frame) {
            return dispatchForFrame(e);
        }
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

    private boolean dispatchForFrame(KeyEvent e) {
        if (e.getID() != KeyEvent.KEY_PRESSED || manager.getActiveWindow() != frame || !frame.isLoaded()) {
            return false;
        }
        if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_LEFT && AccessRights.canUndo()) {
            SPVFrame.applyViewState(AccessRights.reset());
            return true;
        }
        if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_RIGHT && AccessRights.canRedo()) {
            SPVFrame.applyViewState(AccessRights.forward());
            return true;
        }
        if (e.getKeyCode() == KeyEvent.VK_F1 && null != SPVFrame.getController()) {
            new ToolbarAction(SPVFrame.getController()).actionPerformed(null);
            return true;
        }
        return false;
    }
}
