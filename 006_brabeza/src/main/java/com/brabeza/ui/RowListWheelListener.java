package com.brabeza.ui;

/**
 * The resource chart: turning the wheel over the bars chooses the next or previous resource.
 */
class RowListWheelListener implements java.awt.event.MouseWheelListener {

    final SplitPanelView owner;

    RowListWheelListener(SplitPanelView owner) {
        this.owner = owner;
    }

    @Override
    public void mouseWheelMoved(java.awt.event.MouseWheelEvent e) {
        javax.swing.JScrollBar bar = owner.getScrollBar();
        int value = bar.getValue() + (e.getWheelRotation() > 0 ? 1 : -1);
        bar.setValue(Math.max(bar.getMinimum(), Math.min(bar.getMaximum(), value)));
    }
}
