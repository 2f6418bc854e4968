package com.brabeza.entry;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import com.brabeza.spv.SPVFrameMenu;

/**
 * The mode buttons of the entry window's tool bar: navigate mode (the primary button) and select
 * mode (the secondary button); the one in use looks pressed.
 */
public class SettingsPanel {

    /** True in navigate mode. */
    public boolean primarySelected = true;

    public JButton primaryButton = null;
    public JButton secondaryButton = null;

    private final Border pressed = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
    private final Border plain = BorderFactory.createEmptyBorder(2, 2, 2, 2);

    public SettingsPanel(JButton primaryButton, JButton secondaryButton) {
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    /** Turns navigate mode on or off and shows the mode in use pressed. */
    public void setActive(boolean active) {
        primarySelected = active;
        if (null != primaryButton) {
            primaryButton.setBorder(active ? pressed : plain);
        }
        if (null != secondaryButton) {
            secondaryButton.setBorder(active ? plain : pressed);
        }
    }

    /** Prints the view shown (the main program's print command). */
    public static void print() {
        SPVFrameMenu.doPrint();
    }
}
