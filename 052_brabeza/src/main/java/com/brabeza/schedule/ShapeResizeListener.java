/*
 * On every resize, cuts the window JFrameRibbonTest.instance2 to a shape sized from the listened
 * frame, then sets a 2-pixel black rounded border on the content pane.
 */
package com.brabeza.schedule;

import com.sun.awt.AWTUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JPanel;

class ShapeResizeListener
        extends ComponentAdapter
{
    final JFrameRibbonTest frame;

    ShapeResizeListener(JFrameRibbonTest owner)
    {
        super();
        frame = owner;
    }

    @Override
    public void componentResized(ComponentEvent ev)
    {
        Dimension sz = frame.getSize();
        RectangularShape mask = null;
        // Both maximized bits must be set, so a window maximized in one direction only still gets
        // rounded corners; an 800x600 frame then gives an 800.5 by 600.5 shape with 12-pixel
        // corner arcs.
        int extState = JFrameRibbonTest.instance2.getExtendedState();
        // Square corners when fully maximized, rounded corners otherwise
        if ((extState & java.awt.Frame.MAXIMIZED_VERT) != 0 &&
            (extState & java.awt.Frame.MAXIMIZED_HORIZ) != 0) {
            mask = new Rectangle2D.Float(0.0F, 0.0F, sz.width + 0.5F, sz.height + 0.5F);
        }
        else {
            mask = new RoundRectangle2D.Float(0.0F, 0.0F, sz.width + 0.5F, sz.height + 0.5F, 12.0F, 12.0F);
        }
        try {

            // Any exception from setting the shape is swallowed, so the border below is still
            // applied.
            AWTUtilities.setWindowShape(JFrameRibbonTest.instance2, mask);
        } catch (Exception ex) {}
        ((JPanel)frame.getContentPane()).setBorder(new RoundedLineBorder(Color.BLACK, 2, true));
    }
}
