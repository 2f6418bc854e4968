package com.brabeza.ui;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Redraws the chart of a 022 task table whenever its rows are scrolled, without marking the
 * chart for a full redraw.
 */
public class ScrollSync implements AdjustmentListener {

    private final EntryTablePanel panel;

    public ScrollSync(EntryTablePanel panel) {
        this.panel = panel;
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent event) {
        panel.refresh(false);
    }
}
