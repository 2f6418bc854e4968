package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * A button of the 007 main window's view column: shows the view of the given number.
 */
public class ViewSwitchAction extends AbstractAction {

    protected final MainWindow owner;
    protected final int viewType;

    public ViewSwitchAction(MainWindow owner, String name, Icon icon, int viewType) {
        super(name, icon);
        this.owner = owner;
        this.viewType = viewType;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainWindow.showView(viewType, null);
    }
}
