/*
 * Turns Swing mouse events on the network diagram panel into diagram actions. A click while
 * SPVFrame reports navigation mode goes to navigationHit and is consumed. On exit the listener is
 * asked first, and the default cursor is set only when it returns false. A press or release that
 * is a popup trigger or has Control held stores the event time and is consumed. The drag and move
 * handlers do nothing.
 */
package com.brabeza.spv.gui.networkdiagram;

import com.brabeza.spv.SPVFrame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Mouse Adapter class for the NetworkDiagramPane Panel
 */
public class NetworkDiagramMouseAdapter extends MouseAdapter implements MouseMotionListener {
    /**
     * Assigned in the constructor only when the argument is non-null; mouseExited calls it without
     * checking.
     */
    NetworkDiagramMouseListener networkMouseListener = null;
    /**
     * Time of the last popup-trigger or Control-held press or release, set by
     * checkForPopupTrigger.
     */
    long lastMouseEvent = 0;


    public NetworkDiagramMouseAdapter(NetworkDiagramMouseListener listerner) {
        if (listerner != null) {
            networkMouseListener = listerner;
        }
    }


    /**
     * Handles the mouse click.
     *
     * @param e MouseEvent
     */
    public void mouseClicked(MouseEvent e) {
        if (SPVFrame.isNavModeEnabled(e)) {
            navigationHit(e);
            e.consume();
        }
    }

    /**
     * Handles the mouse exit.
     *
     * @param e MouseEvent
     */
    public void mouseExited(MouseEvent e) {
        // The listener returns true when it has dealt with the exit itself; otherwise the cursor
        // goes back to the default.
        if (false == networkMouseListener.mouseExited(e)) {  // not handled
            SPVFrame.setDefaultCursor(true);
        }
    }

    public void mousePressed(MouseEvent e) {
        checkForPopupTrigger(e);
    }

    public void mouseReleased(MouseEvent e) {
        checkForPopupTrigger(e);
    }

    private void checkForPopupTrigger(MouseEvent e) {
        // Control-click counts the same as the platform popup trigger, so either one stores the
        // time and consumes the event.
        if (e.isPopupTrigger() || e.isControlDown()) {
            if (null != e.getPoint()) {
                lastMouseEvent = e.getWhen();
                e.consume();
            }
        }
    }

    /**
     * Handles hitting a box in navigation mode.
     *
     * @param e MouseEvent
     */
    public void navigationHit(MouseEvent e) {
        e.getPoint();
    }


    @Override
    public void mouseMoved(MouseEvent e) {

    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }
}
