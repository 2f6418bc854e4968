/*
 * Gives the ribbon's filter combos the same entry texts as the filter bar's combos, under the
 * ribbon's own names. Each constant refers to a FilterToolBar field, so the texts are defined in
 * one place and the two sets of combos cannot drift apart.
 */
package com.brabeza.view;

/**
 * The entries of the ribbon's filter combos, the same texts as the entries of the filter bar's
 * combos ({@link FilterToolBar}).
 */
public class ComboOptions {

    /**
     * The twelve style options are the filter bar's date entries, from today and a custom range
     * through the week and month modes, on a day, and five presets.
     */
    public static final String styleOption1 = FilterToolBar.dateToday;
    public static final String styleOption2 = FilterToolBar.dateCustomRange;
    public static final String styleOption3 = FilterToolBar.dateWeekMode2;
    public static final String styleOption4 = FilterToolBar.dateWeekMode3;
    public static final String styleOption5 = FilterToolBar.dateMonthMode2;
    public static final String styleOption6 = FilterToolBar.dateMonthMode3;
    public static final String styleOption7 = FilterToolBar.dateOnDay;
    public static final String styleOption8 = FilterToolBar.datePreset1;
    public static final String styleOption9 = FilterToolBar.datePreset2;
    public static final String styleOption10 = FilterToolBar.datePreset3;
    public static final String styleOption11 = FilterToolBar.datePreset4;
    public static final String styleOption12 = FilterToolBar.datePreset5;
    /**
     * The only size option is the filter bar's second level entry.
     */
    public static final String sizeOption1 = FilterToolBar.levelOption2;
    /**
     * The seven font options are the filter bar's status entries, in the same order.
     */
    public static final String fontOption1 = FilterToolBar.statusOption1;
    public static final String fontOption2 = FilterToolBar.statusOption2;
    public static final String fontOption3 = FilterToolBar.statusOption3;
    public static final String fontOption4 = FilterToolBar.statusOption4;
    public static final String fontOption5 = FilterToolBar.statusOption5;
    public static final String fontOption6 = FilterToolBar.statusOption6;
    public static final String fontOption7 = FilterToolBar.statusOption7;
    /**
     * The four spacing options are the filter bar's type entries.
     */
    public static final String spacingOption1 = FilterToolBar.typeOption1;
    public static final String spacingOption2 = FilterToolBar.typeOption2;
    public static final String spacingOption3 = FilterToolBar.typeOption3;
    public static final String spacingOption4 = FilterToolBar.typeOption4;

    /**
     * The class holds only constants and is never instantiated.
     */
    private ComboOptions() {
    }
}
