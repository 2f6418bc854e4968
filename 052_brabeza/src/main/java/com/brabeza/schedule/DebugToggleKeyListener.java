/*
 * Key listener that flips the global debug mode in Settings each time F10 is pressed; other keys
 * are ignored.
 */
package com.brabeza.schedule;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DebugToggleKeyListener extends KeyAdapter {
    DebugToggleKeyListener(MainFrame3 frame) {
        this.frame = frame;
    }

    @Override
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_F10) {
            Settings.setDebugMode(!Settings.isDebugMode());
        }
    }
    final MainFrame3 frame;
}
