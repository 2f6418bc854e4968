package com.brabeza.spv;

import com.brabeza.LinkedDocument;

/**
 * Holds the task of the open project whose linked subproject file the 011 main frame is opening
 * into the project.
 */
public class DocumentTracker {

    final BaseFrame owner;
    private LinkedDocument document;

    public DocumentTracker(BaseFrame owner) {
        this.owner = owner;
    }

    public void track(LinkedDocument document) {
        this.document = document;
    }

    public LinkedDocument getDocument() {
        return document;
    }

    public boolean hasDocument() {
        return document != null;
    }

    public void clear() {
        document = null;
    }
}
