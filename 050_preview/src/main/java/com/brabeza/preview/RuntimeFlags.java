package com.brabeza.preview;

/**
 * Flow switches of the preview version's dialogs; 0 in normal runs.
 */
public class RuntimeFlags {

    public static int ENABLE_BEHAVIOR_CHANGES = 0;

    private RuntimeFlags() {
    }
}
