package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.StyleSet;

/**
 * The button of one tab of the loaded project: shows the tab with the filter it opens with.
 */
class TabAction extends AbstractAction {

    final MainFrame owner;
    final StyleSet tab;

    TabAction(MainFrame owner, String name, Icon icon, StyleSet tab) {
        super(name, icon);
        this.owner = owner;
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainFrame.getMenus().refresh();
        MainFrame.showView(0, new LineEntry(tab.getName(), tab.getColumns()));
    }
}
