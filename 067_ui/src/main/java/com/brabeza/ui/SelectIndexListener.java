/*
 * Forwards each action to ListController.selectIndex, passing the owning controller and the index
 * currently selected in its list component.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectIndexListener implements ActionListener {
    final ListController owner;

    SelectIndexListener(ListController listcontroller) {
        this.owner = listcontroller;
    }

    public void actionPerformed(ActionEvent actionevent) {
        ListController.selectIndex(owner, owner.listComponent.getSelectedIndex());
    }
}
