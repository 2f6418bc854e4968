/*
 * Swing action with a name and icon that, when fired, calls showPageProperties on the MainFrame3
 * it was given; actionPerformed does not read the stored ItemModel.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction3 extends AbstractAction {
    final MainFrame3 view;
    final ItemModel owner;

    RefreshAction3(ItemModel owner, String name, Icon icon, MainFrame3 view) {
        super(name, icon);
        this.owner = owner;
        this.view = view;
    }

    public void actionPerformed(ActionEvent e) {
        view.showPageProperties();
    }
}
