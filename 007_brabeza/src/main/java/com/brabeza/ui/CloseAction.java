package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * The view column's button for the second default table, shown before a file is opened.
 */
public class CloseAction extends ViewSwitchAction {

    public CloseAction(MainWindow owner, String name, Icon icon) {
        super(owner, name, icon, 0);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (MainWindow.tabs != null && MainWindow.tabs.size() > 1) {
            MainWindow.showView(0, new SearchFilter(MainWindow.tabs.get(1).getSourceName(), ""));
        } else {
            MainWindow.showView(0, null);
        }
    }
}
