package com.brabeza.gui;

/**
 * File chooser filter of the gui version under the name BaseAction: accepts folders and files with
 * one of the extensions its subclass sets; the subclass gives the description ({@link ExtensionFilter}).
 */
public abstract class BaseAction extends ExtensionFilter {
}
