/*
 * Runs the licensing flow: it asks the user for a license key or activation code, checks it,
 * activates it and stores it, and keeps the current user's name, e-mail and expiry in static
 * fields. GetKeyFromUser is the entry point and loops on a reason code. Each pass picks an error
 * message and one of several modal dialogs, reads back the key and status, and either returns or
 * sets a new reason for the next pass. Valid activation codes go through VerifyActivation, while
 * plain unactivated keys go through DoActivation. Trial keys are written directly. SetUsername and
 * SetExpiration update the shared static state and the frame's user label after each success.
 */
package com.brabeza.spv.activation;

import com.brabeza.keylibrary.ActivationCode;
import com.brabeza.keylibrary.LicenseKey;
import com.brabeza.keylibrary.Products;
import com.brabeza.keylibrary.WebActivationResult;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.license.ReleaseManager;
import com.brabeza.spv.prf.Preferences;

import java.util.Date;
import java.util.logging.Level;

/**
 * All members are static, so every caller shares one set of user, e-mail and expiry values.
 */
public class ActivationManager {
    /**
     * Reason codes passed to GetKeyFromUser; the method also assigns them internally to choose
     * what the next pass of its loop shows.
     */
    public static final int REASON_NO_FILE = 1; //user has no key at all
    public static final int REASON_INVALID_KEY = 2;
    public static final int REASON_EXPIRED_KEY = 3;
    public static final int REASON_USER_CLICKED = 4; //user clicked 'enter activation key'
    public static final int REASON_UPGRADE_EXPIRED = 5;
    public static final int REASON_NEED_PROOF_BEFORE_UPGRADE = 6;
    public static final int REASON_NEWER_VERSION_THAN_KEY = 7;
    public static final int REASON_NEEDS_ACTIVATION = 8; //a license file was opened, but is not yet activated
    public static final int REASON_CANNOT_OVERWRITE = 9; //activation wants to overwrite key and key prevents it
    public static final int REASON_WEB_ACTIVATION = 10; //user wants to activate via web
    public static final int REASON_ACTIVATION_CODE_ENTRY = 11; //user wants to enter an activation code
    public static final int REASON_EXPIRED_CODE = 12; //user entered an expired activation code
    public static final int REASON_INVALID_CODE = 13; //user entered an invalid activation code

    /**
     * Compared against the dialogs' DIALOG_STATUS fields; EnterLicenseInfoDialog uses 1 for
     * continue and 2 for cancel, matching these values.
     */
    public static final int STATUS_ACTIVATE = 1;
    public static final int STATUS_CANCEL = 2;

    /**
     * Holds the activated key from the last successful web activation in DoActivation.
     */
    private static String activationPayload = "";
    private static String finalKey = "";
    /**
     * Start as a single space; DoActivation sets them from user input even when activation fails,
     * and GetWebActivationUrl is then built from them.
     */
    public static String UserName = " ";
    public static String Email = " ";
    /**
     * Set only through SetExpiration; stays null until a key has been accepted.
     */
    public static Date Expiration = null;
    /**
     * Name with the trial-days suffix added by SetUsername, while UserName keeps the bare name.
     */
    public static String FormattedName = "";

