package com.brabeza.spv;

/**
 * The 011 main frame under the name that version's toolbar model and panels use: its static
 * members (the frame instance, the current page, the project, the busy cursor, the session
 * counter) are those of {@link com.brabeza.ui.BaseFrame}.
 */
public class MainFrame extends com.brabeza.ui.BaseFrame {

    protected MainFrame() {
        super();
    }
}
