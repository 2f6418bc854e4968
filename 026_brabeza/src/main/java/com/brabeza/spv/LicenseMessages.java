package com.brabeza.spv;

import javax.swing.JOptionPane;

import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.license.LicenseKey;
import com.brabeza.view.ConfirmDialog;
import com.brabeza.view.LicenseFile;

/**
 * Tells the user why the licence check failed and asks for a key (as the main program's
 * KeyManager), in the key entry dialog of the 026 version ({@link ConfirmDialog}). The reasons
 * are those of the check: 1 no licence file, 2 invalid key, 3 expired trial, 4 the user asked to
 * enter a key, 7 this version is newer than the key allows. A key is written to the licence file
 * only when it passes the same checks; the answer is true only then.
 */
public class LicenseMessages {

    private LicenseMessages() {
    }

    public static boolean show(int reason) {
        String key;
        for (;;) {
            boolean showExpired = false;
            switch (reason) {
                case 3:
                    showExpired = true;
                    OutMan.reportToUser("MSG_LICENSE_KEY_EXPIRED");
                    break;
                case 1:
                case 4:
                    break;
                case 2:
                    if (!askToContinue("MSG_LICENSE_ENTERED_INVALID")) {
                        return false;
                    }
                    break;
                case 7:
                    if (!askToContinue("MSG_LICENSE_VERSION_TOO_NEW")) {
                        return false;
                    }
                    break;
                default:
                    return false;
            }
            ConfirmDialog.show(AppConfig.instance, showExpired, reason == 4);
            if (ConfirmDialog.result != 1) {
                return false;
            }
            key = ConfirmDialog.getEnteredText();
            if (!LicenseFile.isValidFor(key, 0)) {
                reason = 2;
            } else if (LicenseFile.isExpired(key)) {
                reason = 3;
            } else if (LicenseFile.isBroken(key)) {
                reason = 7;
            } else {
                break;
            }
        }
        String licenseFile = FontUtil.findConfigFile();
        if (!LicenseFile.exists(licenseFile) || LicenseKey.canOverwriteDemo(key)) {
            LicenseKey.writeKey(key);
            OutMan.info("License key saved.");
            return true;
        }
        OutMan.reportToUser("MSG_CANT_OVERWITE_LICENSE");
        return false;
    }

    /** Shows the message of the reason and asks whether to enter another key. */
    private static boolean askToContinue(String messageKey) {
        int answer = JOptionPane.showConfirmDialog(AppConfig.instance, SPVStrings.getString(messageKey),
                SPVStrings.getString("BRABEZA_LICENSE_KEY"), JOptionPane.YES_NO_OPTION);
        return answer != JOptionPane.NO_OPTION;
    }
}
