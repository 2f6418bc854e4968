/*
 * Drives license entry and activation. GetKeyFromUser loops: each pass turns a reason code into a
 * dialog choice and an error message, then reads the payload and status that the dialog leaves in
 * its static fields. It tries the payload first as an activation code and then as a license key,
 * and turns each failed check into a new reason for the next pass, until a key is stored or the
 * user cancels. Accepted keys are written through SPVUtils.writeKey and recorded in the static
 * UserName, Email, Expiration and FormattedName fields. DoActivation and VerifyActivation perform
 * online and code-based activation and save the activation id in Preferences.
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

public class ActivationManager
{
/* Reasons to show the activation dialog */
    public final static int REASON_NO_FILE = 1;                                 // No license key file found
    public final static int REASON_INVALID_KEY = 2;                             // Invalid key
    public final static int REASON_EXPIRED_KEY = 3;                             // Expired key
    public final static int REASON_USER_CLICKED = 4;                            // User clicked on Enter License Key
    /**
     * Not handled by the switch in GetKeyFromUser, so it reaches the default branch, which returns
     * false.
     */
    public final static int REASON_UPGRADE_EXPIRED = 5;
    /**
     * Shows the same message as REASON_INVALID_KEY.
     */
    public final static int REASON_NEED_PROOF_BEFORE_UPGRADE = 6;
    /**
     * Set when a key's expiry date does not cover the running version.
     */
    public final static int REASON_NEWER_VERSION_THAN_KEY = 7;
    public final static int REASON_NEEDS_ACTIVATION = 8;                        // Entered licensekey needs to be verified online
    public final static int REASON_CANNOT_OVERWRITE = 9;                        // The licensekey cannot be used to replace the existing one
    public final static int REASON_WEB_ACTIVATION = 10;                         // User wants to activate online
    public final static int REASON_ACTIVATION_CODE_ENTRY = 11;                  // User wants to enter activation code here
    public final static int REASON_EXPIRED_CODE = 12;                            // User entered expired activation code
    public final static int REASON_INVALID_CODE = 13;                            // User enetered invalid activation code
    public final static int REASON_INVALID_EMAIL = 14;                          // User entered an e-mail that does not match the activation code
    /**
     * Values that the dialogs leave in their DIALOG_STATUS field; GetKeyFromUser treats only
     * STATUS_CANCEL specially, and any other status goes on to parse the payload.
     */
    public final static int STATUS_ACTIVATE = 1;
    public final static int STATUS_CANCEL = 2;
    public final static int STATUS_EXIT = 3;
    /**
     * Set by DoActivation to the activated key returned by the web activation.
     */
    private static String activationPayload = "";
    private static String finalKey = "";

    /**
     * Starts as a single space. SetUsername pushes a name to SPVFrame only when key.Name differs
     * from this value, and DoActivation overwrites it with whatever name the user typed.
     */
    public static String UserName = " ";
    public static String Email = " ";
    /**
     * Null until SetExpiration is called with an accepted key's date.
     */
    public static Date Expiration = null;
    /**
     * Set only for trial keys, as the name followed by a days-left suffix; other key types leave
     * it unchanged.
     */
    public static String FormattedName = "";

    /**
     * Must be filled by the caller before GetKeyFromUser is called with REASON_NEEDS_ACTIVATION,
     * because that reason uses this value in place of a dialog.
     */
    public static String UnactivatedKey = "";

    /**
     * Returns true once a usable key is in place, and false when the user cancels without a
     * fallback or the reason is unknown. Validation failures do not return; they set a new reason
     * and loop, so the user sees the dialog again with the matching error.
     */
    public static Boolean GetKeyFromUser(int reason,
                                         LicenseKey currentKey)
    {
        // These flags and entryDialog live outside the loop, so values set on the first pass (for
        // example manual after REASON_USER_CLICKED) still hold on every retry.
        boolean keyExpired = false;
        boolean manual = false;     // user chose to enter a license key
        boolean noFile = false;
        boolean hasKey = false;
        // 1 online activation, 2 activation code entry, 3 first run, 4 stowed key, otherwise license dialog
        int entryDialog = 0;

        while (true)
        {
            // Cleared on each pass and passed to the dialog as a string key; an empty value means
            // no error is shown.
            String errMessage = "";
            switch (reason)
            {
                case REASON_NO_FILE:
                    // noFile later lets a key be stored even when CanOverwriteKey is false, since
                    // there is no existing file to protect.
                    noFile = true;
                    entryDialog = 3;
                    // falls through
                case REASON_USER_CLICKED:
                    manual = true;
                    keyExpired = false;
                    hasKey = true;
                    break;
                case REASON_INVALID_KEY:
                    errMessage = "MSG_LICENSE_ENTERED_INVALID";
                    break;
                case REASON_EXPIRED_KEY:
                    // An expired key is flagged as expired to the dialog only when the user did
                    // not open it deliberately; hasKey false makes EnterLicenseInfoDialog show the
                    // key entry panel.
                    keyExpired = !manual;
                    errMessage = "ACTIVATION_EXP_KEY";
                    hasKey = false;
                    break;
                case REASON_NEED_PROOF_BEFORE_UPGRADE:
                    errMessage = "MSG_LICENSE_ENTERED_INVALID";
                    break;
                case REASON_NEWER_VERSION_THAN_KEY:
                    errMessage = "MSG_LICENSE_VERSION_TOO_NEW";
                    break;
                case REASON_NEEDS_ACTIVATION:
                    entryDialog = 4;
                    break;
                case REASON_CANNOT_OVERWRITE:
                    errMessage = "MSG_CANT_OVERWITE_LICENSE";
                    break;
                case REASON_WEB_ACTIVATION:
                    entryDialog = 1;
                    break;
                case REASON_ACTIVATION_CODE_ENTRY:
                    entryDialog = 2;
                    break;
                case REASON_EXPIRED_CODE:
                    errMessage = "ACTIVATION_EXP_CODE";
                    break;
                case REASON_INVALID_CODE:
                    errMessage = "ACTIVATION_INVALID_CODE";
                    break;
                case REASON_INVALID_EMAIL:
                    errMessage = "ACTIVATION_INVALID_EMAIL";
                    break;
                // Unknown reasons, including REASON_UPGRADE_EXPIRED, end the loop without a key.
                default:
                    return false;
            }

            String payload;
            int status;
            if (entryDialog == 1)
            {
                ManualCodeEntryDialog.showDialog(SPVFrame.spvFrame, manual, errMessage);
                payload = ManualCodeEntryDialog.getKeyEntered();
                status = ManualCodeEntryDialog.DIALOG_STATUS;
            }
            else if (entryDialog == 2)
            {
                ActivationCodeEntryDialog.showDialog(SPVFrame.spvFrame, manual, errMessage);
                payload = ActivationCodeEntryDialog.getKeyEntered();
                status = ActivationCodeEntryDialog.DIALOG_STATUS;
            }
            else if (entryDialog == 3)
            {
                ActivationFirstRunDialog.showDialog(SPVFrame.spvFrame, errMessage);
                payload = ActivationFirstRunDialog.getKeyEntered();
                status = ActivationFirstRunDialog.DIALOG_STATUS;
            }
            else if (entryDialog == 4)
            {
                payload = UnactivatedKey; // we stowed away the current key for this possibility
                status = STATUS_ACTIVATE;
            }
            else if (currentKey == null)
            {
                ActivationFirstRunDialog.showDialog(SPVFrame.spvFrame, errMessage);
                payload = ActivationFirstRunDialog.getKeyEntered();
                status = ActivationFirstRunDialog.DIALOG_STATUS;
            }
            else
            {
                EnterLicenseInfoDialog.showDialog(SPVFrame.spvFrame, hasKey, keyExpired, currentKey, manual, errMessage);
                payload = EnterLicenseInfoDialog.getKeyEntered();
                status = EnterLicenseInfoDialog.DIALOG_STATUS;
            }

            // On cancel, only a deliberate entry with an existing license file can fall back to
            // the stored key. An unexpired stored key that is activated, trial, EZ or subscription
            // returns true, and any other unexpired key loops to show the dialog again. An
            // unreadable key is logged and also loops.
            if (status == STATUS_CANCEL)
            {
                if (manual && SPVUtils.licenseFileExists(SPVUtils.getLicenseFile()))
                {
                    String trialKey = SPVUtils.readKey(SPVUtils.getLicenseFile());
                    try
                    {
                        LicenseKey key = new LicenseKey(trialKey);
                        Date now = new Date();
                        if ((key.Expiration.after(now)))
                        {
                            if (key.IsActivated() || key.IsTrial() || CheckIfEZ(key) || key.IsSubscription())
                            {
                                return true;
                            }
                            continue;
                        }
                        else
                        {
                            // The enclosing condition requires manual, so an expired stored key
                            // returns true here.
                            return manual;
                        }
                    }
                    catch (Exception ex)
                    {
                        OutMan.log(ex.getMessage(), Level.SEVERE);
                        continue;
                    }
                }
                else
                {
                    return false;
                }
            }

            // The code dialogs check the e-mail here, so VerifyActivation is told below not to
            // prompt for it again.
            boolean codeDialog = (entryDialog == 1 || entryDialog == 2);
            // IsActivationCode returns null when the payload does not parse as a code, and the
            // payload is then tried as a plain license key.
            ActivationCode actCode = IsActivationCode(payload);
            if (actCode != null)
            {
                Date now = new Date();
                // The code's own expiry is checked before anything about its embedded key.
                if (actCode.Expiration.before(now))
                {
                    reason = REASON_EXPIRED_CODE;
                    continue;
                }

                // The embedded key must name a recognised product and already be marked activated;
                // otherwise the user is told the key is invalid.
                if (IsValid(actCode.LicenseKey) && actCode.LicenseKey.IsActivated())
                {

                    // False only for an expired key whose expiry does not cover this version, so
                    // the inner test normally picks the version message.
                    if (!CheckExpiredAndAllowed(actCode.LicenseKey))
                    {
                        if (CheckIfVersionIsNewerThanAllowed(actCode.LicenseKey))
                        {
                            reason = REASON_NEWER_VERSION_THAN_KEY;
                        }
                        else
                        {
                            reason = REASON_EXPIRED_KEY;
                        }
                        continue;
                    }

                    // Index 1 is the e-mail from the last EnterUserInfoDialog entry, the same slot
                    // DoActivation reads.
                    String codeEmail = EnterUserInfoDialog.GetUserInfo()[1];

                    if (codeDialog)
                    {
                        // An empty entry never matches; the comparison ignores case.
                        if (codeEmail.isEmpty() || !codeEmail.equalsIgnoreCase(actCode.Email))
                        {
                            reason = REASON_INVALID_EMAIL;
                            continue;
                        }
                    }
                    // promptProof is true only when a key is held and not expired. The third
                    // argument is true outside the code dialogs, which makes VerifyActivation ask
                    // for the e-mail.
                    if (VerifyActivation(payload, hasKey && !keyExpired, !codeDialog))
                    {
                        SetUsername(actCode.LicenseKey);
                        SetExpiration(actCode.LicenseKey.Expiration);
                        WelcomeDialog.ShowDialog(SPVFrame.spvFrame, actCode.LicenseKey);
                        return true;
                    }
                    else
                    {
                        reason = REASON_INVALID_CODE;
                        continue;
                    }
                }
                else
                {
                    reason = REASON_INVALID_KEY;
                    continue;
                }
            }

            LicenseKey key;
            try
            {

                // Any exception from parsing is treated as an invalid key.
                key = new LicenseKey(payload);
            }
            catch (Exception ex)
            {
                reason = REASON_INVALID_KEY;
                continue;
            }

            if (!IsValid(key))
            {
                reason = REASON_INVALID_KEY;
                continue;
            }

            // Trial and subscription keys stop working at expiry, whereas the key types below may
            // run past it.
            if ((key.IsTrial() || key.IsSubscription()) && CheckExpired(key))
            {
                reason = REASON_EXPIRED_KEY;
                continue;
            }

            // EZ, maintenance and full keys may be past expiry as long as this version is within
            // the last version allowed for that date; CheckIfVersionIsNewerThanAllowed returns
            // false for unexpired keys.
            if ((CheckIfEZ(key) || key.IsMaintenance() || key.IsFull()) && CheckIfVersionIsNewerThanAllowed(key))
            {
                reason = REASON_NEWER_VERSION_THAN_KEY;
                continue;
            }


            // A valid key of none of these types falls through and loops with the same reason,
            // showing the dialog again.
            if (key.IsTrial() || CheckIfEZ(key) || key.IsSubscription() || key.IsFull() || key.IsMaintenance())
            {
                // The overwrite restriction applies only when a license file already existed.
                if (!key.CanOverwriteKey() && !noFile)
                {
                    reason = REASON_CANNOT_OVERWRITE;
                    continue;
                }
                SetUsername(key);
                SetExpiration(key.Expiration);
                // The payload is stored exactly as entered.
                SPVUtils.writeKey(payload);
                WelcomeDialog.ShowDialog(SPVFrame.spvFrame, key);
                return true;
            }
        }

    }

    /**
     * Returns null when parsing throws or no recognised product is present. As a side effect it
     * updates UserName, FormattedName and Expiration from the parsed key.
     */
    public static LicenseKey GetValidLicense(String s)
    {
        LicenseKey ret;
        try
        {
            ret = new LicenseKey(s);
            if (!IsValid(ret))
            {
                return null;
            }
            SetUsername(ret);
            SetExpiration(ret.Expiration);
            return ret;
        }
        catch (Exception e)
        {
          return null;
        }
    }

    /**
     * Collects name and e-mail, then runs the web activation for key.RawKey. Returns false on
     * cancel, on a blank name or e-mail, or on a failed activation. On success it stores the
     * activated key in the license file and saves the activation id.
     */
    public static boolean DoActivation(LicenseKey key, boolean urlMode)
    {
        EnterUserInfoDialog.ShowDialog(SPVFrame.spvFrame, urlMode);
        boolean success;
        if (EnterUserInfoDialog.DIALOG_STATUS == ActivationManager.STATUS_CANCEL)
        {
            success = false;
        }
        else
        {
            String[] userInfo = EnterUserInfoDialog.GetUserInfo();
            String fullName = userInfo[0];
            String email = userInfo[1];
            if (fullName.isEmpty() || email.isEmpty())
            {
                success = false;
            }
            else
            {
                ActivationActivityDialog.ShowDialog(SPVFrame.spvFrame, key.RawKey, userInfo);
                if (ActivationActivityDialog.ActivationSuccess)
                {
                    WebActivationResult result = ActivationActivityDialog.ActivationResult;
                    activationPayload = result.ActivatedKey;
                    Preferences.activationID().setValue(result.ActivationId);
                    // The original key's expiry is set first, so it remains in force if the
                    // activated key below fails to parse.
                    ActivationManager.SetExpiration(key.Expiration);
                    SPVUtils.writeKey(result.ActivatedKey);
                    success = true;
                    LicenseKey newSub;
                    try
                    {
                        newSub = new LicenseKey(result.ActivatedKey);
                        // The name and expiry are taken from the activated key when it parses; a
                        // parse failure is ignored and success stays true.
                        SetUsername(newSub);
                        SetExpiration(newSub.Expiration);
                    }
                    catch (Exception ex)
                    {
                    }
                }
                else
                {
                    success = false;
                }
            }
            // Runs whenever the user did not cancel, including after a failed activation or blank
            // fields.
            UserName = userInfo[0];
            Email = userInfo[1];
        }
        return success;
    }

    /**
     * Returns false when the payload is not a parseable activation code. With email false it
     * stores the code's id, expiry and raw key at once. Otherwise it requires a matching e-mail
     * first, and promptProof is only passed on to the e-mail dialog.
     */
    public static boolean VerifyActivation(String payload, Boolean promptProof, Boolean email)
    {
        ActivationCode actCode;
        try
        {
            actCode = new ActivationCode(payload);
        }
        catch (Exception ex)
        {
            OutMan.log(ex.getMessage(), Level.WARNING);
            return false;
        }
        String errMsg = "";

        if (!email)
        {
            Preferences.activationID().setValue(actCode.Id);
            SetExpiration(actCode.LicenseKey.Expiration);
            SPVUtils.writeKey(actCode.LicenseKey.RawKey);
            return true;
        }

        // Shows the e-mail dialog and shows it again after each mismatch with
        // ACTIVATION_INVALID_EMAIL set. Cancelling at any point ends the loop and returns false.
        for (EnterUserEmailDialog.ShowDialog(SPVFrame.spvFrame, promptProof, errMsg);
             EnterUserEmailDialog.DIALOG_STATUS != ActivationManager.STATUS_CANCEL;
             EnterUserEmailDialog.ShowDialog(SPVFrame.spvFrame, promptProof, errMsg))
        {
            // A match ignores case, and an empty entry never matches.
            String enteredEmail = EnterUserEmailDialog.GetEmail();
            if (enteredEmail.isEmpty() || !enteredEmail.equalsIgnoreCase(actCode.Email))
            {
                errMsg = "ACTIVATION_INVALID_EMAIL";
                continue;
            }

            Preferences.activationID().setValue(actCode.Id);
            SetExpiration(actCode.LicenseKey.Expiration);
            SPVUtils.writeKey(actCode.LicenseKey.RawKey);
            return true;
        }
        return false;
    }

    /**
     * Used as a probe: null means the payload is not an activation code, and the exception is not
     * logged.
     */
    public static com.brabeza.keylibrary.ActivationCode IsActivationCode(String payload)
    {
        try
        {
            return new ActivationCode(payload);
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    /**
     * Unparseable keys are logged as warnings and count as not activated.
     */
    public static boolean IsActivated(String key)
    {
        try
        {
            LicenseKey lk = new LicenseKey(key);
            return lk.IsActivated();
        }
        catch (Exception ex)
        {
            OutMan.log(ex.getMessage(), Level.WARNING);
            return false;
        }
    }

    // Valid keys must contain one of the SPV, VUE, VMS or VP6 product codes
    public static boolean IsValid(LicenseKey key)
    {
        // A null key or a key with none of the listed products is invalid; the first matching
        // product ends the scan.
        boolean bValid = false;
        if (key != null)
        {
            for (Products product : key.Products)
            {
                if (product == Products.SPV || product == Products.VUE || product == Products.VMS ||
                        product == Products.VP6)
                {
                    bValid = true;
                    break;
                }
            }
        }
        return bValid;
    }

    /**
     * A user count of zero marks an EZ key; key must be non-null.
     */
    public static boolean CheckIfEZ(LicenseKey key)
    {
        return key.NumUsers == 0;
    }

    /**
     * True only for an expired key whose last allowed version ends in a lower number than the
     * running version. For example, a last allowed version ending in .90 against 94 gives
     * noUpgrade false, so the method returns true; an ending of .94 or higher returns false.
     */
    public static boolean CheckIfVersionIsNewerThanAllowed(LicenseKey key)
    {
        if (!CheckExpired(key))
        {
            return false;
        }
        // Compare the last number of the last allowed version with that of the current version
        String latest = ReleaseManager.lastVersionAllowed(key.Expiration);
        String[] lack = latest.split("\\.");
        String stringLast = lack[lack.length - 1];
        // The running version is this fixed literal; only its last dot-separated part, 94, is
        // compared.
        lack = "2020.11.94".split("\\.");
        String stringCurrent = lack[lack.length - 1];
        boolean noUpgrade = true;
        try
        {
            int monthsLast = Integer.parseInt(stringLast);
            int monthsCurrent = Integer.parseInt(stringCurrent);
            noUpgrade = (monthsCurrent <= monthsLast);
        }
        catch (NumberFormatException ex)
        {
            noUpgrade = false; // it should trip up noUpgrade if we can't fully parse the numbers
        }
        // A number that fails to parse leaves noUpgrade false, so the key is treated as not
        // covering this version.
        return !noUpgrade;
    }

    /**
     * A key with no expiry never counts as expired, and expiry is strictly before the current
     * time.
     */
    public static boolean CheckExpired(LicenseKey key)
    {
        Date now = new Date();
        if (key.Expiration == null)
        {
            return false;
        }

        return key.Expiration.before(now);
    }

    /**
     * Unexpired keys are always allowed; expired ones are allowed only when their expiry still
     * covers the running version.
     */
    public static boolean CheckExpiredAndAllowed(LicenseKey key)
    {
        boolean allowed = true;
        boolean expired = CheckExpired(key);

        if (expired)
        {
            allowed = !CheckIfVersionIsNewerThanAllowed(key);
        }
        return allowed;
    }

    /**
     * Key, name and e-mail are concatenated into the query as given, with no encoding.
     */
    public static String GetWebActivationUrl(String fullName, String email, String key)
    {
        String returnValue = "https://www.vendor.example/activation.php?licenseKey=" + key + "&name=" +
                fullName + "&email=" + email;
        return returnValue;
    }

    /**
     * Activation page without query parameters.
     */
    public static String GetWebActivationUrl()
    {
        String returnValue = "https://www.vendor.example/activation.php";
        return returnValue;
    }

    public static String GetSupportUrl()
    {

        return "http://www.vendor.example/support_center_viewer_form.php";
    }

    /**
     * For trials, the days left are whole days truncated by integer division. For example, 36
     * hours gives 1, which uses ACTIVATION_DAY_LEFT; 3.5 days gives 3, which uses
     * ACTIVATION_DAYS_LEFT. A trial with no expiry gets the bare name.
     */
    public static void SetUsername(LicenseKey key)
    {
        String fullName = key.Name;
        if (key.IsTrial())
        {
            int daysToGo = 0;
            Date expires = key.Expiration;
            Date now = new Date();
            if (expires != null)
            {
                long delta = expires.getTime() - now.getTime();
                daysToGo = (int) (delta / (24 * 60 * 60 * 1000));
                final String attribute = (daysToGo > 1) ? "ACTIVATION_DAYS_LEFT" : "ACTIVATION_DAY_LEFT";
                fullName += " (" + Integer.toString(daysToGo) + " " + SPVStrings.getString(attribute) + ")";
            }
            FormattedName = fullName;
        }

        // The frame is updated only when the name changes; key.Name must be non-null.
        if (!key.Name.equals(UserName))
        {
            UserName = key.Name;
            SPVFrame.SetUser(UserName);
        }
    }

    public static void SetExpiration(Date date)
    {
        Expiration = date;
    }

}
