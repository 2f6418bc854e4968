package com.brabeza.spv;

/**
 * Marks a view the ribbon can show; the ribbon tells views apart by their class only.
 */
public interface RibbonItem {

    /*
     * The 017 views name the members below differently; each name hands over to the next, so a
     * view implements one of each pair and answers to both.
     */

    /** The view number (5 task details, 6 date details). */
    default int getItemType() {
        return getViewId();
    }

    default int getViewId() {
        return getItemType();
    }

    /** The component the main frame shows for the view. */
    default javax.swing.JComponent getPanel() {
        return getComponent();
    }

    default javax.swing.JComponent getComponent() {
        return getPanel();
    }

    /** The project view (tab) the view shows, or null. */
    default com.brabeza.ActionTarget getActionTarget() {
        return getOwner();
    }

    default com.brabeza.ActionTarget getOwner() {
        return getActionTarget();
    }
}
