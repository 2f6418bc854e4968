package com.brabeza.spv.license;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.io.OutMan;

import javax.swing.JOptionPane;

/**
 * Code that handles getting a new license key from the user, and handling any invalid license issues.
 */

public class KeyManager
{
	public static final int REASON_NO_FILE						= 1;
	public static final int REASON_INVALID_KEY					= 2;
	public static final int REASON_EXPIRED_KEY					= 3;
	public static final int REASON_USER_CLICKED					= 4;
	public static final int REASON_UPGRADE_EXPIRED				= 5;
	public static final int REASON_NEED_PROOF_BEFORE_UPGRADE	= 6;
	public static final int REASON_NEWER_VERSION_THAN_KEY		= 7;

	/**
	 * Asks the user for a registration key, presents the dialog if the key is invalid.
	 *
	 * @return true if the new key was written to disk, false if it wasn't or the user cancelled
	 */

	public static boolean getKeyFromUser(int     nReasonNoFile)
	{
		String      sKey;
		boolean     bShowExpired;

		while (true)
		{
			bShowExpired = false;

			switch(nReasonNoFile)
			{
			case REASON_EXPIRED_KEY:
				bShowExpired = true;
				OutMan.reportToUser("MSG_LICENSE_KEY_EXPIRED");

				break;

			case REASON_INVALID_KEY:
				if (JOptionPane.showConfirmDialog(SPVFrame.spvFrame,
						SPVStrings.getString("MSG_LICENSE_ENTERED_INVALID"),
						SPVStrings.getString("BRABEZA_LICENSE_KEY"),
						JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
				{
					return false;
				}
				break;

			case REASON_UPGRADE_EXPIRED:
				if (JOptionPane.showConfirmDialog(SPVFrame.spvFrame,
						SPVStrings.getString("MSG_INVALID_LICENSE_KEY"),
						SPVStrings.getString("BRABEZA_LICENSE_KEY"),
						JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
				{
					return false;
				}
				break;

			case REASON_NO_FILE:
			case REASON_USER_CLICKED:
				break;

			case REASON_NEED_PROOF_BEFORE_UPGRADE:
				if (JOptionPane.showConfirmDialog(SPVFrame.spvFrame,
						SPVStrings.getString("MSG_LICENSE_PROOF_REQUIRED"),
						SPVStrings.getString("BRABEZA_LICENSE_KEY"),
						JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
				{
					return false;
				}
				break;

			case REASON_NEWER_VERSION_THAN_KEY:
				if (JOptionPane.showConfirmDialog(SPVFrame.spvFrame,
						SPVStrings.getString("MSG_LICENSE_VERSION_TOO_NEW"),
						SPVStrings.getString("BRABEZA_LICENSE_KEY"),
						JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION)
				{
					SPVUtils.openUrl(SPVStrings.getString("MENU_ORDER_URL"));
				}
				break;

			default:		// no reason
				return false;
			}

			EnterLicenseKeyDialog.showDialog(SPVFrame.spvFrame, bShowExpired, (nReasonNoFile == REASON_USER_CLICKED));

			if(EnterLicenseKeyDialog.DIALOG_STATUS == JOptionPane.CANCEL_OPTION)
			{
				//  User clicked cancel.  If the user opened the dialog himself and a valid,
				//  unexpired key is already on file, keep using it.
				if((nReasonNoFile == REASON_USER_CLICKED) && LicenseKey.licenseFileExists(SPVUtils.getLicenseFile()))
				{
					sKey = LicenseKey.readKey(SPVUtils.getLicenseFile());
					if(LicenseKey.isValidLicense(sKey, LicenseKey.THIS_PRODUCT))
					{
						if (!LicenseKey.trialHasExpired(sKey))
						{
							return true;							// continue with previously existing key without interruption
						}
					}
				}
				return false;										// license didn't exist or was bad or was a trial that
																	// expired, so we return
			}
			else
			{
				sKey = EnterLicenseKeyDialog.getKeyEntered();
			}

			if (!LicenseKey.isValidLicense(sKey, LicenseKey.THIS_PRODUCT))
			{
				nReasonNoFile = REASON_INVALID_KEY;			// loop back again
			}
			else if (LicenseKey.trialHasExpired(sKey))
			{
				nReasonNoFile = REASON_EXPIRED_KEY;			// loop back again
			}
			else if (LicenseKey.versionIsNewerThanKeyAllows(sKey))
			{
				nReasonNoFile = REASON_NEWER_VERSION_THAN_KEY;
			}
			else if (LicenseKey.isUpgradeKey(sKey) && !LicenseKey.allowedToInstallUpgradeKey(SPVUtils.getLicenseFile()))
			{
				// make sure they had an existing paid version installed
				if (!LicenseKey.keyIsFull(askForProofBeforeUpgrading()))
				{
					nReasonNoFile = REASON_NEED_PROOF_BEFORE_UPGRADE;
				}
				else
				{
					break;
				}
			}
			else
			{
				break;
			}
		}

 		if (LicenseKey.licenseFileExists(SPVUtils.getLicenseFile()))
 		{
            if (!LicenseKey.canOverwriteDemo(sKey))
            {
            	if (JOptionPane.showConfirmDialog(SPVFrame.spvFrame,
            			SPVStrings.getString("MSG_CANT_OVERWITE_LICENSE"),
						SPVStrings.getString("BRABEZA_LICENSE_KEY"),
						JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION)
            	{
					SPVUtils.openUrl(SPVStrings.getString("MENU_ORDER_URL"));
            	}
            	return false;
            }
 		}
		LicenseKey.writeKey(sKey);
		return true;
	}

	private static String askForProofBeforeUpgrading()
	{
		return JOptionPane.showInputDialog(SPVFrame.spvFrame,
				SPVStrings.getString("MSG_LICENSE_ENTER_ORIGINAL_KEY"),
				SPVStrings.getString("BRABEZA_LICENSE_KEY"),
				JOptionPane.QUESTION_MESSAGE);
	}
}
