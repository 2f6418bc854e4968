package com.brabeza.annotationui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup window puts the previous settings back, as its cancel button does.
 */
class WindowCloseListener extends WindowAdapter {

    final PageSetupDialog dialog;

    WindowCloseListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        PageSetupDialog.callRevertToPrevious(dialog);
    }
}
