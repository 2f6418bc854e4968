package com.brabeza.view;

/** Gives the date settings the grids format their dates with. */
public class SettingsManager {

    private static final SettingsManager INSTANCE = new SettingsManager();

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    /** The SimpleDateFormat pattern chosen in the options. */
    public String getDatePattern() {
        String pattern = DateSettings.datePattern().getValue();
        return (pattern == null || pattern.isEmpty()) ? DateFormatter.getDateFormat().toPattern() : pattern;
    }

    /** The separator between day, month and year. */
    public String getDateSeparator() {
        return DateSettings.dateSeparator().getValue();
    }
}
