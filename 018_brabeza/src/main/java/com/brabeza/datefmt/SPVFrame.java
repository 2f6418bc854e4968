package com.brabeza.datefmt;

import java.awt.Frame;

import javax.swing.UIManager;

import com.brabeza.FilterProvider;
import com.brabeza.spv.print.PreviewFrame;
import com.brabeza.steelj.SteelJFile;

/**
 * The main window of the datefmt version: the main program's window
 * ({@link com.brabeza.spv.SPVFrame}) under the names the datefmt classes call, with the project
 * open in it as the version's {@link FilterProvider}.
 */
public class SPVFrame extends com.brabeza.spv.SPVFrame {

    private static final long serialVersionUID = 1L;

    /** The window, as the datefmt classes name it. */
    public static SPVFrame mainFrame = null;
    public static Frame parentWindow = null;

    /** The print preview of the window, once it has been shown. */
    public static PreviewWindow previewFrame = null;

    /** Flow switches of the datefmt classes; off in normal runs. */
    public static boolean countingEnabled = false;
    public static boolean debugToggle = false;

    private static boolean saved = true;

    public SPVFrame() {
        super();
        mainFrame = this;
        parentWindow = this;
    }

    /** The application folder. */
    public static String getBaseDir() {
        return getApplicationFolder();
    }

    /** The open project when it was loaded as a {@link FilterProvider}, else null. */
    public static FilterProvider getProvider() {
        SteelJFile file = getSteeljFile();
        return (file instanceof FilterProvider) ? (FilterProvider) file : null;
    }

    public static FilterProvider getFilterProvider() {
        return getProvider();
    }

    public static FilterProvider getModel() {
        return getProvider();
    }

    public static FilterProvider getDocument() {
        return getProvider();
    }

    /** Keeps the shown columns before the project is saved. */
    public static void beforeSave() {
        saveColumnView();
    }

    /** Records whether the project has no changes that are not saved. */
    public static void updateState(boolean isSaved) {
        saved = isSaved;
    }

    public static boolean isSaved() {
        return saved;
    }

    public static String getLookAndFeel() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** Whether a project is open. */
    public static boolean isReady() {
        return hasOpenedFile();
    }

    public static void beginWait() {
        setWaitCursor();
    }

    public static void endWait() {
        setDefaultCursor();
    }

    /** Writes the text to the debug log (when the program writes one). */
    public static void logDebug(String text) {
        writeDebugInfo(text);
    }

    /** Makes the print preview show the page setup chosen. */
    public void applyPageSetup() {
        PreviewFrame preview = getPreviewFrame();
        if (null != preview) {
            preview.doPageCalculations();
            preview.refreshPreviewPage();
        }
    }
}
