package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Button of the main window's view column that shows the calendar (view 4).
 */
public class HelpAction extends AbstractAction {

    final AppConfig frame;

    public HelpAction(AppConfig frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AppConfig.switchView(4, null);
    }
}
