/*
 * Runs the license key dialog loop: a confirmation prompt chosen by the current flow step, then
 * the key input dialog, then a chain of LicenseChecker tests on the entered key that picks the
 * next step and repeats. The loop keeps flowStep, candidateKey and needsActivation between passes,
 * and reads InputDialog.result and InputDialog.getInput only after InputDialog.show returns. Once
 * a key gets through, a final check may refuse it; otherwise the key is written with
 * LicenseChecker.saveToFile and true is returned. Declining a prompt or cancelling the input
 * usually ends the flow with false.
 */
package com.brabeza.ui;

import javax.swing.JOptionPane;

public class ActivationDialogs {
    /**
     * Message keys for Messages.localize: index 5 titles every dialog here, index 0 is the page
     * opened in the browser, and index 1 goes to AppLog without localizing.
     */
    private static final String[] strings = {decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};

    public static boolean runActivationFlow(int flowStep) {
        // Read once into a local, so the same flag governs every pass of the loop.
        boolean enabled = LicenseChecker.enabled;
        boolean needsActivation;
        String candidateKey;

        while (true) {
            // Reset on each pass so that only step 3 asks InputDialog for an activation prompt.
            needsActivation = false;
            switch (flowStep) {
                case 1:
                case 4:
                    // Steps 1 and 4 ask whether to go on only when the flag is set; otherwise they
                    // go straight to key input.
                    if (enabled) {
                        int retry = JOptionPane.showConfirmDialog(
                                MainFrame.instance,
                                Messages.localize(strings[7]),
                                Messages.localize(strings[5]),
                                JOptionPane.YES_NO_OPTION);
                        if (retry == JOptionPane.NO_OPTION) {
                            return false;
                        }
                    }
                    break;
                case 2: {
                    // key failed the check
                    int retry = JOptionPane.showConfirmDialog(
                            MainFrame.instance,
                            Messages.localize(strings[7]),
                            Messages.localize(strings[5]),
                            JOptionPane.YES_NO_OPTION);
                    if (retry == JOptionPane.NO_OPTION) {
                        return false;
                    }
                    break;
                }
                case 3:
                    // key expired
                    needsActivation = true;
                    // Step 3 logs this error even when the flag is clear; only the follow-up
                    // question depends on it.
                    AppLog.showCodedError(strings[1]);
                    if (enabled) {
                        int shouldActivate = JOptionPane.showConfirmDialog(
                                MainFrame.instance,
                                Messages.localize(strings[6]),
                                Messages.localize(strings[5]),
                                JOptionPane.YES_NO_OPTION);
                        if (shouldActivate == JOptionPane.NO_OPTION) {
                            return false;
                        }
                    }
                    break;
                case 5: {
                    int result = JOptionPane.showConfirmDialog(
                            MainFrame.instance,
                            Messages.localize(strings[2]),
                            Messages.localize(strings[5]),
                            JOptionPane.YES_NO_OPTION);
                    if (result == JOptionPane.NO_OPTION) {
                        return false;
                    }
                    break;
                }
                case 6: {
                    int shouldActivate = JOptionPane.showConfirmDialog(
                            MainFrame.instance,
                            Messages.localize(strings[6]),
                            Messages.localize(strings[5]),
                            JOptionPane.YES_NO_OPTION);
                    if (shouldActivate == JOptionPane.NO_OPTION) {
                        return false;
                    }
                    break;
                }
                case 7: {
                    // key already activated
                    int confirmed = JOptionPane.showConfirmDialog(
                            MainFrame.instance,
                            Messages.localize(strings[3]),
                            Messages.localize(strings[5]),
                            JOptionPane.YES_NO_OPTION);
                    // A yes opens the page from strings[0]; with the flag set that ends the flow,
                    // while with it clear, and after a no, the key input is shown again.
                    if (confirmed == JOptionPane.YES_OPTION) {
                        UiHelper.openInBrowser(Messages.localize(strings[0]));
                        if (enabled) {
                            return false;
                        }
                    }
                    break;
                }
                // A step outside 1 to 7 ends the flow before any input is shown.
                default:
                    return false;
            }

            InputDialog.show(MainFrame.instance, needsActivation, flowStep == 4);

            if (InputDialog.result == 2) {
                // cancelled: on startup an existing stored key is still accepted
                if (flowStep == 4 && LicenseChecker.fileExists(UiHelper.getDataFilePath())) {
                    String storedKey = LicenseChecker.readFile(UiHelper.getDataFilePath());
                    if (LicenseChecker.checkKey(storedKey, 0) && !LicenseChecker.isExpired(storedKey)) {
                        return true;
                    }
                }
                return false;
            }

            candidateKey = InputDialog.getInput();

            // The tests run in order: format, expiry, earlier activation, plan. With the flag
            // clear, the first failing test sets the step and loops back; with it set, a failing
            // test only records the step and the later tests still run.
            if (!LicenseChecker.checkKey(candidateKey, 0)) {
                flowStep = 2;
                if (!enabled) {
                    continue;
                }
            }
            if (LicenseChecker.isExpired(candidateKey)) {
                flowStep = 3;
                if (!enabled) {
                    continue;
                }
            }
            if (LicenseChecker.isActivated(candidateKey)) {
                flowStep = 7;
                if (!enabled) {
                    continue;
                }
            }
            // The loop is left when the key is not of the special plan, or the data file is valid,
            // or the second key typed into promptForKey is a licensed plan; because of
            // short-circuiting, promptForKey is shown only when the first two tests fail.
            if (!LicenseChecker.isSpecialPlan(candidateKey)
                    || LicenseChecker.isValidFile(UiHelper.getDataFilePath())
                    || LicenseChecker.isLicensedPlan(promptForKey())) {
                break;
            }
            // Step 6 asks again whether to activate; with the flag set the loop ends here instead
            // and the key moves on to the final check.
            flowStep = 6;
            if (enabled) {
                break;
            }
        }

        // An existing data file together with a key that is not a paid plan stops the save: a yes
        // opens the page from strings[0], and false is returned either way.
        if (LicenseChecker.fileExists(UiHelper.getDataFilePath()) && !LicenseChecker.isPaidPlan(candidateKey)) {
            int buyChoice = JOptionPane.showConfirmDialog(
                    MainFrame.instance,
                    Messages.localize(strings[4]),
                    Messages.localize(strings[5]),
                    JOptionPane.YES_NO_OPTION);
            if (buyChoice == JOptionPane.YES_OPTION) {
                UiHelper.openInBrowser(Messages.localize(strings[0]));
            }
            return false;
        }

        LicenseChecker.saveToFile(candidateKey);
        return true;
    }

    /**
     * Returns the typed text, or null when the user cancels, as JOptionPane.showInputDialog does.
     */
    private static String promptForKey() {
        return JOptionPane.showInputDialog(
                MainFrame.instance,
                Messages.localize(strings[8]),
                Messages.localize(strings[5]),
                JOptionPane.QUESTION_MESSAGE);
    }

    // XOR-decodes an obfuscated literal
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The XOR key is chosen by position modulo 5, so it repeats every five characters; the
            // result is interned.
            switch (i % 5) {
                case 0:
                    key = 125;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
