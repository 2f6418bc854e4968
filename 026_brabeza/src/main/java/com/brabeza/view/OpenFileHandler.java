package com.brabeza.view;

/** The window a file chosen in the open dialog is opened in. */
public class OpenFileHandler {

    final MainWindow window;

    public OpenFileHandler(MainWindow window) {
        this.window = window;
    }
}
