/*
 * Drives license entry and activation by chaining modal dialogs with the key library.
 * GetKeyFromUser loops: it picks a prompt or message from the reason code, shows the license-key
 * dialog, and then handles the entry. An activation code is checked against an email the user
 * types, in VerifyActivation. A license key is parsed; expired or disallowed trial keys are
 * rejected, and unactivated full keys go through online activation in DoActivation. Every key
 * accepted from the dialog is saved through SPVUtils.writeKey. Results pass between steps through
 * each dialog's static DIALOG_STATUS and getters, so each dialog must be shown before its status
 * is read.
 */
package com.brabeza.spv.activation;

import com.brabeza.keylibrary.ActivationCode;
import com.brabeza.keylibrary.LicenseKey;
import com.brabeza.keylibrary.Products;
import com.brabeza.keylibrary.WebActivationResult;
import com.brabeza.keylibrary.WebActivator;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.license.ReleaseManager;
import com.brabeza.spv.prf.Preferences;

import java.util.logging.Level;

import javax.swing.JOptionPane;

/***
 * This class manages licensing of the products
 */
public class ActivationManager {

    // Reasons for displaying license key dialog.
    public static final int REASON_NO_FILE = 1;
    public static final int REASON_INVALID_KEY = 2;
    public static final int REASON_EXPIRED_KEY = 3;
    public static final int REASON_USER_CLICKED = 4;
    public static final int REASON_UPGRADE_EXPIRED = 5;
    public static final int REASON_NEED_PROOF_BEFORE_UPGRADE = 6;
    public static final int REASON_NEWER_VERSION_THAN_KEY = 7;
    public static final int REASON_NEEDS_ACTIVATION = 8;

    // Payload that may be returned with a license key during activation.
    private static String activationPayload = "";

    private static String finalKey = "";

    // Username from key that will be set
    public static String UserName = " ";

