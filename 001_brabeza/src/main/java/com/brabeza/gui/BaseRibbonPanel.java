package com.brabeza.gui;

import javax.swing.JPanel;

/**
 * A section of the gui version's ribbon (as the program's facelift JPanelRibbonNode): a panel of
 * ribbon buttons that can stand in the ribbon or open as a popup below its dropdown button.
 * First version: the switches that its callers' branches test (false unless set).
 */
public class BaseRibbonPanel extends JPanel {

    public static boolean compactMode = false;

    public static boolean controlFlag = false;

    public static boolean alternateFlow = false;

    public static boolean stateFlag = false;

    public static boolean flowFlag = false;
}
