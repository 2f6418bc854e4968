/*
 * Gives the ribbon's filter combos the same texts as the filter toolbar: each constant takes its
 * value from the toolbar field beside it, so the two sets of controls show one shared string for
 * each choice. The class holds only static constants and has no instances.
 */
package com.brabeza.gui;

/**
 * The texts of the ribbon's filter combos: the filter toolbar's texts ({@link EventFilterToolBar})
 * under the names the ribbon uses.
 */
public class OptionTexts {

    /**
     * These are the time-range texts: the five interval lengths, then the custom range and the six
     * fixed ranges A to F.
     */
    public static final String dayRange = EventFilterToolBar.dayInterval;
    public static final String weekRange = EventFilterToolBar.weekInterval;
    public static final String monthRange = EventFilterToolBar.monthInterval;
    public static final String quarterRange = EventFilterToolBar.quarterInterval;
    public static final String yearRange = EventFilterToolBar.yearInterval;
    public static final String customRange = EventFilterToolBar.customRange;
    public static final String fixedRangeA = EventFilterToolBar.fixedRangeA;
    public static final String fixedRangeB = EventFilterToolBar.fixedRangeB;
    public static final String fixedRangeC = EventFilterToolBar.fixedRangeC;
    public static final String fixedRangeD = EventFilterToolBar.fixedRangeD;
    public static final String fixedRangeE = EventFilterToolBar.fixedRangeE;
    public static final String fixedRangeF = EventFilterToolBar.fixedRangeF;

    public static final String levelOption = EventFilterToolBar.levelOption;

    /**
     * Each scope text is the toolbar's status option with the same letter; only the name differs.
     */
    public static final String scopeOptionA = EventFilterToolBar.statusOptionA;
    public static final String scopeOptionB = EventFilterToolBar.statusOptionB;
    public static final String scopeOptionC = EventFilterToolBar.statusOptionC;
    public static final String scopeOptionD = EventFilterToolBar.statusOptionD;
    public static final String scopeOptionE = EventFilterToolBar.statusOptionE;
    public static final String scopeOptionF = EventFilterToolBar.statusOptionF;
    public static final String scopeOptionG = EventFilterToolBar.statusOptionG;

    /**
     * Each source text is the toolbar's type option with the same letter.
     */
    public static final String sourceOptionA = EventFilterToolBar.typeOptionA;
    public static final String sourceOptionB = EventFilterToolBar.typeOptionB;
    public static final String sourceOptionC = EventFilterToolBar.typeOptionC;
    public static final String sourceOptionD = EventFilterToolBar.typeOptionD;

    /**
     * The constructor is private, so the class only holds the constants.
     */
    private OptionTexts() {
    }
}
