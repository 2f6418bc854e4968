package com.brabeza.dateselect;

import com.brabeza.spv.gui.CostVerifier;

/**
 * Accepts a number, as the value input dialog asks for it (the main program's
 * {@link CostVerifier}).
 */
class NumberInputVerifier extends CostVerifier {
}
