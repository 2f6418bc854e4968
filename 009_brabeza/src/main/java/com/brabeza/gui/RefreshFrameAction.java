/*
 * Redisplays the view that ViewRegistry reports as current, with ResultPane's busy flag set for
 * the duration of SPVFrame.showView.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshFrameAction extends AbstractAction {
    final ActionHost handler;

    RefreshFrameAction(ActionHost handler, String name, Icon icon) {
        super(name, icon);
        this.handler = handler;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ResultPane.setBusy(true);
        SPVFrame.showView(ViewRegistry.current());
        ResultPane.setBusy(false);
    }
}
