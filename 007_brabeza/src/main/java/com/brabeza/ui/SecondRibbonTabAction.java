package com.brabeza.ui;

import javax.swing.Icon;

/**
 * The ribbon's button for the second default table: shows the table of that name.
 */
public class SecondRibbonTabAction extends FirstRibbonTabAction {

    public SecondRibbonTabAction(MainWindow owner, String name, Icon icon, String tabName) {
        super(owner, name, icon, tabName);
    }
}
