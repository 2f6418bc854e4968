package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Button of the 022 main window's button column that shows the calendar (view 4).
 */
public class SettingsAction extends AbstractAction {

    final AppContext2 window;

    public SettingsAction(AppContext2 window, String text, Icon icon) {
        super(text, icon);
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AppContext2.showView(4, null);
    }
}
