/*
 * Pairs a day-first and a month-first date pattern with an integer type code. getDateFormat
 * chooses between them by an ordering keyword and falls back to a shared year-first pattern.
 */
package com.brabeza.spv.prf;

public class DateTimeFormat {
    private String daysFirstFormat = "";
    private String monthsFirstFormat = "";
    /**
     * Static, so it is built once when the class loads, using the separator preference at that
     * moment, for example "yyyy-MM-dd" for "-"; later separator changes are not reflected.
     */
    private static final String yearFirstFormat = "yyyy"+Preferences.dateFormatSeparator().getValue()+"MM"+
                                                Preferences.dateFormatSeparator().getValue()+"dd";
    private int formatType = 0;

     DateTimeFormat(String daysFirstFormat, String monthsFirstFormat, int formatType) {
        this.daysFirstFormat = daysFirstFormat;
        this.monthsFirstFormat = monthsFirstFormat;
        this.formatType = formatType;
    }

     /**
      * Matching is exact and case-sensitive; any other keyword returns the year-first pattern, and
      * a null argument throws because equals is called on it.
      */
     String getDateFormat(String firstFormat) {
        if (firstFormat.equals("DAYS")) {
            return daysFirstFormat;
        }  else if (firstFormat.equals("MONTHS")) {
            return monthsFirstFormat;
        } else {
            return yearFirstFormat;
        }
    }

    int getFormatType() {
        return formatType;
    }
}
