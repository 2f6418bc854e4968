package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Button of the 022 main window's button column that shows the task usage (view 3).
 */
public class ShareAction extends AbstractAction {

    final AppContext2 window;

    public ShareAction(AppContext2 window, String text, Icon icon) {
        super(text, icon);
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AppContext2.showView(3, null);
    }
}
