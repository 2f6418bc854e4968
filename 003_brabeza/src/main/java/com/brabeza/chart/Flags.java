package com.brabeza.chart;

/**
 * Flow flag the chart version's options dialog tests in its branches (false in normal runs: each
 * branch then ends where its case ends).
 */
public class Flags {

    public static boolean validation = false;

    private Flags() {
    }
}
