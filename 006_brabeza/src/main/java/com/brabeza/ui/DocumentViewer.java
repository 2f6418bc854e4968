package com.brabeza.ui;

import com.brabeza.Project;

/**
 * Receives each project the main window has loaded.
 */
public interface DocumentViewer {

    void setDocument(Project document) throws Exception;
}
