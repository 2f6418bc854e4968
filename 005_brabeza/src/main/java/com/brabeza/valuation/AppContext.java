package com.brabeza.valuation;

import java.awt.Cursor;

import javax.swing.JFrame;
import javax.swing.UIManager;

import com.brabeza.Session;

/**
 * The main window of the valuation version and what it holds for the version's classes: the
 * document open in it, its views and the view shown.
 */
public class AppContext extends JFrame {

    private static final long serialVersionUID = 1L;

    /** The window of the version. */
    public static AppContext mainWindow = null;

    /** The view shown and the two views of the window. */
    public static Object currentView = null;
    public static ViewPanel primaryView = null;
    public static ViewPanel secondaryView = null;

    /** Debug level set from the command line; 0 in normal runs. */
    public static int debugLevel = 0;

    private static Document document = null;
    private static Session session = null;
    private static boolean saved = true;
    private static int busyCount = 0;

    /** The document open in the window, or null. */
    public static Document getDocument() {
        return document;
    }

    /** Opens the document, with its session, in the window: its views show it. */
    public static void setDocument(Document newDocument, Session newSession) {
        document = newDocument;
        session = newSession;
        saved = true;
        if (null != mainWindow) {
            mainWindow.refresh();
        }
    }

    /** The searches and settings of the document open, or null. */
    public static Session getSession() {
        return session;
    }

    /** The folder the program runs from, with a separator at the end. */
    public static String getBasePath() {
        String dir = System.getProperty("user.dir");
        return dir.endsWith(Strings.separator) ? dir : dir + Strings.separator;
    }

    /** The look and feel of the platform. */
    public static String getLookAndFeelClass() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** Shows the busy cursor while the document is written. */
    public static void prepareSave() {
        beginBusy();
    }

    /** Marks the document saved (or changed) and ends the busy cursor. */
    public static void setSaved(boolean isSaved) {
        saved = isSaved;
        endBusy();
    }

    public static boolean isSaved() {
        return saved;
    }

    /** Shows the wait cursor on the window; calls nest. */
    public static void beginBusy() {
        busyCount++;
        if (null != mainWindow) {
            mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    /** Ends one beginBusy; the normal cursor comes back after the last. */
    public static void endBusy() {
        if (busyCount > 0) {
            busyCount--;
        }
        if (busyCount == 0 && null != mainWindow) {
            mainWindow.setCursor(Cursor.getDefaultCursor());
        }
    }

    /** Builds the views of the window again. */
    public void refresh() {
        if (null != primaryView) {
            primaryView.refresh();
        }
        if (null != secondaryView) {
            secondaryView.refresh();
        }
        validate();
        repaint();
    }
}
