package com.brabeza.viewer;

/**
 * A group of the ribbon's buttons (file, edit, filter, details, mode and zoom groups), and the
 * switch the ribbon reads while it handles their events (off unless a debugging session sets it).
 */
public class Flags extends RibbonGroupPanel {

    public static boolean flowFlag = false;
}
