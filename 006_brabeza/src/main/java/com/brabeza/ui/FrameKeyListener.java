package com.brabeza.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Keys of the main window: Alt+Left and Alt+Right go back and forward in the navigation.
 */
class FrameKeyListener extends KeyAdapter {

    final MainFrame owner;

    FrameKeyListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (!e.isAltDown() || !MainFrame.isDocumentLoaded()) {
            return;
        }
        if (KeyEvent.VK_LEFT == e.getKeyCode()) {
            MainFrame.getMenus().goBack();
            e.consume();
        } else if (KeyEvent.VK_RIGHT == e.getKeyCode()) {
            MainFrame.getMenus().goForward();
            e.consume();
        }
    }
}
