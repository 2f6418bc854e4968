package com.brabeza.viewer;

import java.awt.Color;

/**
 * Border of the buttons of the ribbon window in its second look ({@link RibbonButtonStyle}).
 */
public class ButtonStyle extends RibbonButtonStyle {

    public ButtonStyle(int bevelType, Color highlightOuter, Color highlightInner, Color shadowOuter,
            Color shadowInner) {
        super(bevelType, highlightOuter, highlightInner, shadowOuter, shadowInner);
    }
}
