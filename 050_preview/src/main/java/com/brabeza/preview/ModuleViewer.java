package com.brabeza.preview;

import javax.swing.JComponent;

import com.brabeza.AppSettings;
import com.brabeza.Preview;

/**
 * A view of the preview version's window (as the main program's SPVView): its view number, its
 * component, the project it shows, and its print preview.
 */
public interface ModuleViewer {

    /** The view number (a SPVFrame VIEW_ number). */
    int getViewMode();

    JComponent getComponent();

    /** Shows the project. */
    void load(AppSettings module) throws OutOfMemoryError, Exception;

    /** The print preview of the view, or null when it has none. */
    Preview getPreview();
}
