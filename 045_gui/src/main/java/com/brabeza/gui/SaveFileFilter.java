package com.brabeza.gui;

/**
 * File chooser filter of the save dialog of the 045 gui version: accepts folders and files with
 * one of its subclass's extensions, tells whether a name has one ({@code accepts}) and gives the one
 * added to a name that has none ({@link ExtensionFilter}).
 */
public abstract class SaveFileFilter extends ExtensionFilter {
}
