package com.brabeza.dateformat;

/**
 * Checks a date typed month first (month, day, year).
 */
class EnFormatValidator extends DateTextValidator {

    String pattern(String separator) {
        return "MM" + separator + "dd" + separator + "yyyy";
    }
}
