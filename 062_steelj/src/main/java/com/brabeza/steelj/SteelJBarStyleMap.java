/*
 * Keeps bar styles keyed either by one of a fixed set of bar-type names or by an Integer row
 * number, both in one raw HashMap. String puts are filtered through isSupportedBarType, so unknown
 * names are dropped without any error, while row-number puts are stored as given. Lookups return
 * null when nothing is stored under the key.
 */
package com.brabeza.steelj;

import java.util.HashMap;

public class SteelJBarStyleMap {
    /**
     * These names are the only String keys put(String, ...) accepts; matching uses equals, so it
     * is exact and case-sensitive.
     */
    public static final String
            TYPE_TASK= "Task",
            TYPE_TASK_PROGRESS="Task Progress",
            TYPE_SPLIT = "Split",
            TYPE_PROGRESS = "Progress",
            TYPE_MILESTONE = "Milestone",
            TYPE_SUMMARY = "Summary",
            TYPE_EXTERNAL_TASK = "External Tasks",
            TYPE_CRITICAL = "Critical",
            TYPE_CRITICAL_PROGRESS = "Critical Progress",
            TYPE_BASELINE="Baseline";

    /**
     * String and Integer keys share this map but never equal each other, so a type entry and a row
     * entry cannot overwrite one another.
     */
    private HashMap mapStyles = null;

    public SteelJBarStyleMap() {
        mapStyles = new HashMap();

    }

    void put(String type, SteelJBarStyle barStyle) {
        // A null type throws NullPointerException here because equals is called on it.
        if (isSupportedBarType(type)) {
            mapStyles.put(type, barStyle);
        }
    }

    void put(Integer rowNumber, SteelJBarStyle barStyle) {
        mapStyles.put(rowNumber, barStyle);
    }

    /**
     * Returns null when no style was stored for the type, including types that put rejected.
     */
    public SteelJBarStyle get(String type) {
        return (SteelJBarStyle) mapStyles.get(type);
    }

    public SteelJBarStyle get(Integer rowNumber) {
        return (SteelJBarStyle) mapStyles.get(rowNumber);
    }

    private boolean isSupportedBarType(String type) {
        return
                type.equals(TYPE_TASK) ||
                        type.equals(TYPE_TASK_PROGRESS) ||
                        type.equals(TYPE_SPLIT) ||
                        type.equals(TYPE_PROGRESS) ||
                        type.equals(TYPE_MILESTONE) ||
                        type.equals(TYPE_SUMMARY) ||
                        type.equals(TYPE_EXTERNAL_TASK) ||
                        type.equals(TYPE_CRITICAL) ||
                        type.equals(TYPE_CRITICAL_PROGRESS) ||
                        type.equals(TYPE_BASELINE)
        ;
    }

    /**
     * Only String keys are checked here, so entries stored by row number are not found through
     * this method.
     */
    boolean contains(String key) {
        return mapStyles.containsKey(key);
    }
}
