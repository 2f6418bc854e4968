package com.brabeza.schedule;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the print preview window hides it and gives the main window its menus back.
 */
class PreviewCloseListener extends WindowAdapter {

    final TablePrinter printer;

    PreviewCloseListener(TablePrinter printer) {
        this.printer = printer;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        printer.hidePreview();
    }
}
