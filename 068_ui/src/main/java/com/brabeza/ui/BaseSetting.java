package com.brabeza.ui;

/**
 * File chooser filter of the setting files: an {@link ExtensionFilter} under the name its
 * subclasses extend.
 */
public abstract class BaseSetting extends ExtensionFilter {
}
