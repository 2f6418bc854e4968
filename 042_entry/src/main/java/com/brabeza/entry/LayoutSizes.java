package com.brabeza.entry;

import com.brabeza.spv.gui.calendar.SPVCalendar;

/**
 * The width of the calendar view's header: the width of the main program's calendar.
 */
public class LayoutSizes {

    public static int width = SPVCalendar.componentWidth;

    private LayoutSizes() {
    }
}
