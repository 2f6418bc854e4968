package com.brabeza.ui;

/**
 * File chooser filter of the 067 version: an {@link ExtensionFilter} under the name its subclasses
 * extend.
 */
public abstract class Feature extends ExtensionFilter {
}
