package com.brabeza.dateselect;

import com.brabeza.spv.data.shadowData.Annotation;

/**
 * A note put on a row of the date selection version (the main program's {@link Annotation}): its
 * icon and its text.
 */
public class ColumnItem extends Annotation {

    /** Flow switch of the note lists; off unless a debugging session turns it on. */
    public static boolean stopEarly = false;

    /** The name of the icon. */
    public String getName() {
        return getType();
    }

    public String getValue() {
        return getText();
    }

    public String getDescription() {
        return getText();
    }
}
