package com.brabeza.viewer;

/**
 * File chooser filter of the viewer's open and save dialogs: accepts folders and files with one
 * of the extensions its subclass sets (ui.ExportFileFilter).
 */
public abstract class ExportFileFilter extends com.brabeza.ui.ExportFileFilter {

    public boolean accepts(String fileName) {
        return hasExtension(fileName);
    }
}
