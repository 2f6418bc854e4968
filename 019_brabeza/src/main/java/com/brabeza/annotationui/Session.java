package com.brabeza.annotationui;

import java.util.LinkedList;

import com.brabeza.spv.SPVFrame;

/**
 * The navigation log of the annotationui window: the filter changes of its views, the latest
 * last.
 */
public class Session {

    private static final Session instance = new Session();

    private final LinkedList<FilterRequest> entries = new LinkedList<FilterRequest>();

    private Session() {
    }

    public static Session getInstance() {
        return instance;
    }

    public synchronized void add(FilterRequest request) {
        entries.add(request);
    }

    /**
     * The latest change; before any, the view the window shows with no criteria.
     */
    public synchronized FilterRequest getCurrent() {
        if (!entries.isEmpty()) {
            return entries.getLast();
        }
        int view = (null == SPVFrame.currentNavInfo || null == SPVFrame.currentNavInfo.getTopView())
                ? SPVFrame.VIEW_GANTT : SPVFrame.currentNavInfo.getTopView().getViewNum();
        return new FilterRequest(view, null);
    }
}
