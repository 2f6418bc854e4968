package com.brabeza.viewer;

/** Told by the {@link PageNavigationBar} when the page shown changes, and asked before printing. */
public interface PageListener {

    /** The page shown has changed: show it. */
    void pageChanged();

    /** Takes the settings of the preview; false when they cannot be used for printing. */
    boolean saveSettings();
}
