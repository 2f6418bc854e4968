package com.brabeza.preview;

/**
 * The frame the preview version's actions (open, exit, search) belong to: searching puts the
 * text into the main window's search field and runs the window's search.
 */
public class AppFrame {

    private AppFrame() {
    }

    /** Searches the project open in the main window for the text. */
    public static void search(String text) {
        MainWindow.searchBar.searchField.setText(text);
        new SearchAction(MainWindow.instance, text, null).actionPerformed(null);
    }
}
