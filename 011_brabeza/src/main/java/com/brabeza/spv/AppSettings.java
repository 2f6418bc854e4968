package com.brabeza.spv;

import com.brabeza.ui.PageLayout;

/**
 * The page settings of the 011 main frame's printouts ({@link PageLayout}, read from the stored
 * preferences).
 */
public class AppSettings extends PageLayout {

    public AppSettings() {
        super();
    }
}
