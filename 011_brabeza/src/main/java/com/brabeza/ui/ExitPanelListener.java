package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The exit button of the 011 ribbon's file menu ({@link MainMenuPanel}): closes the application.
 */
public class ExitPanelListener implements ActionListener {

    final MainMenuPanel owner;

    public ExitPanelListener(MainMenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainMenuPanel.forwardExit(owner, e);
    }
}
