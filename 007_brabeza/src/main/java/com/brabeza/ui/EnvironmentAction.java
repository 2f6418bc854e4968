package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.Environment;

/**
 * The view column's button for one table of the open file: shows that table with its filter.
 */
public class EnvironmentAction extends AbstractAction {

    final MainWindow owner;
    final Environment environment;

    public EnvironmentAction(MainWindow owner, String name, Icon icon, Environment environment) {
        super(name, icon);
        this.owner = owner;
        this.environment = environment;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainWindow.showView(0, new SearchFilter(environment.getName(), environment.getQuery()));
    }
}
