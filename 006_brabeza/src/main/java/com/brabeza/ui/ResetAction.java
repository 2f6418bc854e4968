/*
 * Calls reset(0) on the selection of MainFrame.currentPage, but only when that selection
 * implements TableCopyable; other selections are left alone.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetAction extends AbstractAction {
    final ActionPanel resetTarget;

    ResetAction(ActionPanel resetTarget) {
        this.resetTarget = resetTarget;
    }

    public void actionPerformed(ActionEvent event) {
        if (MainFrame.currentPage.getSelected() instanceof TableCopyable)
            ((TableCopyable) MainFrame.currentPage.getSelected()).reset(0);
    }
}
