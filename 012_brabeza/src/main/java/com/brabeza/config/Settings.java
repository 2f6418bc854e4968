package com.brabeza.config;

import com.brabeza.spv.prf.Preferences;

/**
 * The view settings of the 012 version's timeline: the size of the window, the display option of
 * the chart (the text right of its bars) and whether the tool bar is shown.
 */
public class Settings {

    private static ChangeInfo<Integer> width;
    private static ChangeInfo<Integer> height;
    private static ChangeInfo<String> displayOption;
    private static ChangeInfo<Boolean> showToolbar;

    private Settings() {
    }

    /** Reads the main program's preferences from their file the first time they are needed. */
    private static void load() {
        if (null == Preferences.getModel()) {
            Preferences.initialize();
        }
    }

    public static synchronized ChangeInfo<Integer> widthSetting() {
        if (null == width) {
            load();
            width = new ChangeInfo<Integer>(Preferences.frameSizeWidth(),
                    () -> Integer.valueOf((int) Preferences.frameSizeWidth().getValue()),
                    value -> Preferences.frameSizeWidth().setValue(value.doubleValue()));
        }
        return width;
    }

    public static synchronized ChangeInfo<Integer> heightSetting() {
        if (null == height) {
            load();
            height = new ChangeInfo<Integer>(Preferences.frameSizeHeight(),
                    () -> Integer.valueOf((int) Preferences.frameSizeHeight().getValue()),
                    value -> Preferences.frameSizeHeight().setValue(value.doubleValue()));
        }
        return height;
    }

    /** The text the chart writes right of its bars. */
    public static synchronized ChangeInfo<String> displayOptionSetting() {
        if (null == displayOption) {
            load();
            displayOption = new ChangeInfo<String>(Preferences.ganttDisplayToRight(),
                    () -> Preferences.ganttDisplayToRight().getValue(),
                    value -> Preferences.ganttDisplayToRight().setValue(value));
        }
        return displayOption;
    }

    /** Whether the timeline's tool bar is shown (kept while the program runs). */
    public static synchronized ChangeInfo<Boolean> showToolbarSetting() {
        if (null == showToolbar) {
            showToolbar = new ChangeInfo<Boolean>("showToolbar", Boolean.TRUE);
        }
        return showToolbar;
    }
}
