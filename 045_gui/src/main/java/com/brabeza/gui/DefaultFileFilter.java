package com.brabeza.gui;

/**
 * The filter of the save dialog of the 045 gui version: the files the gui version saves a
 * project as ({@link DescribedItem}'s extensions and description).
 */
public class DefaultFileFilter extends SaveFileFilter {

    /** Sets the extensions of the gui version's save format. */
    private final DescribedItem format = new DescribedItem();

    @Override
    public String getDescription() {
        return format.getDescription();
    }
}
