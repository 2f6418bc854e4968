/*
 * Runs a startup license check that loops until it returns. A level code picks which prompt, if
 * any, comes before an input dialog for a license, and the entered text then goes through
 * LicenseFile2 checks. In mode 0 a failed check sets a new level and restarts the loop; in other
 * modes the later checks still run. A license that gets through is saved with writeLicense and
 * true is returned; declining a prompt or cancelling the dialog returns false.
 */
package com.brabeza.gui;

import javax.swing.JOptionPane;

public class StartupChecker {

    // Shows the prompt for the current level, then asks for a license again until one passes the checks.
    public static boolean runPreflight(int level) {
        // Mode is read once, so a change to RuntimeFlags.mode during the dialogs does not affect
        // this run.
        int mode = RuntimeFlags.mode;
        String license;
        while (true) {
            boolean eval = false;
            // Breaking showDialog goes straight to the input dialog, breaking askRetry shows only
            // the strings[2] prompt, and a plain break out of the switch shows the strings[8]
            // prompt.
            showDialog: {
                askRetry: {
                    switch (level) {
                        // Levels 1 and 4 open the input dialog directly in mode 0, otherwise after
                        // the strings[2] prompt.
                        case 1:
                        case 4:
                            if (mode != 0) {
                                break askRetry;
                            }
                            break showDialog;
                        case 2:
                            break askRetry;
                        // Level 3 sets eval for the input dialog and shows an alert first.
                        case 3:
                            eval = true;
                            Log.showAlert(strings[7]);
                            if (mode != 0) {
                                break;
                            }
                            break showDialog;
                        case 5:
                            // Only an explicit no returns false; closing the dialog counts as
                            // going on.
                            if (JOptionPane.showConfirmDialog(SPVFrame.instance, Messages.getText(strings[3]), Messages.getText(strings[0]), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
                                return false;
                            }
                            break showDialog;
                        case 6:
                            break;
                        case 7:
                            // A yes answer calls isPathValid with the strings[5] text and, in a
                            // non-zero mode, then returns false; a no answer, or mode 0, goes on
                            // to the input dialog.
                            if (JOptionPane.showConfirmDialog(SPVFrame.instance, Messages.getText(strings[6]), Messages.getText(strings[0]), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                                ResourceUtil.isPathValid(Messages.getText(strings[5]));
                                if (mode != 0) {
                                    return false;
                                }
                            }
                            break showDialog;
                        // Any level outside 1 to 7 returns false without asking.
                        default:
                            return false;
                    }
                    if (JOptionPane.showConfirmDialog(SPVFrame.instance, Messages.getText(strings[8]), Messages.getText(strings[0]), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
                        return false;
                    }
                    break showDialog;
                }
                if (JOptionPane.showConfirmDialog(SPVFrame.instance, Messages.getText(strings[2]), Messages.getText(strings[0]), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
                    return false;
                }
            }

            InputDialog.show(SPVFrame.instance, eval, level == 4);
            // Result code 2 ends the check. At level 4, a readable stored license that passes
            // verifyFeature with 0 and is not expired still counts as success.
            if (InputDialog.resultCode == 2) {
                if (level == 4 && LicenseFile2.isReadable(ResourceUtil.resolveWorkDir())) {
                    String stored = LicenseFile2.readLicense(ResourceUtil.resolveWorkDir());
                    if (LicenseFile2.verifyFeature(stored, 0) && !LicenseFile2.isExpired(stored)) {
                        return true;
                    }
                }
                return false;
            }
            license = InputDialog.getInputText();

            // Each failed check sets the level that picks the next prompt. Example: in mode 0 an
            // expired license sets level 3, so the next pass shows the alert and opens the input
            // dialog with eval true.
            if (!LicenseFile2.verifyFeature(license, 0)) {
                level = 2;
                if (mode == 0) {
                    continue;
                }
            }
            if (LicenseFile2.isExpired(license)) {
                level = 3;
                if (mode == 0) {
                    continue;
                }
            }
            if (LicenseFile2.isCurrent(license)) {
                level = 7;
                if (mode == 0) {
                    continue;
                }
            }
            // The loop ends when the license is not type five, or the work directory already holds
            // a valid license, or askInput returns a type-one entry. askInput runs only if the
            // first two tests fail; otherwise level 6 is set, which retries in mode 0 and leaves
            // the loop in other modes.
            if (!LicenseFile2.isTypeFive(license) || LicenseFile2.isValidLicense(ResourceUtil.resolveWorkDir()) || LicenseFile2.isTypeOne(askInput())) {
                break;
            }
            level = 6;
            if (mode != 0) {
                break;
            }
        }
        // A readable stored license combined with an entered license that is not of an active type
        // returns false, after the strings[4] question; only otherwise is the entered license
        // written.
        if (LicenseFile2.isReadable(ResourceUtil.resolveWorkDir()) && !LicenseFile2.isActiveType(license)) {
            if (JOptionPane.showConfirmDialog(SPVFrame.instance, Messages.getText(strings[4]), Messages.getText(strings[0]), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                ResourceUtil.isPathValid(Messages.getText(strings[5]));
            }
            return false;
        }
        LicenseFile2.writeLicense(license);
        return true;
    }


    /**
     * Returns null when the user cancels the input dialog.
     */
    private static String askInput() {
        String input = JOptionPane.showInputDialog(SPVFrame.instance, Messages.getText(strings[1]), Messages.getText(strings[0]), JOptionPane.QUESTION_MESSAGE);
        return input;
    }

    // Each entry is XOR-encoded with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 46;
                    break;
            }
            // Each char is XORed with the key for its position modulo 5, so position 7 uses the
            // same key as position 2.
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }

    /**
     * Filled once at class load. Index 0 is the title of every dialog here, and the other entries
     * are message keys or alert text.
     */
    private static final String[] strings = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };
}
