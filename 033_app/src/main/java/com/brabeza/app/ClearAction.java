package com.brabeza.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Action that calls {@link PrintLauncher#start()}.
 */
class ClearAction extends AbstractAction {
    /**
     * Instantiates a new Clear action.
     *
     * @param viewerPanel the viewer panel
     * @param s      the s
     * @param icon   the icon
     */
    ClearAction(PrintLauncher viewerPanel, String s, Icon icon) {
        super(s, icon);
        this.viewerPanel = viewerPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        PrintLauncher.start();
    }

    // members
    final PrintLauncher viewerPanel;
} //end of file
