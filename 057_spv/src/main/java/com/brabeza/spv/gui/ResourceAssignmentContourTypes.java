/*
 * Holds the workload profiles for resource assignments as arrays of ten load factors between 0.1
 * and 1.0, plus a table of each profile's mean load. getType maps a numeric contour id to its
 * profile, and AVERAGES is indexed by the same ids.
 */
package com.brabeza.spv.gui;

/**
 * Workload contour profiles for resource assignments.
 */
public class ResourceAssignmentContourTypes {
    /**
     * Load factors as fractions of full workload; 1.0 is the peak of every profile.
     */
    private static final double ONE_HUNDRED_PERCENT = 1.0;
    private static final double EIGHTY_PERCENT = 0.8;
    private static final double SEVENTY_FIVE_PERCENT = 0.75;
    private static final double SEVENTY_PERCENT = 0.7;
    private static final double SIXTY_PERCENT = 0.6;
    private static final double FIFTY_PERCENT = 0.5;
    private static final double FORTY_PERCENT = 0.4;
    private static final double TWENTY_FIVE_PERCENT = 0.25;
    private static final double TWENTY_PERCENT = 0.2;
    private static final double FIFTEEN_PERCENT = 0.15;
    private static final double TEN_PERCENT = 0.10;

    /**
     * Entries 0 to 7 equal the mean of the profile that getType returns for that id. TURTLE, for
     * example, sums to 7.0 over its ten factors and gives 0.7, while BACK_LOADED sums to 6.0 and
     * gives 0.6.
     */
    public static final double[] AVERAGES = {ONE_HUNDRED_PERCENT, SIXTY_PERCENT, SIXTY_PERCENT, FIFTY_PERCENT, FIFTY_PERCENT, FIFTY_PERCENT, FIFTY_PERCENT, SEVENTY_PERCENT, FIFTY_PERCENT};
    /**
     * Full load across all ten steps; getType returns this for id 0 and for any id it does not
     * recognise.
     */
    public static final double[] FLAT = {ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT};

    /**
     * Rises from 0.1 to full load at the end, and FRONT_LOADED holds the same factors in reverse
     * order.
     */
    public static final double[] BACK_LOADED = {TEN_PERCENT, FIFTEEN_PERCENT, TWENTY_FIVE_PERCENT, FIFTY_PERCENT, FIFTY_PERCENT, SEVENTY_FIVE_PERCENT, SEVENTY_FIVE_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT};
    public static final double[] FRONT_LOADED = {ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, SEVENTY_FIVE_PERCENT, SEVENTY_FIVE_PERCENT, FIFTY_PERCENT, FIFTY_PERCENT, TWENTY_FIVE_PERCENT, FIFTEEN_PERCENT, TEN_PERCENT};

    /**
     * Has two full-load peaks, at positions 2 and 7, and falls back to 0.25 between them;
     * EARLY_PEAK and LATE_PEAK are mirror images of each other.
     */
    public static final double[] DOUBLE_PEAK = {TWENTY_FIVE_PERCENT, FIFTY_PERCENT, ONE_HUNDRED_PERCENT, FIFTY_PERCENT, TWENTY_FIVE_PERCENT, TWENTY_FIVE_PERCENT, FIFTY_PERCENT, ONE_HUNDRED_PERCENT, FIFTY_PERCENT, TWENTY_FIVE_PERCENT};
    public static final double[] EARLY_PEAK = {TWENTY_FIVE_PERCENT, FIFTY_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, SEVENTY_FIVE_PERCENT, FIFTY_PERCENT, FIFTY_PERCENT, TWENTY_FIVE_PERCENT, FIFTEEN_PERCENT, TEN_PERCENT};
    public static final double[] LATE_PEAK = {TEN_PERCENT, FIFTEEN_PERCENT, TWENTY_FIVE_PERCENT, FIFTY_PERCENT, FIFTY_PERCENT, SEVENTY_FIVE_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, FIFTY_PERCENT, TWENTY_FIVE_PERCENT};

    /**
     * BELL and TURTLE are both symmetric about the middle; TURTLE keeps full load over the four
     * central steps, while BELL reaches it only at the two central steps.
     */
    public static final double[] BELL = {TEN_PERCENT, TWENTY_PERCENT, FORTY_PERCENT, EIGHTY_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, EIGHTY_PERCENT, FORTY_PERCENT, TWENTY_PERCENT, TEN_PERCENT};
    public static final double[] TURTLE = {TWENTY_FIVE_PERCENT, FIFTY_PERCENT, SEVENTY_FIVE_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, ONE_HUNDRED_PERCENT, SEVENTY_FIVE_PERCENT, FIFTY_PERCENT, TWENTY_FIVE_PERCENT};


    /**
     * Ids 1 to 7 select a shaped profile, and 0, negative or larger ids fall back to FLAT. The
     * shared static array is returned, so writing into the result changes the profile for every
     * caller.
     */
    public static final double[] getType(int typeId) {
        double[] result;
        switch (typeId) {
            case 1:
                result = BACK_LOADED;
                break;
            case 2:
                result = FRONT_LOADED;
                break;
            case 3:
                result = DOUBLE_PEAK;
                break;
            case 4:
                result = EARLY_PEAK;
                break;
            case 5:
                result = LATE_PEAK;
                break;
            case 6:
                result = BELL;
                break;
            case 7:
                result = TURTLE;
                break;
            default:
                result = FLAT;
        }
        return result;
    }
}
