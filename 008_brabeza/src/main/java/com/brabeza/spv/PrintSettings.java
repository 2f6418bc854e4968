package com.brabeza.spv;

import com.brabeza.spv.print.PageSetup;

/**
 * The page settings the 008 main window prints with: the main program's {@link PageSetup}.
 */
public class PrintSettings extends PageSetup {
}
