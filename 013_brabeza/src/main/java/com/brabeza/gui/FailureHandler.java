package com.brabeza.gui;

/**
 * The licence prompt of the 013 gui version ({@link LicenseErrorHandler}): tells the user why the
 * licence check failed and asks for a key until one passes.
 */
class FailureHandler extends LicenseErrorHandler {
}
