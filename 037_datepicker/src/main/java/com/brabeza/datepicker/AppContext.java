package com.brabeza.datepicker;

import com.brabeza.Matcher;

/**
 * The project the datepicker options dialog takes the date format from: the one opened in the
 * window ({@link App}).
 */
public class AppContext {

    private AppContext() {
    }

    public static Matcher getCurrentMatcher() {
        return App.getMatcher();
    }
}
