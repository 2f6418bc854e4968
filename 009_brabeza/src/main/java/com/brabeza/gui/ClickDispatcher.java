/*
 * Routes alt-clicks on a task-detail table to TaskDetailPanel handlers and keeps the frame's busy
 * state in step with hover. The ClickMode given at construction picks the first handler, and
 * TaskDetailPanel.refreshCount decides whether later handlers also run. Entering or leaving the
 * component releases the busy state, except on an alt-entry while the count is zero.
 */
package com.brabeza.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class ClickDispatcher implements MouseListener {
    final ClickMode mode;

    ClickDispatcher(final ClickMode mode) {
        this.mode = mode;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        // The count is read once, before any handler runs, so a handler that changes it doesn't
        // affect this click. For example, with mode TABLE_SUCCESSORS and a count of 2, the
        // successor, critical and predecessor handlers all run; with a count of 0, only the
        // successor handler runs.
        final int r = TaskDetailPanel.refreshCount;
        if (SPVFrame.isAltClick(e)) {
            // a non-zero count lets each handler fall through to the next
            switch (mode) {
                case TABLE_RESOURCES:
                    TaskDetailPanel.onResourceMouse(e);
                    if (r == 0) break;
                case TABLE_SUCCESSORS:
                    TaskDetailPanel.onSuccessorMouse(e);
                    if (r == 0) break;
                case TABLE_CRITICAL_PREDECESSORS:
                    TaskDetailPanel.onCriticalMouse(e);
                    if (r == 0) break;
                default:
                    TaskDetailPanel.onPredecessorMouse(e);
            }
        }
    }

    @Override
    public void mouseEntered(final MouseEvent e) {
        if (SPVFrame.isAltClick(e)) {
            SPVFrame.showWaitCursor();
            // With a zero count the wait cursor stays up and releaseBusy is skipped.
            if (TaskDetailPanel.refreshCount == 0) return;
        }
        SPVFrame.releaseBusy(true);
    }

    @Override
    public void mouseExited(final MouseEvent e) {
        SPVFrame.releaseBusy(true);
    }

    @Override
    public void mousePressed(final MouseEvent e) {
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
    }
}
