package com.brabeza.spv;

import com.brabeza.Document;
import com.brabeza.ProjectDocument;

/**
 * Told by the 008 main window ({@link PrintContext}) about a file just opened, before the views
 * are built (the main program's FileChangeListener), so it can take the file's settings.
 */
public interface DocumentPreprocessor extends SettingsListener {

    /** Takes the settings of the file just opened. */
    void applySettings(Document container);

    default void prepare(ProjectDocument document) {
        applySettings(document);
    }
}
