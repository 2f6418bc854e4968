package com.brabeza.ui;

import com.brabeza.spv.gui.Zoomable;

/**
 * A 070 view with a time scale that zooms (the main program's {@link Zoomable}): its zoom level
 * runs from 0 (days) to 4 (months).
 */
public interface ZoomTarget extends Zoomable {

    int getZoomLevel();

    void setZoomLevel(int level);

    /** One step to smaller periods (true) or to larger ones (false). */
    void adjustZoom(boolean inward);

    @Override
    default int getScale() {
        return getZoomLevel();
    }

    @Override
    default void setScale(int s) {
        setZoomLevel(s);
    }

    @Override
    default void zoomPressed(boolean zoomIn) {
        adjustZoom(zoomIn);
    }
}
