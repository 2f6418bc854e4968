package com.brabeza.view;

import com.brabeza.spv.gui.Zoomable;

/** A view that shows its content at one of several zoom levels and steps between them. */
public interface GalleryItem extends Zoomable {

    int getLevel();

    void setLevel(int level);

    /** Steps one level down (backward) or up. */
    void navigate(boolean backward);

    @Override
    default int getScale() {
        return getLevel();
    }

    @Override
    default void setScale(int scale) {
        setLevel(scale);
    }

    /** Zooming in steps back to the finer time scale; zooming out steps forward. */
    @Override
    default void zoomPressed(boolean zoomIn) {
        navigate(zoomIn);
    }
}
