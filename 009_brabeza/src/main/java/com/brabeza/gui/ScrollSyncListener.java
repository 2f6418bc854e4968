package com.brabeza.gui;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import com.brabeza.spv.ProjectTab;

/**
 * Repaints a task grid's chart when the grid scrolls up or down, so that its bars follow the rows.
 */
public class ScrollSyncListener implements AdjustmentListener {

    final ProjectTab owner;

    public ScrollSyncListener(ProjectTab owner) {
        this.owner = owner;
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent e) {
        if (null != owner.getRowTable()) {
            owner.getRowTable().repaint();
        }
    }
}
