package com.brabeza.view;

import java.awt.Component;

/**
 * The utilities of the 026 version (folders, fonts, spacers, the browser, the licence check) as
 * the files of package view call them: {@link com.brabeza.spv.FontUtil} with the spacer these add.
 */
public class FontUtil extends com.brabeza.spv.FontUtil {

    /** The gap between two rows of a form. */
    public static Component rowSpacer() {
        return verticalSpacer();
    }
}
