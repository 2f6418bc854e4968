package com.brabeza.shadow;

import com.brabeza.spv.gui.SPVView;

/**
 * The running shadow version: the view shown on top of its window.
 */
public class App {

    /** The view shown on top of the window, known by its number (SPVFrame.VIEW_GANTT ...). */
    public static class Session {

        private final SPVView view;

        Session(SPVView view) {
            this.view = view;
        }

        public int getId() {
            return null == view ? -1 : view.getViewNum();
        }
    }

    private static final App instance = new App();

    private App() {
    }

    public static App getInstance() {
        return instance;
    }

    public Session getSession() {
        return new Session(SPVFrame.getTopView());
    }
}
