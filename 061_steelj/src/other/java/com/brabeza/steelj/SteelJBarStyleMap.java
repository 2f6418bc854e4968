/*
 * Holds Gantt bar styles in one map, keyed either by bar type name or by an Integer, and returns
 * them by the same key.
 */
package com.brabeza.steelj;

import java.util.HashMap;

public class SteelJBarStyleMap {

    public static final String TYPE_TASK = "Task";
    public static final String TYPE_SPLIT = "Split";
    public static final String TYPE_PROGRESS = "Progress";
    public static final String TYPE_MILESTONE = "Milestone";
    public static final String TYPE_SUMMARY = "Summary";
    public static final String TYPE_EXTERNAL_TASK = "External Tasks";

    private HashMap mapStyles = null;

    public SteelJBarStyleMap() {
        mapStyles = new HashMap();
    }

    /**
     * Names other than the six type constants are dropped silently, so a later get of that name
     * returns null; matching is exact and case-sensitive.
     */
    void put(String style, SteelJBarStyle bStyle) {
        if (isSupportedBarType(style)) {
            this.mapStyles.put(style, bStyle);
        }
    }

    /**
     * Integer keys skip the type check; they share the map with names without colliding, since an
     * Integer never equals a String.
     */
    void put(Integer style, SteelJBarStyle bStyle) {
        this.mapStyles.put(style, bStyle);
    }

    public SteelJBarStyle get(String style) {
        return (SteelJBarStyle) this.mapStyles.get(style);
    }

    public SteelJBarStyle get(Integer style) {
        return (SteelJBarStyle) this.mapStyles.get(style);
    }

    private boolean isSupportedBarType(String style) {
        return style.equals(TYPE_TASK) ||
                style.equals(TYPE_SPLIT) ||
                style.equals(TYPE_PROGRESS) ||
                style.equals(TYPE_MILESTONE) ||
                style.equals(TYPE_SUMMARY) ||
                style.equals(TYPE_EXTERNAL_TASK);
    }
}
