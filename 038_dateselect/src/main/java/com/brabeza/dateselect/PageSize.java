package com.brabeza.dateselect;

/**
 * A paper size of the page setup's list: its name, its type and its size in points (the app
 * version's {@link com.brabeza.app.PageSize}).
 */
public class PageSize extends com.brabeza.app.PageSize {

    public PageSize(String name, String type, int width, int height) {
        super(name, type, width, height);
    }
}
