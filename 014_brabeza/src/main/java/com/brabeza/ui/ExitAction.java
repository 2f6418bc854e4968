package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ExitAction extends AbstractAction {
final MainFrame mainWindow;
/** The 017 main frame, when the button stands in its view bar. */
final SPVFrame frame;

ExitAction(final MainFrame mainFrame, final String exitString, final Icon exitIcon) {
    super(exitString, exitIcon);
    this.mainWindow = mainFrame;
    this.frame = null;
}
/** The button of the 017 main frame's view bar for the resource usage (view 2). */
ExitAction(final SPVFrame spvFrame, final String name, final Icon icon) {
    super(name, icon);
    this.mainWindow = null;
    this.frame = spvFrame;
}

public void actionPerformed(final ActionEvent e) {
    if (null != frame) {
        SPVFrame.switchView(2, null);
        return;
    }
    MainFrame.getSession().close();
    MainFrame.exit(2, null);
}
}
