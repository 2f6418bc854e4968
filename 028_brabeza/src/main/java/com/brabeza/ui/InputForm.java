package com.brabeza.ui;

/**
 * A form whose number field is checked by {@link PositiveIntegerVerifier}: the verifier tells it
 * through {@link #inputAccepted} when a valid number was entered.
 */
public abstract class InputForm {

    static void inputAccepted(InputForm form) {
        form.inputAccepted();
    }

    /** Reacts to a valid number in the field. */
    protected abstract void inputAccepted();
}
