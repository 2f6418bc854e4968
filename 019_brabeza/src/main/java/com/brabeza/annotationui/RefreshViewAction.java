/*
 * Swing action that opens DateFormatDialog over MainWindow.mainFrame and, only when the dialog's
 * result is 1 and MainWindow.canRefresh() allows it, resets a SearchPanel's filter model,
 * activates the panel, reapplies its filter field and repaints its viewport.
 */
package com.brabeza.annotationui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshViewAction extends AbstractAction {

    final PrintService owner;

    RefreshViewAction(PrintService owner, String text) {
        super(text);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) { // --> show format dialog
        DateFormatDialog.showDialog(MainWindow.mainFrame);
        if (DateFormatDialog.result == 1) {
            if (MainWindow.canRefresh()) {
                // The current view is used only when it is a SearchPanel and Strings.quiet is
                // false; otherwise the first entry of MainWindow.views is used.
                SearchPanel panel =
                        (MainWindow.currentView instanceof SearchPanel) ?
                                (Strings.quiet ? MainWindow.views.get(0)
                                        : (SearchPanel) MainWindow.currentView)
                                : MainWindow.views.get(0);
                panel.getFilterModel().reset();
                panel.setActive(true);
                panel.getFilterField().apply();
                panel.getViewport().repaint();
            }
        }
    }
}
