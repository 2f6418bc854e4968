package com.brabeza.schedule;

/**
 * Told when a setting changed: the setting, the name of the entry and the name of the profile
 * it belongs to.
 */
public interface ChangeListener2 {

    void modelChanged(BuildFlags setting, String entityName, String profileName);
}