    /**
     * Returns true once a key is accepted, and false when the user gives up or the reason is not
     * one of the listed codes. reason is rewritten inside the loop (to invalid or expired) so that
     * the next pass shows the matching prompt. userClicked and noFile live outside the loop, so
     * whatever the first pass sets them to holds for every later pass.
     */
    public static Boolean GetKeyFromUser(int reason) {

        boolean userClicked = false, noFile = false;

        // Show dialogs until we get a valid user key.
        String key;
        while (true) {

            // Reset on each pass. Only an expired key sets it; it is passed on as the dialog's
            // fromExpired flag.
            boolean hint = false;
            String hintText = "";

            switch (reason) {
                // No break here: REASON_NO_FILE runs on into the next case, so it sets both noFile
                // and userClicked.
                case REASON_NO_FILE:
                    noFile = true;
                case REASON_USER_CLICKED:
                    userClicked = true;
                    hint = false;
                    break;
                case REASON_INVALID_KEY:
                case REASON_UPGRADE_EXPIRED:
                case REASON_NEED_PROOF_BEFORE_UPGRADE:
                case REASON_NEWER_VERSION_THAN_KEY:
                    {
                        // Answering NO ends the method only when userClicked is set. If the method
                        // was entered with one of these reasons, userClicked is false and the key
                        // dialog opens whatever the answer.
                        int userOption = JOptionPane.showConfirmDialog(SPVFrame.spvFrame, SPVStrings.getString("MSG_LICENSE_ENTERED_INVALID"),
                                com.brabeza.spv.SPVStrings.getString("BRABEZA_LICENSE_KEY"), JOptionPane.YES_NO_OPTION);

                        if (userClicked && userOption == JOptionPane.NO_OPTION) {
                            return false;
                        }
                    }
                    break;
                case REASON_EXPIRED_KEY:
                    hint = true;
                    com.brabeza.spv.io.OutMan.reportToUser("ACTIVATION_EXP_KEY");
                    break;
                case REASON_NEEDS_ACTIVATION:
                    com.brabeza.spv.io.OutMan.reportToUser("ACTIVATION_EMAIL_DIALOG");
                    break;
                // Unknown reason codes return false without showing any dialog.
                default:
                    return false;
            }

            EnterLicenseInfoDialog.showDialog(SPVFrame.spvFrame, hint, userClicked);

            LicenseKey licenseKey = null;

            if (EnterLicenseInfoDialog.DIALOG_STATUS == EnterLicenseInfoDialog.STATUS_CANCEL) {
                // user cancelled: when opened from the menu, fall back to the existing license file
                if (reason == ActivationManager.REASON_USER_CLICKED && com.brabeza.spv.SPVUtils.licenseFileExists(com.brabeza.spv.SPVUtils.getLicenseFile())) {
                    String key1 = com.brabeza.spv.SPVUtils.readKey(com.brabeza.spv.SPVUtils.getLicenseFile());
                    try {
                        licenseKey =  new LicenseKey(key1);
                        java.util.Date today = new java.util.Date();
                        if (licenseKey.Expiration.after(today)) {
                            // A saved key that is still in date is accepted if already activated;
                            // otherwise it goes through DoActivation.
                            if (licenseKey.IsActivated())
                                return true;
                            else
                                return DoActivation(licenseKey);
                        } else {
                            return true;
                        }
                    } catch (Exception e) {
                        // A saved key that cannot be read or parsed is logged, and the cancel is
                        // then treated as a plain cancel.
                        com.brabeza.spv.io.OutMan.log(e.getMessage(), Level.SEVERE);
                        licenseKey = null;
                    }
                }

                return false;
            }

            // get the key the user entered (pasted)
            key = EnterLicenseInfoDialog.getKeyEntered();

            // check for activation code
            boolean isValid = false;

            // Activation codes are tried first. Any text that does not parse as one is handled as
            // a license key.
            if (ActivationManager.IsActivationCode(key)) {
                if (ActivationManager.VerifyActivation(key)) {
                    return true;
                }
                // if not valid activation, show dialog again if the user opened it, otherwise give up
                else {
                    if (userClicked)
                        continue;
                    else
                        return false;
                }
            } else {
                // make sure it's a valid key, if not show dialog again
                try {
                    // If parsing fails, reason becomes REASON_INVALID_KEY, so the next pass first
                    // shows the confirm dialog before the key dialog.
                    licenseKey = new LicenseKey(key);
                } catch (Exception e) {
                    com.brabeza.spv.io.OutMan.log(e.getMessage(), Level.SEVERE);
                    reason = ActivationManager.REASON_INVALID_KEY;
                    licenseKey = null;
                    continue;
                }

                // if expired key, show dialog again
                if (ActivationManager.CheckExpired(licenseKey)) {
                    // The next pass reports the expired-key message and passes hint as true to the
                    // key dialog.
                    reason = ActivationManager.REASON_EXPIRED_KEY;
                    continue;
                }

                // trial key: only accepted if it can overwrite the current key or no license file exists
                if (licenseKey.IsTrial()) {
                    if (!licenseKey.CanOverwriteKey() && !noFile) {
                        reason = ActivationManager.REASON_INVALID_KEY;
                        continue;
                    }
                    // The name in the key becomes the displayed user before the key is saved.
                    ActivationManager.SetUsername(licenseKey.Name);
                    com.brabeza.spv.SPVUtils.writeKey(key);
                    return true;
                }

                // full version - might need activation
                if (licenseKey.IsActivated()) {
                    // An activated full key is saved as entered, without contacting the activation
                    // service.
                    com.brabeza.spv.SPVUtils.writeKey(key);
                    return true;
                }

                // do activation
                if (ActivationManager.DoActivation(licenseKey)) {
                    return true;
                }

                // activation failed: retry only if the user opened the dialog
                if (!userClicked)
                    return false;
            }
        }
    }

