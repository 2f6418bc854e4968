package com.brabeza.dateformat;

/**
 * Checks a date typed day first (day, month, year).
 */
class DeFormatValidator extends DateTextValidator {

    String pattern(String separator) {
        return "dd" + separator + "MM" + separator + "yyyy";
    }
}
