package com.brabeza.entry;

import java.io.File;

import com.brabeza.AppState;
import com.brabeza.Preferences;
import com.brabeza.spv.ViewerFileFilter;
import com.brabeza.spv.io.OutMan;

/**
 * The state the entry version's record classes share: the window ({@link AppFrame}), the project
 * it has open, its print preview and the filter of its open dialog.
 */
public class AppContext {

    /** The window, as the dialogs name it. */
    public static AppFrame mainFrame = null;
    public static AppFrame mainWindow = null;

    /** The print preview of the window, while one is open. */
    public static PreviewWindow previewWindow = null;

    /** Flow switch of the export options (off in normal runs). */
    public static boolean counterEnabled = false;

    private AppContext() {
    }

    /** The project open in the window, or null. */
    public static Preferences getCurrent() {
        return Preferences.current();
    }

    /** The project open in the window as the export options read it, or null. */
    public static AppState getState() {
        Preferences current = Preferences.current();
        return (current instanceof AppState) ? (AppState) current : null;
    }

    /** The filter of the project files the window opens. */
    public static ProjectFilter getFileFilter(AppFrame context) {
        return new ProjectFilter();
    }

    /** Lays the window out and paints it again. */
    public static void update(AppFrame context) {
        if (null != context) {
            context.validate();
            context.repaint();
        }
    }

    /** Draws the Gantt view of the window again. */
    public static void triggerCallback() {
        AppFrame.refreshGantt();
    }

    /** Shows the wait cursor while a command runs; each call is ended by {@link #endBusy}. */
    public static void beginBusy() {
        AppFrame.setWaitCursor();
    }

    public static void endBusy() {
        AppFrame.setDefaultCursor();
    }

    /** Writes the message to the program's log. */
    public static void log(String message) {
        OutMan.info(message);
    }

    /** The project files the open dialog lists: those the viewer opens ({@link ViewerFileFilter}). */
    public static class ProjectFilter {

        ProjectFilter() {
        }

        /** True when the path names a file the viewer opens. */
        public boolean matches(String path) {
            return new ViewerFileFilter().accept(new File(path));
        }
    }
}
