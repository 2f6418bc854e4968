/*
 * A labelled Swing action with an icon that refreshes the frame. It first updates the menu
 * manager, then switches the frame to view 1 with no argument.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction2 extends AbstractAction {
    final SPVFrame frame;

    RefreshAction2(SPVFrame sPVFrame, String str, Icon icon) {
        super(str, icon);
        this.frame = sPVFrame;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        SPVFrame.menuManager.update();
        SPVFrame.switchView(1, (Object)null);
    }
}
