package com.brabeza.view;

/** Told when a task table model has loaded its rows, with the deepest outline level found. */
public interface LoadListener {

    void onLoaded(int maxDepth);
}
