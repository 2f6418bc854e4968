package com.brabeza.ui;

import com.brabeza.DataSource;
import com.brabeza.Event;

/**
 * A view of the 022 main window that builds its content from each file the window loads and
 * follows the events of the selected resource. The views name the event member differently;
 * each name hands over to the next, so a view gives one and answers to both.
 */
public interface KeyHandler {

    void load(DataSource dataSource) throws OutOfMemoryError, Exception;

    /** The selected resource changed. */
    default void handleEvent(Event event) {
        onEvent(event);
    }

    default void onEvent(Event event) {
        handleEvent(event);
    }
}
