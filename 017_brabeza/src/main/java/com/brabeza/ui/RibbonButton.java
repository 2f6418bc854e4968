package com.brabeza.ui;

import com.brabeza.spv.facelift.JButtonHighlight;

/**
 * Ribbon button that paints a highlight while the mouse is over it: {@link JButtonHighlight} under
 * the ui name.
 */
public class RibbonButton extends JButtonHighlight {

    public RibbonButton() {
        super();
    }
}
