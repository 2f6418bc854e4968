package com.brabeza.ui;

/**
 * The main window under the name the 016 version's panels use: {@link MainFrame}.
 */
public class AppFrame extends MainFrame {

    private static final long serialVersionUID = 1L;

    /** Shows the busy cursor while a view is drawn. */
    public static void beginUpdate() {
        showBusyCursor();
    }

    /** Ends the busy cursor. */
    public static void endUpdate() {
        endBusy();
    }
}