    /**
     * Returns true once a key or code is accepted and stored, and false for an unrecognised
     * reason. On cancel it returns userClicked unless an existing license file settles it. Each
     * failed check rewrites reason and loops, so the same dialog family is shown again with an
     * error message.
     */
    public static Boolean GetKeyFromUser(int reason, boolean fromNag) {
        SPVFrame spvFrame = SPVFrame.spvFrame;
        String errMessage;
        boolean fromExpiredKey = false;
        boolean userClicked = false;
        boolean noKeyEntered = true;
        boolean noKeyAtAll = false;
        int activationDialog = 0;

        // Loop state (fromExpiredKey, userClicked, noKeyEntered, noKeyAtAll, activationDialog)
        // carries over between passes; only errMessage and handled are reset.
        while(true) {
            errMessage = "";
            boolean handled = true;
            switch (reason) {
                // Falls through into REASON_USER_CLICKED, so a first run without a file ends with
                // userClicked true and noKeyEntered false, with noKeyAtAll and activationDialog 3
                // left set.
                case ActivationManager.REASON_NO_FILE:
                    noKeyAtAll = true;
                    noKeyEntered = true;
                    activationDialog = 3;
                case ActivationManager.REASON_USER_CLICKED:
                    userClicked = true;
                    fromExpiredKey = false;
                    noKeyEntered = false;
                    break;
                case ActivationManager.REASON_INVALID_KEY:
                    errMessage = "MSG_LICENSE_ENTERED_INVALID";
                    break;
                case ActivationManager.REASON_EXPIRED_KEY:
                    // Counts as an expiry prompt only if no earlier pass in this call came from a
                    // user click.
                    fromExpiredKey = !userClicked;
                    errMessage = "ACTIVATION_EXP_KEY";
                    noKeyEntered = true;
                    break;
                case ActivationManager.REASON_NEED_PROOF_BEFORE_UPGRADE:
                    errMessage = "MSG_LICENSE_ENTERED_INVALID";
                    break;
                case ActivationManager.REASON_NEWER_VERSION_THAN_KEY:
                    errMessage = "MSG_LICENSE_ENTERED_INVALID";
                    break;
                case ActivationManager.REASON_NEEDS_ACTIVATION:
                    // Only reports a message; with activationDialog still 0 the general
                    // EnterLicenseInfoDialog is shown afterwards.
                    OutMan.reportToUser("ACTIVATION_EMAIL_DIALOG");
                    break;
                case ActivationManager.REASON_CANNOT_OVERWRITE:
                    errMessage = "MSG_CANT_OVERWITE_LICENSE";
                    break;
                case ActivationManager.REASON_WEB_ACTIVATION:
                    activationDialog = 1;
                    break;
                case ActivationManager.REASON_ACTIVATION_CODE_ENTRY:
                    activationDialog = 2;
                    break;
                case ActivationManager.REASON_EXPIRED_CODE:
                    errMessage = "ACTIVATION_EXP_CODE";
                    break;
                case ActivationManager.REASON_INVALID_CODE:
                    errMessage = "ACTIVATION_INVALID_CODE";
                    break;
                // Any unknown reason ends the method with false before a dialog is shown.
                default:
                    handled = false;
            }
            if (!handled)
                return false;

            String key = "";
            int status;
            // Because activationDialog is never reset, once the web, code-entry or first-run
            // dialog has been chosen, later retries reuse it. For example, an invalid code after
            // REASON_WEB_ACTIVATION shows ManualCodeEntryDialog again with
            // ACTIVATION_INVALID_CODE.
            switch (activationDialog) {
                case 1:
                    ManualCodeEntryDialog.showDialog(spvFrame, userClicked, errMessage);
                    key = ManualCodeEntryDialog.getKeyEntered();
                    status = ManualCodeEntryDialog.DIALOG_STATUS;
                    break;
                case 2:
                    ActivationCodeEntryDialog.showDialog(spvFrame, userClicked, errMessage);
                    key = ActivationCodeEntryDialog.getKeyEntered();
                    status = ActivationCodeEntryDialog.DIALOG_STATUS;
                    break;
                case 3:
                    ActivationFirstRunDialog.showDialog(spvFrame, errMessage);
                    key = ActivationFirstRunDialog.getKeyEntered();
                    status = ActivationFirstRunDialog.DIALOG_STATUS;
                    break;
                default:
                    // Passes fromNag in the fourth position, which EnterLicenseInfoDialog stores
                    // as its trial flag.
                    EnterLicenseInfoDialog.showDialog(spvFrame, !noKeyEntered, fromExpiredKey, fromNag, userClicked, errMessage);
                    key = EnterLicenseInfoDialog.getKeyEntered();
                    status = EnterLicenseInfoDialog.DIALOG_STATUS;
            }

            LicenseKey licenseKey = null;
            // The stored license file is consulted only when the current pass's reason is
            // REASON_USER_CLICKED. Cancel after a retry that changed the reason goes straight to
            // returning userClicked.
            if (status == STATUS_CANCEL) {
                if (reason == REASON_USER_CLICKED) {
                    if (SPVUtils.licenseFileExists(SPVUtils.getLicenseFile())) {
                        key = SPVUtils.readKey(SPVUtils.getLicenseFile());
                        try {
                            licenseKey = new LicenseKey(key);
                            Date today = new Date();
                            // An expired stored key, or one whose expiry equals the current time,
                            // returns userClicked without checking activation.
                            if (!licenseKey.Expiration.after(today))
                                return userClicked;
                            if (licenseKey.IsActivated() || licenseKey.IsTrial())
                                return true;
                        } catch (Exception e) {
                            // A stored key that fails to parse is logged and falls through to
                            // return userClicked.
                            OutMan.log(e.getMessage(), Level.SEVERE);
                            licenseKey = null;
                        }
                    }
                }
                return userClicked;
            }

            boolean valid = false;
            // The entered text is tried as an activation code first; only if that parse fails is
            // it treated as a plain license key.
            ActivationCode activationCode = ActivationManager.IsActivationCode(key);
            if (null != activationCode) {
                Date today = new Date();
                // Checks run in a fixed order: code expiry, then whether the embedded key covers a
                // supported product, then the embedded key's own expiry.
                if (activationCode.Expiration.before(today)) {
                    reason = REASON_EXPIRED_CODE;
                } else if (!ActivationManager.IsValid(activationCode.LicenseKey)) {
                    reason = REASON_INVALID_KEY;
                } else if (activationCode.LicenseKey.Expiration.after(today)) {
                    // Lets the e-mail dialog offer a return only when a key was already entered
                    // and this prompt did not come from an expired key.
                    boolean canReturn = (!noKeyEntered && !fromExpiredKey);
                    // Codes typed into the web or code-entry dialogs (1 and 2) are stored without
                    // the e-mail match.
                    boolean needsVerification = activationDialog != 1 && activationDialog != 2;
                    if (ActivationManager.VerifyActivation(key, canReturn, needsVerification)) {
                        ActivationManager.SetUsername(activationCode.LicenseKey);
                        ActivationManager.SetExpiration(activationCode.LicenseKey.Expiration);
                        WelcomeDialog.ShowDialog(spvFrame, activationCode.LicenseKey.Expiration, activationCode.LicenseKey.IsTrial());
                        return true;
                    } else {
                        reason = ActivationManager.REASON_INVALID_CODE;
                    }
                } else {
                    reason = REASON_EXPIRED_KEY;
                }
            } else {
                // Plain key path: a parse failure, an unsupported product or an expired date each
                // loop back with the matching reason.
                try {
                    licenseKey = new LicenseKey(key);
                } catch (Exception ex) {
                    reason = REASON_INVALID_KEY;
                    licenseKey = null;
                    continue;
                }
                if (!ActivationManager.IsValid(licenseKey)) {
                    reason = REASON_INVALID_KEY;
                    continue;
                }
                if (ActivationManager.CheckExpired(licenseKey)) {
                    reason = REASON_EXPIRED_KEY;
                    continue;
                }
                // Trial keys are written straight to the license file without activation. They are
                // refused when the key forbids overwriting, unless the user had no key file at
                // all.
                if (licenseKey.IsTrial()) {
                    if (!licenseKey.CanOverwriteKey() && !noKeyAtAll) {
                        reason = REASON_CANNOT_OVERWRITE;
                        continue;
                    }
                    ActivationManager.SetUsername(licenseKey);
                    ActivationManager.SetExpiration(licenseKey.Expiration);
                    SPVUtils.writeKey(key);
                    WelcomeDialog.ShowDialog(spvFrame, licenseKey.Expiration, licenseKey.IsTrial());
                    return true;
                } else if (!licenseKey.IsActivated()) {
                    boolean exitActivationDialog = false;
                    while (!exitActivationDialog) {
                        if (DoActivation(licenseKey, !noKeyEntered && !fromExpiredKey)) {
                            ActivationManager.SetExpiration(licenseKey.Expiration);
                            WelcomeDialog.ShowDialog(spvFrame, licenseKey.Expiration, licenseKey.IsTrial());
                            return true;
                        } else {
                            // Shows the error message of the current pass, which is empty when
                            // this pass had no error reason.
                            ActivationErrorDialog.ShowDialog(spvFrame, errMessage);
                            // 1: try again
                            if (ActivationErrorDialog.DIALOG_STATUS != 1)
                                exitActivationDialog = true;
                            else
                                exitActivationDialog = false;
                        }
                    }
                    // 2: web browser, 3: activation code entry
                    if (ActivationErrorDialog.DIALOG_STATUS == 2) {
                        //redirect user to web interface
                        SPVUtils.openUrl(GetWebActivationUrl(UserName, Email, licenseKey.RawKey));
                        // After opening the browser, the loop switches to the manual entry dialog
                        // so the user can paste the code obtained online.
                        reason = REASON_WEB_ACTIVATION;
                        continue;
                    } else if (ActivationErrorDialog.DIALOG_STATUS == 3) {
                        reason = REASON_ACTIVATION_CODE_ENTRY;
                        continue;
                    } else if (ActivationErrorDialog.DIALOG_STATUS == 1) {
                        // With any status other than 2 or 3, the loop also repeats with the same
                        // reason.
                        continue;
                    }
                } else {
                    // A plain key that is already activated is sent back as invalid; activated
                    // keys are accepted here only inside an activation code.
                    reason = REASON_INVALID_KEY;
                    continue;
                }
            }
        }
    }

