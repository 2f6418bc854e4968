package com.brabeza.datefmt;

import java.awt.Color;

import com.brabeza.spv.gui.networkdiagram.box.ICriticalBox;
import com.brabeza.spv.gui.networkdiagram.box.INonCriticalBox;

/**
 * A box of the datefmt version's diagram: it is drawn with the main program's network diagram
 * colours, the critical ones when it is highlighted.
 */
public interface SelectableView {

    Color HIGHLIGHT_BACKGROUND = ICriticalBox.CRITICAL_BACKGROUND;
    Color HIGHLIGHT_FOREGROUND = ICriticalBox.CRITICAL_COLOR;
    Color DEFAULT_BACKGROUND = INonCriticalBox.NONCRITICAL_BACKGROUND;
    Color DEFAULT_FOREGROUND = INonCriticalBox.NONCRITICAL_COLOR;

    /** Whether a click at the point selects the box. */
    boolean acceptsClick(int x, int y);
}
