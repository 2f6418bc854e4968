package com.brabeza.preview;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.brabeza.AppSettings;
import com.brabeza.Searcher;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;

/**
 * The main window of the preview version and the state its classes share: the frame (the main
 * program's window), the project open in it (the module), its search, the selection and the
 * valuation form it shows. Showing a view and the cursors go through the main program's
 * {@link SPVFrame}.
 */
public class MainWindow {

    /** The window's frame. */
    public static JFrame mainFrame = SPVFrame.spvFrame;

    public static final MainWindow instance = new MainWindow();

    /** The task selected in the window's tables. */
    public static final SelectionHolder selectionHolder = new SelectionHolder(instance);

    /** The search field of the window. */
    public static final SearchBar searchBar = new SearchBar();

    /** The project open in the window (null when none is), and its search. */
    public static AppSettings currentModule = null;
    public static Searcher searcher = null;

    /** The valuation form the window shows. */
    public static ValuationPanel view = null;

    /** Flow switch the preview classes test; off in normal runs. */
    public static boolean updateFlag = false;

    private static boolean validInstall = false;

    private MainWindow() {
    }

    /** The project open in the window, or null. */
    public static AppSettings getProject() {
        return currentModule;
    }

    /** Shows the view with the given number (a SPVFrame VIEW_ number), centred on the object. */
    public static void refresh(int viewNumber, Object center) {
        SPVFrame.navigate(viewNumber, center);
    }

    /** Shows the view with the given number. */
    public void refresh(int viewNumber) {
        refresh(viewNumber, null);
    }

    /** Shows the view of the results (the search results view, 7). */
    public static void displayResult(int viewNumber, QueryResult result) {
        SPVFrame.navigate(viewNumber, result);
    }

    /** Shows the page of the request in the browser. */
    public static void submit(int viewNumber, ActionRequest request) {
        SPVUtils.openUrl(request.getTarget());
    }

    /** Whether the licence check passed for the protected files. */
    public static void setValidInstall(boolean valid) {
        validInstall = valid;
    }

    public static boolean isValidInstall() {
        return validInstall;
    }

    /** Shows the wait cursor until {@link #endBusy}. */
    public static void beginBusy() {
        SPVFrame.setWaitCursor();
    }

    public static void endBusy() {
        SPVFrame.setDefaultCursor();
    }

    /** Shows the wait cursor while the window's content is replaced. */
    public static void beginUpdate() {
        SPVFrame.setWaitCursor();
    }

    /** Lays out the replaced content and ends the wait cursor. */
    public static void endUpdate() {
        if (null != mainFrame) {
            mainFrame.validate();
            mainFrame.repaint();
        }
        SPVFrame.setDefaultCursor();
    }

    /** Whether a click navigates (navigation mode, or the select mode with Alt held). */
    public static boolean acceptsEvent(MouseEvent event) {
        return SPVFrame.isNavModeEnabled(event);
    }

    /** Shows the hand cursor over a cell a click navigates from. */
    public static void showHover() {
        SPVFrame.setHandCursor();
    }

    /** Shows the normal cursor again; force ends every wait cursor too. */
    public static void resetHover(boolean force) {
        SPVFrame.setDefaultCursor(force);
    }

    /** Ends the cell editing of the table that has the focus, so its value is kept. */
    public static void stopEditing() {
        Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        JTable table = (focused instanceof JTable) ? (JTable) focused
                : (JTable) SwingUtilities.getAncestorOfClass(JTable.class, focused);
        if (null != table && table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }
}
