package com.brabeza.ui;

import javax.swing.JWindow;

/**
 * Fades out and closes an open popup of the 008 ribbon: the ui ribbon's {@link WindowFadeTask}.
 */
public class FadeTask extends WindowFadeTask {

    public FadeTask(JWindow window) {
        super(window);
    }
}
