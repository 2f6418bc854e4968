package com.brabeza.settings;

import java.util.LinkedList;

import javax.swing.UIManager;

import com.brabeza.ActiveDocument;
import com.brabeza.Document;
import com.brabeza.steelj.SteelJFile;

/**
 * The main window of the settings version: the main program's window
 * ({@link com.brabeza.spv.SPVFrame}) under the names the settings classes call, with the filter
 * changes of its views.
 */
public class SPVFrame extends com.brabeza.spv.SPVFrame {

    /** The window, as the dialogs and the filter bar of the settings version name it. */
    public static SPVFrame mainFrame = null;
    public static SPVFrame mainWindow = null;

    /** Flow switch the filter bar turns while its debug flag is set. */
    public static boolean toggleFlag = false;

    /** The filter changes of the window's views, the newest last. */
    static final LinkedList<CriteriaChange> changes = new LinkedList<CriteriaChange>();

    public SPVFrame() {
        super();
        mainFrame = this;
        mainWindow = this;
    }

    /** True when a change of the filters is kept: a file is open. */
    public static boolean isReady() {
        return hasOpenedFile();
    }

    /** Keeps a filter change of a view, the newest last. */
    public static void submitChange(CriteriaChange change) {
        changes.add(change);
    }

    /** The open file when it was loaded as an ActiveDocument (Save As, column filters); null otherwise. */
    public static ActiveDocument getDocument() {
        return steeljFile instanceof ActiveDocument ? (ActiveDocument) steeljFile : null;
    }

    /** The open file when it was loaded as a Document (its date format); null otherwise. */
    public static Document getActiveDocument() {
        return steeljFile instanceof Document ? (Document) steeljFile : null;
    }

    /** The open file, whose working time converts the units of the task update. */
    public static SteelJFile getCurrentModel() {
        return getSteeljFile();
    }

    /** The folder the program runs from. */
    public static String getRootDir() {
        return getApplicationFolder();
    }

    /** The look and feel of the system. */
    public static String getLookAndFeelName() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** Shows the wait cursor while a command runs; each call is ended by {@link #endAction}. */
    public static void beginAction() {
        setWaitCursor();
    }

    public static void endAction() {
        setDefaultCursor();
    }

    /** Shows the wait cursor while the document is written; ended by {@link #setSaved}. */
    public static void commitEdits() {
        setWaitCursor();
    }

    /** The document was written: ends the wait cursor (forcing the default cursor when set). */
    public static void setSaved(boolean force) {
        setDefaultCursor(force);
    }
}
