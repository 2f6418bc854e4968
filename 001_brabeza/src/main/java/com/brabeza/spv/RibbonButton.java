package com.brabeza.spv;

import com.brabeza.spv.facelift.JButtonHighlight;

/**
 * Ribbon button that paints a highlight while the mouse is over it: the spv name of
 * {@link JButtonHighlight}.
 */
public class RibbonButton extends JButtonHighlight {

    public RibbonButton() {
        super();
    }
}
