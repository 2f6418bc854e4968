package com.brabeza.ui;

import java.awt.event.FocusListener;

import com.brabeza.spv.facelift.JPanelRibbonNode;

/**
 * A panel of the 017 ribbon (its menus and drop-down lists): the main program's
 * {@link JPanelRibbonNode} with the names the 017 panels use.
 */
public class RibbonBase extends JPanelRibbonNode {

    /** Switch the 017 ribbon panels read while a debugging session sets it; 0 in normal use. */
    public static int skipFlag = 0;

    public RibbonBase() {
        super();
    }

    /** Whether the panel draws its separator (off while it is shown in a popup). */
    public void setActive(boolean active) {
        setSeparator(active);
    }

    /** Links the panel and the one it opens, both ways. */
    public void attach(RibbonBase node) {
        setNodeChild(node);
    }

    /**
     * Runs the action of the panel's button of the given number (1 to 6); a panel whose buttons
     * are numbered (the 017 help panel) overrides it.
     */
    public void runButtonAction(int button, java.awt.event.ActionEvent event) {
        throw new UnsupportedOperationException("no numbered buttons on " + getClass().getName());
    }

    /** The listener told when the panel's popup loses the focus (see {@link #getFocusListener()}). */
    public FocusListener getFocusTarget() {
        return getFocusListener();
    }
}
