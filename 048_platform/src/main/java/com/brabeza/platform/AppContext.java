package com.brabeza.platform;

import javax.swing.UIManager;

import com.brabeza.Document;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.io.OutMan;

/**
 * The main window of the platform version: the main program's window ({@link SPVFrame}) under the
 * names the platform classes call, with the document it has open and its print preview.
 */
public class AppContext extends SPVFrame {

    /** The window, as the page setup dialog names it. */
    public static AppContext mainFrame = null;

    /** The print preview of the window, while one is open. */
    public static PreviewWindow printPreview = null;

    public AppContext() {
        super();
        mainFrame = this;
    }

    /** The folder the program runs from. */
    public static String getAppDir() {
        return getApplicationFolder();
    }

    /** The look and feel of the system. */
    public static String getLookAndFeelName() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** The open file when it was loaded as a document of the other versions; null otherwise. */
    public static Document getDocument() {
        return steeljFile instanceof Document ? (Document) steeljFile : null;
    }

    /** Shows the wait cursor while the document is written; ended by {@link #setModified}. */
    public static void flush() {
        setWaitCursor();
    }

    /** The document was written: ends the wait cursor (forcing the default cursor when set). */
    public static void setModified(boolean force) {
        setDefaultCursor(force);
    }

    /** Writes the message to the log as an error. */
    public static void log(String message) {
        OutMan.severe(message);
    }

    /** Opens the print preview of the view shown. */
    public void showPrintPreview() {
        printPreview();
    }
}
