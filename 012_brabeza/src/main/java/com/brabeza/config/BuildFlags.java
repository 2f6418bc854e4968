package com.brabeza.config;

/**
 * Flow switches of the 012 version's options dialog and date formats; 0 unless a debugging
 * session sets them.
 */
public class BuildFlags {

    public static int beta = 0;
    public static int counter = 0;

    private BuildFlags() {
    }
}
