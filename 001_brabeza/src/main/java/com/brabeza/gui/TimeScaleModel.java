package com.brabeza.gui;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The data of the 001 version's usage chart ({@link TimelinePanel}), as the program's resource
 * graph view gives it: the time axis, what is shown, and the usage per date at a scale.
 */
public abstract class TimeScaleModel {

    /** Tested by the chart's branches; 0 unless set. */
    public static int mode = 0;

    /** The time axis of the chart. */
    public abstract TimelineSource getSource();

    /** 0 when no usage is shown, else the kind of usage shown. */
    public abstract int getDisplayType();

    /** The scale the usage is counted at. */
    public abstract int getScaleIndex();

    /** The usage (in percent) per date at the scale. */
    public abstract HashMap getCounts(int scale);

    /** The step of the chart's grid for the highest usage shown (the program's unit partition). */
    public abstract int getScaleUnit(int maxValue);

    /** The highest usage of the counts. */
    public int getMaxCount(HashMap counts) {
        int max = 0;
        for (Iterator it = counts.values().iterator(); it.hasNext();) {
            Object value = it.next();
            if (value instanceof Integer && ((Integer) value).intValue() > max) {
                max = ((Integer) value).intValue();
            }
        }
        return max;
    }
}
