package com.brabeza.schedule;

/**
 * The choice of the tasks the timeline shows, as the ribbon's options bar opens it: an
 * {@link ItemSelectionDialog}.
 */
public class TablePanel extends ItemSelectionDialog {
}
