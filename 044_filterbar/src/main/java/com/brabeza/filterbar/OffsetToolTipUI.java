package com.brabeza.filterbar;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import com.brabeza.filter.TooltipUiFactory;

/**
 * Paints the text of a tool tip on several lines, wrapped at the offset of an
 * {@link OffsetToolTip} (in columns) when it has one: the filter version's
 * {@link TooltipUiFactory}.
 */
public class OffsetToolTipUI extends TooltipUiFactory {

    public static ComponentUI createUI(JComponent c) {
        return new OffsetToolTipUI();
    }

    @Override
    protected int columnsOf(JComponent c) {
        return (c instanceof OffsetToolTip) ? ((OffsetToolTip) c).getOffset() : 0;
    }
}
