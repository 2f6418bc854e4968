package com.brabeza.valuation;

import com.brabeza.spv.io.OutMan;

/**
 * The valuation version's window as its views, actions and dialogs reach it ({@link AppContext}),
 * with the print preview open and the log.
 */
public class App extends AppContext {

    private static final long serialVersionUID = 1L;

    /** The print preview window, while one is open. */
    public static MainFrame preview = null;

    /** The document the actions work on (the one open in the window), or null. */
    public static Document getCurrent() {
        return getDocument();
    }

    /** Writes the text to the log. */
    public static void logMessage(String text) {
        OutMan.info(text);
    }
}
