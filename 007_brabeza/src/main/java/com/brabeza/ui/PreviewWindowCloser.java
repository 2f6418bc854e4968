package com.brabeza.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * When the print preview window of the 007 print-out is closed, the print-out hides it and the
 * menus apply again.
 */
class PreviewWindowCloser extends WindowAdapter {

    private final TablePrinter printer;

    PreviewWindowCloser(TablePrinter printer) {
        this.printer = printer;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        printer.hidePreview();
    }
}
