package com.brabeza.spv;

/**
 * Told when the active task of a view changes (as the main program's ActiveTaskChangeListener):
 * the frame passes the view whose active task changed.
 */
public interface SelectionListener {

    void handle(ViewMessage message);
}
