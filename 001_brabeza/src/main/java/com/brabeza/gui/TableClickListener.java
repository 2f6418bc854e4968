package com.brabeza.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Follows a click in one of the tables of the 001 version's task detail pane
 * ({@link ScheduleDetailPanel}): a resource opens the resource view, a predecessor or successor
 * becomes the task shown. The hand cursor shows over the tables.
 */
final class TableClickListener implements MouseListener {

    final ClickMode mode;

    TableClickListener(ClickMode mode) {
        this.mode = mode;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!SPVFrame.isAltClick(e)) {
            return;
        }
        switch (mode) {
            case TABLE_RESOURCES:
                ScheduleDetailPanel.onResourceClick(e);
                break;
            case TABLE_SUCCESSORS:
                ScheduleDetailPanel.onSuccessorClick(e);
                break;
            case TABLE_CRITICAL_PREDECESSORS:
                ScheduleDetailPanel.onCriticalClick(e);
                break;
            default:
                ScheduleDetailPanel.onPredecessorClick(e);
                break;
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        if (SPVFrame.isAltClick(e)) {
            SPVFrame.showWaitCursor();
        } else {
            SPVFrame.releaseBusy(true);
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        SPVFrame.releaseBusy(true);
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }
}
