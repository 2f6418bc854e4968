package com.brabeza.spv;

import com.brabeza.ActiveDocument;
import com.brabeza.ui.Documents;

/**
 * The document open in the 023 version's window, for its spv classes: the one the ui panels
 * show ({@link Documents}).
 */
public class DocumentManager {

    private DocumentManager() {
    }

    /** The open document, or null when none is open. */
    public static ActiveDocument getActiveDocument() {
        return Documents.current();
    }
}
