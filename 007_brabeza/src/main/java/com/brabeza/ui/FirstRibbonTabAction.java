package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The ribbon's button for the first default table: shows the table of that name.
 */
public class FirstRibbonTabAction extends AbstractAction {

    final MainWindow owner;
    final String tabName;

    public FirstRibbonTabAction(MainWindow owner, String name, Icon icon, String tabName) {
        super(name, icon);
        this.owner = owner;
        this.tabName = tabName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainWindow.showView(0, new SearchFilter(tabName, ""));
    }
}
