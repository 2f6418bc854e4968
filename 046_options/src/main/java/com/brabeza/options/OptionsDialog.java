/*
 * Runs a modal options dialog with four pages, whose values travel between the Preferences
 * accessors and Swing widgets through static fields. showDialogMode first calls loadSettings to
 * copy every preference into the settings fields. On first use it then builds the single shared
 * instance with all its pages; later calls push the loaded values into the existing widgets with
 * refreshFields. It then selects a page and blocks in setVisible until the dialog is hidden. OK
 * runs saveSettings, which reads the widgets back, clamps the numbers and stores them; Cancel and
 * reset close or reload without saving. Because the widgets, settings and result are all static,
 * only one dialog exists, and result doubles as the guard against opening it twice.
 */
package com.brabeza.options;

import com.brabeza.picker.NumberField;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.DateFormatSettings;
import com.brabeza.Document;

/**
 * Listens to its own buttons and the disable checkbox through actionPerformed, and to the page
 * list through valueChanged.
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener {


	// ----- Static Variables -----------

	private static OptionsDialog instance = null;
	/**
	 * Kept static so that selectPage can move the list selection to match the page it shows.
	 */
	private static JList pageList = null;
	/**
	 * showDialogMode reads 0 as "already open" and returns at once; a window closed from the title
	 * bar is turned back into 2 after setVisible returns.
	 */
	public static int result = 2;	// 0 while open, 1 after OK, 2 after cancel
	/**
	 * Each of the three button constants serves as both label and action command, because
	 * createButton sets a button's command to its label; actionPerformed matches events by
	 * comparing against these same strings.
	 */
	private static final String cancelCommand = StringDecoder.decode(xorToChars(""));
	private static final String okCommand = StringDecoder.decode(xorToChars(""));
	private static final String resetCommand = StringDecoder.decode(xorToChars(""));
	/**
	 * buildCryptoPanel uses these as the icon label's text for the matching stored mode setting,
	 * and getModeValueA/B/C expose them within the package.
	 */
	private static final String modeValueA = StringDecoder.decode(xorToChars(""));
	private static final String modeValueB = StringDecoder.decode(xorToChars(""));
	private static final String modeValueC = StringDecoder.decode(xorToChars(""));


	// ----- Components -----------------

	private static JPanel currentPage = null;
	/**
	 * Built once by buildPanels; selectPage swaps the shown page among these by index 0 to 3.
	 */
	private static FormPanel generalPage = null;
	private static FormPanel cryptoPage = null;
	private static FormPanel datePage = null;
	private static FormPanel passwordPage = null;
	/**
	 * The password page's label column, field column and the row that holds both;
	 * updatePasswordFields adds the hint and password field to the columns, or removes them, at
	 * run time.
	 */
	private static FormPanel leftColumn = null, rightColumn = null, fieldRow = null;
	/**
	 * Index last passed to selectPage; when a reset is confirmed with "No", only the page at this
	 * index is reset.
	 */
	private static int selectedPage = 0;
	/**
	 * Holds the interval text, which saveSettings parses and clamps to 1..100.
	 */
	private static NumberField intervalField = null;
	/**
	 * These two radios share modeGroup, so saveSettings reads the chosen mode from the group's
	 * selected action command.
	 */
	private static JRadioButton firstModeRadio = null, secondModeRadio = null;
	/**
	 * The count text and its unit; in saveSettings the unit decides whether the text goes into
	 * countValue or altCountValue.
	 */
	private static NumberField repeatField = null;
	private static JComboBox unitCombo = null;
	private static ButtonGroup modeGroup = null;
	private static JCheckBox optionCheck = null;
	private static JComboBox styleCombo = null;
	private static JCheckBox enabledBox = null;
	private static JLabel iconLabel = null;
	/**
	 * The four crypto mode radios in cryptoGroup; updateModeRadios disables all of them while
	 * disableModesBox is checked.
	 */
	private static JRadioButton defaultModeRadio = null, modeARadio = null, modeBRadio = null, modeCRadio = null;
	private static ButtonGroup cryptoGroup = null;
	private static JComboBox separatorCombo = null;
	private static JComboBox dateCombo = null;
	private static JRadioButton formatOneRadio = null, formatTwoRadio = null, formatThreeRadio = null;
	private static ButtonGroup formatGroup = null;
	private static JCheckBox flagCheck = null;
	private static JCheckBox disableModesBox = null;
	private static JCheckBox secondaryBox = null;
	/**
	 * The three text fields on the password page; saveSettings parses lengthField with
	 * Integer.parseInt and applies the strict-mode length rules to the name and key.
	 */
	private static TextInputField nameField = null;
	private static TextInputField keyField = null;
	private static TextInputField lengthField = null;
	private static JPasswordField passwordField = null;
	private static JCheckBox usePasswordBox = null;
	private static JLabel passwordHint = null;
	/**
	 * Never changed in this class and read only through getFieldSize.
	 */
	private static Dimension fieldSize = new Dimension(180, 20);


	// ----- Settings -------------------

	private static String modeValue;
	/**
	 * Like the other settings fields, filled by loadSettings, pushed into widgets by refreshFields
	 * and the page builders, and overwritten from widgets by saveSettings just before it stores
	 * them.
	 */
	private static int intervalValue;
	private static int countValue;
	private static int altCountValue;
	private static String styleValue;
	private static boolean enabledFlag;
	private static boolean optionFlag;
	private static String modeSetting;
	private static boolean disableFlag;
	private static boolean secondaryFlag;
	private static String dateFormat;
	private static String formatValue;
	private static String separator;
	private static boolean flagValue;
	private static String nameValue;
	private static String keyValue;
	private static int lengthValue;
	private static String passwordValue;
	/**
	 * Set only when showDialogMode opens with mode 3; while true, saveSettings enforces the name
	 * and key rules. Cancel, a successful OK, reset and a title-bar close each set it back to
	 * false.
	 */
	private static boolean strictMode = false;


	// ----- Format Values --------------

	private static final String formatKeyOne = (StringDecoder.decode(xorToChars("")));
	private static final String formatKeyTwo = (StringDecoder.decode(xorToChars("")));
	private static final String formatKeyThree = (StringDecoder.decode(xorToChars("")));


	// ----- Miscellaneous Labels -------

	private static final String[] labels = new String[] {
		/*  0 */ decodeToString(xorToChars("")),
		/*  1 */ decodeToString(xorToChars("")),
		/*  2 */ decodeToString(xorToChars("")),
		/*  3 */ decodeToString(xorToChars("")),
		/*  4 */ decodeToString(xorToChars("")),
		/*  5 */ decodeToString(xorToChars("")),
		/*  6 */ decodeToString(xorToChars("")),
		/*  7 */ decodeToString(xorToChars("")),
		/*  8 */ decodeToString(xorToChars("")),
		/*  9 */ decodeToString(xorToChars("")),
		/* 10 */ decodeToString(xorToChars("")),
		/* 11 */ decodeToString(xorToChars("")),
		/* 12 */ decodeToString(xorToChars("")),
		/* 13 */ decodeToString(xorToChars("")),
		/* 14 */ decodeToString(xorToChars("")),
		/* 15 */ decodeToString(xorToChars("")),
		/* 16 */ decodeToString(xorToChars("")),
		/* 17 */ decodeToString(xorToChars("")),
		/* 18 */ decodeToString(xorToChars("")),
		/* 19 */ decodeToString(xorToChars("")),
		/* 20 */ decodeToString(xorToChars("")),
		/* 21 */ decodeToString(xorToChars("")),
		/* 22 */ decodeToString(xorToChars("")),
		/* 23 */ decodeToString(xorToChars("")),
		/* 24 */ decodeToString(xorToChars("")),
		/* 25 */ decodeToString(xorToChars("")),
		/* 26 */ decodeToString(xorToChars("")),
		/* 27 */ decodeToString(xorToChars("")),
		/* 28 */ decodeToString(xorToChars("")),
		/* 29 */ decodeToString(xorToChars("")),
		/* 30 */ decodeToString(xorToChars("")),
		/* 31 */ decodeToString(xorToChars("")),
		/* 32 */ decodeToString(xorToChars("")),
		/* 33 */ decodeToString(xorToChars("")),
		/* 34 */ decodeToString(xorToChars("")),
		/* 35 */ decodeToString(xorToChars("")),
		/* 36 */ decodeToString(xorToChars("")),
		/* 37 */ decodeToString(xorToChars("")),
		/* 38 */ decodeToString(xorToChars("")),
		/* 39 */ decodeToString(xorToChars("")),
		/* 40 */ decodeToString(xorToChars("")),
		/* 41 */ decodeToString(xorToChars("")),
		/* 42 */ decodeToString(xorToChars("")),
		/* 43 */ decodeToString(xorToChars("")),
		/* 44 */ decodeToString(xorToChars("")),
		/* 45 */ decodeToString(xorToChars("")),
		/* 46 */ decodeToString(xorToChars("")),
		/* 47 */ decodeToString(xorToChars("")),
		/* 48 */ decodeToString(xorToChars("")),
		/* 49 */ decodeToString(xorToChars(""))
	};


	// ----- Methods --------------------


	// ----- Class Methods --------------

	public static boolean showDialog(Frame frame) {

		// Show default options dialog
		return showDialogMode(frame, 0);
	}

	/**
	 * The mode picks the starting page (0 to 3), and mode 3 also switches on strict checks for the
	 * password page. The returned boolean does not tell OK from Cancel; callers read result after
	 * the call returns.
	 */
	public static boolean showDialogMode(Frame frame, int mode) {

		// Check if dialog already open
		if (0 == result) return true;

		// Load initial settings
		if (!loadSettings()) {

			// Cancel dialog
			result = 2;
			// Only reached when loadSettings reports failure; the dialog is not shown.
			return (false);
		}

		// Initialize result
		result = 0;

		// Check if no instance exists
		if (null == instance) {

			// Create new instance
			if (BuildFlags.flag != 0) {
				// loadSettings has to run before construction, because the page builders read
				// modeValue, modeSetting, the counts and the flags directly. buildUi ends with its
				// own refreshFields, so the existing-instance branch is the one that must refresh
				// explicitly.
				instance = new OptionsDialog(frame);
				refreshFields();
			} else {
				instance = new OptionsDialog(frame);
			}
		} else {

			// Update settings
			refreshFields();
		}

		// Check if strict mode
		if (mode == 3) {
			// Set before the page is selected; it is never cleared here, only by the paths that
			// hide the dialog or by a reset.
			strictMode = true;
		}

		// Select page
		instance.selectPage(mode);

		// Center and show dialog
		instance.setLocationRelativeTo(frame);
		// The dialog is modal, so this call blocks until a button handler hides it or the user
		// closes the window.
		instance.setVisible(true);

		// Closed from the title bar: the same as cancel
		if (0 == result) {
			// Neither Cancel nor OK ran, so result is still 0; clearing it here lets the next
			// showDialogMode call open the dialog again.
			strictMode = false;
			result = 2;
		}

		// Return positive result
		return (true);
	}

	/**
	 * Private, so the only instance is the one showDialogMode stores in instance; the title comes
	 * from labels[49] through StringDecoder.
	 */
	private OptionsDialog(Frame frame) {

		// Initialize dialog
		super(frame, StringDecoder.decode(labels[49]), true);

		// Create GUI
		buildUi();
	}

	/**
	 * Reads every preference into the static fields and then rebuilds the date list. The date
	 * format, separator and format value come from the current document when flagPref is set and
	 * that document has a format; otherwise they come from Preferences.
	 */
	private static boolean loadSettings() {
		int flag = BuildFlags.flag;

		// Get mode value
		modeValue = Preferences.modePref().get();

		// Get interval
		intervalValue = Preferences.intervalPref().get();

		// Get alternate count
		countValue = Preferences.countPref().get();
		// Both counts are loaded every time; which one the dialog shows depends on modeValue, as
		// laid out in refreshFields and buildGeneralPanel.
		altCountValue = Preferences.altCountPref().get();

		// Get style value
		styleValue = Preferences.stylePref().get();

		// Get enabled flag
		enabledFlag = Preferences.enabledPref().get();

		// Get option flag
		optionFlag = Preferences.optionPref().get();

		// Get mode setting
		modeSetting = Preferences.modeSettingPref().get();

		// Get disable flag
		disableFlag = Preferences.disablePref().get();

		// Get secondary option
		secondaryFlag = Preferences.secondaryPref().get();

		// Get format flag
		flagValue = Preferences.flagPref().get();

		// Check if using the current document's date format
		Document document = AppContext.getCurrentDocument();
		// All three conditions must hold to take the document branch: the flag, a current
		// document, and a non-null format on it. A missing document or format falls back to the
		// stored date options.
		if (flagValue && (null != document) &&
			(null != document.getFormat())) {

			// Get format instance
			DateFormatSettings format = document.getFormat();

			// Get format
			String formatKey;
			// The first date component's ordinal is mapped through dateOrderIndex. A result of 1
			// picks format key one, 2 picks key two, and anything else picks key three;
			// formatValue gets labels 10, 11 or 13 to match. With BuildFlags.flag zero, each case
			// stops at its break.
			switch (DateOrderMapping.dateOrderIndex[format.getFormatFirst().ordinal()]) {

				// Handle case
				case 1:
					formatKey = formatKeyOne; formatValue = labels[10];
					if (flag == 0) break;
				case 2:
					formatKey = formatKeyTwo; formatValue = labels[11];
					if (flag == 0) break;

				// Handle default case
				default:
					formatKey = formatKeyThree; formatValue = labels[13];
			}

			// Get date format
			dateFormat = DateFormats.patternFor(format.getValue(), formatKey);
			separator = format.getDateSeparator();
			if (flag != 0) {
				dateFormat = Preferences.datePref().get();
				separator = Preferences.separatorPref().get();
				formatValue = Preferences.formatPref().get();
			}

		} else {

			// Get date options
			dateFormat = Preferences.datePref().get();
			separator = Preferences.separatorPref().get();
			formatValue = Preferences.formatPref().get();
		}

		// Get name
		nameValue = Preferences.namePref().get();

		// Get key
		keyValue = Preferences.keyPref().get();

		// Get length
		lengthValue = Preferences.lengthPref().get();

		// Get password
		passwordValue = Preferences.passwordPref().get();

		// Populate date combo
		reloadDateItems();

		// Return positive result
		return (true);
	}

	/**
	 * Copies the widgets into the settings fields, validates and clamps them, then writes each one
	 * to Preferences. It returns false only when strict mode rejects the name or key; in that case
	 * nothing is stored and actionPerformed keeps the dialog open. Integer.parseInt throws
	 * NumberFormatException on empty or non-numeric length or interval text, and both parses run
	 * before the first Preferences write.
	 */
	private static boolean saveSettings() {
		int propertiesFlag = BuildFlags.flag;

		// Get name
		nameValue = nameField.getText();

		// Get key
		keyValue = keyField.getText();

		// Get length
		lengthValue = Integer.parseInt(lengthField.getText());

		// Check if minimum requirements not satisfied
		if (strictMode) {
			// Strict mode rejects a name equal to the stored one, a name shorter than 6
			// characters, or a key shorter than 3. For example, the name "abcde" with the key "xy"
			// fails on both lengths.
			if ((nameValue.equals(Preferences.namePref().getStored())) || (nameValue.length() < 6) ||
				(keyValue.length() < 3)) {

				// Signal error
				Log.log(20, labels[12]);
				// strictMode stays true, so the same checks apply on the next OK.
				return (false);
			}
		}

		// Check if using password
		if (usePasswordBox.isSelected()) {

			// Get entered password
			passwordValue = new String(passwordField.getPassword());
			// When the box is unchecked, the else branch below keeps the stored password instead
			// of clearing it.
			if (propertiesFlag != 0) {
				passwordValue = Preferences.passwordPref().getStored();
			}
		} else {

			// Get stored password
			passwordValue = Preferences.passwordPref().getStored();
		}

		// Get mode value
		modeValue = modeGroup.getSelection().getActionCommand();

		// Check if repeat value selected
		if (modeValue.equals(StringDecoder.decode(labels[9]))) {

			// Get repeat mode
			String timeScale = (String)unitCombo.getSelectedItem();
			// Reached only when the repeat radio is chosen. If the unit is the first combo entry,
			// the field text goes to countValue and the mode becomes labels[7]; any other unit
			// fills altCountValue and sets the mode to labels[6].
			String countText = repeatField.getText();

			// Get repeat count
			if (timeScale.equals(StringDecoder.decode(labels[8]))) {
				// An empty field counts as 1, so "" gives 1 and "5" gives 5; text that is not a
				// number throws from parseInt.
				countValue = (countText.length() > 0) ? Integer.parseInt(countText) : 1;
				modeValue = labels[7];
				if (propertiesFlag != 0) {
					altCountValue = (countText.length() > 0) ? Integer.parseInt(countText) : 1;
					modeValue = labels[6];
				}
			} else {
				// Only altCountValue changes here; countValue keeps its loaded value.
				altCountValue = (countText.length() > 0) ? Integer.parseInt(countText) : 1;
				modeValue = labels[6];
			}
		}

		// Get interval value
		intervalValue = Integer.parseInt(intervalField.getText());

		// Get style value
		styleValue = (String)styleCombo.getSelectedItem();

		// Get enabled value
		enabledFlag = enabledBox.isSelected();

		// Get option flag
		optionFlag = optionCheck.isSelected();

		// Get mode setting
		modeSetting = cryptoGroup.getSelection().getActionCommand();

		// Get disable flag
		disableFlag = disableModesBox.isSelected();

		// Get secondary mode setting
		secondaryFlag = secondaryBox.isSelected();

		// Get format value
		formatValue = formatGroup.getSelection().getActionCommand();
		// Maps the chosen format radio to its pattern label: key one gives labels[10], key two
		// gives labels[11], and anything else gives labels[13]. The format preference is stored at
		// once, and refreshFields later reads it back from Preferences rather than from
		// formatValue.
		String pattern;
		if (formatValue.equals(formatKeyOne)) {
			pattern = labels[10];
			if (propertiesFlag != 0) {
				pattern = labels[13];
			}
		} else if (formatValue.equals(formatKeyTwo)) {
			pattern = labels[11];
			if (propertiesFlag != 0) {
				pattern = labels[13];
			}
		} else {
			pattern = labels[13];
		}
		Preferences.formatPref().set(pattern);

		// Get date format
		dateFormat = DateFormats.patternFor(dateCombo.getSelectedIndex(), pattern);

		// Get separator
		separator = (String)separatorCombo.getSelectedItem();

		// Get format flag
		flagValue = flagCheck.isSelected();

		// Bound interval
		if (intervalValue < 1) {
			// Clamps the interval to 1..100: 0 becomes 1 and 250 becomes 100.
			intervalValue = 1;
		} else if (intervalValue > 100) {
			intervalValue = 100;
		}

		// Bound counts
		countValue = (countValue < 1) ? 1 : countValue;
		// Counts only have a lower bound here, so 0 or a negative number becomes 1 and large
		// values pass through unchanged.
		altCountValue = (altCountValue < 1) ? 1 : altCountValue;

		// Set mode setting
		Preferences.modePref().set(modeValue);

		// Set interval value
		Preferences.intervalPref().set(intervalValue);

		// Set count values
		Preferences.countPref().set(countValue);
		Preferences.altCountPref().set(altCountValue);

		// Set style value
		Preferences.stylePref().set(styleValue);

		// Set enabled value
		Preferences.enabledPref().set(enabledFlag);

		// Set option flag
		Preferences.optionPref().set(optionFlag);

		// Set mode setting
		Preferences.modeSettingPref().set(modeSetting);

		// Set date format
		Preferences.datePref().set(dateFormat);

		// Set separator
		Preferences.separatorPref().set(separator);

		// Set separator
		Preferences.separatorPref().set(separator);

		// Set format flag
		Preferences.flagPref().set(flagValue);

		// Set disable flag
		Preferences.disablePref().set(disableFlag);

		// Set secondary option
		Preferences.secondaryPref().set(secondaryFlag);

		// Set name
		Preferences.namePref().set(nameValue);

		// Set key
		Preferences.keyPref().set(keyValue);

		// Set length
		Preferences.lengthPref().set(lengthValue);

		// Set password
		Preferences.passwordPref().set(passwordValue);

		// Return positive result
		return (true);
	}

	// ----- Overridden Methods ---------

	public void actionPerformed(ActionEvent event) {
		// Compares the command against each known string in turn. With BuildFlags.flag zero, each
		// matched branch returns, so one event triggers at most one action.
		int flag = BuildFlags.flag;

		// Get command name
		String command = event.getActionCommand();

		// Handle cancel button
		if (command.equals(cancelCommand)) {

			// Hide dialog
			strictMode = false;
			// The dialog is hidden first; the modal setVisible in showDialogMode then returns and
			// finds result no longer 0.
			setVisible(false);

			// Indicate cancellation
			result = 2;
			if (flag == 0) return;
		}

		// Handle OK button
		if (command.equals(okCommand)) {

			// Save preferences
			if (!saveSettings()) return;

			// Hide dialog
			strictMode = false;
			setVisible(false);

			// Indicate completed
			result = 1;
			if (flag == 0) return;
		}

		// Handle reset button
		if (command.equals(resetCommand)) {

			// Confirm reset
			strictMode = false;
			// The three-way confirm maps Yes to resetting every page and No to resetting only the
			// shown page. Cancel, or closing the confirm, matches no case and changes nothing.
			int confirm = JOptionPane.showConfirmDialog(this, StringDecoder.decode(labels[2]) + StringDecoder.decode(labels[1]), StringDecoder.decode(labels[5]),
				JOptionPane.YES_NO_CANCEL_OPTION);
			switch(confirm) {

				// Check if user wants to reset all
				case JOptionPane.YES_OPTION:

					// Reset all settings
					resetSettings(0);
					resetSettings(1);
					resetSettings(2);
					resetSettings(3);
					// Repaints the page in view, since the refreshed widgets may have changed size
					// or content.
					currentPage.revalidate();
					currentPage.repaint();
					if (flag != 0) {
						resetSettings(selectedPage);
						currentPage.revalidate();
						currentPage.repaint();
					}
					break;

				// Check if user wants to reset current page
				case JOptionPane.NO_OPTION:

					// Reset current page
					resetSettings(selectedPage);
					currentPage.revalidate();
					currentPage.repaint();
					break;
			}
			if (flag == 0) return;
		}

		// Handle disable modes checkbox
		if (command.equals(StringDecoder.decode(labels[4]))) {

			// Update mode-related checkboxes
			updateModeRadios();

			// Check if should print warning
			if (disableModesBox.isSelected()) {

				// Print warning
				Log.log(10, labels[3]);
			}
		}
	}

	/**
	 * The crypto radios stay enabled only while disableModesBox is unchecked. The checkbox handler
	 * and refreshFields both call this so the radios match the box.
	 */
	private static void updateModeRadios() {

		// Enable radios, if modes not disabled
		boolean enabled = !disableModesBox.isSelected();

		// Update radio buttons
		defaultModeRadio.setEnabled(enabled);
		modeARadio.setEnabled(enabled);
		modeBRadio.setEnabled(enabled);
		modeCRadio.setEnabled(enabled);
	}

	/**
	 * Swaps the content pane's page for the one at the given index, using the same labels[0]
	 * constraint buildUi uses. It then moves the list selection, which calls valueChanged and this
	 * method again with the same index; that nested call ends because selecting an already
	 * selected index fires no further change. With BuildFlags.flag zero, each case stops at its
	 * break.
	 */
	private void selectPage(int mode) {
		int flag = BuildFlags.flag;

		// Remove old page, if needed
		if (null != currentPage) getContentPane().remove(currentPage);

		// Get reference to page; an unknown index keeps the current page
		selectedPage = mode;
		switch(selectedPage) {
			case 0: currentPage = generalPage;
				if (flag == 0) break;
			case 1: currentPage = cryptoPage;
				if (flag == 0) break;
			case 2: currentPage = datePage;
				if (flag == 0) break;
			case 3: currentPage = passwordPage;
		}

		// Add page to panel
		getContentPane().add(currentPage, labels[0]);

		// Update page selection
		pageList.setSelectedIndex(selectedPage);

		// Redraw panel
		currentPage.revalidate();
		currentPage.repaint();
	}

	/**
	 * Also fires for the list's own programmatic selection changes made in selectPage; an index
	 * with no case keeps the current page.
	 */
	public void valueChanged(ListSelectionEvent event) {

		// Change page
		selectPage(pageList.getSelectedIndex());
	}

	/**
	 * With BuildFlags.flag zero, each page case resets its own group of preferences, then reloads
	 * all settings and refreshes every widget. The date page resets only the date and flag
	 * preferences, leaving the separator and format preferences alone. Any other index resets
	 * nothing but still reloads and refreshes.
	 */
	private void resetSettings(int page) {
		int flag = BuildFlags.flag;

		// Delete stored page values
		switch(page) {

			// Delete general values
			case 0:
				Preferences.modePref().reset();
				Preferences.intervalPref().reset();
				Preferences.countPref().reset();
				Preferences.altCountPref().reset();
				Preferences.stylePref().reset();
				Preferences.enabledPref().reset();
				Preferences.optionPref().reset();
				if (flag == 0) {
					loadSettings();
					refreshFields();
					return;
				}

			// Delete crypto values
			case 1: Preferences.modeSettingPref().reset();
				Preferences.disablePref().reset();
				Preferences.secondaryPref().reset();
				if (flag == 0) {
					loadSettings();
					refreshFields();
					return;
				}

			// Delete date format values
			case 2: Preferences.datePref().reset();
				Preferences.flagPref().reset();
				if (flag == 0) {
					loadSettings();
					refreshFields();
					return;
				}

			// Delete password values
			case 3:
				Preferences.namePref().reset();
				Preferences.keyPref().reset();
				Preferences.lengthPref().reset();
				Preferences.passwordPref().reset();
				break;
		}

		// Initialize default values
		loadSettings();
		refreshFields();
	}

	/**
	 * Pushes the static settings into the existing widgets, so it must not run before buildUi has
	 * built them. The date page reads formatPref and separatorPref straight from Preferences, not
	 * the formatValue and separator fields set by loadSettings.
	 */
	private static void refreshFields() {
		int loadFlag = BuildFlags.flag;

		// Update mode settings
		boolean activatePref = modeValue.equals(StringDecoder.decode(labels[14]));
		firstModeRadio.setSelected(activatePref);
		secondModeRadio.setSelected(!activatePref);
		intervalField.setText(Integer.toString(intervalValue));
		// A mode of labels[6] means the count lives in altCountValue; any other mode shows
		// countValue.
		if (modeValue.equals(labels[6])) {
			repeatField.setText(Integer.toString(altCountValue));
			unitCombo.setSelectedItem(labels[6]);
			if (loadFlag != 0) {
				repeatField.setText(Integer.toString(countValue));
				unitCombo.setSelectedItem(labels[7]);
			}
		} else {
			repeatField.setText(Integer.toString(countValue));
			unitCombo.setSelectedItem(labels[7]);
		}
		styleCombo.setSelectedItem(styleValue);
		enabledBox.setSelected(enabledFlag);
		optionCheck.setSelected(optionFlag);
		// The three known mode strings select their own radios, and any other stored value,
		// including an unknown one, selects the default radio.
		if (modeSetting.equals(StringDecoder.decode(labels[17]))) {
			modeARadio.setSelected(true);
			if (loadFlag != 0) {
				defaultModeRadio.setSelected(true);
			}
		}
		else if (modeSetting.equals(StringDecoder.decode(labels[15]))) {
			modeBRadio.setSelected(true);
			if (loadFlag != 0) {
				defaultModeRadio.setSelected(true);
			}
		}
		else if (modeSetting.equals(StringDecoder.decode(labels[16]))) {
			modeCRadio.setSelected(true);
			if (loadFlag != 0) {
				defaultModeRadio.setSelected(true);
			}
		}
		else {
			defaultModeRadio.setSelected(true);
		}

		// Get date and format settings
		String formatPref = Preferences.formatPref().get();
		// At most one of the three radios ends up selected, the one whose pattern label equals the
		// stored format preference.
		formatOneRadio.setSelected(formatPref.equals(labels[10]));
		formatTwoRadio.setSelected(formatPref.equals(labels[11]));
		formatThreeRadio.setSelected(formatPref.equals(labels[13]));
		// A result of -1 means no stored index, so the combo falls back to the default pattern for
		// the stored format.
		int dateIndex = DateFormats.selectedFormatIndex();
		if (dateIndex != -1) {
			dateCombo.setSelectedIndex(dateIndex);
			if (loadFlag != 0) {
				dateCombo.setSelectedItem(DateFormats.defaultPattern(Preferences.formatPref().get()));
			}
		} else {
			dateCombo.setSelectedItem(DateFormats.defaultPattern(Preferences.formatPref().get()));
		}
		String separator = Preferences.separatorPref().get();
		separatorCombo.setSelectedItem(separator);
		disableModesBox.setSelected(disableFlag);

		// Update mode radio buttons
		updateModeRadios();

		// Update secondary mode checkbox
		secondaryBox.setSelected(secondaryFlag);

		// Update name
		nameField.setText(nameValue);

		// Update key
		keyField.setText(keyValue);

		// Update length
		lengthField.setText(Integer.toString(lengthValue));

		// Update use password checkbox
		if (Preferences.passwordPref().isDefault()) passwordValue ="";
		// A password still at its default counts as empty, so the box is checked only when a
		// non-default, non-empty password is stored. updatePasswordFields then shows or hides the
		// field to match.
		usePasswordBox.setSelected(!passwordValue.equals(""));

		// Update password
		passwordField.setText(passwordValue);

		// Refresh password fields
		updatePasswordFields();
	}

	/**
	 * The order of steps matters here. buildPanels has to create the pages and pageList has to
	 * exist before selectPage(0). The selection listener is added only after that first selection,
	 * so building the dialog does not re-enter selectPage. refreshFields runs last, once every
	 * widget exists.
	 */
	private void buildUi() {

		// Set dialog size
		setResizable(false);
		// Both dimensions go through AppUi.scaled, and the dialog cannot be resized.
		setSize((int)AppUi.scaled(430.0f), (int)AppUi.scaled(320.0f));

		// Create list model
		Vector<String> pageNames = new Vector<String>();
		// A name's position in this list is the index selectPage maps to a page, so this order
		// must match the switch there. The last two entries reuse labels[21] and labels[18], the
		// same strings used as headings on the date and password pages.
		pageNames.add(StringDecoder.decode(labels[24]));
		pageNames.add(StringDecoder.decode(labels[20]));
		pageNames.add(StringDecoder.decode(labels[21]));
		pageNames.add(StringDecoder.decode(labels[18]));
		pageList = new JList(pageNames);

		// Add listbox to scrolling pane
		JScrollPane listScroller = new JScrollPane(pageList);
		listScroller.setPreferredSize(new Dimension(120, 40));
		listScroller.setAlignmentX(LEFT_ALIGNMENT);

		// Create panel for the page list
		JPanel listPanel = new JPanel();
		listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));

		// Add label
		JLabel label = new JLabel(StringDecoder.decode(labels[23]));
		label.setLabelFor(pageList);
		listPanel.add(label);

		// Add separator
		listPanel.add(Box.createRigidArea(new Dimension(0, 5)));

		// Add listbox
		listPanel.add(listScroller);

		// Add empty border
		listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// Build pages
		buildPanels();
		selectPage(0);

		// Create button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		// Build buttons
		buttonPanel.add(Box.createHorizontalGlue());
		// Each button's label also becomes its action command, which actionPerformed compares
		// against the constants.
		JButton resetButton = createButton(resetCommand),
			cancelButton = createButton(cancelCommand),
			okButton = createButton(okCommand);

		// Build button panel
		buttonPanel.add(resetButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancelButton);

		// Set layout
		Container cp = getContentPane();
		// The list, the page and the buttons go into the content pane under labels[22], labels[0]
		// and labels[19]; selectPage later swaps only the labels[0] slot.
		cp.add(listPanel, labels[22]);
		cp.add(currentPage, labels[0]);
		cp.add(buttonPanel, labels[19]);

		// Add list selection listener
		pageList.addListSelectionListener(this);

		// Set default button
		getRootPane().setDefaultButton(okButton);

		// Initialize default values
		refreshFields();
	}

	/**
	 * Rows are 30 pixels high, and their width is the scaled 220 times 1.3 when
	 * AppUi.isSupportedLocale is true. For example, if scaled returns 220, rows are 286 wide
	 * instead of 220.
	 */
	private void buildPanels() {

		// Get field size
		double s = 1.0;
		if (AppUi.isSupportedLocale()) s = 1.3;
		Dimension size = new Dimension((int)(AppUi.scaled(220.0f) * s), 30);

		// Get spacing size
		int spacing = 12;

		// Build panels
		buildGeneralPanel(size, spacing);
		buildCryptoPanel(size, spacing);
		buildDatePanel(size, spacing);
		buildFormPanel(size, spacing);
	}

	/**
	 * Builds the password page as two columns side by side: labels on the left, each followed by a
	 * fixed spacer, and fields on the right, each followed by the default spacer, so each label
	 * stays level with its field.
	 */
	private void buildFormPanel(Dimension dim, int spacing) {

		// Create panel
		passwordPage = createPagePanel();

		// Get size parameters
		int labelWidth = (int)AppUi.scaled(65.0f),
			fieldWidth = (int)AppUi.scaled(160.0f),
			panelHeight = (int)AppUi.scaled(150.0f),
			spacerHeight = (int)AppUi.scaled(15.0f);

		// Create forms
		leftColumn = new FormPanel(new Dimension(labelWidth, panelHeight), BoxLayout.Y_AXIS);
		rightColumn = new FormPanel(new Dimension(fieldWidth, panelHeight), BoxLayout.Y_AXIS);
		fieldRow = new FormPanel(new Dimension((int)dim.getWidth(), 200), BoxLayout.X_AXIS);

		// Build left column
		leftColumn.addComponent(AppUi.createVerticalSpacer((int)AppUi.scaled(4.0f)));

		// Build name field
		leftColumn.addLabel(StringDecoder.decode(labels[28]));
		leftColumn.addComponent(AppUi.createVerticalSpacer(spacerHeight));
		// These fields start empty; refreshFields fills them from the loaded name, key and length.
		nameField = new TextInputField(this, null);
		rightColumn.addComponent(nameField);
		rightColumn.addComponent(AppUi.createDefaultVerticalSpacer());

		// Build key
		leftColumn.addLabel(StringDecoder.decode(labels[33]));
		leftColumn.addComponent(AppUi.createVerticalSpacer(spacerHeight));
		keyField = new TextInputField(this, null);
		rightColumn.addComponent(keyField);
		rightColumn.addComponent(AppUi.createDefaultVerticalSpacer());

		// Build length
		leftColumn.addLabel(StringDecoder.decode(labels[31]));
		leftColumn.addComponent(AppUi.createVerticalSpacer(spacerHeight));
		lengthField = new TextInputField(this, null);
		rightColumn.addComponent(lengthField);
		rightColumn.addComponent(AppUi.createDefaultVerticalSpacer());

		// Create password field
		passwordField = new SecretInputField(this, null);
		passwordField.enableInputMethods(true);

		// Create password active box
		usePasswordBox = new JCheckBox(StringDecoder.decode(labels[32]));
		// The checkbox gets its own listener rather than this dialog's actionPerformed, so its
		// clicks never reach the command comparisons there.
		PasswordToggleListener listener = new PasswordToggleListener(this);
		usePasswordBox.addActionListener(listener);

		// Create password hint
		passwordHint = new JLabel(StringDecoder.decode(labels[29]) + labels[30]);

		// Populate forms
		fieldRow.addComponent(leftColumn);
		fieldRow.addComponent(rightColumn);

		// Populate panels
		passwordPage.addComponents(new Component[] {
			createBoldLabel(StringDecoder.decode(labels[18])),
			Box.createVerticalStrut(spacing),
			fieldRow, usePasswordBox
		});
	}

	/**
	 * When usePasswordBox is checked, the hint and password field are appended at the end of the
	 * two columns; when it is unchecked, they are removed. Revalidating the column and the row
	 * relays out the page at once.
	 */
	private static void updatePasswordFields() {

		// Check if using password
		if (usePasswordBox.isSelected()) {

			// Add components
			leftColumn.addComponent(passwordHint);
			rightColumn.addComponent(passwordField);
			if (BuildFlags.flag != 0) {

				// Remove components
				leftColumn.remove(passwordHint);
				rightColumn.remove(passwordField);
			}
		} else {

			// Remove components
			leftColumn.remove(passwordHint);
			rightColumn.remove(passwordField);
		}

		// Update forms
		leftColumn.revalidate();
		leftColumn.repaint();
		fieldRow.revalidate();
		fieldRow.repaint();
	}

	/**
	 * Builds the general page from the settings fields as loadSettings left them, so loadSettings
	 * must already have run.
	 */
	private void buildGeneralPanel(Dimension dim, int spacing) {

		// Create panel
		generalPage = createPagePanel();

		// Create rows
		FormPanel intervalRow = new FormPanel(dim, BoxLayout.X_AXIS),
			countRow = new FormPanel(dim, BoxLayout.X_AXIS),
			optionRow = new FormPanel(dim, BoxLayout.X_AXIS),
			styleRow = new FormPanel(dim, BoxLayout.X_AXIS),
			enabledRow = new FormPanel(dim, BoxLayout.X_AXIS);

		// Build radio groups and buttons
		firstModeRadio = intervalRow.addRadio(StringDecoder.decode(labels[14]), modeValue.equals(StringDecoder.decode(labels[14])));
		// Appends labels[30] to the radio's text; secondModeRadio gets the same suffix below.
		StringBuffer buffer = new StringBuffer(firstModeRadio.getText());
		buffer.append(labels[30]);
		firstModeRadio.setText(buffer.toString());
		intervalRow.addLabel(StringDecoder.decode(labels[41]));
		intervalField = intervalRow.addNumberField(Integer.toString(intervalValue), 1, 100, 3);
		intervalRow.addLabel(StringDecoder.decode(labels[48]));
		intervalRow.setLayout(new BoxLayout(intervalRow, BoxLayout.X_AXIS));

		// Reset counts
		if (countValue < 1) countValue = 0;
		if (altCountValue < 1) altCountValue = 0;

		// Build remaining radio buttons and text boxes
		secondModeRadio = countRow.addRadio(StringDecoder.decode(labels[9]), modeValue.equals(labels[7])
			|| modeValue.equals(labels[6]));
		buffer = new StringBuffer(secondModeRadio.getText());
		buffer.append(labels[30]);
		secondModeRadio.setText(buffer.toString());
		countRow.addLabel(StringDecoder.decode(labels[39]));
		Vector<String> items = new Vector<String>();
		items.add(StringDecoder.decode(labels[8]));
		items.add(StringDecoder.decode(labels[47]));
		String item, text;
		// For mode labels[6], the field shows altCountValue with the second unit; any other mode
		// shows countValue with the first unit, matching the split that saveSettings uses when it
		// saves.
		if (modeValue.equals(labels[6])) {
			item = Integer.toString(altCountValue);
			text = StringDecoder.decode(labels[47]);
			if (BuildFlags.flag != 0) {
				item = Integer.toString(countValue);
				text = StringDecoder.decode(labels[8]);
			}
		} else {
			item = Integer.toString(countValue);
			text = StringDecoder.decode(labels[8]);
		}
		repeatField = countRow.addNumberField(item, 1, 100, 3);
		countRow.addLabel(" ");
		unitCombo = countRow.addComboBox(items, text);
		// getUnitField, getCount and getAltCount below give package-level access to the same field
		// and counts this combo works with.
		UnitChangeListener listener = new UnitChangeListener(this);
		unitCombo.addItemListener(listener);

		// Select mode radio
		boolean activatePref = modeValue.equals(StringDecoder.decode(labels[14]));
		firstModeRadio.setSelected(activatePref);
		secondModeRadio.setSelected(!activatePref);
		// The group is formed only after both radios have their selection set, so from then on
		// selecting one clears the other.
		modeGroup = new ButtonGroup();
		modeGroup.add(firstModeRadio);
		modeGroup.add(secondModeRadio);

		// Add and initialize checkbox
		optionCheck = optionRow.addCheckBox(StringDecoder.decode(labels[44]), optionFlag);

		// Add and initialize style selector
		Vector<String> styleItems = new Vector<String>();
		styleItems.add(StringDecoder.decode(labels[38]));
		styleItems.add(StringDecoder.decode(labels[46]));
		styleRow.addLabel(StringDecoder.decode(labels[45]));
		styleCombo = styleRow.addComboBox(styleItems, styleValue);
		styleRow.addLabel(StringDecoder.decode(labels[40]));

		// Add and initialize enabled box
		enabledBox = enabledRow.addCheckBox(StringDecoder.decode(labels[43]), enabledFlag);

		// Populate panel
		generalPage.addComponents(new Component[] {
			createBoldLabel(StringDecoder.decode(labels[42])),
			Box.createVerticalStrut(spacing),
			intervalRow, countRow, optionRow, styleRow, enabledRow
		});
	}

	/**
	 * Builds the crypto page with an icon label whose text follows the stored mode, four mode
	 * radios in one group, and the disable and secondary checkboxes.
	 */
	private void buildCryptoPanel(Dimension dim, int spacing) {

		// Create panel
		cryptoPage = createPagePanel();

		// Create rows
		FormPanel modeRow = new FormPanel(dim, BoxLayout.X_AXIS);

		// Add mode icon
		String command = "", defaultMode = StringDecoder.decode(labels[37]),
			modeA = StringDecoder.decode(labels[17]),
			modeB = StringDecoder.decode(labels[15]),
			modeC = StringDecoder.decode(labels[16]);
		// A stored mode that matches none of the four names leaves the icon text as "".
		if (modeSetting.equals(defaultMode)) {
			command = "";
		} else if (modeSetting.equals(modeA)) {
			command = modeValueA;
		} else if (modeSetting.equals(modeB)) {
			command = modeValueB;
		} else if (modeSetting.equals(modeC)) {
			command = modeValueC;
		}
		// The icon image is loaded from the application data directory joined with labels[34].
		iconLabel = modeRow.addLabelWithIcon(command,
			new ImageIcon( AppUi.getDataDirPath() + labels[34]));

		// Create mode radio buttons
		defaultModeRadio = modeRow.addRadio(defaultMode,
			modeSetting.equals(defaultMode));
		modeARadio = modeRow.addRadio(modeA,
			modeSetting.equals(modeA));
		modeBRadio = modeRow.addRadio(modeB,
			modeSetting.equals(modeB));
		modeCRadio = modeRow.addRadio(modeC,
			modeSetting.equals(modeC));

		// Initialize mode group
		cryptoGroup = new ButtonGroup();
		cryptoGroup.add(defaultModeRadio);
		cryptoGroup.add(modeARadio);
		cryptoGroup.add(modeBRadio);
		cryptoGroup.add(modeCRadio);
		// Each radio gets its own listener class, constructed with this dialog.
		DefaultModeListener defaultListener = new DefaultModeListener(this);
		defaultModeRadio.addActionListener(defaultListener);
		ModeBListener modeAListener = new ModeBListener(this);
		modeARadio.addActionListener(modeAListener);
		ModeCListener modeBListener = new ModeCListener(this);
		modeBRadio.addActionListener(modeBListener);
		ModeDListener modeCListener = new ModeDListener(this);
		modeCRadio.addActionListener(modeCListener);

		// Add disable checkbox
		FormPanel flagRow = new FormPanel(dim, BoxLayout.X_AXIS);
		// Its text and the command compared in actionPerformed both come from labels[4], which
		// routes its clicks to updateModeRadios and the warning log.
		disableModesBox = flagRow.addCheckBox(StringDecoder.decode(labels[4]), disableFlag);
		disableModesBox.addActionListener(this);

		// Add secondary checkbox
		FormPanel secondaryRow = new FormPanel(dim, BoxLayout.X_AXIS);
		secondaryBox = secondaryRow.addCheckBox(StringDecoder.decode(labels[36]), secondaryFlag);

		// Populate panel
		cryptoPage.addComponents(new Component[] {
			createBoldLabel(StringDecoder.decode(labels[35])),
			Box.createVerticalStrut(spacing),
			iconLabel,
			defaultModeRadio, modeARadio, modeBRadio, modeCRadio, flagRow, secondaryRow,
		});
	}

	/**
	 * Builds the date page: three format radios, a separator combo, a combo listing the current
	 * date in each available pattern, and the flag checkbox.
	 */
	private void buildDatePanel(Dimension dim, int spacing) {

		// Create panel
		datePage = createPagePanel();

		// Populate panel
		datePage.add(createBoldLabel(StringDecoder.decode(labels[21])));
		datePage.add(Box.createVerticalStrut(spacing));

		// Add format buttons
		datePage.addLabel(StringDecoder.decode(labels[25]));
		// All three radios start unselected; refreshFields selects the one that matches the stored
		// format.
		formatOneRadio = datePage.addRadio(formatKeyOne, false);
		formatTwoRadio = datePage.addRadio(formatKeyTwo, false);
		formatThreeRadio = datePage.addRadio(formatKeyThree, false);
		DateFormatListener formatListener = new DateFormatListener(this);
		formatOneRadio.addActionListener(formatListener);
		formatTwoRadio.addActionListener(formatListener);
		formatThreeRadio.addActionListener(formatListener);
		formatGroup = new ButtonGroup();
		formatGroup.add(formatOneRadio);
		formatGroup.add(formatTwoRadio);
		formatGroup.add(formatThreeRadio);

		// Get date options
		String date = Preferences.datePref().get();
		String separatorPref = Preferences.separatorPref().get();

		// Populate date combo from the current date
		Vector<String> items = DateFormats.formatAll(Calendar.getInstance().getTime(),
			Preferences.formatPref().get());

		// Create date items list
		FormPanel dateRow = new FormPanel(dim, BoxLayout.X_AXIS);
		// The list comes from formatting today's date for the stored format, and the stored date
		// preference is passed in as the item to select.
		dateCombo = dateRow.addComboBox(items, date);

		// Create separator combo
		FormPanel separatorRow = new FormPanel(dim, BoxLayout.X_AXIS);
		separatorRow.addLabel(labels[26]);
		// The separator listener receives the separator that was in effect when the page was
		// built.
		separatorCombo = separatorRow.addComboBox(StringDecoder.separators, separatorPref);
		separatorCombo.addItemListener(new SeparatorChangeListener(this, separatorPref));

		// Add rows
		datePage.add(separatorRow);
		datePage.add(dateRow);
		datePage.add(Box.createVerticalStrut(spacing));

		// Add flag checkbox
		flagCheck = new FormPanel(dim, BoxLayout.X_AXIS).
			addCheckBox(labels[27], flagValue);
		datePage.add(flagCheck);
	}

	/**
	 * Every page is a vertical FormPanel of 240 by 200 with a 25-pixel top margin and 10 pixels on
	 * the other sides.
	 */
	private FormPanel createPagePanel() {

		// Create and configure panel
		FormPanel panel = new FormPanel(new Dimension(240, 200), BoxLayout.Y_AXIS);
		panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));

		// Return panel
		return panel;
	}

	/**
	 * Also registers this dialog as the listener, so every button created here is handled by
	 * actionPerformed.
	 */
	private JButton createButton(String label) {

		// Create button
		JButton button = new JButton(label);

		// Add listener
		button.setActionCommand(label);
		button.addActionListener(this);

		// Return button
		return (button);
	}

	/**
	 * Keeps the default label font's name and size and changes only the style to bold.
	 */
	private JLabel createBoldLabel(String name) {

		// Create label
		JLabel label = new JLabel(name);

		// Set label style
		label.setFont(new Font(label.getFont().getName(), Font.BOLD,
			label.getFont().getSize()));

		// Return label
		return (label);
	}

	/**
	 * Refills the date combo for the format radio that is selected. The null check covers
	 * loadSettings, which calls this before the date page exists. With BuildFlags.flag zero, the
	 * old selected index is restored, so position 2 stays at position 2 in the new list. If
	 * nothing was selected (-1), the combo gets the format's default pattern instead.
	 */
	private static void reloadDateItems() {
		int flag = BuildFlags.flag;

		// Get references to objects
		if (null != dateCombo) {

			// Get selected format
			String format;
			// The radios exist whenever dateCombo does, because buildDatePanel creates them first.
			if (formatOneRadio.isSelected()) {
				format = labels[10];
				if (flag != 0) {
					format = labels[13];
				}
			} else if (formatTwoRadio.isSelected()) {
				format = labels[11];
				if (flag != 0) {
					format = labels[13];
				}
			} else {
				format = labels[13];
			}

			// Populate list
			int index = dateCombo.getSelectedIndex();
			dateCombo.removeAllItems();
			Vector<String> items = DateFormats.formatAll(Calendar.getInstance().getTime(), format);
			Iterator i = items.iterator();
			while(i.hasNext()) {
				String pattern = (String)i.next();
				dateCombo.addItem(pattern);
				if (flag != 0) {
					dateCombo.setSelectedItem(DateFormats.defaultPattern(format));
					return;
				}
			}
			if (-1 != index) {
				dateCombo.setSelectedIndex(index);
				if (flag == 0) return;
			}
			dateCombo.setSelectedItem(DateFormats.defaultPattern(format));
		}
	}

	/**
	 * Package-visible wrapper, so code elsewhere in com.brabeza.options can re-run
	 * updatePasswordFields.
	 */
	static void refreshPasswordState() {

		// Update password fields
		updatePasswordFields();
	}

	// Methods to support internal interfaces

	static int getAltCount() {
		// This getter and the ones after it are package-private, so only classes in
		// com.brabeza.options can read these widgets and values.
		return (altCountValue);
	}

	static NumberField getUnitField() {
		return (repeatField);
	}

	static int getCount() {
		return (countValue);
	}

	static JLabel getIconLabel() {
		return (iconLabel);
	}

	static String getModeValueA() {
		return (modeValueA);
	}

	static String getModeValueB() {
		return (modeValueB);
	}

	static String getModeValueC() {
		return (modeValueC);
	}

	/**
	 * Package-visible wrapper that re-runs reloadDateItems for the format radio now selected.
	 */
	static void refreshDates() {

		// Rebuild date combo items
		reloadDateItems();
	}

	static JComboBox getSeparatorCombo() {
		return (separatorCombo);
	}

	static Dimension getFieldSize() {
		return (fieldSize);
	}

	// String decoding helpers

	private static char[] xorToChars(String s) {
		// An array of two or more chars is returned unchanged; a single char is XORed with 0x31.
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2) return chars;
		} while (length == 0);
		chars[0] = (char)(chars[0] ^ 0x31);
		return chars;
	}

	private static String decodeToString(char[] chars) {
		// XORs each char in place with a key picked from a fixed five-value cycle by its index
		// modulo 5, then interns the result, so equal label strings share one String instance.
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0: {
					key = 37;
					break;
				}
				case 1: {
					key = 44;
					break;
				}
				case 2: {
					key = 63;
					break;
				}
				case 3: {
					key = 83;
					break;
				}
				default: {
					key = 49;
				}
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		} while (i < chars.length);
		String string = new String(chars);
		return string.intern();
	}

}
