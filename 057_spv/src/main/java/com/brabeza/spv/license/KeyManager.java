/*
 * Runs the interactive loop that gets a license key from the user and saves it. getKeyFromUser
 * turns a reason code into a prompt, shows the key dialog and validates the entry; on a failed
 * check it picks a new reason and prompts again. The loop ends only by returning false on refusal
 * or cancel, or by breaking out with an accepted key. That key is then written unless the existing
 * license file may not be replaced.
 */
package com.brabeza.spv.license;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.io.OutMan;

import javax.swing.JOptionPane;

public class KeyManager {
    /**
     * Reason codes passed to getKeyFromUser; codes 1 to 7 each have a case, and any other value
     * makes it return false at once.
     */
    public static final int REASON_NO_FILE = 1;
    public static final int REASON_INVALID_KEY = 2;
    public static final int REASON_EXPIRED_KEY = 3;
    public static final int REASON_USER_CLICKED = 4;
    public static final int REASON_UPGRADE_EXPIRED = 5;
    public static final int REASON_NEED_PROOF_BEFORE_UPGRADE = 6;
    public static final int REASON_NEWER_VERSION_THAN_KEY = 7;

    /**
     * Returns true when a key was saved, or when a user who opened the dialog from help cancels
     * while a valid, unexpired key is already on file; otherwise returns false.
     */
    public static boolean getKeyFromUser(int reason) {
        String newKey;
        getkeyloop:
        for (;;) {
            boolean showExpired = false;
            message:
            {
                switch (reason) {
                    // There is no break here: an expired key adds the expired message and flag,
                    // then falls through to the plain case that only shows the dialog.
                    case REASON_EXPIRED_KEY:
                        showExpired = true;
                        OutMan.reportToUser("MSG_LICENSE_KEY_EXPIRED");
                    case REASON_NO_FILE:
                    case REASON_USER_CLICKED:
                        break;
                    // This case and the next two ask yes or no: No returns false, and Yes goes on
                    // to the dialog. The newer-version case instead opens the order page on Yes
                    // and shows the dialog either way.
                    case REASON_INVALID_KEY:
                        int buttonClicked = JOptionPane.showConfirmDialog(SPVFrame.spvFrame, SPVStrings.getString("MSG_LICENSE_ENTERED_INVALID"), SPVStrings.getString("BRABEZA_LICENSE_KEY"), JOptionPane.YES_NO_OPTION);
                        if (buttonClicked == JOptionPane.NO_OPTION) {
                            return false;
                        }
                        break message;
                    case REASON_UPGRADE_EXPIRED:
                        buttonClicked = JOptionPane.showConfirmDialog(SPVFrame.spvFrame, SPVStrings.getString("MSG_INVALID_LICENSE_KEY"), SPVStrings.getString("BRABEZA_LICENSE_KEY"), JOptionPane.YES_NO_OPTION);
                        if (buttonClicked == JOptionPane.NO_OPTION) {
                            return false;
                        }
                        break message;
                    case REASON_NEED_PROOF_BEFORE_UPGRADE:
                        buttonClicked = JOptionPane.showConfirmDialog(SPVFrame.spvFrame, SPVStrings.getString("MSG_LICENSE_PROOF_REQUIRED"), SPVStrings.getString("BRABEZA_LICENSE_KEY"), JOptionPane.YES_NO_OPTION);
                        if (buttonClicked == JOptionPane.NO_OPTION) {
                            return false;
                        }
                        break message;
                    case REASON_NEWER_VERSION_THAN_KEY:
                        buttonClicked = JOptionPane.showConfirmDialog(SPVFrame.spvFrame, SPVStrings.getString("MSG_LICENSE_VERSION_TOO_NEW"), SPVStrings.getString("BRABEZA_LICENSE_KEY"), JOptionPane.YES_NO_OPTION);
                        if (buttonClicked == JOptionPane.YES_OPTION) {
                            SPVUtils.openUrl(SPVStrings.getString("MENU_ORDER_URL"));
                        }
                        break message;

                    default:
                        return false;
                }
            }
            // The third argument tells the dialog whether a Cancel should skip the no-license
            // message.
            EnterLicenseKeyDialog.showDialog(SPVFrame.spvFrame, showExpired, (reason == REASON_USER_CLICKED));
            //at this point, if the user cancelled...
            if (EnterLicenseKeyDialog.DIALOG_STATUS == EnterLicenseKeyDialog.STATUS_CANCEL) {
                if (reason == REASON_USER_CLICKED) {
                    //if user is clicking in help to enter key, and there is valid key in file, then OK to cancel
                    if (LicenseKey.licenseFileExists(SPVUtils.getLicenseFile())) {
                        String oldKey = LicenseKey.readKey(SPVUtils.getLicenseFile());
                        if (LicenseKey.isValidLicense(oldKey) && !LicenseKey.trialHasExpired(oldKey)) {
                            return true;
                        }
                    }
                }
                return false;
            }

            //regardless of how key got to us, make sure it's a valid key
            if (LicenseKey.isValidLicense(newKey = EnterLicenseKeyDialog.getKeyEntered())) {
                //and make sure it's not an expired demo 
                if (LicenseKey.trialHasExpired(newKey)) {
                    // Each failed check sets the reason for the next pass; for example, an expired
                    // trial sets REASON_EXPIRED_KEY, so the next pass shows the expired message
                    // and label.
                    reason = REASON_EXPIRED_KEY;
                } else if (LicenseKey.versionIsNewerThanKeyAllows(newKey)) {
                    reason = REASON_NEWER_VERSION_THAN_KEY;
                } else if (LicenseKey.isUpgradeKey(newKey) && !LicenseKey.allowedToInstallUpgradeKey(SPVUtils.getLicenseFile())) {
                    // A user not yet allowed to install an upgrade key must enter an original key.
                    // Only a full original key lets the upgrade through, and the original key is
                    // not saved.
                    String originallyInstalled = askForProofBeforeUpgrading();
                    if (!LicenseKey.keyIsFull(originallyInstalled)) {
                        reason = REASON_NEED_PROOF_BEFORE_UPGRADE;
                    } else {
                        // Every break out of the loop comes after newKey is assigned in the
                        // validity test, which is why the code after the loop may read it.
                        break getkeyloop;
                    }
                } else {
                    break getkeyloop;
                }
            } else {
                // An invalid entry goes back through the yes-no prompt before the dialog reopens.
                reason = REASON_INVALID_KEY;
            }
        }

        //write the key unless an existing license file may not be overwritten by it
        if (!LicenseKey.licenseFileExists(SPVUtils.getLicenseFile()) || LicenseKey.canOverwriteDemo(newKey)) {
            LicenseKey.writeKey(newKey);
            OutMan.info("License key saved.");
        } else {
            // When the existing file may not be replaced, the user is offered the order page and
            // the method returns false without saving.
            if (JOptionPane.showConfirmDialog(SPVFrame.spvFrame, SPVStrings.getString("MSG_CANT_OVERWITE_LICENSE"), SPVStrings.getString("BRABEZA_LICENSE_KEY"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                SPVUtils.openUrl(SPVStrings.getString("MENU_ORDER_URL"));
            }
            return false;
        }
        return true;
    }

    /**
     * @return String representation of the original key, or null if the user cancels
     */
    private static String askForProofBeforeUpgrading() {
        // Returns the typed text as entered, without trimming.
        return JOptionPane.showInputDialog(SPVFrame.spvFrame, SPVStrings.getString("MSG_LICENSE_ENTER_ORIGINAL_KEY"),
                SPVStrings.getString("BRABEZA_LICENSE_KEY"), JOptionPane.QUESTION_MESSAGE);
    }
}
