package com.brabeza.viewer;

/**
 * The events of a subproject merged into the open document ({@link EventHub}).
 */
public class DocumentMerger {

    private DocumentMerger() {
    }

    public static EventHub getInstance() {
        return EventHub.instance();
    }
}
