/*
 * Provides a Swing action with a name and an icon that, when fired, clears the shared MainWindow
 * controller and then asks MainWindow to show a view request built from the filter model's source
 * and filter.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.FilterModel;

class OpenAction extends AbstractAction {
    final FilterModel item;
    final MainWindow outer;

    OpenAction(MainWindow mainwindow, String s, Icon icon, FilterModel filtermodel) {
        super(s, icon);
        this.outer = mainwindow;
        item = filtermodel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        MainWindow.controller.clear();
        MainWindow.show(0, new ViewRequest(item.getSource(), item.getFilter()));
    }
}
