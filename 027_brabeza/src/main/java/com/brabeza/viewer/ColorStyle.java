package com.brabeza.viewer;

import java.awt.Color;

/**
 * Border of the scroll panes and panels of the ribbon window in its second look ({@link RibbonColors}).
 */
public class ColorStyle extends RibbonColors {

    public ColorStyle(int bevelType, Color highlightOuter, Color highlightInner, Color shadowOuter,
            Color shadowInner) {
        super(bevelType, highlightOuter, highlightInner, shadowOuter, shadowInner);
    }
}
