/*
 * Menu action that sends the frame back to the current entry of the navigation log.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.spv.navigation.NavigationLog;

class SetSelectionAction extends AbstractAction {
    SetSelectionAction(SPVFrameMenu $, String content, Icon icon) {
        super(content, icon);
        this.owner = $;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        SPVFrame.navigate(NavigationLog.getCurrent());
    }

    final SPVFrameMenu owner;

}
