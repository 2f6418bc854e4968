/*
 * Reshapes the window on each resize: a plain rectangle while it is maximized both ways, otherwise
 * one with 12-pixel rounded corners, each sized half a pixel past the frame.
 */
package com.brabeza.viewer;

import java.awt.Dimension;
import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JFrame;

/**
 * Gives the undecorated ribbon window rounded corners, and square ones while it is maximized.
 */
public class ResizeAdapter extends ComponentAdapter {

    private final JFrame frame;

    public ResizeAdapter(JFrame frame) {
        this.frame = frame;
    }

    @Override
    public void componentResized(ComponentEvent event) {
        Dimension size = frame.getSize();
        int state = frame.getExtendedState();
        Shape shape;
        // Both the horizontal and vertical bits must be set, so a window maximized in one
        // direction only keeps its rounded corners.
        if ((state & JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH) {
            shape = new Rectangle2D.Float(0.0f, 0.0f, size.width + 0.5f, size.height + 0.5f);
        } else {
            shape = new RoundRectangle2D.Float(0.0f, 0.0f, size.width + 0.5f, size.height + 0.5f, 12.0f, 12.0f);
        }
        // Any exception from setting the shape is ignored, leaving the window as it was.
        try {
            frame.setShape(shape);
        } catch (Exception e) {
            // shaped windows not supported
        }
    }
}
