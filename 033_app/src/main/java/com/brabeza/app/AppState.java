package com.brabeza.app;

import java.util.Timer;

import javax.swing.JFrame;

import com.brabeza.DateContext;

/**
 * The app version's main window under the name AppState, as its dialogs, actions and tables call
 * it: {@link MainWindow} with its members under their names.
 */
public class AppState extends MainWindow {

    /** Flow switches of the dialogs; 0 unless a debugging session sets them. */
    public static int mode = 0;
    public static int debugMode = 0;

    private int statusCode = 0;

    public AppState(JFrame windowFrame) {
        super(windowFrame);
    }

    /** The open project, or null. */
    public static DateContext current() {
        return getDateContext();
    }

    public static DateContext getRowStore() {
        return getDateContext();
    }

    /** Shows the view with the given number, centred on the object. */
    public static void fireAction(int viewNumber, Object center) {
        setMode(viewNumber, center);
    }

    /** Makes the path the file to open. */
    public static void openFile(String path) {
        setCurrentFile(path);
    }

    /** Whether a file waits to be opened. */
    public static boolean hasPendingFiles() {
        return null != getCurrentFile();
    }

    public static Timer timer() {
        return getTimer();
    }

    /** Shows the grid of the model again after its rows changed. */
    public static void refresh(RecordTableModel model) {
        if (null != model) {
            model.rebuild();
        }
    }

    /** Stores the status code of the window (0 when idle). */
    public void setStatus(int code) {
        statusCode = code;
    }
}
