package com.brabeza.details;

/**
 * A text field of the settings dialog's user page; it keeps the dialog's field size
 * ({@link FixedSizeTextField}).
 */
class InputField extends FixedSizeTextField {

    /** The second argument is not used (the dialog passes null). */
    InputField(SettingsDialog owner, Object unused) {
        super(owner, null);
    }
}
