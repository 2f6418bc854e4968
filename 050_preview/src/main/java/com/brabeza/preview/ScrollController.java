package com.brabeza.preview;

/**
 * Owner of a scroll bar: told to show its content again when the bar moves.
 */
public interface ScrollController {

    /** Shows the content again; force also rebuilds what is cached. */
    void refresh(boolean force);
}
