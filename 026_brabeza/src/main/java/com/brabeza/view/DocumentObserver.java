package com.brabeza.view;

/**
 * A filter bar told when the rows of its page were loaded (with the deepest outline level) or
 * changed.
 */
public interface DocumentObserver {

    void updateLevels(int depth);

    void onRecordChanged();

    void onHierarchyChanged();
}
