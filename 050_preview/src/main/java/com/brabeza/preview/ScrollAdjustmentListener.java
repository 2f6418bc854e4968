package com.brabeza.preview;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Each scrollbar value change, including changes made while dragging, calls owner.refresh(false).
 */
class ScrollAdjustmentListener implements AdjustmentListener
{
    final ScrollController owner;

    ScrollAdjustmentListener(final ScrollController owner)
    {
        this.owner = owner;
    }

    public void adjustmentValueChanged(final AdjustmentEvent adjustmentevent)
    {
        owner.refresh(false);
    }
}
