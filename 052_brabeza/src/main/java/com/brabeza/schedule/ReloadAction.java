/*
 * Action that reloads the current report session through MainFrame3.reload, with ResultPane's
 * in-selection flag set during the reload and cleared afterwards.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ReloadAction extends AbstractAction {
    final ItemModel owner;

    ReloadAction(ItemModel owner, String name, Icon icon) {
        super(name, icon);
        this.owner= owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        ResultPane.setInSelection(true);
        MainFrame3.reload(ReportSession.getCurrent());
        ResultPane.setInSelection(false);
    }
}
