package com.brabeza.preview;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.UIManager;

import com.brabeza.AppSettings;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.print.PreviewFrame;

/**
 * What the preview version's classes share about the running program: its window (as frame,
 * owner of the dialogs and main frame), its folder, the project open in the main window with its
 * tasks and settings, and the busy state of an action.
 */
public class AppContext {

    /** The window of the program. */
    public static JFrame frame = MainWindow.mainFrame;
    public static JFrame owner = MainWindow.mainFrame;
    public static JFrame mainFrame = MainWindow.mainFrame;

    private static ContractRegistry registry = null;
    private static AppSettings registryFile = null;
    private static boolean busy = false;

    private AppContext() {
    }

    /** The folder the program runs from, with a separator at the end. */
    public static String getBaseDir() {
        String dir = SPVFrame.getApplicationFolder();
        if (null == dir) {
            dir = System.getProperty("user.dir");
        }
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    /** The project open in the main window, or null. */
    public static AppSettings getProject() {
        return MainWindow.currentModule;
    }

    /** The project whose settings (currency, working time) the values are read with, or null. */
    public static AppSettings getSettings() {
        return MainWindow.currentModule;
    }

    /** The tasks of the project open in the main window. */
    public static ContractRegistry registry() {
        if (null == registry || registryFile != MainWindow.currentModule) {
            registryFile = MainWindow.currentModule;
            registry = new ContractRegistry(registryFile);
        }
        return registry;
    }

    /** The look and feel of the platform. */
    public static String getLookAndFeel() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** Whether the window is up and showing. */
    public static boolean ready() {
        return null != mainFrame && mainFrame.isShowing();
    }

    /** Whether the print preview of the main program is open. */
    public static boolean isPreview() {
        PreviewFrame preview = SPVFrame.getPreviewFrame();
        return null != preview && preview.isVisible();
    }

    /** Ends the editing of a table cell of the main window, so its value is kept before saving. */
    public static void prepare() {
        MainWindow.stopEditing();
    }

    /** Shows the wait cursor while the program is busy, and the normal one again after. */
    public static void setBusy(boolean isBusy) {
        if (isBusy && !busy) {
            SPVFrame.setWaitCursor();
        } else if (!isBusy && busy) {
            SPVFrame.setDefaultCursor();
        }
        busy = isBusy;
    }

    /** Shows the wait cursor while an action of a form runs. */
    public static void beginAction() {
        setBusy(true);
    }

    public static void endAction() {
        setBusy(false);
    }
}
