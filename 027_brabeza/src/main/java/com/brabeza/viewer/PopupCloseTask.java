package com.brabeza.viewer;

import javax.swing.JWindow;

import com.brabeza.gui.PopupHideTask;

/**
 * Fades out and closes the open popup of a ribbon menu button, one step each time the timer
 * runs it.
 */
public class PopupCloseTask extends PopupHideTask {

    public PopupCloseTask(JWindow window) {
        super(window);
    }
}
