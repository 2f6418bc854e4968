package com.brabeza.schedule;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The menus of the main window as the Help menu's and zoom items' actions name them: a
 * {@link ToolbarOwner}, with the second pair of mode buttons.
 */
public class ItemModel extends ToolbarOwner {

    boolean toggled = false;
    JComponent firstPanel = new JPanel();
    JComponent secondPanel = new JPanel();

    /** Zooms the view shown to the level of this name. */
    public static void selectItem(String level) {
        copyText(level);
    }
}
