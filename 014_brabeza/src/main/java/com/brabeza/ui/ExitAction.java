package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ExitAction extends AbstractAction {
final MainFrame mainWindow;

ExitAction(final MainFrame mainFrame, final String exitString, final Icon exitIcon) {
    super(exitString, exitIcon);
    this.mainWindow = mainFrame;
}

public void actionPerformed(final ActionEvent e) {
    MainFrame.getSession().close();
    MainFrame.exit(2, null);
}
}
