package com.brabeza.config;

import com.brabeza.spv.gui.ResourceAssignmentContourTypes;

/**
 * The work contours of the 012 version's usage cache: the main program's
 * {@link ResourceAssignmentContourTypes} (the share of full load in each of the ten steps of a
 * contour, and each contour's mean load).
 */
public class Shares extends ResourceAssignmentContourTypes {

    /** The mean load of each contour. */
    public static final double[] multipliers = AVERAGES;

    /** The share of full load in each step of the contour. */
    public static double[] getCurve(int contour) {
        return getType(contour);
    }
}
