package com.brabeza.dateselect;

import com.brabeza.spv.gui.DateVerifier;

/**
 * Accepts a date in the user's date format, as the value input dialog asks for it (the main
 * program's {@link DateVerifier}).
 */
class DateInputVerifier extends DateVerifier {
}
