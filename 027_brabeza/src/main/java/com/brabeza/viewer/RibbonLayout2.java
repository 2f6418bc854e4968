package com.brabeza.viewer;

import java.awt.Container;

import com.brabeza.spv.facelift.JPanelRibbonNode;
import com.brabeza.spv.facelift.RibbonLayout;

/**
 * Lays out the groups of a {@link RibbonPanel} as the program's facelift {@link RibbonLayout} lays
 * out its ribbon: left to right at their preferred widths, collapsed from the right into their
 * buttons when the ribbon is too narrow.
 */
public class RibbonLayout2 extends RibbonLayout {

    @Override
    protected int groupCount(Container parent) {
        return ((RibbonPanel) parent).getPanelCount();
    }

    @Override
    protected JPanelRibbonNode group(Container parent, int i) {
        return (JPanelRibbonNode) ((RibbonPanel) parent).getPanel(i);
    }
}
