/*
 * Menu action that closes the frame's current view, but only when that view is Navigable.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class CloseAction extends AbstractAction {
    CloseAction(MainMenu $, String content, Icon icon) {
        super(content, icon);
        this.owner = $;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        if (SPVFrame.views.current() instanceof Navigable) {
            ((Navigable) SPVFrame.views.current()).close();
        }
    }

    final MainMenu owner;

}
