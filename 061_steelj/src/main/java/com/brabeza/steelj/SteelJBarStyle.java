package com.brabeza.steelj;

import java.awt.Color;

import net.sf.mpxj.TaskField;
import net.sf.mpxj.mpp.ColorType;
import net.sf.mpxj.mpp.GanttBarCommonStyle;
import net.sf.mpxj.mpp.GanttBarMiddleShape;
import net.sf.mpxj.mpp.GanttBarStyle;
import net.sf.mpxj.mpp.GanttBarStyleException;

/**
 * Class for storing the style information relating with bars in a Gantt chart.
 *
 * @see SteelJBarStyleMap
 */

public class SteelJBarStyle {

    /**
     * Bar with a black color.
     */
    public final static Color BLACK_FILLED = new Color(0xa4, 0xa4, 0xa4);

    /**
     * Bar with a red color.
     */
    public final static Color RED_FILLED = new Color(0xff, 0xa4, 0xa4);

    /**
     * Bar with a yellow color.
     */
    public final static Color YELLOW_FILLED = new Color(0xff, 0xff, 0xa4);

    /**
     * Bar with a lime color.
     */
    public final static Color LIME_FILLED = new Color(0xa4, 0xff, 0xa4);

    /**
     * Bar with an aqua color.
     */
    public final static Color AQUA_FILLED = new Color(0xa4, 0xff, 0xff);

    /**
     * Bar with a blue color.
     */
    public final static Color BLUE_FILLED = new Color(0xa4, 0xa4, 0xff);

    /**
     * Bar with a fuscia color.
     */
    public final static Color FUSCHIA_FILLED = new Color(0xff, 0xa4, 0xff);

    /**
     * Bar with a white color.
     */
    public final static Color WHITE_FILLED = new Color(0xff, 0xff, 0xff);

    /**
     * Bar with a maroon color.
     */
    public final static Color MAROON_FILLED = new Color(0xc0, 0xa4, 0xa4);

    /**
     * Bar with a green color.
     */
    public final static Color GREEN_FILLED = new Color(0xa4, 0xc0, 0xa4);

    /**
     * Bar with a olive color.
     */
    public final static Color OLIVE_FILLED = new Color(0xc0, 0xc0, 0xa4);

    /**
     * Bar with a navy color.
     */
    public final static Color NAVY_FILLED = new Color(0xa4, 0xa4, 0xc0);

    /**
     * Bar with a purple color.
     */
    public final static Color PURPLE_FILLED = new Color(0xc0, 0xa4, 0xc0);

    /**
     * Bar with a teal color.
     */
    public final static Color TEAL_FILLED = new Color(0xa4, 0xc0, 0xc0);

    /**
     * Bar with a gray color.
     */
    public final static Color GRAY_FILLED = new Color(0xc0, 0xc0, 0xc0);

    /**
     * Bar with a silver color.
     */
    public final static Color SILVER_FILLED = new Color(0xe0, 0xe0, 0xe0);

    /**
     * Bar of an inactive task, grayed like MS Project does.
     */
    public final static Color INACTIVE_FILLED = SILVER_FILLED;

    /**
     * Bar of a manually scheduled task, teal like MS Project does.
     */
    public final static Color MANUALLY_SCHEDULED_FILLED = TEAL_FILLED;

    /**
     * Heights in pixels of a full bar, a thin bar and a line.
     */
    public final static int HEIGHT_FULL = 10;
    public final static int HEIGHT_THIN = 4;
    public final static int HEIGHT_LINE = 1;

    /**
     * Palette colors come from MPXJ ColorType. Color.equals compares the full RGB and alpha value,
     * so a stored color matches only when it is exactly one of these.
     */
    public final static Color BLACK = ColorType.BLACK.getColor();
    public final static Color RED = ColorType.RED.getColor();
    public final static Color YELLOW = ColorType.YELLOW.getColor();
    public final static Color LIME = ColorType.LIME.getColor();
    public final static Color AQUA = ColorType.AQUA.getColor();
    public final static Color BLUE = ColorType.BLUE.getColor();
    public final static Color FUSCHIA = ColorType.FUSCHIA.getColor();
    public final static Color WHITE = ColorType.WHITE.getColor();
    public final static Color MAROON = ColorType.MAROON.getColor();
    public final static Color GREEN = ColorType.GREEN.getColor();
    public final static Color OLIVE = ColorType.OLIVE.getColor();
    public final static Color NAVY = ColorType.NAVY.getColor();
    public final static Color PURPLE = ColorType.PURPLE.getColor();
    public final static Color TEAL = ColorType.TEAL.getColor();
    public final static Color GRAY = ColorType.GRAY.getColor();
    public final static Color SILVER = ColorType.SILVER.getColor();

