package com.brabeza.ui;

import javax.swing.JWindow;

import com.brabeza.gui.PopupHideTask;

/**
 * Fades out and closes an open ribbon popup, one step each time the timer runs it.
 */
public class WindowFadeTask extends PopupHideTask {

    public WindowFadeTask(JWindow window) {
        super(window);
    }
}
