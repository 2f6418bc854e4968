package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Button of the main window's view column that shows the first page (the Gantt chart).
 */
public class OpenAction extends AbstractAction {

    final AppConfig frame;

    public OpenAction(AppConfig frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AppConfig.switchView(0, null);
    }
}