    /**
     * This is null when the source style had no middle color; the getters below then return
     * fallbacks.
     */
    Color middleColor = null;

    /**
     * Shape of the middle of the bar; it gives the bar's height and position.
     */
    GanttBarMiddleShape middleShape = null;

    /**
     * SteelJ column ids of the text shown left of, right of, above, below and inside the bar; -1
     * for none.
     */
    int columnLeft = -1;
    int columnRight = -1;
    int columnTop = -1;
    int columnBottom = -1;
    int columnInside = -1;


    /**
     * Constructs a bar style from a Gantt bar style.
     *
     * @param cStyle Bar style.
     */
    public SteelJBarStyle(GanttBarStyle cStyle) {
        // A null middle color is only logged and kept as null.
        setCommonStyle(cStyle);
        if (null == middleColor) {
            System.err.println("Middle Color is null: " + cStyle.getName());
        }
    }


    /**
     * Constructs a bar style from a Gantt bar style exception of a task.
     *
     * @param cStyle Bar style.
     */
    public SteelJBarStyle(GanttBarStyleException cStyle) {
        // The same rules apply as for the plain style, but the log names the task id.
        setCommonStyle(cStyle);
        if (null == middleColor) {
            System.err.println("Middle Color is null: " + cStyle.getTaskUniqueID());
        }
    }


    private void setCommonStyle(GanttBarCommonStyle cStyle) {
        middleColor = cStyle.getMiddleColor();
        middleShape = cStyle.getMiddleShape();
        columnLeft = getColumnId(cStyle.getLeftText());
        columnRight = getColumnId(cStyle.getRightText());
        columnTop = getColumnId(cStyle.getTopText());
        columnBottom = getColumnId(cStyle.getBottomText());
        columnInside = getColumnId(cStyle.getInsideText());
    }


    /**
     * A missing field, or one no SteelJ column shows, gives -1.
     */
    private static int getColumnId(TaskField field) {
        if (null == field) {
            return -1;
        }
        try {
            return SteelJColumn.convertMpxjColumnIdToSteeljColumnId(field.getValue());
        } catch (IllegalArgumentException iae) {
            return -1;
        }
    }


    public int getColumnToDisplayToLeft() {
        return columnLeft;
    }


    public int getColumnToDisplayToRight() {
        return columnRight;
    }


    public int getColumnToDisplayOnTop() {
        return columnTop;
    }


    public int getColumnToDisplayOnBottom() {
        return columnBottom;
    }


    public int getColumnToDisplayInside() {
        return columnInside;
    }


    /**
     * Height of the bar in pixels, from its middle shape: full, thin or a line. A bar without a
     * middle shape has no height; an unknown shape is full.
     */
    public int getHeight() {
        if (null == middleShape) {
            return HEIGHT_FULL;
        }
        switch (middleShape) {
            case NONE:
                return 0;
            case TOPTHINROUNDED:
            case MIDDLETHINROUNDED:
            case BOTTOMTHINROUNDED:
                return HEIGHT_THIN;
            case TOPLINE:
            case MIDDLELINE:
            case BOTTOMLINE:
                return HEIGHT_LINE;
            default:
                return HEIGHT_FULL;
        }
    }


    /**
     * Where the bar sits in its row, from its middle shape; full bars sit at the top.
     */
    public SteelJBarPosition getPosition() {
        if (null == middleShape) {
            return SteelJBarPosition.TOP;
        }
        switch (middleShape) {
            case MIDDLETHINROUNDED:
            case MIDDLELINE:
                return SteelJBarPosition.MIDDLE;
            case BOTTOMTHINROUNDED:
            case BOTTOMLINE:
                return SteelJBarPosition.BOTTOM;
            default:
                return SteelJBarPosition.TOP;
        }
    }


