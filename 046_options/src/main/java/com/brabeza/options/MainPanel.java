package com.brabeza.options;

/**
 * The panel of the main window the options version's search row and link belong to: submitting
 * a text puts it into the window's search field and runs the window's search.
 */
public class MainPanel {

    /** Searches the project open in the main window for the text. */
    static void submitText(String text) {
        MainWindow.searchBar.queryField.setText(text);
        new SearchAction(null, text, null).actionPerformed(null);
    }
}
