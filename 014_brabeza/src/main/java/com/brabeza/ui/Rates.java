package com.brabeza.ui;

import com.brabeza.spv.gui.ResourceAssignmentContourTypes;

/**
 * The work contour tables under the name the 014 usage views use: the main program's
 * {@link ResourceAssignmentContourTypes}, ten factors a contour, with their averages.
 */
public class Rates extends ResourceAssignmentContourTypes {

    /** The average factor of each contour. */
    public static final double[] table = AVERAGES;

    /** The ten factors of the given work contour. */
    public static double[] load(int contour) {
        return getType(contour);
    }
}
