package com.brabeza.desktop;

/**
 * One step of the desktop window's navigation: the view shown, the object it centred on, the
 * detail view below it and what that detail view showed.
 */
public class NavigationEntry {

    private final Pane view;
    private final Object mode;
    private final Pane key;
    private final Object data;

    public NavigationEntry(Pane view, Object mode, Pane key, Object data) {
        this.view = view;
        this.mode = mode;
        this.key = key;
        this.data = data;
    }

    public Pane getView() {
        return view;
    }

    public Object getMode() {
        return mode;
    }

    public Pane getKey() {
        return key;
    }

    public Object getData() {
        return data;
    }
}
