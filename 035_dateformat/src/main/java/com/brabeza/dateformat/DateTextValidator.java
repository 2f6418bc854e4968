package com.brabeza.dateformat;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * Checks that a text is a whole date in a given pattern.
 */
abstract class DateTextValidator {

    /** The pattern of the dates with the separator given. */
    abstract String pattern(String separator);

    boolean validate(String text, String separator) {
        if (null == text) {
            return false;
        }
        String sep = (null == separator || separator.length() == 0) ? Settings.dateSeparator().get() : separator;
        SimpleDateFormat format = new SimpleDateFormat(pattern(sep));
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        return null != format.parse(text.trim(), position) && position.getIndex() == text.trim().length();
    }

    boolean validate(String text) {
        return validate(text, "");
    }
}
