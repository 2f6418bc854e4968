/*
 * Resets the frame's menus, shows page 9, then gives keyboard focus to the data page's focus
 * target.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ShortcutAction extends AbstractAction{

    final BaseFrame owner;

    ShortcutAction(BaseFrame owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseFrame.menus.reset();
        BaseFrame.showPage(9, null);
        BaseFrame.dataPage.getFocusTarget().requestFocus();
    }

}
