package com.brabeza.support;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import com.brabeza.DateFormatType;
import com.brabeza.DateOrder;

/**
 * Collection of date/time formats patterns used in application. Constants in
 * this class are needed for easier use classes and date formats. Patterns are
 * resolved in this class.
 */
public class DateFormats
{
    private static final String[] decodedStrings;

    static
    {
        String[] encryptedStrings = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        };

        decodedStrings = new String[encryptedStrings.length];
        for (int i = 0; i < encryptedStrings.length; i++)
        {
            decodedStrings[i] = DateFormats.decodeString(DateFormats.toCharsXor(encryptedStrings[i]));
        }
    }

    private static HashMap<Integer, FormatEntry> formatsById = new HashMap<Integer, FormatEntry>();
    //date format separator (different for different languages)
    private static String separator = Settings.dateSeparator().getValue();
    /*
     * period(time point) types constants used for identification
     */
    /**
     * Format date and time like dd.MM.yy HH:mm!
     */
    public static final int ddMmYyHhMmId = DateFormatType.DD_MM_YY_HH_MM.getValue();
    public static String ddMmYyHhMmPattern = decodedStrings[6] + separator
            + decodedStrings[3] + separator + decodedStrings[5];
    public static String ddMmYyHhMmAltPattern = decodedStrings[3] + separator
            + decodedStrings[6] + separator + decodedStrings[5];
    /**
     * Format date like dd.MM.yy
     */
    public static final int ddMmYyId = DateFormatType.DD_MM_YY.getValue();
    public static String ddMmYyPattern = decodedStrings[6] + separator + decodedStrings[3]
            + separator + decodedStrings[2];
    public static String ddMmYyAltPattern = decodedStrings[3] + separator + decodedStrings[6]
            + separator + decodedStrings[2];
    /**
     * Format date and time like dd MMMMM yyyy HH:mm!
     */
    public static final int ddMmmmmYyyyHhMmId = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
    public static String ddMmmmmYyyyHhMmPattern = DateFormats.decodeString(DateFormats.toCharsXor(""));
    public static String ddMmmmmYyyyHhMmAltPattern = DateFormats.decodeString(DateFormats.toCharsXor(""));
    /**
     * Format date like dd MMMMM yyyy!
     */
    public static final int ddMmmmmYyyyId = DateFormatType.DD_MMMMM_YYYY.getValue();
    public static String ddMmmmmYyyyPattern = DateFormats.decodeString(DateFormats.toCharsXor(""));
    public static String ddMmmmmYyyyAltPattern = DateFormats.decodeString(DateFormats.toCharsXor(""));
    /**
     * Format date like dd MMM HH:mm
     */
    public static final int ddMmmHhMmId = DateFormatType.DD_MMM_HH_MM.getValue();
    public static String ddMmmHhMmPattern = DateFormats.decodeString(DateFormats.toCharsXor(""));
    public static String ddMmmHhMmAltPattern = DateFormats.decodeString(DateFormats.toCharsXor(""));
    /**
     * Format date like dd MMM yy
     */
    public static final int ddMmmYyId = DateFormatType.DD_MMM_YY.getValue();
    public static String ddMmmYyPattern = DateFormats.decodeString(DateFormats.toCharsXor(""));
    public static String ddMmmYyAltPattern = DateFormats.decodeString(DateFormats.toCharsXor(""));
    /**
     * Format date/time like dd MMMMM
     */
    public static final int ddMmmmmId = DateFormatType.DD_MMMMM.getValue();
    public static String ddMmmmmPattern = DateFormats.decodeString(DateFormats.toCharsXor(""));
    public static String ddMmmmmAltPattern = DateFormats.decodeString(DateFormats.toCharsXor(""));
    /**
     *  Format date/time like dd MMM
     */
    public static final int ddMmmId = DateFormatType.DD_MMM.getValue();
    public static String ddMmmPattern = DateFormats.decodeString(DateFormats.toCharsXor(""));
    public static String ddMmmAltPattern = DateFormats.decodeString(DateFormats.toCharsXor(""));
    /**
     * Format date like eee dd.mm.yy HH:mm!
     */
    public static final int eeeDdMmYyHhMmId = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
    public static String eeeDdMmYyHhMmPattern = decodedStrings[0] + separator + decodedStrings[3]
            + separator + decodedStrings[5];
    public static String eeeDdMmYyHhMmAltPattern = decodedStrings[4] + separator
            + decodedStrings[6] + separator + decodedStrings[5];
    /**
     * Format date like eee dd.mm.yy
     */
    public static final int eeeDdMmYyId = DateFormatType.EEE_DD_MM_YY.getValue();
    public static String eeeDdMmYyPattern = decodedStrings[0] + separator + decodedStrings[3]
            + separator + decodedStrings[2];
    public static String eeeDdMmYyAltPattern = decodedStrings[4] + separator
            + decodedStrings[6] + separator + decodedStrings[2];
    /**
     * Format date like eee dd MMM yy
     */
    public static final int eeeDdMmmYyId = DateFormatType.EEE_DD_MMM_YY.getValue();
    public static String eeeDdMmmYyPattern = DateFormats.decodeString(DateFormats
            .toCharsXor(""));
    public static String eeeDdMmmYyAltPattern = DateFormats.decodeString(DateFormats
            .toCharsXor(""));
    /**
     * Format date/time like eee HH:mm
     */
    public static final int eeeHhMmId = DateFormatType.EEE_HH_MM.getValue();
    public static String eeeHhMmPattern = DateFormats.decodeString(DateFormats.toCharsXor(""));
    /**
     * Format date like dd.MM
     */
    public static final int ddMmId = DateFormatType.DD_MM.getValue();
    public static String ddMmPattern = decodedStrings[6] + separator + decodedStrings[3];
    public static String ddMmAltPattern = decodedStrings[3] + separator + decodedStrings[6];
    /**
     * Format date like dd
     */
    public static final int ddId = DateFormatType.DD.getValue();
    public static String ddPattern = decodedStrings[6];
    /**
     * Format date like HH:mm
     */
    public static final int hhMmId = DateFormatType.HH_MM.getValue();
    public static String hhMmPattern = DateFormats.decodeString(DateFormats.toCharsXor(""));
    /**
     * Format date like eee dd MMM
     */
    public static final int eeeDdMmmId = DateFormatType.EEE_DD_MMM.getValue();
    public static String eeeDdMmmPattern = DateFormats.decodeString(DateFormats.toCharsXor(""));
    public static String eeeDdMmmAltPattern = DateFormats.decodeString(DateFormats.toCharsXor(""));
    /**
     * Format date.time like eee dd.MM
     */
    public static final int eeeDdMmId = DateFormatType.EEE_DD_MM.getValue();
    public static String eeeDdMmPattern = decodedStrings[0] + separator + decodedStrings[3];
    public static String eeeDdMmAltPattern = decodedStrings[4] + separator + decodedStrings[6];
    /**
     * Format date like eee dd
     */
    public static final int eeeDdId = DateFormatType.EEE_DD.getValue();
    public static String eeeDdPattern = decodedStrings[0];
    /**
     * Format date like dd.MM.yyyy
     */
    public static final int ddMmYyyyId = DateFormatType.DD_MM_YYYY.getValue();
    public static String ddMmYyyyPattern = decodedStrings[6] + separator + decodedStrings[3]
            + separator + decodedStrings[1];
    public static String ddMmYyyyAltPattern = decodedStrings[3] + separator + decodedStrings[6]
            + separator + decodedStrings[1];
    /**
     * Format date like yyyy MM dd
     */
    public static final int yyyyMmDdId = DateFormatType.YYYY_MM_DD.getValue();
    public static String yyyyMmDdPattern = decodedStrings[1] + separator + decodedStrings[3]
            + separator + decodedStrings[6];
    /**
     * Default format identifier.
     */
    private static final int defaultFormatId = ddMmYyId;

    static
    {
        formatsById.put(ddMmYyHhMmId, new FormatEntry(ddMmYyHhMmPattern, ddMmYyHhMmAltPattern,
                ddMmYyHhMmId));
        formatsById.put(ddMmYyId, new FormatEntry(ddMmYyPattern, ddMmYyAltPattern, ddMmYyId));
        formatsById.put(ddMmmmmYyyyHhMmId, new FormatEntry(ddMmmmmYyyyHhMmPattern,
                ddMmmmmYyyyHhMmAltPattern, ddMmmmmYyyyHhMmId));
        formatsById.put(ddMmmmmYyyyId, new FormatEntry(ddMmmmmYyyyPattern, ddMmmmmYyyyAltPattern,
                ddMmmmmYyyyId));
        formatsById.put(ddMmmHhMmId, new FormatEntry(ddMmmHhMmPattern, ddMmmHhMmAltPattern,
                ddMmmHhMmId));
        formatsById.put(ddMmmYyId, new FormatEntry(ddMmmYyPattern, ddMmmYyAltPattern, ddMmmYyId));
        formatsById.put(ddMmmmmId, new FormatEntry(ddMmmmmPattern, ddMmmmmAltPattern, ddMmmmmId));
        formatsById.put(ddMmmId, new FormatEntry(ddMmmPattern, ddMmmAltPattern, ddMmmId));
        formatsById.put(eeeDdMmYyHhMmId, new FormatEntry(eeeDdMmYyHhMmPattern,
                eeeDdMmYyHhMmAltPattern, eeeDdMmYyHhMmId));
        formatsById.put(eeeDdMmYyId, new FormatEntry(eeeDdMmYyPattern, eeeDdMmYyAltPattern,
                eeeDdMmYyId));
        formatsById.put(eeeDdMmmYyId, new FormatEntry(eeeDdMmmYyPattern, eeeDdMmmYyAltPattern,
                eeeDdMmmYyId));
        formatsById.put(eeeHhMmId, new FormatEntry(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmId));
        formatsById.put(ddMmId, new FormatEntry(ddMmPattern, ddMmAltPattern, ddMmId));
        formatsById.put(ddId, new FormatEntry(ddPattern, ddPattern, ddId));
        formatsById.put(hhMmId, new FormatEntry(hhMmPattern, hhMmPattern, hhMmId));
        formatsById.put(eeeDdMmmId, new FormatEntry(eeeDdMmmPattern, eeeDdMmmAltPattern,
                eeeDdMmmId));
        formatsById.put(eeeDdMmId, new FormatEntry(eeeDdMmPattern, eeeDdMmAltPattern, eeeDdMmId));
        formatsById.put(eeeDdId, new FormatEntry(eeeDdPattern, eeeDdPattern, eeeDdId));
        formatsById.put(ddMmYyyyId, new FormatEntry(ddMmYyyyPattern, ddMmYyyyAltPattern,
                ddMmYyyyId));
        formatsById.put(yyyyMmDdId, new FormatEntry(ddMmYyyyPattern, ddMmYyyyAltPattern,
                ddMmYyyyId));
    }

    /**
     * Pushes format patterns for all formats (used to obtain actual user's
     * settings).
     */
    static void refreshFormats()
    {
        boolean debugOn = DebugFlags.enabled;
        //reload time separator mask
        separator = Settings.dateSeparator().getValue();
        /*
         * Reload formats and save them!
         */
        ddMmYyHhMmPattern = decodedStrings[6] + separator + decodedStrings[3] + separator
                + decodedStrings[5];
        ddMmYyHhMmAltPattern = decodedStrings[3] + separator + decodedStrings[6]
                + separator + decodedStrings[5];
        formatsById.put(ddMmYyHhMmId, new FormatEntry(ddMmYyHhMmPattern, ddMmYyHhMmAltPattern,
                ddMmYyHhMmId));
        ddMmYyPattern = decodedStrings[6] + separator + decodedStrings[3] + separator
                + decodedStrings[2];
        ddMmYyAltPattern = decodedStrings[3] + separator + decodedStrings[6] + separator
                + decodedStrings[2];
        formatsById.put(ddMmYyId, new FormatEntry(ddMmYyPattern, ddMmYyAltPattern, ddMmYyId));

        eeeDdMmYyHhMmPattern = decodedStrings[0] + separator + decodedStrings[3]
                + separator + decodedStrings[5];
        eeeDdMmYyHhMmAltPattern = decodedStrings[4] + separator + decodedStrings[6]
                + separator + decodedStrings[5];
        formatsById.put(eeeDdMmYyHhMmId, new FormatEntry(eeeDdMmYyHhMmPattern,
                eeeDdMmYyHhMmAltPattern, eeeDdMmYyHhMmId));
        eeeDdMmYyPattern = decodedStrings[0] + separator + decodedStrings[3] + separator
                + decodedStrings[2];
        eeeDdMmYyAltPattern = decodedStrings[4] + separator + decodedStrings[6] + separator
                + decodedStrings[2];
        formatsById.put(eeeDdMmYyId, new FormatEntry(eeeDdMmYyPattern, eeeDdMmYyAltPattern,
                eeeDdMmYyId));
        ddMmPattern = decodedStrings[6] + separator + decodedStrings[3];
        ddMmAltPattern = decodedStrings[3] + separator + decodedStrings[6];
        formatsById.put(ddMmId, new FormatEntry(ddMmPattern, ddMmAltPattern, ddMmId));
        eeeDdMmPattern = decodedStrings[0] + separator + decodedStrings[3];
        eeeDdMmAltPattern = decodedStrings[4] + separator + decodedStrings[6];
        formatsById.put(eeeDdMmId, new FormatEntry(eeeDdMmPattern, eeeDdMmAltPattern, eeeDdMmId));
        ddMmYyyyPattern = decodedStrings[6] + separator + decodedStrings[3] + separator
                + decodedStrings[1];
        ddMmYyyyAltPattern = decodedStrings[3] + separator + decodedStrings[6] + separator
                + decodedStrings[1];
        formatsById.put(ddMmYyyyId, new FormatEntry(ddMmYyyyPattern, ddMmYyyyAltPattern,
                ddMmYyyyId));
        formatsById.put(yyyyMmDdId, new FormatEntry(ddMmYyyyPattern, ddMmYyyyAltPattern,
                ddMmYyyyId));
        if (AppContext.counter != 0)
        {
            DebugFlags.enabled = !debugOn;
        }
    }

    /**
     * Get format pattern of given period (time point) type.
     *
     * @param formatId identifier of the format.
     *
     * @return format pattern identified by periodType constant.
     */
    static String patternFor(final int formatId, final String patternAble)
    {
        FormatEntry entry = formatsById.get(formatId);
        // use default format in case of error
        return (null != entry) ? entry.resolve(patternAble) : ddMmYyPattern;
    }

    /**
     * Format given date using all available formats
     *
     * @param date date to present
     * @param sampleTime value passed to each format entry to resolve its pattern
     *
     * @return array of formatted times
     */
    static Vector<String> formatAll(Date date, String sampleTime)
    {
        boolean debugOn = DebugFlags.enabled;
        //first refresh formats
        refreshFormats();
        //formatted variants
        Vector<String> available = new Vector<String>();
        for (FormatEntry entry : formatsById.values())
        {
            if(debugOn)
            {
                break;
            }
            available.add(formatWith(date, entry, sampleTime));
            if(debugOn)
            {
                break;
            }
        }
        return available;
    }

    private static String formatWith(Date date, FormatEntry entry, String sampleTime)
    {
        //use simple date format with pattern specified
        SimpleDateFormat format = new SimpleDateFormat(entry.resolve(sampleTime));
        return format.format(date);
    }

    /**
     * Returns current date time format type. This value is useful for comparing
     * and detecting current format. If current format isn't one of the known
     * formats this method will return -1.
     *
     * @return identifier of current format
     */
    static int currentFormatId()
    {
        boolean debugOn = DebugFlags.enabled;
        //get full current format
        String currentFormat = Settings.dateFormat().getValue();
        /*
         * search for matching format id
         */
        boolean matches;
        for (FormatEntry entry : formatsById.values())
        {
            matches = currentFormat.equals(entry.resolve(decodedStrings[7]));
            if(debugOn)
            {
                return matches ? 1 : 0;
            }
            if (matches || currentFormat.equals(entry.resolve(decodedStrings[9]))
                    || currentFormat.equals(entry.resolve(decodedStrings[8])))
            {
                return entry.id();
            }
            if(debugOn)
            {
                break;
            }
        }
        //no known format matches
        return -1;
    }

    /**
     * Return default period point representation format pattern.
     *
     * @return pattern of default format
     */
    static String defaultPattern(String sampleTime)
    {
        return formatsById.get(defaultFormatId).resolve(sampleTime);
    }

    /**
     * Format given time using user customized format.
     */
    public static String formatNow(final Date time)
    {
        String formatPattern = Settings.dateFormat().getValue();
        //use simple date format with pattern specified
        SimpleDateFormat format = new SimpleDateFormat(formatPattern);
        return format.format(time);
    }

    /**
     * Format given time using ddMmYy format.
     *
     * @return formatted time string
     */
    public static String formatDdMmYy(final Date time)
    {
        String sampleTime = Settings.dateOrder().getValue();
        SimpleDateFormat format = new SimpleDateFormat(DateFormats.patternFor(DateFormats.ddMmYyId,
                sampleTime));
        return format.format(time);
    }

    /**
     * Format date like dd.MM
     *
     * @param time time to format
     *
     * @return string that represents specified time in format like dd.MM
     */
    public static String formatDdMm(final Date time)
    {
        String sampleTime = Settings.dateOrder().getValue();
        SimpleDateFormat format = new SimpleDateFormat(DateFormats.patternFor(DateFormats.ddMmId,
                sampleTime));
        return format.format(time);
    }

    /**
     * Returns <b>SimpleDateFormat</b> to be used by default.
     *
     * @return date format instance
     */
    public static SimpleDateFormat defaultDateFormat()
    {
        String sampleTime = Settings.dateOrder().getValue();
        return new SimpleDateFormat(DateFormats.patternFor(DateFormats.ddMmYyId, sampleTime));
    }

    /**
     * Format specified date using default date format
     *
     * @param time time to format
     *
     * @return formatted string with given time in default format
     */
    public static String formatDefault(final Date time)
    {
        return defaultDateFormat().format(time);
    }

    /**
     * Lookup for date/time pattern and try to identify its order.
     *
     * @param pattern possible pattern text to detect it's order
     *
     * @return DMY, MDY or YMD order
     */
    public static DateOrder dateOrderOf(String pattern)
    {
        if (pattern.equals(decodedStrings[9]))
        {
            return DateOrder.DMY;
        } else if (pattern.equals(decodedStrings[8]))
        {
            return DateOrder.MDY;
        } else
        {
            return DateOrder.YMD;
        }
    }

    private static char[] toCharsXor(String src)
    {
        char[] charsOfString = src.toCharArray();
        //single-character strings are additionally masked
        if (charsOfString.length == 1)
        {
            charsOfString[0] ^= 49;
        }
        return charsOfString;
    }

    private static String decodeString(char[] encrypted)
    {
        for (int i = 0; i < encrypted.length; i++)
        {
            switch (i % 5)
            {
            case 0:
                encrypted[i] ^= 48;
                break;
            case 1:
                encrypted[i] ^= 115;
                break;
            case 2:
                encrypted[i] ^= 105;
                break;
            case 3:
                encrypted[i] ^= 61;
                break;
            default:
                encrypted[i] ^= 49;
            }
        }
        return new String(encrypted).intern();
    }
}
