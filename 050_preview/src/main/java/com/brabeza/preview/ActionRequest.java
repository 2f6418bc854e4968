package com.brabeza.preview;

/**
 * A page the preview version's main window is asked to show: its address and its title.
 */
public class ActionRequest {

    private final String target;
    private final String title;

    public ActionRequest(String target, String title) {
        this.target = target;
        this.title = title;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }
}
