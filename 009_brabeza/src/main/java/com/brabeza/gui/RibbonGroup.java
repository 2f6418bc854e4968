package com.brabeza.gui;

import com.brabeza.spv.facelift.JPanelRibbonNode;

/**
 * A section or menu panel of the ribbon (the program's JPanelRibbonNode): it may own the popup
 * button that shows it in a popup window when the ribbon is too narrow, or that opens it as a menu.
 */
public class RibbonGroup extends JPanelRibbonNode {

    /** Tested by the ribbon's branches; false unless set. */
    public static boolean sharedFlag = false;
    public static boolean doContinue = false;

    /** The popup button of this panel (see {@link #addItem}). */
    public RibbonItem popup;
    public RibbonItem item;

    /** Makes the popup button show this panel. */
    public void addItem(RibbonItem button) {
        setNodeChild(button);
        popup = button;
        item = button;
    }

    public void setPopup(RibbonItem button) {
        addItem(button);
    }

    /** The panel a popup button shows. */
    public RibbonGroup getPrevious() {
        return (RibbonGroup) getNodeParent();
    }

    /** Hides the panel's separator while it is shown in a popup window. */
    public void setChildVisible(boolean inPopup) {
        setPopup(inPopup);
    }
}
