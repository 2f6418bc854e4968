/*
 * Holds a network diagram zoom level as an int from SCALE_MIN (0) to SCALE_MAX (4), with
 * SCALE_NORMAL equal to the maximum. incrementScale and decrementScale stop at those bounds, while
 * the constructor and setScale store any value as given.
 */
package com.brabeza.spv.gui.networkdiagram;

/**
 * This class maintains the scaling value  for the Network Diagram
 */
public class NetworkDiagramScale {
    public static final int SCALE_NORMAL = 4;
    public static final int SCALE_THREEFOURTH = 3;
    public static final int SCALE_HALF = 2;
    public static final int SCALE_QTR = 1;
    public static final int SCALE_TEN = 0;
    public static final int SCALE_MAX = 4;
    public static final int SCALE_MIN = 0;

    /**
     * Current zoom level, read and changed only through the methods below.
     */
    int scale;

    public NetworkDiagramScale(int scale) {
        this.scale = scale;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void incrementScale() {
        // Zooming in from 3 gives 4, and a further call at 4 leaves the value at 4.
        if (scale != SCALE_MAX) {
            scale++;
        }
    }

    public void decrementScale() {
        // Zooming out from 1 gives 0, and a further call at 0 leaves the value at 0.
        if (scale != SCALE_MIN) {
            scale--;
        }
    }

}
