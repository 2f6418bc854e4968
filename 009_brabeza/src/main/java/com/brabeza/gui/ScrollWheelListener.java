/*
 * Moves the owner's scroll bar by one unit for each wheel event: forward for positive rotation,
 * back otherwise.
 */
package com.brabeza.gui;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class ScrollWheelListener
    implements MouseWheelListener
{
    final ScrollPane2 owner;

    ScrollWheelListener(ScrollPane2 pane)
    {
        owner = pane;
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent mouseWheelEvent)
    {
        if(mouseWheelEvent.getWheelRotation() > 0)
        {
            owner.scrollBar.setValue(owner.scrollBar.getValue() + 1);
            if(!ScrollPane2.breakLoops)
                return;
        }
        // Zero rotation also lands here and subtracts one; with breakLoops set, positive rotation
        // reaches this line too after adding one.
        owner.scrollBar.setValue(owner.scrollBar.getValue() - 1);
    }
}
