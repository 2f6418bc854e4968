package com.brabeza.settings;

import com.brabeza.spv.gui.SPVView;

/**
 * The views of the settings version's window: the one shown on top.
 */
public class ViewManager {

    /** A view of the window, known by its number (SPVFrame.VIEW_GANTT ...). */
    public static class View {

        private final SPVView view;

        View(SPVView view) {
            this.view = view;
        }

        public int getKey() {
            return null == view ? -1 : view.getViewNum();
        }
    }

    private static final ViewManager instance = new ViewManager();

    private ViewManager() {
    }

    public static ViewManager getInstance() {
        return instance;
    }

    /** The view shown on top of the window. */
    public View getActiveView() {
        return new View(SPVFrame.getTopView());
    }
}
