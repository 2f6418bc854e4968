package com.brabeza.desktop;

import javax.swing.JToolTip;
import javax.swing.ToolTipManager;

/**
 * The tool tip of the desktop version's task grid, shown after a delay of its own.
 */
public class HelpToolTip extends JToolTip {

    /** Sets how long (ms) the pointer must rest before a tip is shown. */
    public void setDelay(int delay) {
        ToolTipManager.sharedInstance().setInitialDelay(delay);
    }
}
