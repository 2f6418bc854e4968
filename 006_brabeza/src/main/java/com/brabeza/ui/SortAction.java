/*
 * Action that, when fired, asks Controller to sort by ErrorCode.SUCCESSOR_PREDECESSOR.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SortAction extends AbstractAction {
    final ToolbarOwner owner;

    SortAction(ToolbarOwner dialog, String str) {
        super(str);
        this.owner = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        Controller.sortBy(ErrorCode.SUCCESSOR_PREDECESSOR);
    }

}