    /**
     * Also updates UserName, FormattedName, the frame label and Expiration as a side effect. It
     * does not check expiry or activation, only the product list.
     */
    public static LicenseKey GetValidLicense(String key)
    {
        // returns key if valid. null otherwise
        try {
            LicenseKey licenseKey = new LicenseKey(key);
            if (!IsValid(licenseKey))
                return null;

            ActivationManager.SetUsername(licenseKey);
            ActivationManager.SetExpiration(licenseKey.Expiration);
            return licenseKey; //its ok to use
        } catch (Exception ex) {
            //do nothing
        }
        return null; //invalid
    }

    /**
     * Returns false on cancel, on an empty name or e-mail, or on a failed web activation. Only
     * success writes the activated key and activation ID.
     */
    public static boolean DoActivation(LicenseKey key, boolean canReturn)
    {
        //Prompt the user for their info
        EnterUserInfoDialog.ShowDialog(SPVFrame.spvFrame, canReturn);
        boolean success = false;
        String name = "";
        String email = "";
        if (EnterUserInfoDialog.DIALOG_STATUS == STATUS_CANCEL) {
            return false;
        } else {
            String[] userInfo = EnterUserInfoDialog.GetUserInfo();
            name = userInfo[0];
            email = userInfo[1];
            // Empty input skips the network step but still records the empty values into UserName
            // and Email below.
            if (name.isEmpty() || email.isEmpty()) {
                success = false;
            } else {
                // The outcome is read from ActivationActivityDialog's static fields after
                // ShowDialog returns.
                ActivationActivityDialog.ShowDialog(SPVFrame.spvFrame, key.RawKey, userInfo);
                if (ActivationActivityDialog.ActivationSuccess) {
                    WebActivationResult result = ActivationActivityDialog.ActivationResult;
                    activationPayload = result.ActivatedKey;
                    Preferences.activationID().setValue(result.ActivationId);
                    success = true;
                    SetExpiration(key.Expiration);
                    // The file receives the activated key returned by the service, not the raw key
                    // the user typed.
                    SPVUtils.writeKey(result.ActivatedKey); //stores the activated key
                } else {
                    success = false;
                }
            }

            UserName = userInfo[0];
            Email = userInfo[1];
            return success;
        }
    }

