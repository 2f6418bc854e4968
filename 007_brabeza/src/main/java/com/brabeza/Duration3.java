package com.brabeza;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;

/**
 * A duration or amount of work with its unit, as the 007 version names it: a {@link Money}
 * (the main program's SteelJDuration) whose settings are those of the project it belongs to.
 */
public class Duration3 extends Money {

    /** The working time of a project that converts the units of its durations. */
    public static class Settings {

        private final SteelJFile file;

        Settings(SteelJFile file) {
            this.file = file;
        }

        /** The default unit of work of the project. */
        public PriceType getUnit() {
            return null == file ? null : PriceType.of(file.getDefaultWorkUnits());
        }

        public double getMinutesPerDay() {
            return null == file ? 480 : file.getMinutesPerDay();
        }
    }

    /** document: the project whose working time converts the units. */
    public Duration3(double amount, PriceType unit, Project document) {
        super(amount, unit, null == document ? null : document.getFile());
    }

    public Duration3(SteelJDuration duration) {
        super(duration.getDuration(), PriceType.of(duration.getUnits()), duration.getSteelJFile());
    }

    /** The duration of the given column value (a SteelJDuration), or null when it holds none. */
    public static Duration3 of(Object value) {
        if (value instanceof Duration3) {
            return (Duration3) value;
        }
        return value instanceof SteelJDuration ? new Duration3((SteelJDuration) value) : null;
    }

    public Settings getSettings() {
        return new Settings(getSteelJFile());
    }
}
