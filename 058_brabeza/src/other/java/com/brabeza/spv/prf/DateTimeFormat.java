/*
 * Bundles a day-first and a month-first date pattern with a format type number, and picks among
 * them by a key. Any key other than these two falls back to a shared year-first pattern.
 */
package com.brabeza.spv.prf;

public class DateTimeFormat {

    private String daysFirstFormat = "";
    private String monthsFirstFormat = "";
    /**
     * Built once when the class is initialised, using the separator preference at that moment; a
     * separator of '-' gives yyyy-MM-dd.
     */
    private static final String yearFirstFormat =
            "yyyy" + Preferences.dateFormatSeparator().getValue() +
                    "MM" + Preferences.dateFormatSeparator().getValue() + "dd";
    private int formatType = 0;

    DateTimeFormat(String daysFirstFormat, String monthsFirstFormat, int format) {
        this.daysFirstFormat = daysFirstFormat;
        this.monthsFirstFormat = monthsFirstFormat;
        formatType = format;
    }

    String getDateFormat(String formatFirst) {
        if (formatFirst.equals("DAYS"))
            return daysFirstFormat;
        else if (formatFirst.equals("MONTHS"))
            return monthsFirstFormat;
        else
            return yearFirstFormat;
    }

    int getFormatType() {
        return formatType;
    }
}
