package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.ui.BrowserLauncher;
import com.brabeza.ui.UiSupport;

/**
 * The help action of the 011 main frame: opens the help of the program in the browser.
 */
public class IconAction extends AbstractAction {

    final BaseFrame frame;

    public IconAction(BaseFrame frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            BrowserLauncher.openURL(UiSupport.getHelpPath());
        } catch (IOException ex) {
            AppLog.logSevere(ex.getMessage());
        }
    }
}
