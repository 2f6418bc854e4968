package com.brabeza.details;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.brabeza.app.DateFormats;
import com.brabeza.spv.SPVStrings;

/**
 * Localized texts and the date format of the details version's panels: the texts come from the
 * program's resource bundle, the dates from the app version's {@link DateFormats}.
 */
public class Formats extends DateFormats {

    /** The text of the key in the bundle of the current locale. */
    public static String decode(String key) {
        return SPVStrings.getString(key);
    }

    /** The short date format the user chose (day, month and year). */
    public static SimpleDateFormat dateFormat() {
        return createDefaultFormatter();
    }

    /** The date in the short date format; "" for none. */
    public static String format(Date date) {
        return (null == date) ? "" : formatDate(date);
    }
}
