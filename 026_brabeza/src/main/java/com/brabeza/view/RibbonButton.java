package com.brabeza.view;

import com.brabeza.spv.facelift.JButtonHighlight;

/**
 * A button of the 026 ribbon: the main program's {@link JButtonHighlight}.
 */
public class RibbonButton extends JButtonHighlight {

    public RibbonButton() {
        super();
    }
}
