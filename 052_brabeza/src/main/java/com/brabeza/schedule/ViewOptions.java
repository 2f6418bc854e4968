package com.brabeza.schedule;

import java.awt.Color;
import java.awt.Font;

import com.brabeza.spv.gui.networkdiagram.box.ICriticalBox;
import com.brabeza.spv.gui.networkdiagram.box.INonCriticalBox;

/**
 * The colours and font of the boxes of the network diagram: critical tasks (active) and other
 * tasks (inactive), as the main program's boxes draw them.
 */
public interface ViewOptions {

    Color ACTIVE_COLOR = ICriticalBox.CRITICAL_BACKGROUND;
    Color ACTIVE_BORDER_COLOR = ICriticalBox.CRITICAL_COLOR;
    Color INACTIVE_COLOR = INonCriticalBox.NONCRITICAL_BACKGROUND;
    Color INACTIVE_BORDER_COLOR = INonCriticalBox.NONCRITICAL_COLOR;

    /** The colour of the box's texts, of its lines and of a critical task's lines. */
    Color detailColor = Color.BLACK;
    Color normalColor = Color.BLACK;
    Color selectedColor = ICriticalBox.CRITICAL_COLOR;

    Font textFont = new Font(Settings.strings().getName(), Font.PLAIN, 11);
}
