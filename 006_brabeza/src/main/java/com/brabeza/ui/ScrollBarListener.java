/*
 * Keeps the split view in step with its horizontal scroll bar. Each adjustment stores the bar's
 * value as the selected index, marks both panels dirty, then refreshes the view.
 */
package com.brabeza.ui;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ScrollBarListener implements AdjustmentListener {

    final SplitPanelView owner;

    ScrollBarListener( SplitPanelView owner ) {
        this.owner = owner;
    }

    @Override
    public void adjustmentValueChanged( AdjustmentEvent event ) {
        owner.setSelectedIndex( owner.scrollBar.getValue() );
        owner.getRowList().setDirty( true );
        owner.getControlPanel().setDirty( true );
        owner.refresh();
    }
}
