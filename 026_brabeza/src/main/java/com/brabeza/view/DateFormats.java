package com.brabeza.view;

import java.text.SimpleDateFormat;

/**
 * The date format the user chose, as the task update pane reads and shows dates in it.
 */
public class DateFormats {

    private DateFormats() {
    }

    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(SessionContext.current().getDateFormat());
    }
}
