/*
 * Swing action with a display name that, when triggered, opens help through Navigator.showHelp.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class HelpAction extends AbstractAction {
    HelpAction(String name) {
        super(name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Navigator.showHelp();
    }
}
