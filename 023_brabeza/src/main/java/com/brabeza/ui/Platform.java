package com.brabeza.ui;

import java.awt.Color;

/**
 * Look of the tables on this platform: the grid colour.
 */
public class Platform {

    /** The colour of table grids. */
    public static final Color lightGray = Color.lightGray;

    private Platform() {
    }

    /** The folder of the application's data files (the print header and footer settings ...). */
    public static String getSettingsDir() {
        return com.brabeza.spv.SPVUtils.getDataDir();
    }
}
