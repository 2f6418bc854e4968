package com.brabeza.desktop;

import java.awt.Point;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.io.OutMan;

/**
 * The main window of the desktop version as its grid, row actions and page setup call it: the
 * running program's window ({@link SPVFrame}), its print preview, the filter bar and the view it
 * filters, and the state of its grid.
 */
public class MainWindow {

    /** The window (there is one). */
    public static final MainWindow mainFrame = new MainWindow();

    /** The print preview of the window. */
    public static final PreviewWindow previewWindow = new PreviewWindow();

    /** Flow switches of the grid and its actions; off unless a debugging session turns them on. */
    public static boolean enabled = false;
    public static boolean flag = false;
    public static boolean shortCircuit = false;

    /** The filter bar of the window and the view it filters. */
    FilterToolBar table = null;
    FilterHost panel = null;

    private boolean dataDirty = false;
    private boolean columnsDirty = false;

    /** Makes the filter bar and the view it filters those of the window. */
    public void setFilter(FilterToolBar filterToolBar, FilterHost host) {
        table = filterToolBar;
        panel = host;
    }

    /** Where the running program's window stands on the screen. */
    public Point getLocation() {
        return (null == SPVFrame.spvFrame) ? new Point(0, 0) : SPVFrame.spvFrame.getLocation();
    }

    /** Shows the print preview of the view the window shows. */
    public void openPreview() {
        if (null != SPVFrame.spvFrame) {
            SPVFrame.spvFrame.printPreview();
        }
    }

    /** The window itself, whose grid state the grid model marks. */
    public MainWindow getState() {
        return this;
    }

    /** Marks the rows of the grid as changed (filtered, expanded, collapsed). */
    public void setDataDirty(boolean dirty) {
        dataDirty = dirty;
    }

    /** Marks the column layout of the grid as changed, to be saved. */
    public void setColumnsDirty(boolean dirty) {
        columnsDirty = dirty;
    }

    /** Writes the text to the log. */
    public static void log(String text) {
        OutMan.info(text);
    }

    /** The filter bar whose selections a row action reads. */
    public static FilterSource getFilterSource(MainWindow window) {
        return window.table;
    }

    /** Shows the rows of the filtered view again, every row first. */
    public static void refreshAll(MainWindow window) {
        if (null != window.panel && null != window.table) {
            window.panel.refresh(true, window.table);
        }
    }

    /** Enables the filter bar when a view is there to filter. */
    public static void updateControls(MainWindow window) {
        if (null != window.table) {
            window.table.setEnabled(null != window.panel);
        }
    }
}
