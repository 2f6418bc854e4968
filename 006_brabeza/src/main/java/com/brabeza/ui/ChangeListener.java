package com.brabeza.ui;

/**
 * Told when the data of a table model changed.
 */
public interface ChangeListener {

    void dataChanged();
}
