/*
 * Checks page-setup text fields as a Swing InputVerifier, on one of two paths chosen by the
 * constructor used. For a PrintSetupPanel, verify parses the field as a float, rejects blank,
 * non-numeric or below-0.5 text with an error dialog, checks the page keeps a positive area, then
 * calls PrintSetupPanel.applyMarginsFor. For a PageSetupPanel, verifyPageRange checks a first/last
 * page pair and calls PageSetupPanel.onOffsetsChanged. showError relies on component, which verify
 * sets before it can show a dialog.
 */
package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class MarginInputVerifier extends InputVerifier {
	/**
	 * Field last passed to verify on the margin path; showError detaches and reattaches this
	 * verifier on it.
	 */
	JComponent component;
	/**
	 * Margin panel whose settings give the page size and margins; null when built for a
	 * PageSetupPanel.
	 */
	final PrintSetupPanel page;
	private static final String[] strings = { decode(""), decode(""), decode(""), decode(""), decode(""),
			decode("") };

	// XOR-decodes an encoded string constant
	private static String decode(String s) {
		// Each character is XORed with a key chosen by its index mod 5, so the keys repeat every
		// five characters.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 43;
				break;
			case 1:
				key = 50;
				break;
			case 2:
				key = 20;
				break;
			case 3:
				key = 110;
				break;
			default:
				key = 61;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public MarginInputVerifier(PrintSetupPanel page) {
		this.page = page;
	}

	/** The 011 page settings panel whose page range fields this verifier checks, if it serves that one. */
	PageSetupPanel pageSetupPanel;

	public MarginInputVerifier(PageSetupPanel page) {
		this.page = null;
		this.pageSetupPanel = page;
	}

	/**
	 * A page of the 011 panel's range: a whole number above 0, the first page not after the last;
	 * a valid range applies (while the other field holds no number yet, nothing is compared).
	 */
	private boolean verifyPageRange(JComponent c)
	{
		int number;
		try {
			number = Integer.parseInt(((JTextField) c).getText());
		}
		catch (NumberFormatException nfe) {
			number = 0;
		}
		// Blank, non-numeric, zero and negative text all fail here, with only the look and feel's
		// error feedback and no dialog.
		if (number <= 0) {
			UIManager.getLookAndFeel().provideErrorFeedback(c);
			return false;
		}
		int first;
		int last;
		try {
			first = c == pageSetupPanel.offsetXField ? number : Integer.parseInt(pageSetupPanel.offsetXField.getText());
			last = c == pageSetupPanel.offsetYField ? number : Integer.parseInt(pageSetupPanel.offsetYField.getText());
		}
		catch (NumberFormatException nfe) {
			// When the other field holds no number yet, the value passes and onOffsetsChanged is
			// not called.
			return true;
		}
		// Example: first field 5 and last field 3 gives first > last, so the edit is refused.
		if (first > last) {
			UIManager.getLookAndFeel().provideErrorFeedback(c);
			return false;
		}
		PageSetupPanel.onOffsetsChanged(pageSetupPanel);
		return true;
	}

	private void showError(String msg)
	{
		// Detaching first keeps the focus change to the modal dialog from running verify on this
		// field again.
		component.setInputVerifier(null); // detach the verifier while the dialog is shown
		JOptionPane.showMessageDialog(null, msg,
				strings[5], JOptionPane.ERROR_MESSAGE);
		component.setInputVerifier(this);
	}

	@Override
	public boolean verify(JComponent c)
	{
		// A non-null pageSetupPanel means the PageSetupPanel constructor was used, where page is
		// null, so this must come first.
		if (pageSetupPanel != null)
			return verifyPageRange(c);
		boolean flg = PrintSetupPanel.skipChecks;
		component = c;
		Float f=null;
		JTextField cmp = (JTextField) c;
		// The field's client property must hold an Integer id; ids 0 to 3 pick the value replaced
		// below, and any other id leaves the settings values.
		int id = ((Integer) cmp.getClientProperty(strings[1])).intValue();
		String text = cmp.getText().trim();
		if (text.equals("") ) {
			showError(strings[3]);
			return false;
		}
		try {
			 f = Float.parseFloat(text);
		}
		catch (NumberFormatException nfe) {
			showError(strings[4]);
			return false;
		}
		if (f.floatValue() < .5) {
			showError(strings[2]);
			return false;
		}

		// Settings values are divided by 72 so they compare with the entered number in the same
		// units.
		double pw = page.settings.getPageWidth()/72d;
		double ph = page.settings.getPageHeight()/72d;
		double tm = page.settings.getTopMargin()/72d;
		double bm = page.settings.getBottomMargin()/72d;
		double lm = page.settings.getLeftMargin()/72d;
		double rm = page.settings.getRightMargin()/72d;
		double lmm = page.settings.getLeftMargin()/72d;
		double rmm = page.settings.getRightMargin()/72d;

		// Example: width 612 gives pw 8.5, and top and left of 72 give tm = lm = 1, so ptp = 6.5;
		// a zero width makes ptp 0.
		double ptp = pw == 0?0D:pw - tm - lm;
		double pbt = ph - bm - rm;

		// Without skipChecks each case sets one value; with it, cases fall through, so id 0 sets
		// lmm, ptp, rmm and pbt all to the entry.
		switch (id) {
		case 0:
			lmm = f.floatValue();
			if (!flg)
				break;
		case 1:
			ptp = f.floatValue();
			if (!flg)
				break;
		case 2:
			rmm = f.floatValue();
			if (!flg)
				break;
		case 3:
			pbt = f.floatValue();
			break;
		default:
			break;
		}

		// Example: pw 8.5, ptp 6.5 and an entered lmm of 2 give 8.5 - 2 - 6.5 = 0, which is
		// refused.
		if (pw - lmm - ptp <= 0d || ph - rmm - pbt <= 0d) {
			showError(strings[0]);
			return false;
		}

		PrintSetupPanel.applyMarginsFor(page);
		
		return true;
	}

}
