/*
 * Calls SpvUtils.loadFile with the file name looked up from Messages under TEXT_KEY. The event
 * itself is ignored, so every trigger loads the same file.
 */
package com.brabeza.shadow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/*********************************************************************
 *
 * This class loads the file named by a message text
 *
 *********************************************************************/

class ViewAction extends AbstractAction {

    private static final String TEXT_KEY = "";

    final PrintManager printManager;

    ViewAction(PrintManager manager) {
        this.printManager = manager;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SpvUtils.loadFile(Messages.getText(TEXT_KEY));
    }
}
