package com.brabeza.ui;

import com.brabeza.spv.facelift.JButtonHighlight;

/**
 * A button of the 011 ribbon and its menu panels that paints a highlight while the mouse is over
 * it: the main program's {@link JButtonHighlight} under the 011 name.
 */
public class MenuButton extends JButtonHighlight {

    public MenuButton() {
        super();
    }
}
