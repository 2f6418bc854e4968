package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The title button of the 011 ribbon's file menu ({@link MainMenuPanel}); it runs nothing.
 */
public class FirstButtonListener implements ActionListener {

    final MainMenuPanel owner;
    /** The 017 ribbon's help panel, when the button stands in that one. */
    final ToolbarPanel toolbarPanel;

    public FirstButtonListener(MainMenuPanel owner) {
        this.owner = owner;
        this.toolbarPanel = null;
    }

    /** The first button of the 017 ribbon's help panel ({@link ToolbarPanel}). */
    public FirstButtonListener(ToolbarPanel panel) {
        this.owner = null;
        this.toolbarPanel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (toolbarPanel != null) {
            ToolbarPanel.fireFirstAction(toolbarPanel, e);
            return;
        }
        MainMenuPanel.forwardDoNothing(owner, e);
    }
}
