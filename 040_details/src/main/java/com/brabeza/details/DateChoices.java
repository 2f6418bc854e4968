package com.brabeza.details;

import java.util.Date;
import java.util.Vector;

import com.brabeza.app.DateFormats;

/**
 * The date formats the settings dialog offers: the app version's {@link DateFormats} under the
 * names the dialog calls. The flag chooses the order of day and month.
 */
public class DateChoices extends DateFormats {

    /** The date written in each format. */
    public static Vector<String> choices(Date date, boolean inverted) {
        return samples(date, inverted);
    }

    /** The pattern of the format at the index. */
    public static String choiceAt(int index, boolean inverted) {
        return formatAt(index, inverted);
    }

    /** The pattern of the default format. */
    public static String defaultChoice(boolean inverted) {
        return defaultSample(inverted);
    }
}
