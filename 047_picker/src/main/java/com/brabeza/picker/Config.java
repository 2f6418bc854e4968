package com.brabeza.picker;

import com.brabeza.spv.gui.GPipeline;

/**
 * A list of deferred drawing steps of the picker version (the main program's {@link GPipeline}),
 * which its font steps belong to; with the flow switch of the value picker (0 in normal runs).
 */
public class Config extends GPipeline {

    static int mode = 0;
}
