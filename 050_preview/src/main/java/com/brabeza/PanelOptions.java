package com.brabeza;

import com.brabeza.spv.print.PageSetup;

/**
 * The print options of a panel of the preview version: the main program's {@link PageSetup}.
 */
public class PanelOptions extends PageSetup {
}
