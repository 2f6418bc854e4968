package com.brabeza.viewer;

/**
 * The orientation the timeline view is printed in.
 */
public enum TimelineOrientation {
    LANDSCAPE,
    PORTRAIT
}
