package com.brabeza.options;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.UIManager;

import com.brabeza.ActiveDocument;
import com.brabeza.Document;
import com.brabeza.spv.SPVFrame;
import com.brabeza.steelj.SteelJFile;

/**
 * What the options version's classes share about the running program: its window, its folder,
 * the document open in the main window (which Save As writes), the views it shows and the busy
 * cursor while a document is written.
 */
public class AppContext {

    /** The program, whose views the reload command draws again. */
    public static final AppContext instance = new AppContext();

    /** The window of the program (the owner of the options version's dialogs). */
    public static JFrame mainWindow = SPVFrame.spvFrame;

    private AppContext() {
    }

    /** The folder the program runs from, with a separator at the end. */
    public static String getBasePath() {
        String dir = getInstallDir();
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    /** The folder the program runs from. */
    public static String getInstallDir() {
        String dir = SPVFrame.getApplicationFolder();
        return null == dir ? System.getProperty("user.dir") : dir;
    }

    /** The file open in the main window when it was loaded as a Document; null otherwise. */
    public static Document getCurrentDocument() {
        SteelJFile file = SPVFrame.getSteeljFile();
        return file instanceof Document ? (Document) file : null;
    }

    /** The file open in the main window, which Save As writes, when it was loaded as an ActiveDocument; null otherwise. */
    public static ActiveDocument getExporter() {
        SteelJFile file = SPVFrame.getSteeljFile();
        return file instanceof ActiveDocument ? (ActiveDocument) file : null;
    }

    /** The look and feel of the platform. */
    public static String getLookAndFeel() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** Shows the wait cursor while the document is written; ended by {@link #setExported}. */
    public static void prepareExport() {
        SPVFrame.setWaitCursor();
    }

    /** The document was written: ends the wait cursor (forcing the default cursor when set). */
    public static void setExported(boolean force) {
        SPVFrame.setDefaultCursor(force);
    }

    /** Opens the source's project file in the main window. */
    public static void open(TaskSource source) {
        source.open();
    }

    /** Shows the view with the given number (a SPVFrame VIEW_ number), centred on the object. */
    public static void update(int view, Object center) {
        SPVFrame.navigate(view, center);
    }

    /** Draws the Gantt chart of the open file again. */
    public void reload() {
        SPVFrame.refreshGantt();
    }
}
