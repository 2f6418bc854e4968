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

    /** The changes the 014 document pages made. */
    public static final EditHistory history = new EditHistory();

    /** Switch of the 014 date range dialog's debug output; 0 in normal use. */
    public static int debugMode = 0;

    /** Counts the 068 paste dialogs shown while a debugging switch is set; it only counts. */
    public static int counter = 0;

    /** Switch of the 011 timeline header (it lays the dates out in the other order); off. */
    public static boolean reverseOrder = false;

    /** The table the main window shows, as the 068 table command focuses it. */
    public static final ShownTable tablePanel = new ShownTable();

    private static final MainPanel mainPanel = new MainPanel();

    /** The page of the main window, as the 068 table command redraws it. */
    public static MainPanel getMainPanel() {
        return mainPanel;
    }

    /** Shows the view of the number with its data (the 068 name of {@link #showView}). */
    public static void dispatch(int viewType, Object data) {
        showView(viewType, data);
    }

    /** Previews the view shown in the main window, as the 068 page setup's preview button does. */
    public static void showPrintPreview() {
        if (null != currentPage && null != currentPage.getView()) {
            new PrintPreviewPrinter(true, currentPage.getView());
        }
    }

    /** The page of the main window: {@link #update()} redraws the table shown. */
    public static class MainPanel {

        public void update() {
            refreshTab();
        }
    }

    /** The table shown in the main window: the page's own table, else the first table tab's. */
    public static class ShownTable {

        public javax.swing.JTable getTable() {
            Object view = (null == currentPage) ? null : currentPage.getView();
            if (view instanceof TableView) {
                return ((TableView) view).getJTable();
            }
            if (view instanceof TableDataHost) {
                return ((TableDataHost) view).getTable();
            }
            TableView first = getRootTab();
            return (null == first) ? null : first.getJTable();
        }
    }

    /** The view the main window shows, as the 014 usage views ask for its kind. */
    public static class CurrentView {

        /** The view number of the page on top (see {@link EventMessage#getViewType()}), -1 for none. */
        public int getKind() {
            return (null == currentPage) ? -1 : currentPage.getViewType();
        }
    }
}
