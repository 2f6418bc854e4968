package com.brabeza.gui;

import java.awt.Component;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * A section of the gui version's ribbon (as the program's facelift JPanelRibbonNode): a panel of
 * ribbon buttons that stands in the ribbon, or opens as a popup below the dropdown button that
 * stands for it when the ribbon is narrow. Also holds the switches that the callers' branches
 * test (false unless set).
 */
public class BaseRibbonPanel extends JPanel {

    public static boolean compactMode = false;

    public static boolean controlFlag = false;

    public static boolean alternateFlow = false;

    public static boolean stateFlag = false;

    public static boolean flowFlag = false;

    /** The dropdown button that stands for this section, or null. */
    public BaseRibbonPanel dropdown = null;

    /** For a dropdown button: the section its popup shows. */
    private BaseRibbonPanel section = null;

    /** Told when the popup showing this section loses the focus, so that it closes. */
    private FocusListener focusHandler = null;

    /** Links this section and the dropdown button that stands for it, both ways. */
    public void setDropdown(BaseRibbonPanel dropdownButton) {
        attachTo(dropdownButton);
    }

    /** Links this section and the dropdown button that stands for it, both ways. */
    public void attachTo(BaseRibbonPanel dropdownButton) {
        dropdown = dropdownButton;
        dropdownButton.section = this;
    }

    /** For a dropdown button: the section that its popup shows. */
    public BaseRibbonPanel createPopupHeader() {
        return section;
    }

    /** Hides the section's separators while it shows in a popup, and shows them again after. */
    public void setPopupMode(boolean popup) {
        for (Component component : getComponents()) {
            if (component instanceof JSeparator) {
                component.setVisible(!popup);
            }
        }
    }

    public void addPopupListener(FocusListener listener) {
        focusHandler = listener;
    }

    public FocusListener getFocusHandler() {
        return focusHandler;
    }

    /** Enables or disables the buttons of the section. */
    public void setActive(boolean active) {
        for (Component component : getComponents()) {
            component.setEnabled(active);
        }
    }

    /** Brings the texts of the section up to date; sections that show changing texts override it. */
    public void onRefresh() {
    }
}
