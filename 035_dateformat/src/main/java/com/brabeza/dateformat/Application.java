package com.brabeza.dateformat;

import com.brabeza.spv.SPVFrame;

/**
 * The views of the window as the help window's commands call them: the main program's
 * {@link SPVFrame}.
 */
public class Application {

    private Application() {
    }

    public static void showView(ViewType type) {
        SPVFrame.navigate(type.getView(), null);
    }

    /** Shows the Gantt view shown again (after a settings change). */
    public static void refresh() {
        SPVFrame.refreshGantt();
    }
}
