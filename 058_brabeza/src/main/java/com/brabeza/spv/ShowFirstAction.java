/*
 * Toolbar action that updates the frame menu's text and then switches to the Gantt view.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ShowFirstAction extends AbstractAction {
    ShowFirstAction(SPVFrame $, String content, Icon icon) {
        super(content, icon);
        this.frame = $;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        SPVFrame.getFrameMenu().setMenuText();
        SPVFrame.navigate(SPVFrame.VIEW_GANTT, null);
    }

    final SPVFrame frame;

}