    /**
     * Returns the filled color of the middle bar portion.
     *
     * @return Returns the filled variant of the middle color, or blue filled if it can't be mapped.
     */
    public Color getMiddleColor() {
        // Each palette color maps to its _FILLED variant, so RED gives RED_FILLED. Any unmatched
        // color, and null, falls back to BLUE_FILLED.
        if (null != middleColor) {
            // map the palette color to its filled variant
            if (middleColor.equals(BLACK)) {
                return BLACK_FILLED;
            } else if (middleColor.equals(RED)) {
                return RED_FILLED;
            } else if (middleColor.equals(YELLOW)) {
                return YELLOW_FILLED;
            } else if (middleColor.equals(LIME)) {
                return LIME_FILLED;
            } else if (middleColor.equals(AQUA)) {
                return AQUA_FILLED;
            } else if (middleColor.equals(BLUE)) {
                return BLUE_FILLED;
            } else if (middleColor.equals(FUSCHIA)) {
                return FUSCHIA_FILLED;
            } else if (middleColor.equals(WHITE)) {
                return WHITE_FILLED;
            } else if (middleColor.equals(MAROON)) {
                return MAROON_FILLED;
            } else if (middleColor.equals(GREEN)) {
                return GREEN_FILLED;
            } else if (middleColor.equals(OLIVE)) {
                return OLIVE_FILLED;
            } else if (middleColor.equals(NAVY)) {
                return NAVY_FILLED;
            } else if (middleColor.equals(PURPLE)) {
                return PURPLE_FILLED;
            } else if (middleColor.equals(TEAL)) {
                return TEAL_FILLED;
            } else if (middleColor.equals(GRAY)) {
                return GRAY_FILLED;
            } else if (middleColor.equals(SILVER)) {
                return SILVER_FILLED;
            }
        }

        return BLUE_FILLED;
    }


    /**
     * Returns the actual middle color, no matter what.
     *
     * @return Returns the actual middle color, no matter what.
     */
    public Color getActualColor() {
        if (null != middleColor) {
            return middleColor;
        }

        // Null falls back to BLACK_FILLED, not BLACK. A color outside the palette is returned
        // unchanged.
        return BLACK_FILLED;
    }


    /**
     * Returns the color of the bar border for the middle color specified.
     *
     * @return Returns the color of the bar border or blue if it can't be found.
     */
    public static Color getBorderColorForMiddleColor(Color middleColor) {
        // This is the inverse of getMiddleColor and expects a _FILLED color: RED_FILLED gives RED,
        // but RED itself falls to the default BLUE. The _FILLED constants must stay pairwise
        // distinct, or the first equal one in this chain wins and the round trip breaks.
        if (null != middleColor) {
            if (middleColor.equals(BLACK_FILLED)) {
                return BLACK;
            } else if (middleColor.equals(RED_FILLED)) {
                return RED;
            } else if (middleColor.equals(YELLOW_FILLED)) {
                return YELLOW;
            } else if (middleColor.equals(LIME_FILLED)) {
                return LIME;
            } else if (middleColor.equals(AQUA_FILLED)) {
                return AQUA;
            } else if (middleColor.equals(BLUE_FILLED)) {
                return BLUE;
            } else if (middleColor.equals(FUSCHIA_FILLED)) {
                return FUSCHIA;
            } else if (middleColor.equals(WHITE_FILLED)) {
                return WHITE;
            } else if (middleColor.equals(MAROON_FILLED)) {
                return MAROON;
            } else if (middleColor.equals(GREEN_FILLED)) {
                return GREEN;
            } else if (middleColor.equals(OLIVE_FILLED)) {
                return OLIVE;
            } else if (middleColor.equals(NAVY_FILLED)) {
                return NAVY;
            } else if (middleColor.equals(PURPLE_FILLED)) {
                return PURPLE;
            } else if (middleColor.equals(TEAL_FILLED)) {
                return TEAL;
            } else if (middleColor.equals(GRAY_FILLED)) {
                return GRAY;
            } else if (middleColor.equals(SILVER_FILLED)) {
                return SILVER;
            }
        }

        // default to blue
        return BLUE;
    }


    /**
     * Returns a string representation of the bar style.
     *
     * @return String describing the middle color.
     */
    @Override
    public String toString() {
        String temp;

        temp = "";
        temp += "Middle Color: " + middleColor;
        return temp;
    }

}
