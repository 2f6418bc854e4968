package com.brabeza.schedule;

/**
 * A file handler of the settings: an {@link EventHandler}.
 */
public interface SettingsListener extends EventHandler {
}
