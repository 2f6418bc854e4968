package com.brabeza.details;

/**
 * A panel that follows the selection of a table (as the main program's ActiveTaskChangeListener).
 */
public interface Selectable {

    void setController(RowSource source);
}
