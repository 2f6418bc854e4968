package com.brabeza.preview;

/**
 * Flow switch of the preview version's layouts; 0 in normal runs.
 */
public class GuiState {

    public static int legacyMode = 0;

    private GuiState() {
    }
}
