package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Help action of the main window: opens the local help pages of the current language in the
 * browser.
 */
public class ShowHelpAction extends AbstractAction {

    final AppConfig frame;

    public ShowHelpAction(AppConfig frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        FontUtil.validateSimple(FontUtil.buildLaunchCommand());
    }
}
