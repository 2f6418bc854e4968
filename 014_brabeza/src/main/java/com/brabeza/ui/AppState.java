package com.brabeza.ui;

/**
 * The main window under the name the 014 (and 011, 068) version's classes use: {@link MainFrame},
 * with the state those classes read through this name. Members are added as their callers come in.
 */
public class AppState extends MainFrame {

    private static final long serialVersionUID = 1L;

    /** The view the main window shows, read live from the window. */
    public static final CurrentView current = new CurrentView();

    /** Counts the 014 tables and formats built while the trace switch is set. */
    public static int flagCount = 0;

    /** Switch of the 014 options dialog: while set, its settings are not stored; 0 in normal use. */
    public static int controlFlag = 0;

    /** Switch of the 014 date range dialog's debug output; 0 in normal use. */
    public static int debugMode = 0;

    /** The view the main window shows, as the 014 usage views ask for its kind. */
    public static class CurrentView {

        /** The view number of the page on top (see {@link EventMessage#getViewType()}), -1 for none. */
        public int getKind() {
            return (null == currentPage) ? -1 : currentPage.getViewType();
        }
    }
}
