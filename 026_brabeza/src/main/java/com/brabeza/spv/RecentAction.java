package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Button of the main window's view column that shows the resource graph (view 9).
 */
public class RecentAction extends AbstractAction {

    final AppConfig frame;

    public RecentAction(AppConfig frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AppConfig.switchView(9, null);
    }
}
