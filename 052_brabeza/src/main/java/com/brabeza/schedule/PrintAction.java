/*
 * An action built with a name and an icon; when fired, it first clears the frame's shared menu
 * selection and then asks the frame to show page 3 with no request.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Shows the task usage view (view 3).
 */
class PrintAction extends AbstractAction {

    final BaseFrame owner;

    PrintAction(BaseFrame owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseFrame.menus.clearSelection();
        BaseFrame.showPage(3, null);
    }
}
