package com.brabeza.ui;

/**
 * Told the deepest outline level of the loaded tasks, under the name the 007 filter bar
 * implements ({@link DepthListener}'s other name).
 */
public interface OutlineLevelListener extends DepthListener {

    void setMaxLevel(int level);

    @Override
    default void onMaxDepth(int depth) {
        setMaxLevel(depth);
    }
}
