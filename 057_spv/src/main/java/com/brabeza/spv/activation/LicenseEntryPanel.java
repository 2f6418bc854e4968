/*
 * Builds the panel where the user types or pastes a license key. The layout changes with whether a
 * key was purchased, the kind of expiring key, and an optional error message key. Labels are
 * filled from localized string keys. Rows are added to a one-column grid in order, with optional
 * rows skipped. The dialog that hosts the panel listens on the static ContinueButton and reads the
 * key through GetKeyEntered. A right-click popup offers Paste, which copies clipboard text into
 * the key field.
 */
package com.brabeza.spv.activation;

import com.brabeza.keylibrary.LicenseKey;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.io.OutMan;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.commons.codec.binary.Base64;

public class LicenseEntryPanel extends JPanel
{
	/**
	 * Static string keys that every constructor overwrites.
	 */
	private static String titleText;
	private static String enterKey2;
	private static String enterKey3;
	private static String continueString;

	private static String errorMessage;

	private static JLabel titleLabel;
	private static JLabel enterKeyLabel;
	private static JLabel codeAltLabel;
	private static JLabel errorLabel;
	private static JLabel purchaseLink;

	/**
	 * Static, so GetKeyEntered and any listener added to ContinueButton always refer to the most
	 * recently built panel.
	 */
	private static JTextField textKey = null;
	public static JButton ContinueButton = null;

	/**
	 * Action command given to ContinueButton, which hosting dialogs compare against.
	 */
	public static String ACTION_CONTINUE = "Continue";

	JPopupMenu popup = new JPopupMenu();

	DateFormat df = new SimpleDateFormat("MM/dd/yyyy");

	/**
	 * isPurchased is unboxed and expiringKey is dereferenced, so neither may be null.
	 * errorMessageKey may be null or empty, in which case no error row is shown.
	 */
	public LicenseEntryPanel(Boolean isPurchased, LicenseKey expiringKey, String errorMessageKey)
	{
		float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null);

		this.setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
		this.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();

		String expirationFormatted = "";
		if (!isPurchased)
		{
			titleText = "ACTIVATION_ENTER_NEW_KEY";
			enterKey2 = "ACTIVATION_NEW_KEY";
		}
		else
		{
			// Only purchased keys show an expiration date, formatted as two-digit month, two-digit
			// day and four-digit year.
			expirationFormatted = df.format(ActivationManager.Expiration);
			titleText = "ACTIVATION_PURCHASE";
			enterKey2 = "ACTIVATION_PURCHASED_KEY";
		}

		continueString = "ACTIVATION_CONTINUE";

		titleLabel = new JLabel(SPVStrings.getString(titleText));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setFont(titleLabel.getFont().deriveFont(24.0f));

		String expirationText;
		// Trial is tested before subscription, so a key reporting both gets the trial wording.
		if (expiringKey.IsTrial())
			expirationText = "ACTIVATION_EXPIRATION_TRIAL";
		else if (expiringKey.IsSubscription())
			expirationText = "ACTIVATION_EXPIRATION_SUBSCRIPTION";
		else
			expirationText = "ACTIVATION_EXPIRATION";

		JLabel expirationLabel = new JLabel(SPVStrings.getString(expirationText) + expirationFormatted);
		expirationLabel.setHorizontalAlignment(SwingConstants.CENTER);
		expirationLabel.setFont(expirationLabel.getFont().deriveFont(18.0f));

		enterKeyLabel = new JLabel(SPVStrings.getString(enterKey2));
		enterKeyLabel.setFont(enterKeyLabel.getFont().deriveFont(12.0f));
		enterKeyLabel.setHorizontalAlignment(SwingConstants.CENTER);

		// With no enterKey3 the label is empty but is still added, keeping its grid row.
		String s = (enterKey3 == null) ? "" : SPVStrings.getString(enterKey3);
		codeAltLabel = new JLabel(s);
		codeAltLabel.setFont(codeAltLabel.getFont().deriveFont(12.0f));
		codeAltLabel.setHorizontalAlignment(SwingConstants.CENTER);

