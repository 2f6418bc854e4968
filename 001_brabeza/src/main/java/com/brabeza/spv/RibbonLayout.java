package com.brabeza.spv;

/**
 * Layout of the ribbon's sections: the spv name of {@link com.brabeza.spv.facelift.RibbonLayout}.
 */
public class RibbonLayout extends com.brabeza.spv.facelift.RibbonLayout {

    public RibbonLayout() {
        super();
    }
}