    /**
     * Returns the parsed key only when its products include SPV or SPP, and sets the displayed
     * user name as a side effect. Parse failures and keys for other products give null. Neither
     * expiry nor activation is checked here.
     */
    public static LicenseKey GetValidLicense(String key) {

        try {
            LicenseKey licenseKey = new LicenseKey(key);

            if (!IsValid(licenseKey))
                return null;

            ActivationManager.SetUsername(licenseKey.Name);
            return licenseKey;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asks for a name and email, then activates the raw key online. On success it stores the
     * returned payload and activation id, saves the activated key and returns true. Cancelling
     * returns false silently. An empty name or email, a failed result or any exception shows a
     * message and returns false.
     */
    public static boolean DoActivation(LicenseKey key) {
        // get name and email
        EnterUserInfoDialog.ShowDialog(SPVFrame.spvFrame);

        boolean dialogResult = false;

        if (EnterUserInfoDialog.DIALOG_STATUS == EnterUserInfoDialog.STATUS_CANCEL) {
            return false;
        }

        // Index 0 is read as the name and index 1 as the email.
        String[] userInfo = EnterUserInfoDialog.GetUserInfo();
        String name = userInfo[0];
        String email = userInfo[1];

        if (name.isEmpty() || email.isEmpty()) {
            com.brabeza.spv.io.OutMan.reportToUser("ACTIVATION_FAILED");
            dialogResult = false;

        } else {

            try {
                // activate online
                WebActivator activator = new WebActivator();
                WebActivationResult result = activator.Activate(key.RawKey, name, email);

                if (!result.ActivationFailed) { // successful activation
                    ActivationManager.activationPayload = result.ActivatedKey;

                    Preferences.activationID().setValue(result.ActivationId);

                    com.brabeza.spv.SPVUtils.writeKey(result.ActivatedKey);

                    dialogResult = true;
                } else {
                    // A failed result that carries no message of its own is shown as a
                    // no-connection error.
                    String errorMessage = result.ErrorMessage.isEmpty() ? com.brabeza.spv.SPVStrings.getString("ACTIVATION_NO_CONNECTION") : result.ErrorMessage;
                    // display error dialog
                    ActivationErrorDialog.ShowDialog(SPVFrame.spvFrame, errorMessage);
                    dialogResult = false;
                }

            } catch (Exception e) {
                ActivationErrorDialog.ShowDialog(SPVFrame.spvFrame, e.getMessage());
                dialogResult = false;
            }
        }

        return dialogResult;
    }

    /**
     * If the code does not parse, a warning is logged and false is returned. If it has expired,
     * the user is told and false is returned. Otherwise it keeps asking for an email until the
     * entry equals the code's email or the user cancels. On a match it stores the code's id and
     * saves the license key carried inside the code.
     */
    public static boolean VerifyActivation(String code) {

        ActivationCode activationCode;

        try {
            activationCode = new ActivationCode(code);
        } catch (Exception e) {
            com.brabeza.spv.io.OutMan.log(e.getMessage(), Level.WARNING);
            return false;
        }

        java.util.Date today = new java.util.Date();
        if (activationCode.Expiration.before(today)) {
            com.brabeza.spv.io.OutMan.reportToUser("ACTIVATION_EXP_CODE");
            return false;
        }

        // valid activation code - we need to ask user to enter an email that matches
        while (true) {
            // show dialog to get their email
            EnterUserEmailDialog.ShowDialog(SPVFrame.spvFrame);
            if (EnterUserEmailDialog.DIALOG_STATUS == EnterUserEmailDialog.STATUS_CANCEL)
                return false;

            String inputEmail = EnterUserEmailDialog.GetEmail();

            // String.equals is used, so letter case must match exactly. The dialog has already
            // trimmed surrounding spaces.
            if (!inputEmail.isEmpty() && inputEmail.equals(activationCode.Email)) {
                // user email matches that in activation code - success
                Preferences.activationID().setValue(activationCode.Id);
                com.brabeza.spv.SPVUtils.writeKey(activationCode.LicenseKey.RawKey);
                return true;
            } else {
                com.brabeza.spv.io.OutMan.reportToUser("ACTIVATION_INVALID_EMAIL");
            }
        }
    }

    // checks whether the code parses as an activation code
    public static boolean IsActivationCode(String code) {
        try {
            ActivationCode aCode = new ActivationCode(code);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A key that fails to parse is logged and counts as not activated.
     */
    public static boolean IsActivated(String key) {
        try {
            LicenseKey licenseKey = new LicenseKey(key);
            return licenseKey.IsActivated();
        } catch (Exception e) {
            com.brabeza.spv.io.OutMan.log(e.getMessage(), Level.WARNING);
            return false;
        }
    }

    /**
     * A null key, or one listing neither product, gives false. The first matching product ends the
     * scan.
     */
    public static boolean IsValid(LicenseKey key) {
        if (key != null)
            for (Products product : key.Products)
                if (product == Products.SPV || product == Products.SPP)
                    return true;

        return false;
    }

    /**
     * Unexpired keys always give false. For an expired key, it asks ReleaseManager for the last
     * version that key's expiration allows and returns true when that differs from the fixed
     * version string.
     */
    public static boolean CheckIfVersionIsNewerThanAllowed(LicenseKey key) {

        if (!CheckExpired(key))
            return false;

        String lastVersionAllowed = ReleaseManager.lastVersionAllowed(key.Expiration);

        return !lastVersionAllowed.equals("5.2.32.42");
    }

    /**
     * Date comparison in milliseconds, so a key expiring today is expired as soon as that moment
     * has passed.
     */
    public static boolean CheckExpired(LicenseKey key) {
        java.util.Date today = new java.util.Date();
        return key.Expiration.before(today);
    }

    public static String GetWebActivationUrl() {
        String encodedLicenseKey = "";
        String name = "";
        String email = "";

        String url = "https://www.activation-host.example/activation.php?licenseKey=" + encodedLicenseKey + "&name=" + name + "&email=" + email;
        return url;
    }

    /**
     * Keeps the static UserName and the frame's displayed user in step.
     */
    public static void SetUsername(String name) {
        UserName = name;
        SPVFrame.SetUser(name);
    }
}
