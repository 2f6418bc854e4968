package com.brabeza.picker;

import com.brabeza.spv.gui.CostVerifier;

/**
 * Checks the number entered in the single entry dialog (a cost): the main program's
 * {@link CostVerifier} (empty is 0; not a number or negative is refused with a warning).
 */
class NumericVerifier extends CostVerifier {
}
