package com.brabeza.gui;

/**
 * File chooser filter that accepts folders and files with one of the extensions its subclass
 * sets; the subclass gives the description ({@link OptionBase}).
 */
public abstract class ExtensionFilter extends OptionBase {
}
