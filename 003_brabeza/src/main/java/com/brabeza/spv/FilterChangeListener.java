package com.brabeza.spv;

/**
 * Told when the filter of the views changes or is reset ({@link ListenerRegistry}).
 */
public interface FilterChangeListener {

    void onFilterChanged();

    void onFilterReset();
}
