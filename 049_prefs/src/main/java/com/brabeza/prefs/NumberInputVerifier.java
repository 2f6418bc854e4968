package com.brabeza.prefs;

import com.brabeza.spv.gui.CostVerifier;

/**
 * Checks the number typed in the input dialog: the main program's {@link CostVerifier}.
 */
public class NumberInputVerifier extends CostVerifier {
}
