/*
 * Asks the owning TableView to refresh, passing false, each time the watched scroll bar changes
 * value.
 */
package com.brabeza.ui;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ScrollListener implements AdjustmentListener {

    final TableView owner;

    ScrollListener(TableView owner) {
        this.owner = owner;
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent arg0) {
        owner.refresh(false);
    }
}
