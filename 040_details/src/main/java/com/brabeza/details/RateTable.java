package com.brabeza.details;

import com.brabeza.spv.gui.ResourceAssignmentContourTypes;

/**
 * The work contours of assignments as the details version's usage data reads them: the main
 * program's {@link ResourceAssignmentContourTypes}.
 */
public class RateTable extends ResourceAssignmentContourTypes {

    /** The mean share of full load of each contour. */
    public static final double[] intervalFactors = AVERAGES;

    /** The share of full load in each of the ten steps of the contour. */
    public static double[] getStepCoefficients(int contour) {
        return getType(contour);
    }
}
