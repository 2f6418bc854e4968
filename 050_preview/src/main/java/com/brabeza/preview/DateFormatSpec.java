package com.brabeza.preview;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * A date format of the preview version: the pattern dates are written with, the pattern they are
 * read with, and its key (a DateSettings value).
 */
public class DateFormatSpec {

    private final String pattern;
    private final String parsePattern;
    private final int key;

    public DateFormatSpec(String pattern, String parsePattern, int key) {
        this.pattern = pattern;
        this.parsePattern = parsePattern;
        this.key = key;
    }

    /** The date of the text (read with the parse pattern) written with the pattern; the text as it is when it is no such date. */
    public String format(String date) {
        try {
            return new SimpleDateFormat(pattern).format(new SimpleDateFormat(parsePattern).parse(date));
        } catch (ParseException | IllegalArgumentException e) {
            return date;
        }
    }
}
