package com.brabeza.ui;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Scrolling the task table scrolls the chart beside it: the chart is drawn again.
 */
class ScrollSyncListener implements AdjustmentListener {

    final ResultTablePanel owner;

    ScrollSyncListener(ResultTablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent e) {
        owner.refresh(false);
    }
}
