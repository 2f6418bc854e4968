package com.brabeza.spv;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.brabeza.LinkedDocument;

/**
 * The subproject files opened into the 011 main frame's project: for each task whose file was
 * opened, the content that came with it, and the messages of each opening. While an opening
 * runs the tracker is suspended; the frame's pages are redrawn when it resumes.
 */
public class ChangeTracker {

    private static final ChangeTracker instance = new ChangeTracker();

    private final Map<LinkedDocument, Object> contents = new LinkedHashMap<>();
    private final List<Object> messages = new ArrayList<>();
    private boolean suspended;

    private ChangeTracker() {
    }

    public static ChangeTracker getInstance() {
        return instance;
    }

    public synchronized void register(LinkedDocument document, Object content) {
        if (document != null) {
            contents.put(document, content);
        }
    }

    public synchronized void apply(Object message) {
        if (message != null) {
            messages.add(message);
        }
    }

    public synchronized boolean contains(LinkedDocument document) {
        return contents.containsKey(document);
    }

    public synchronized boolean isSuspended() {
        return suspended;
    }

    public synchronized void suspend() {
        suspended = true;
    }

    /** Ends the opening: the table pages are drawn again so the opened rows show. */
    public void resume() {
        synchronized (this) {
            suspended = false;
        }
        if (BaseFrame.tabs != null) {
            for (TabView tab : BaseFrame.tabs) {
                tab.setMerged(true);
            }
        }
    }

    public synchronized void clear() {
        contents.clear();
        messages.clear();
    }
}
