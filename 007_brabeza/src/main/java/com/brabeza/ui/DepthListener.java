package com.brabeza.ui;

/**
 * Told the deepest outline level of the tasks a table model has loaded (the 007 version's filter
 * bar fills its outline level choice from it).
 */
public interface DepthListener {

    void onMaxDepth(int depth);
}
