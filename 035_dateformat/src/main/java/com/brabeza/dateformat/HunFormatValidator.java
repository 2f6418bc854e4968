package com.brabeza.dateformat;

/**
 * Checks a date typed year first (year, month, day).
 */
class HunFormatValidator extends DateTextValidator {

    String pattern(String separator) {
        return "yyyy" + separator + "MM" + separator + "dd";
    }
}
