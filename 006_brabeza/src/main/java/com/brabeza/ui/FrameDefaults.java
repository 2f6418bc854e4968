package com.brabeza.ui;

/**
 * The 014 options panel's "apply defaults" command on the main window: it takes again the window
 * size and position stored in the settings.
 */
public class FrameDefaults {

    public void apply(MainFrame frame) {
        if (frame != null) {
            frame.restoreBounds();
            frame.validate();
        }
    }
}
