package com.brabeza.spv;

import java.awt.Color;

import com.brabeza.spv.gui.networkdiagram.box.ICriticalBox;
import com.brabeza.spv.gui.networkdiagram.box.INonCriticalBox;

/**
 * The colours of a box of the network tree (BaseGraphPanel), those of the main program's boxes
 * (gui.networkdiagram.box): a highlighted (critical) box and a normal one, each with its fill and
 * its line colour.
 */
public interface Paintable {

    Color highlightFrom = ICriticalBox.CRITICAL_BACKGROUND;
    Color highlightTo = ICriticalBox.CRITICAL_COLOR;
    Color normalFrom = INonCriticalBox.NONCRITICAL_BACKGROUND;
    Color normalTo = INonCriticalBox.NONCRITICAL_COLOR;
}
