package com.brabeza.viewer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Turns the viewer's verbose (debug) mode on and off with F10.
 */
public class FrameKeyListener extends KeyAdapter {

    private final SPVFrame frame;

    public FrameKeyListener(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_F10 && frame.isActive()) {
            AppEnvironment.setVerbose(!AppEnvironment.isVerbose());
        }
    }
}