    /**
     * Returns false if the text is not a parsable activation code or the user cancels. On success
     * it stores the code's ID and expiry and writes the embedded raw license key.
     */
    public static boolean VerifyActivation(String key, Boolean canReturn, Boolean needsVerification)
    {
        ActivationCode activationCode = null;
        try {
            activationCode = new ActivationCode(key);
        } catch (Exception ex) {
            OutMan.log(ex.getMessage(), Level.WARNING);
            return false;
        }
        if (!needsVerification) {
            Preferences.activationID().setValue(activationCode.Id);
            SetExpiration(activationCode.LicenseKey.Expiration);
            SPVUtils.writeKey(activationCode.LicenseKey.RawKey);
            return true;
        } else {
            String errorMessage = "";
            // Repeats the e-mail prompt with ACTIVATION_INVALID_EMAIL until the address matches or
            // the user cancels.
            while (true) {
                EnterUserEmailDialog.ShowDialog(SPVFrame.spvFrame, canReturn, errorMessage);
                if (EnterUserEmailDialog.DIALOG_STATUS == STATUS_CANCEL) {
                    return false;
                }
                String email = EnterUserEmailDialog.GetEmail();
                // The match ignores case, and an empty entry never matches even if the code holds
                // an empty e-mail.
                if (!email.isEmpty() && email.equalsIgnoreCase(activationCode.Email)) {
                    Preferences.activationID().setValue(activationCode.Id);
                    SetExpiration(activationCode.LicenseKey.Expiration);
                    SPVUtils.writeKey(activationCode.LicenseKey.RawKey);
                    return true;
                } else {
                    errorMessage = "ACTIVATION_INVALID_EMAIL";
                }
            }
        }
    }

