package com.brabeza.filter;

import com.brabeza.spv.gui.DateVerifier;

/**
 * Checks a date typed in the date dialog of the filter bar: the main program's {@link DateVerifier}.
 */
public class DateInputVerifier extends DateVerifier {
}
