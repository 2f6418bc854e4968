/*
 * Reshapes the given frame on every resize: a plain rectangle when it is maximized, otherwise a
 * rectangle with 12-pixel rounded corners. It also gives a content pane that is a Swing component
 * a 2-pixel black rounded line border.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.border.LineBorder;

/** Gives the undecorated ribbon window rounded corners, and square ones while it is maximized. */
public class ResizeListener extends ComponentAdapter {

    private final JFrame frame;

    public ResizeListener(JFrame frame) {
        this.frame = frame;
    }

    @Override
    public void componentResized(ComponentEvent event) {
        Dimension size = frame.getSize();
        int state = frame.getExtendedState();
        Shape shape;
        // Both maximize bits must be set, so a frame maximized in one direction only keeps its
        // rounded corners.
        if ((state & JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH) {
            shape = new Rectangle2D.Float(0.0f, 0.0f, size.width + 0.5f, size.height + 0.5f);
        } else {
            shape = new RoundRectangle2D.Float(0.0f, 0.0f, size.width + 0.5f, size.height + 0.5f, 12.0f, 12.0f);
        }
        try {
            frame.setShape(shape);
        } catch (UnsupportedOperationException | java.awt.IllegalComponentStateException e) {
            // decorated windows or systems without shaped windows keep the plain rectangle
        }
        // The border is set even when the shape could not be applied.
        if (frame.getContentPane() instanceof JComponent) {
            ((JComponent) frame.getContentPane()).setBorder(new LineBorder(Color.BLACK, 2, true));
        }
    }
}
