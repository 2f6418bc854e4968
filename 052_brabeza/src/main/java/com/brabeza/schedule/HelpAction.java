/*
 * A named action with an icon: when performed, it takes the help address from AppUtils and opens
 * it through AppUtils' URL opener.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Opens the help pages in the browser.
 */
class HelpAction extends AbstractAction {

    final BaseFrame owner;

    HelpAction(BaseFrame owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AppUtils.openUrl(AppUtils.getHelpUrl());
    }
}
