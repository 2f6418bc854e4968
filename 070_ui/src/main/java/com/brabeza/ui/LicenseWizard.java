package com.brabeza.ui;

/**
 * The licence dialogs of the 070 utilities: the activation flow of {@link ActivationDialogs}
 * started at the step the licence check names.
 */
public class LicenseWizard {

    private LicenseWizard() {
    }

    /** Shows the licence dialogs from the given step; true when the program may go on. */
    public static boolean show(int step) {
        return ActivationDialogs.runActivationFlow(step);
    }
}
