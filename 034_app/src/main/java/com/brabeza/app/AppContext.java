package com.brabeza.app;

import java.awt.Cursor;

import javax.swing.JFrame;

import com.brabeza.AppSettings;
import com.brabeza.DateContext;

/**
 * The app version's main window under the name AppContext, as its 034 classes call it:
 * {@link MainWindow} with its members under their names.
 */
public class AppContext extends MainWindow {

    /** Flow switch of the item picker; off unless a debugging session sets it. */
    public static boolean flowTracking = false;

    /** The header renderers of the window's grids. */
    public static final HeaderRenderers headerRenderers = new HeaderRenderers();

    /** The print preview of the window, when it is open. */
    public static PreviewDialog previewWindow = null;

    public AppContext(JFrame windowFrame) {
        super(windowFrame);
    }

    /** The window itself. */
    public static MainWindow getInstance() {
        return instance;
    }

    public static String getBaseDir() {
        return getInstallDirectory();
    }

    public static String getLookAndFeel() {
        return getLookAndFeelClassName();
    }

    /** The open project, or null. */
    public static DateContext getDocument() {
        return getDateContext();
    }

    public static AppSettings getSettings() {
        return getDateContext();
    }

    public static void finishEditing() {
        stopEditing();
    }

    /** Records whether the project has been saved. */
    public static void refresh(boolean isSaved) {
        setSaved(isSaved);
    }

    public static ViewController getActiveView() {
        return getController();
    }

    /** Shows the view with the given number, centred on the object. */
    public static void notifyChanged(int viewNumber, Object center) {
        setMode(viewNumber, center);
    }

    public static void showMessage(String text) {
        setStatus(text);
    }

    /** Blocks the window, with the wait cursor, while a long task runs. */
    public static void disableUi() {
        setUiEnabled(false);
    }

    public static void enableUi() {
        setUiEnabled(true);
    }

    public static void setUiEnabled(boolean enabled) {
        if (null != frame) {
            frame.setEnabled(enabled);
            frame.setCursor(Cursor.getPredefinedCursor(enabled ? Cursor.DEFAULT_CURSOR : Cursor.WAIT_CURSOR));
        }
    }
}
