package com.brabeza.view;

/**
 * Page orientation of the timeline view.
 */
public enum Orientation {
    LANDSCAPE, PORTRAIT
}
