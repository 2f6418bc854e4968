package com.brabeza.ui;

/**
 * Runs the search typed into the search field of the window (the 067 text command): the open
 * file is searched for the text and the results view (view 7) shows what was found.
 */
public class CommandHandler {

    private CommandHandler() {
    }

    public static void execute(String text) {
        if (text == null || text.trim().isEmpty() || MainWindow.getDocument() == null) {
            return;
        }
        MainWindow.showView(7, new TimelineSource(text.trim()));
    }
}
