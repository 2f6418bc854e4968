package com.brabeza.preview;

/**
 * A view that can be zoomed (as the main program's Zoomable): its zoom level, and one step in or
 * out.
 */
public interface ZoomControl {

    int getZoomLevel();

    void setZoomLevel(int level);

    /** One zoom step: out when the argument is true, else in. */
    void stepZoom(boolean out);
}
