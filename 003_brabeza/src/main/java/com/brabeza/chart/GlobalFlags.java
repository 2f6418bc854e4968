package com.brabeza.chart;

/**
 * Flow flag the chart version's background task tests (false in normal runs).
 */
public class GlobalFlags {

    public static boolean enabled = false;

    private GlobalFlags() {
    }
}
