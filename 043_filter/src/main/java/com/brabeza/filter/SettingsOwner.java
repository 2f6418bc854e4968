package com.brabeza.filter;

/**
 * The form the editors of a group of editor settings are made for.
 */
public interface SettingsOwner {
}
