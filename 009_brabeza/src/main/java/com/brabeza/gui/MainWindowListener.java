package com.brabeza.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Redraws the pages of the print-preview window when the window changes size. */
class MainWindowListener extends ComponentAdapter {

    private final MainWindow window;

    MainWindowListener(MainWindow window) {
        this.window = window;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        PagePreviewPanel pageView = MainWindow.getPageView(window);
        if (pageView != null) {
            pageView.cancelAndRedraw();
        }
    }
}
