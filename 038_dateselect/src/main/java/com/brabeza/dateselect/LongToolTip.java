package com.brabeza.dateselect;

import com.brabeza.app.MultiLineToolTip;

/**
 * The tool tip of the date selection version's table, which wraps long texts (the app version's
 * {@link MultiLineToolTip}).
 */
public class LongToolTip extends MultiLineToolTip {

    /** The width, in characters, at which the text is wrapped. */
    public void setDelay(int columns) {
        setWrapWidth(columns);
    }
}
