package com.brabeza.desktop;

/**
 * Told how far the loading of a grid has come (the highest task id loaded).
 */
public interface ProgressListener {

    void update(int value);
}
