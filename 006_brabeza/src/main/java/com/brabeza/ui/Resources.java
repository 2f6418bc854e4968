package com.brabeza.ui;

import javax.swing.JFrame;

/**
 * The print preview window of the main window: it shows the pages of a PrintPreviewPrinter and
 * is told when the page setup changed.
 */
public abstract class Resources extends JFrame {

    protected Resources(String title) {
        super(title);
    }

    /** The localized text of the key (the 069 value picker reads its texts through this name). */
    public static String getString(String key) {
        return Messages.localize(key);
    }

    /** The printer whose pages the window shows. */
    public abstract void setPrinter(PrintPreviewPrinter printer);

    /** Shows the page with the given index. */
    public abstract void setPage(int page);

    /** Goes back to the first page and the default zoom. */
    public abstract void reset();

    /** Lays the pages out again after the page count changed. */
    public abstract void refreshPages();

    /** Renders the page with the given index again. */
    public abstract void createRenderer(int page);

    /** Reads the page setup again. */
    public abstract void getSettings();

    /** Redraws the shown page. */
    public abstract void refreshTab();

    /** Shows the page with the given index (the 068 page setup's name of {@link #setPage}). */
    public void setPageIndex(int page) {
        setPage(page);
    }

    /** Reads the page setup again (the 068 page setup's name of {@link #getSettings}). */
    public void rebuild() {
        getSettings();
    }

    /** Lays the pages out again (the 068 page setup's name of {@link #refreshPages}). */
    public void refresh() {
        refreshPages();
    }
}
