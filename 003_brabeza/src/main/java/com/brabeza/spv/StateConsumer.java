package com.brabeza.spv;

import com.brabeza.FilterDefaults;

/**
 * Told when a project file has been opened, before the views are built, so it can take the file's
 * settings (hidden columns, the notification flag).
 */
public interface StateConsumer {

    void applyState(FilterDefaults stateData);
}
