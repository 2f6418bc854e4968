package com.brabeza.details;

/**
 * Told when a resource of the grouped usage table is expanded or collapsed.
 */
public interface GroupListener {

    void groupToggled();
}
