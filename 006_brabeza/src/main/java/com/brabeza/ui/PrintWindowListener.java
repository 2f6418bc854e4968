package com.brabeza.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the print preview properly when its window is closed: the main window's menus come
 * back.
 */
class PrintWindowListener extends WindowAdapter {

    final PrintPreviewPrinter printer;

    PrintWindowListener(PrintPreviewPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        printer.hidePreview();
    }
}
