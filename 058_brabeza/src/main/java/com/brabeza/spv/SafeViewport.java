/*
 * Viewport that catches any exception thrown while painting, so that painting pass simply stops
 * instead of passing the error on.
 */
package com.brabeza.spv;

import java.awt.Graphics;

import javax.swing.JViewport;

class SafeViewport extends JViewport {
    SafeViewport(Config $) {
        this.config = $;
    }

    public void paint(Graphics graphics) {
        try {
            super.paint(graphics);
        } catch (Exception e) {
        }
    }

    final Config config;

}
