/*
 * A Swing action that, when performed, clears the current menu selection and then shows page 4 of
 * the frame with no view state.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Shows the calendar view (view 4).
 */
class OptionsAction extends AbstractAction {

    final BaseFrame owner;

    OptionsAction(BaseFrame owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseFrame.menus.clearSelection();
        BaseFrame.showPage(4, null);
    }
}
