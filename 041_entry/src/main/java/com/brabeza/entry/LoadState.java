package com.brabeza.entry;

import com.brabeza.spv.SPVFrame;

/**
 * Whether the window is setting a view from the project file: the filter bars pass no filter
 * change on meanwhile.
 */
public class LoadState {

    private LoadState() {
    }

    public static boolean isLoading() {
        return SPVFrame.isDisplayingViewFromFile();
    }
}
