package com.brabeza.gui;

/**
 * The calendar tab of the 013 gui version ({@link ResultsTab}) under that version's name.
 */
public class OwnerPanel extends ResultsTab {
}
