package com.brabeza.desktop;

/**
 * A view told which view's selected task it shows.
 */
public interface SourceAware {

    void setSource(Refreshable source);
}
