package com.brabeza;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The project file open in the 045 gui version's window as that version's classes read it (its
 * settings, the first day of its week, the filters made from the filter toolbar): a view of the
 * {@link ConfigData} open.
 */
public class ConfigState {

    private final ConfigData data;

    public ConfigState(ConfigData data) {
        this.data = data;
    }

    /** The project file this is a view of. */
    public ConfigData getData() {
        return data;
    }

    /** Sets the font the document's texts are shown in. */
    public static void setFontName(String fontName) {
        ActiveDocument.setFontName(fontName);
    }

    /** The columns the file asks to hide. */
    public ArrayList<Integer> getDisabledIds() {
        return data.getDisabledIds();
    }

    /** True when the file asks to hide the costs. */
    public boolean isEnabled() {
        return data.isFiltered();
    }

    /** Adds a task filter made of the filter toolbar's criteria and returns its name. */
    public String toQuery(LinkedList<?> criteria) {
        return data.encode(criteria);
    }

    public int getFirstDayOfWeek() {
        return data.getFirstDayOfWeek();
    }

    /** The date format of the project, or null before a file is loaded. */
    public LocaleDateInfo getLocaleDateInfo() {
        return (null == data.getDateFormat()) ? null : new LocaleDateInfo(data.getDateFormat());
    }
}
