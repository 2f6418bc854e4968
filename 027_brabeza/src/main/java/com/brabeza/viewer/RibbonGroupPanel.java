package com.brabeza.viewer;

import com.brabeza.spv.facelift.JPanelRibbonNode;

/**
 * A group of the viewer's ribbon (the program's {@link JPanelRibbonNode}): linked to the small
 * button it collapses into when the ribbon is too narrow, and shown in a popup from that button.
 */
public class RibbonGroupPanel extends JPanelRibbonNode {

    /** Switch the ribbon items read while they size themselves; off unless a debugging session sets it. */
    public static boolean altMode = false;
    protected static boolean debug = false;

    /** The button this group collapses into. */
    public RibbonGroupPanel menuButton;
    public RibbonGroupPanel item;

    /** Links the group and the button it collapses into, both ways. */
    public void setupPanels(RibbonGroupPanel panel) {
        setNodeChild(panel);
        menuButton = panel;
        item = panel;
    }

    public void setMenuButton(RibbonGroupPanel panel) {
        setupPanels(panel);
    }

    public void setItem(RibbonGroupPanel panel) {
        setupPanels(panel);
    }

    /** The group a collapsed button shows in its popup. */
    public RibbonGroupPanel createPopupPanel() {
        return (RibbonGroupPanel) getNodeParent();
    }

    /** Hides the group's separator while it is shown in a popup. */
    public void setPopupMode(boolean popup) {
        setPopup(popup);
    }

    /** Whether the group draws its separator. */
    public void setActive(boolean active) {
        setSeparator(active);
    }
}
