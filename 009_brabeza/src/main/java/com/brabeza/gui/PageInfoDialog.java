package com.brabeza.gui;

/**
 * Opens the print preview of a view of the main window ({@link MainWindow} over a
 * {@link Document} of the view).
 */
class PageInfoDialog {

    final MainWindow window;

    PageInfoDialog(TabContent view) {
        window = new MainWindow(SPVFrame.instance.getTitle(), new Document(view));
        window.showFrame();
    }
}
