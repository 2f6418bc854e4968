/*
 * Each resize recomputes the window's outline from its current size and state and applies it, with
 * a 12-pixel corner arc unless fully maximized. It then puts a two-pixel black line border on the
 * content pane, and does so even when setting the shape fails.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import com.sun.awt.AWTUtilities;

/**
 * Gives the undecorated ribbon window rounded corners (square ones when maximized) each time its
 * size changes.
 */
class ResizeAdapter extends ComponentAdapter {

    final JFrameRibbonTest frame;

    ResizeAdapter(JFrameRibbonTest frame) {
        this.frame = frame;
    }

    @Override
    public void componentResized(ComponentEvent event) {
        Dimension size = frame.getSize();
        int state = frame.getExtendedState();
        Shape shape;
        // Both maximize bits must be set; a window maximized in only one direction keeps its
        // rounded corners.
        if ((state & JFrame.MAXIMIZED_VERT) != 0 && (state & JFrame.MAXIMIZED_HORIZ) != 0) {
            shape = new Rectangle2D.Float(0.0f, 0.0f, size.width + 0.5f, size.height + 0.5f);
        } else {
            shape = new RoundRectangle2D.Float(0.0f, 0.0f, size.width + 0.5f, size.height + 0.5f, 12.0f, 12.0f);
        }
        try {
            AWTUtilities.setWindowShape(frame, shape);
        } catch (Exception e) {
            // A failure to set the shape is only logged, so the window keeps its previous outline.
            Log.logError(e.getMessage());
        }
        ((JPanel) frame.getContentPane()).setBorder(new LineBorder(Color.BLACK, 2, true));
    }
}
