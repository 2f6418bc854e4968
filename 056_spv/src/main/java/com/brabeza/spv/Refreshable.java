package com.brabeza.spv;

/**
 * Something that can be told to show its data again.
 */
public interface Refreshable {

    void refresh();
}
