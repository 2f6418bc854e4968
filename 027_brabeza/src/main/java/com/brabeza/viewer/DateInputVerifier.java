package com.brabeza.viewer;

import com.brabeza.spv.gui.CostVerifier;

/**
 * Checks the amount typed into the {@link DatePromptDialog}: a number from 0 up, an empty field
 * counting as 0 (the program's {@link CostVerifier}).
 */
public class DateInputVerifier extends CostVerifier {
}
