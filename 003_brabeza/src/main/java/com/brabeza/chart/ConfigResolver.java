package com.brabeza.chart;

/**
 * Works out the default values of the chart version's stored settings that depend on the program:
 * the date pattern of the default format for a date order.
 */
public class ConfigResolver {

    private ConfigResolver() {
    }

    public static String resolve(String dateOrder) {
        return DateFormats.defaultFormat(dateOrder);
    }
}
