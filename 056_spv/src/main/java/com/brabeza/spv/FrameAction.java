/*
 * A Swing action, labelled with the given title and icon, that first refreshes the frame menu's
 * text and then asks SPVFrame to show the resource sheet view.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class FrameAction extends AbstractAction {
    final SPVFrame frame;

    FrameAction(SPVFrame frame, String title, Icon icon) {
        super(title, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent ae) {
        SPVFrame.getFrameMenu().setMenuText();
        SPVFrame.navigate(SPVFrame.VIEW_RESOURCE_SHEET, null);
    }
}
