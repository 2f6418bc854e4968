package com.brabeza.annotationui;

/**
 * A view with a {@link DateFilterToolBar}: told when the bar's criteria change.
 */
public interface FilterHost {

    void filterChanged(boolean applyFilter, DateFilterToolBar bar);
}
