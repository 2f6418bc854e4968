package com.brabeza.options;

import com.brabeza.AppSettings;
import com.brabeza.Searcher;
import com.brabeza.spv.SPVFrame;

/**
 * The main window of the options version and the state its classes share: the project open in
 * it with its search, and its search field. Showing a view and the cursors go through the main
 * program's {@link SPVFrame}.
 */
public class MainWindow {

    /** The project open in the window (null when none is), and its search. */
    public static AppSettings project = null;
    public static Searcher search = null;

    /** The search field of the window. */
    public static final SearchBar searchBar = new SearchBar();

    /** Flow switch of the date formats; 0 in normal runs. */
    public static int stateFlag = 0;

    private MainWindow() {
    }

    /** Shows the wait cursor until {@link #endBusy}. */
    public static void beginBusy() {
        SPVFrame.setWaitCursor();
    }

    public static void endBusy() {
        SPVFrame.setDefaultCursor();
    }

    /** Shows the view with the given number (a SPVFrame VIEW_ number), centred on the object. */
    public static void showPanel(int view, Object center) {
        SPVFrame.navigate(view, center);
    }
}
