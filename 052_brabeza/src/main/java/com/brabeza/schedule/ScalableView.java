package com.brabeza.schedule;

/**
 * A view that can be zoomed (as the main program's Zoomable): to one of the zoom menu's levels,
 * or a step in or out.
 */
public interface ScalableView {

    /** Zooms to the level of this name of the zoom menu. */
    void setZoomLevel(String level);

    /** Zooms in (true) or out (false) by one level. */
    void zoom(boolean in);
}
