package com.brabeza.gui;

/**
 * File chooser filter of the gui version (the program's extension filter): accepts folders and
 * files with one of its subclass's extensions, tells whether a name has one, and gives the one
 * added to a name that has none.
 */
public abstract class OptionBase extends com.brabeza.spv.ExtensionFilter {
}
