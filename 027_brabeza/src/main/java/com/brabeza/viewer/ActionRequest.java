package com.brabeza.viewer;

/**
 * A history entry for a change of the filter bar: the view number, the new filter and the title
 * ({@link ViewRecord}).
 */
public class ActionRequest extends ViewRecord {

    public ActionRequest(int viewType, Object data, String title) {
        super(viewType, data, title);
    }
}
