package com.brabeza.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the print job's preview when its window is closed, so that the main window takes input
 * again.
 */
class PreviewWindowListener extends WindowAdapter {

    final TablePrinter printer;

    PreviewWindowListener(TablePrinter printer) {
        this.printer = printer;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        printer.hidePreview();
    }
}