		ActionListener pasteActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				pasteKeyFromClipboard();
			}
		};

		textKey = new JTextField();

		errorLabel = null;
		purchaseLink = null;
		if (errorMessageKey != null && !errorMessageKey.equals(""))
		{
			errorLabel = new JLabel(SPVStrings.getString(errorMessageKey));

			// Only this exact error key adds the clickable purchase link row under the error.
			if (errorMessageKey.compareTo("MSG_LICENSE_VERSION_TOO_NEW") == 0) {
				purchaseLink = new JLabel("(link)");

				purchaseLink.addMouseListener(new MouseAdapter()  {
					public void mouseClicked(MouseEvent e)
					{
						// On click the license file is re-read and validated. The raw key is
						// Base64-encoded from its platform-default bytes and opened as the id
						// parameter of the account page.
						String processedKey = ActivationManager.GetValidLicense(SPVUtils.readKey(SPVUtils.getLicenseFile())).RawKey;
						byte[] encoded = Base64.encodeBase64(processedKey.getBytes());
						String urlKey = new String(encoded);

						SPVUtils.openUrl("https://vendor.example/account.php?id=" + urlKey);
					}
				});

				Font labelFont = purchaseLink.getFont();
				// The font's attribute map gets underline switched on, and a derived font is built
				// from it to look like a link.
				Map attributes = labelFont.getAttributes();
				attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
				purchaseLink.setFont(labelFont.deriveFont(attributes));

				purchaseLink.setHorizontalAlignment(SwingConstants.CENTER);
				purchaseLink.setForeground(Color.BLUE);
				Cursor cursor = new Cursor(Cursor.HAND_CURSOR);
				purchaseLink.setCursor(cursor);
			}

			errorLabel.setHorizontalAlignment(SwingConstants.CENTER);
			errorLabel.setFont(errorLabel.getFont().deriveFont(12.0f));
			errorLabel.setForeground(Color.red);
		}

		JMenuItem pasteItem = new JMenuItem("Paste");
		pasteItem.addActionListener(pasteActionListener);

		popup.add(pasteItem);

		PopupListener popupListener = new PopupListener(popup);
		this.addMouseListener(popupListener);
		textKey.addMouseListener(popupListener);

		ContinueButton = new JButton(SPVStrings.getString(continueString));
		ContinueButton.setActionCommand(ACTION_CONTINUE);

		// Rows are numbered as they are added. For example, an unpurchased key with no error gives
		// title 0, instructions 1, alt text 2, key field 3 and button 4. A purchased key with the
		// too-new error gives title 0, expiration 1, instructions 2, alt text 3, error 4, link 5,
		// field 6 and button 7.
		int nextRow = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		c.gridy = nextRow;
		this.add(titleLabel, c);

		// 5 px top spacing for the expiration and instruction rows. The alt, error and link rows
		// below use none.
		c.insets = new Insets(5, 0, 0, 0);

		if (isPurchased)
		{
			nextRow++;
			c.gridy = nextRow;
			this.add(expirationLabel, c);
		}

		nextRow++;
		c.gridy = nextRow;
		this.add(enterKeyLabel, c);

		nextRow++;
		c.gridy = nextRow;
		c.insets = new Insets(0, 0, 0, 0);
		this.add(codeAltLabel, c);

		if (errorLabel != null)
		{
			nextRow++;
			c.gridy = nextRow;
			this.add(errorLabel, c);
		}

		if (purchaseLink != null)
		{
			nextRow++;
			c.gridy = nextRow;
			this.add(purchaseLink, c);
		}

		nextRow++;
		c.gridy = nextRow;
		c.insets = new Insets(10, 0, 0, 0);
		this.add(textKey, c);

		// The button goes in the row after the field and keeps the field's 10 px top inset.
		c.gridy = nextRow + 1;
		this.add(ContinueButton, c);

		this.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
	}

	public String GetKeyEntered()
	{
		// Reads the static field, so the value comes from the latest panel, trimmed of surrounding
		// whitespace.
		return textKey.getText().trim();
	}

	private void pasteKeyFromClipboard()
	{
		try
		{
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			// An empty clipboard yields null here, and the resulting exception falls through to
			// the general catch below.
			Transferable contents = clipboard.getContents(this);
			String data = (String)contents.getTransferData(DataFlavor.stringFlavor);
			if (null != data)
			{
				textKey.setText(data.trim());
				OutMan.info("Pasted license key data");
			}
		} catch (UnsupportedFlavorException e)
		{
			// Non-text clipboard contents raise this and are reported to the user rather than
			// logged.
			OutMan.reportToUser(20, "INVALID_PASTE_DATA");
		} catch (IOException ioex)
		{
			OutMan.severe("IOException pasting data: " + ioex.getMessage());
		} catch (Exception ex)
		{
			OutMan.severe("Exception pasting data: " + ex.getMessage());
		}
	}
}
