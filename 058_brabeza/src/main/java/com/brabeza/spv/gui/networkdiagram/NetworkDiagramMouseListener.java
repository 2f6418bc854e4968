package com.brabeza.spv.gui.networkdiagram;

import com.brabeza.steelj.SteelJTask;

import java.awt.event.MouseEvent;

/**
 * Mouse Listener for the NetworkDiagramPane Panel
 */
public interface NetworkDiagramMouseListener {

    /**
     * process expand collapse
     * @param e
     */
    public void expandCollapse(MouseEvent e);

    /**
     * Navigate to the detail related to the task
     * @param task
     */
    public void navigationHit(SteelJTask task);

    /**
     * Returns true when the event was handled.
     */
    public boolean mouseMoved(MouseEvent e);

    /**
     * Returning false makes the adapter restore the default cursor.
     */
    public boolean mouseExited(MouseEvent e);
}
