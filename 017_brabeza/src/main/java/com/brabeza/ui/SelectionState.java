package com.brabeza.ui;

/**
 * The state of the 017 resource selection view: whether it is shown as the main view or below
 * another one.
 */
public class SelectionState {

    private boolean mainView = true;

    public void setMainView(boolean mainView) {
        this.mainView = mainView;
    }
}
