package com.brabeza.spv;

import javax.swing.LookAndFeel;

import com.brabeza.ActiveDocument;
import com.brabeza.ui.Documents;
import com.brabeza.ui.MainFrame;

/**
 * The main window of the ui version under the name its spv-package helpers use (016's Access,
 * 023's Platform): {@link MainFrame} with its members under their names.
 */
public class AppFrame extends MainFrame {

    private static final long serialVersionUID = 1L;

    /** The folder the program is installed in. */
    public static String getBaseDir() {
        return getInstallPath();
    }

    public static String getHomeDirectory() {
        return getInstallPath();
    }

    /** The document open in the window, or null. */
    public static ActiveDocument getDocument() {
        return Documents.current();
    }

    public static ActiveDocument getActiveDocument() {
        return Documents.current();
    }

    /** Shows the busy cursor while a document is written. */
    public static void resetDocument() {
        showBusyCursor();
    }

    public static void prepareExport() {
        showBusyCursor();
    }

    /** Ends the busy cursor (force: whatever the count of busy calls). */
    public static void setModified(boolean force) {
        setBusy(force);
    }

    public static void setReady(boolean force) {
        setBusy(force);
    }

    /** The look and feel the window uses. */
    public static LookAndFeel getLookAndFeelClass() {
        return getLookAndFeel();
    }

    public static LookAndFeel getLookAndFeelClassName() {
        return getLookAndFeel();
    }

    /** Whether the program runs with the new look and its larger icons. */
    public static boolean isLargeIcon() {
        return SPVFrame.isFacelift();
    }
}
