/*
 * A labelled, iconed action that opens a new task source through AppContext when fired; the stored
 * host is kept but not used here.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ReportAction extends AbstractAction {

    final ActionHost project;

    ReportAction(ActionHost project, String text, Icon icon) {
        super(text, icon);
        this.project = project;
    }

    public void actionPerformed(ActionEvent e) {
        AppContext.open(TaskSource.create());
    }
}
