/*
 * Drags the frame by a registered component. mousePressed records the pointer's screen point and
 * the frame's origin, then attaches this object as a motion listener to the pressed component.
 * mouseDragged moves the frame by the pointer's offset from that point. mouseReleased detaches the
 * motion listener, so motion events are only handled between a press and its release.
 */
package com.brabeza.spv.facelift;

import com.brabeza.spv.JFrameRibbonTest;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Moves the undecorated facelift frame while the user drags one of the registered components,
 * the ribbon's title bar. A double click there toggles maximize.
 */
public class ComponentMover extends MouseAdapter {

    /** The component that is moved: the frame. */
    private Component dragRoot;
    /** The component the drag started on. */
    private Component source;
    /**
     * Screen coordinates, so the offset stays correct while the frame moves under the pointer.
     */
    private Point pressPoint;
    private Point rootOrigin;
    private boolean savedAutoscrolls;

    public ComponentMover(Component dragRoot) {
        this.dragRoot = dragRoot;
    }

    public void registerComponent(Component... components) {
        for (Component component : components) {
            component.addMouseListener(this);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        source = e.getComponent();
        source.addMouseMotionListener(this);

        pressPoint = e.getLocationOnScreen();
        rootOrigin = dragRoot.getLocation();

        if (dragRoot instanceof JComponent) {
            JComponent jc = (JComponent) dragRoot;
            savedAutoscrolls = jc.getAutoscrolls();
            jc.setAutoscrolls(false);
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        JFrameRibbonTest.ribbonJPanel1.myMouseClicked2(e);
    }

    /**
     * A maximized frame is not moved.
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        if (dragRoot instanceof JFrame) {
            int state = ((JFrame) dragRoot).getExtendedState();
            if ((state & Frame.MAXIMIZED_VERT) != 0 && (state & Frame.MAXIMIZED_HORIZ) != 0) {
                return;
            }
        }

        Point location = e.getLocationOnScreen();
        // For example, pressed at screen (100,50) with the frame at (200,200) and dragged to
        // (130,40): the frame moves to (230,190).
        dragRoot.setLocation(rootOrigin.x + location.x - pressPoint.x, rootOrigin.y + location.y - pressPoint.y);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // source is null only when no press on a registered component has been seen yet.
        if (source == null) {
            return;
        }
        source.removeMouseMotionListener(this);

        if (dragRoot instanceof JComponent) {
            ((JComponent) dragRoot).setAutoscrolls(savedAutoscrolls);
        }
    }
}
