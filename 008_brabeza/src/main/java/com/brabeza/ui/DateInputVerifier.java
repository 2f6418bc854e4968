package com.brabeza.ui;

import com.brabeza.spv.gui.DateVerifier;

/**
 * Checks the date typed into an input dialog: {@link DateVerifier} under the ui name.
 */
public class DateInputVerifier extends DateVerifier {
}
