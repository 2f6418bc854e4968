package com.brabeza.schedule;

/**
 * The main window under the name some of the schedule classes give it: its statics (the
 * document, the pages, the busy cursor ...) are those of {@link BaseFrame}.
 */
public abstract class MainFrame3 extends BaseFrame {

    /** The menus of the window, enabled or disabled as a whole (while printing). */
    protected final ToolbarOwner statusPanel = BaseFrame.getMenus();
}
