package com.brabeza.gui;

/**
 * Shows the open dialog of the 045 gui version's main window again after the file chosen was
 * refused ({@link FrameRefreshTask}).
 */
class RefreshTask extends FrameRefreshTask {

    final AppState state;

    RefreshTask(AppState state) {
        super(SPVFrame.instance);
        this.state = state;
    }
}
