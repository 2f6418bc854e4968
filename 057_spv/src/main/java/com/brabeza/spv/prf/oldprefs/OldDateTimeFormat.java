package com.brabeza.spv.prf.oldprefs;

/**
 * One entry of OldDateTimeFormats: a day-first and a month-first pattern and its SteelJDateFormat value.
 */
class OldDateTimeFormat
{
    private String daysFirstFormat = "";
    private String monthsFirstFormat = "";
    /**
     * Built once, when the class loads, from the separator in the old prefs at that time.
     */
    private static final String yearFirstFormat = "yyyy" + OldUserPrefs.getUserPref("DateFormatSeparator") + "MM" +
                                                OldUserPrefs.getUserPref("DateFormatSeparator") + "dd";
    private int formatType = 0;

    OldDateTimeFormat(String daysFirstFormat, String monthsFirstFormat, int formatType)
    {
        this.daysFirstFormat = daysFirstFormat;
        this.monthsFirstFormat = monthsFirstFormat;
        this.formatType = formatType;
    }

    String getDateFormat(String formatFirst)
    {
        // Any key other than "DAYS" or "MONTHS" returns the year-first format.
        if (formatFirst.equals("DAYS"))
            return daysFirstFormat;
        else if (formatFirst.equals("MONTHS"))
            return monthsFirstFormat;
        else
            return yearFirstFormat;
    }

    int getFormatType()
    {
        return formatType;
    }
}
