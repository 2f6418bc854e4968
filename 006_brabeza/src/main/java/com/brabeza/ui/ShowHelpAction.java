package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Opens the help pages of the viewer in the browser.
 */
class ShowHelpAction extends AbstractAction {

    final MainFrame owner;

    ShowHelpAction(MainFrame owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        UiHelper.openInBrowser(UiHelper.getHelpPath());
    }
}