    /**
     * Returns null for any text the ActivationCode constructor rejects, so callers use null to
     * mean "plain license key".
     */
    public static ActivationCode IsActivationCode(String key)
    {
        try {
            ActivationCode activationCode = new ActivationCode(key);
            return activationCode;
        } catch (Exception ex) {
            //do nothing
        }
        return null;
    }

    /**
     * Parse failures are logged and reported as not activated.
     */
    public static boolean IsActivated(String key) {
        try {
            LicenseKey licenseKey = new LicenseKey(key);
            return licenseKey.IsActivated();
        } catch (Exception ex) {
            OutMan.log(ex.getMessage(), Level.WARNING);
            return false;
        }
    }

    /**
     * True as soon as any listed product is SPV or SPP; a null key or one listing neither gives
     * false.
     */
    public static boolean IsValid(LicenseKey key) {
        if (null != key) {
            for (com.brabeza.keylibrary.Products product : key.Products) {
                if (product == Products.SPV || product == Products.SPP)
                    return true;
            }
            return false;
        } else
            return false;
    }

    /**
     * Gives true only for an expired key whose lastVersionAllowed result differs from the fixed
     * version string below; unexpired keys always give false.
     */
    public static boolean CheckIfVersionIsNewerThanAllowed(LicenseKey key) {
        if (!CheckExpired(key))
            return false;
        String maxVersion = ReleaseManager.lastVersionAllowed(key.Expiration);
        if (!maxVersion.equals("5.2.34.44"))
            return true;
        return false;
    }

    /**
     * Strictly before now, so a key expiring exactly at the current instant is not yet expired.
     */
    public static boolean CheckExpired(LicenseKey key) {
        Date today = new Date();
        return key.Expiration.before(today);
    }

    /**
     * Appends the three values to the query string exactly as given.
     */
    public static String GetWebActivationUrl(String name, String email, String encodedLicenseKey)
    {
        String url = "https://www.activation-portal.example/activation.php?licenseKey=" + encodedLicenseKey + "&name=" + name + "&email=" + email;
        return url;
    }

    public static String GetWebActivationUrl()
    {
        String url = "https://www.activation-portal.example/activation.php";
        return url;
    }

    public static String GetSupportUrl()
    {
        String url = "http://www.activation-portal.example/support_center_viewer_form.php";
        return url;
    }

    /**
     * Trial keys get a days-left suffix. For 2.5 days left, 216000000 ms / 86400000 truncates to 2
     * and the plural string is used. A diff of 1, 0 or below uses the singular string.
     */
    public static void SetUsername(LicenseKey key) {
        String name = key.Name;
        if (key.IsTrial()) {
            Date expiration = key.Expiration;
            Date today = new Date();
            long diffInMill = expiration.getTime() - today.getTime();
            int diff = (int) (diffInMill / 86400000L);
            String daysLeft = diff > 1 ? "ACTIVATION_DAYS_LEFT" : "ACTIVATION_DAY_LEFT";
            name = name + " " + "(" + Integer.toString(diff) + " " + SPVStrings.getString(daysLeft) + ")";
        }
        // UserName keeps the bare key name; only FormattedName and the frame label carry the
        // suffix.
        UserName = key.Name;
        FormattedName = name;
        SPVFrame.SetUser(name);
    }

    public static void SetExpiration(Date expDate)
    {
        Expiration = expDate;
    }
}
