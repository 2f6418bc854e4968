package com.brabeza.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Keys of the 017 main frame: Alt+Left goes back to the view shown before, Alt+Right forward
 * again (the steps of {@link AccessRights}).
 */
class FrameKeyHandler extends KeyAdapter {

    final SPVFrame owner;

    FrameKeyHandler(SPVFrame owner) {
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (!e.isAltDown() || !owner.isLoaded()) {
            return;
        }
        if (KeyEvent.VK_LEFT == e.getKeyCode() && AccessRights.canUndo()) {
            SPVFrame.applyViewState(AccessRights.reset());
            e.consume();
        } else if (KeyEvent.VK_RIGHT == e.getKeyCode() && AccessRights.canRedo()) {
            SPVFrame.applyViewState(AccessRights.forward());
            e.consume();
        }
    }
}
