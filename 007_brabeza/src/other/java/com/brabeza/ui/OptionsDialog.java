/*
 * Edits application settings through one cached modal dialog whose state lives entirely in static
 * fields. Values move in a fixed cycle: loadSettings reads Initializer settings into the cached
 * value fields, and refreshControls copies them into the Swing controls. saveSettings then reads
 * the controls back, validates and clamps them, and writes them to Initializer. showDialog runs
 * loadSettings before the first construction because the page builders read the cached values, and
 * dialogResult guards against reopening while the dialog is shown. Many branches test
 * ModeFlags.mode: at 0 they take one path, otherwise they fall through or override the earlier
 * choice.
 */
package com.brabeza.ui;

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

import com.brabeza.Data;
import com.brabeza.DatePattern;

/**
 * Modal options dialog.
 *
 * <p>The dialog is cached in {@link #instance} so repeated opens reuse the same
 * Swing component tree. Each call to {@link #showDialog(Frame, int)} reloads the
 * settings, selects the requested page, and resets the visible control values
 * from the cached settings fields.</p>
 *
 * <p>The dialog is composed of a section list on the left and one of four pages
 * on the right. One page also contains password editing controls.</p>
 *
 * <p>OK validates and saves the page state. Cancel closes without saving.
 * Reset restores one page or all pages to their defaults and reloads the
 * current saved values.</p>
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener {
	/**
	 * Built on the first successful showDialog and reused afterwards, so every control field below
	 * belongs to this one instance.
	 */
	private static OptionsDialog instance;
	/**
	 * Entries 0 to 3 line up with the page indices used by selectPage and resetPage.
	 */
	private static JList sectionList;

	/** Dialog state: 0 while open, 1 after OK, 2 after cancel. */
	public static int dialogResult;

	/** Action command for the cancel button. */
	private static final String cancelCommand;
	/** Action command for the OK button. */
	private static final String okCommand;
	/** Action command for the reset button. */
	private static final String resetCommand;

	/**
	 * Localized preview texts that buildDisplayPage puts into previewLabel and the static getters
	 * expose; the no-style choice uses an empty text instead.
	 */
	private static final String boldStyleLabel;
	private static final String italicStyleLabel;
	private static final String underlineStyleLabel;

	/**
	 * The page now in the content pane. selectPage removes it before adding the next one, so only
	 * one page sits in the pane.
	 */
	private static JPanel currentPage;
	private static BasePanel2 generalPage;
	private static BasePanel2 displayPage;
	private static BasePanel2 formatPage;
	private static BasePanel2 entryPage;
	/**
	 * labelColumn and fieldColumn are the two side-by-side columns inside entryRow;
	 * updatePasswordRow adds and removes the password warning and field at their ends.
	 */
	private static BasePanel2 labelColumn;
	private static BasePanel2 fieldColumn;
	private static BasePanel2 entryRow;
	/**
	 * Index of the shown page, used by the reset-this-page choice.
	 */
	private static int selectedSection;

	private static AmountInputField intervalField;
	private static JRadioButton primaryRadio;
	private static JRadioButton secondaryRadio;
	private static AmountInputField countField;
	private static JComboBox unitCombo;
	private static ButtonGroup modeGroup;
	private static JCheckBox flagCheckBox;
	private static JComboBox listCombo;
	private static JCheckBox optionCheckBox;
	private static JLabel previewLabel;
	private static JRadioButton noStyleRadio;
	private static JRadioButton boldStyleRadio;
	private static JRadioButton italicStyleRadio;
	private static JRadioButton underlineStyleRadio;
	private static ButtonGroup styleGroup;
	private static JComboBox dateSeparatorCombo;
	private static JComboBox dateFormatCombo;
	private static JRadioButton dayFirstRadio;
	private static JRadioButton monthFirstRadio;
	private static JRadioButton yearFirstRadio;
	private static ButtonGroup dateOrderGroup;
	private static JCheckBox checkFlagBox;
	private static JCheckBox secureCheckBox;
	private static JCheckBox hideCheckBox;
	private static EntryField field1Text;
	private static EntryField field2Text;
	private static EntryField numberText;
	private static JPasswordField passwordField;
	private static JCheckBox showPasswordCheck;
	private static JLabel passwordWarning;
	private static Dimension previewSize;

	/**
	 * Cached copies of the settings, filled by loadSettings and by saveSettings and read by
	 * refreshControls and the page builders.
	 */
	private static String modeCommand;
	private static int intervalValue;
	private static int countValue;
	private static int altCountValue;
	private static String listValue;
	private static boolean optionValue;
	private static boolean flagValue;
	private static String styleCommandValue;
	private static boolean secureValue;
	private static boolean hideValue;
	/**
	 * Holds the date format pattern saved through getDateFormatSetting; dateSeparatorChoice holds
	 * the separator saved through getDateSeparatorSetting.
	 */
	private static String dateSeparatorValue;
	private static String dateOrderValue;
	private static String dateSeparatorChoice;

	private static boolean checkFlagValue;
	private static String field1Value;
	private static String field2Value;
	private static int numberValue;
	private static String passwordValue;
	/**
	 * When true, saveSettings enforces the entry-field checks. Only opening on page 3 sets it; OK,
	 * Cancel, reset and a close without either clear it.
	 */
	private static boolean warningShown;
	/**
	 * Localized labels of the three order radios; saveSettings compares the selected order radio's
	 * action command against them.
	 */
	private static final String dayFirstCommand;
	private static final String monthFirstCommand;
	private static final String yearFirstCommand;
	/**
	 * Fifty strings filled by the static block. Some are message keys passed to
	 * Messages.getMessage. Others are used directly as stored values (16, 17 and 18 for date
	 * order, 28 and 31 for the count mode) or as content-pane constraints (0, 3 and 6).
	 */
	private static final String[] labels;

	static {
		String[] array = new String[50];
		array[0] = fromScrambledChars(toScrambledChars(""));
		array[1] = fromScrambledChars(toScrambledChars(""));
		array[2] = fromScrambledChars(toScrambledChars(""));
		array[3] = fromScrambledChars(toScrambledChars(""));
		array[4] = fromScrambledChars(toScrambledChars(""));
		array[5] = fromScrambledChars(toScrambledChars(""));
		array[6] = fromScrambledChars(toScrambledChars(""));
		array[7] = fromScrambledChars(toScrambledChars(""));
		array[8] = fromScrambledChars(toScrambledChars(""));
		array[9] = fromScrambledChars(toScrambledChars(""));
		array[10] = fromScrambledChars(toScrambledChars(""));
		array[11] = fromScrambledChars(toScrambledChars(""));
		array[12] = fromScrambledChars(toScrambledChars(""));
		array[13] = fromScrambledChars(toScrambledChars(""));
		array[14] = fromScrambledChars(toScrambledChars(""));
		array[15] = fromScrambledChars(toScrambledChars(""));
		array[16] = fromScrambledChars(toScrambledChars(""));
		array[17] = fromScrambledChars(toScrambledChars(""));
		array[18] = fromScrambledChars(toScrambledChars(""));
		array[19] = fromScrambledChars(toScrambledChars(""));
		array[20] = fromScrambledChars(toScrambledChars(""));
		array[21] = fromScrambledChars(toScrambledChars(""));
		array[22] = fromScrambledChars(toScrambledChars(""));
		array[23] = fromScrambledChars(toScrambledChars(""));
		array[24] = fromScrambledChars(toScrambledChars(""));
		array[25] = fromScrambledChars(toScrambledChars(""));
		array[26] = fromScrambledChars(toScrambledChars(""));
		array[27] = fromScrambledChars(toScrambledChars(""));
		array[28] = fromScrambledChars(toScrambledChars(""));
		array[29] = fromScrambledChars(toScrambledChars(""));
		array[30] = fromScrambledChars(toScrambledChars(""));
		array[31] = fromScrambledChars(toScrambledChars(""));
		array[32] = fromScrambledChars(toScrambledChars(""));
		array[33] = fromScrambledChars(toScrambledChars(""));
		array[34] = fromScrambledChars(toScrambledChars(""));
		array[35] = fromScrambledChars(toScrambledChars(""));
		array[36] = fromScrambledChars(toScrambledChars(""));
		array[37] = fromScrambledChars(toScrambledChars(""));
		array[38] = fromScrambledChars(toScrambledChars(""));
		array[39] = fromScrambledChars(toScrambledChars(""));
		array[40] = fromScrambledChars(toScrambledChars(""));
		array[41] = fromScrambledChars(toScrambledChars(""));
		array[42] = fromScrambledChars(toScrambledChars(""));
		array[43] = fromScrambledChars(toScrambledChars(""));
		array[44] = fromScrambledChars(toScrambledChars(""));
		array[45] = fromScrambledChars(toScrambledChars(""));
		array[46] = fromScrambledChars(toScrambledChars(""));
		array[47] = fromScrambledChars(toScrambledChars(""));
		array[48] = fromScrambledChars(toScrambledChars(""));
		array[49] = fromScrambledChars(toScrambledChars(""));
		labels = array;
		// Starts at 2, the closed state, so the first showDialog does not take the already-open
		// shortcut.
		OptionsDialog.dialogResult = 2;

		// These texts serve as both button labels and action commands (see createButton), which is
		// how actionPerformed tells the buttons apart.
		cancelCommand = Messages.getMessage(fromScrambledChars(toScrambledChars("")));
		okCommand = Messages.getMessage(fromScrambledChars(toScrambledChars("")));
		resetCommand = Messages.getMessage(fromScrambledChars(toScrambledChars("")));
		boldStyleLabel = Messages.getMessage(fromScrambledChars(toScrambledChars("")));
		italicStyleLabel = Messages.getMessage(fromScrambledChars(toScrambledChars("")));
		underlineStyleLabel = Messages.getMessage(fromScrambledChars(toScrambledChars("")));

		OptionsDialog.currentPage = null;
		OptionsDialog.generalPage = null;
		OptionsDialog.displayPage = null;
		OptionsDialog.formatPage = null;
		OptionsDialog.entryPage = null;
		OptionsDialog.labelColumn = null;
		OptionsDialog.fieldColumn = null;
		OptionsDialog.entryRow = null;
		OptionsDialog.selectedSection = 0;
		intervalField = null;
		primaryRadio = null;
		secondaryRadio = null;
		countField = null;
		unitCombo = null;
		modeGroup = null;
		flagCheckBox = null;
		listCombo = null;
		optionCheckBox = null;
		previewLabel = null;
		noStyleRadio = null;
		boldStyleRadio = null;
		italicStyleRadio = null;
		underlineStyleRadio = null;
		styleGroup = null;
		dateSeparatorCombo = null;
		dateFormatCombo = null;
		dayFirstRadio = null;
		monthFirstRadio = null;
		yearFirstRadio = null;
		dateOrderGroup = null;
		checkFlagBox = null;
		secureCheckBox = null;
		hideCheckBox = null;
		field1Text = null;
		field2Text = null;
		numberText = null;
		passwordField = null;
		showPasswordCheck = null;
		passwordWarning = null;
		previewSize = new Dimension(180, 20);
		warningShown = false;

		dayFirstCommand = Messages.getMessage(fromScrambledChars(toScrambledChars("")));
		monthFirstCommand = Messages.getMessage(fromScrambledChars(toScrambledChars("")));
		yearFirstCommand = Messages.getMessage(fromScrambledChars(toScrambledChars("")));
	}

	/**
	 * Opens on the first page, with the same return rules as showDialog.
	 */
	public static boolean show(Frame owner) {
		return showDialog(owner, 0);
	}

	/**
	 * Shows the modal options dialog, optionally selecting a page.
	 *
	 * @param owner    parent frame
	 * @param pageType index of the page to select
	 * @return {@code true} when the dialog could open or is already open
	 */
	public static boolean showDialog(Frame owner, int pageType) {
		// A result of 0 means the dialog is already showing, so the request succeeds without
		// opening a second one.
		if (dialogResult == 0) {
			return true;
		}

		// loadSettings as shown returns true; a false result would leave the dialog closed with
		// result 2.
		if (!loadSettings()) {
			dialogResult = 2;
			return false;
		}

		// Marked open before the modal call below blocks, so a nested showDialog during it returns
		// early.
		dialogResult = 0;
		// The constructor's buildLayout already ends with refreshControls, so a fresh instance
		// refreshes again only when ModeFlags.mode is not 0. A reused instance must refresh
		// because the cached values were just reloaded.
		if (instance == null) {
			instance = new OptionsDialog(owner);
			if (ModeFlags.mode != 0) {
				refreshControls();
			}
		} else {
			refreshControls();
		}

		// Opening on the entry page turns on validation of the entry fields.
		if (pageType == 3) {
			warningShown = true;
		}
		// The page is chosen before setVisible because a modal setVisible(true) blocks until the
		// dialog is hidden.
		instance.selectPage(pageType);
		instance.setLocationRelativeTo(owner);
		instance.setVisible(true);
		// Still 0 here means the dialog was closed without OK or Cancel, for example by the
		// window's close control, and that is handled as a cancel.
		if (dialogResult == 0) {
			warningShown = false;
			dialogResult = 2;
		}

		// True even after a cancel; callers read dialogResult for the outcome.
		return true;
	}

	/**
	 * Creates the dialog shell.
	 *
	 * @param owner parent frame
	 */
	private OptionsDialog(Frame owner) {
		// Modal, titled with the message for labels[25]. buildLayout reads the cached values, so
		// loadSettings must have run first.
		super(owner, Messages.getMessage(labels[25]), true);
		buildLayout();
	}

	/**
	 * Loads all current setting values into cached fields.
	 *
	 * @return {@code true} after values are loaded
	 */
	private static boolean loadSettings() {
		int i = ModeFlags.mode;
		modeCommand = Initializer.getModeSetting().getValue();
		intervalValue = Initializer.getIntervalSetting().getValue();
		countValue = Initializer.getCountSetting().getValue();
		altCountValue = Initializer.getAltCountSetting().getValue();
		listValue = Initializer.getListSetting().getValue();
		optionValue = Initializer.getOptionSetting().getValue();
		flagValue = Initializer.getFlagSetting().getValue();
		styleCommandValue = Initializer.getStyleSetting().getValue();
		secureValue = Initializer.getSecureSetting().getValue();
		hideValue = Initializer.getHideSetting().getValue();
		checkFlagValue = Initializer.getCheckFlagSetting().getValue();

		Data currentDocument = MainWindow.getDocument();
		// A current document with a date pattern overrides the stored date settings only while the
		// check flag setting is on.
		if (checkFlagValue
				&& currentDocument != null
				&& currentDocument.getDatePattern() != null) {
			DatePattern pattern = currentDocument.getDatePattern();
			String variableFirst;
			// FormatIndex.orderSwitch maps the ordinal of the pattern's first field to a case: 1
			// selects day-first (labels[17]), 2 month-first (labels[18]), anything else year-first
			// (labels[16]). With ModeFlags.mode not 0 the cases fall through and year-first wins.
			// saveSettings, refreshControls and populateDateFormats use the same three labels for
			// order.
			switch (FormatIndex.orderSwitch[pattern.getFormatFirst().ordinal()]) {
				case 1:
					variableFirst = dayFirstCommand;
					dateOrderValue = labels[17];
					if (i == 0) {
						break;
					}
				case 2:
					variableFirst = monthFirstCommand;
					dateOrderValue = labels[18];
					if (i == 0) {
						break;
					}
				default:
					variableFirst = yearFirstCommand;
					dateOrderValue = labels[16];
					break;
			}

			// Turns the document pattern's value into a format pattern for the chosen order. With
			// a non-zero mode, the stored settings replace all three date values.
			dateSeparatorValue = DateFormats2.getPattern(pattern.getValue(), variableFirst);
			dateSeparatorChoice = pattern.getDateSeparator();
			if (i != 0) {
				dateSeparatorValue = Initializer.getDateFormatSetting().getValue();
				dateSeparatorChoice = Initializer.getDateSeparatorSetting().getValue();
				dateOrderValue = Initializer.getDateOrderSetting().getValue();
			}
		} else {

			dateSeparatorValue = Initializer.getDateFormatSetting().getValue();
			dateSeparatorChoice = Initializer.getDateSeparatorSetting().getValue();
			dateOrderValue = Initializer.getDateOrderSetting().getValue();
		}

		field1Value = Initializer.getField1Setting().getValue();
		field2Value = Initializer.getField2Setting().getValue();
		numberValue = Initializer.getNumberSetting().getValue();
		passwordValue = Initializer.getPasswordSetting().getValue();

		// Before the controls exist dateFormatCombo is null and this does nothing. Afterwards it
		// refills the format list for the order radios as they now stand.
		populateDateFormats();

		return true;
	}

	/**
	 * Copies the visible control values to the cached fields and saves them
	 * to the settings.
	 *
	 * @return {@code true} when validation succeeds; {@code false} keeps the
	 * dialog open and shows a message to the user
	 */
	private static boolean saveSettings() {
		int i = ModeFlags.mode;
		// Every parseInt in this method runs before the first setting is written at the date-order
		// step. So a field holding no valid integer throws NumberFormatException without saving
		// anything.
		field1Value = field1Text.getText();
		field2Value = field2Text.getText();
		numberValue = Integer.parseInt(numberText.getText());
		// With validation on, field1 must differ from its default and have at least 6 characters,
		// and field2 at least 3; a field1 of "abcde" fails. A failure logs labels[49] at level 20
		// and returns false, so the dialog stays open and nothing is written.
		if (warningShown
				&& (field1Value.equals(Initializer.getField1Setting().getDefaultValue())
				|| field1Value.length() < 6
				|| field2Value.length() < 3)) {
			Logger2.log(20, labels[49]);
			return false;
		}

		// The password comes from the field only when the show-password box is ticked and
		// ModeFlags.mode is 0; otherwise the default password value is saved.
		if (showPasswordCheck.isSelected()) {
			passwordValue = new String(passwordField.getPassword());
			if (i != 0) {
				passwordValue = Initializer.getPasswordSetting().getDefaultValue();
			}
		} else {
			passwordValue = Initializer.getPasswordSetting().getDefaultValue();
		}

		modeCommand = modeGroup.getSelection().getActionCommand();
		// In the secondary mode, the unit combo decides what is stored. The labels[36] unit puts
		// the count into countValue and stores mode labels[31]; the other unit puts it into
		// altCountValue and stores labels[28]. An empty count field counts as 1, and a non-zero
		// mode turns the first path into the second.
		if (modeCommand.equals(Messages.getMessage(labels[39]))) {
			String selectedUnit = (String) unitCombo.getSelectedItem();
			String count = countField.getText();
			if (selectedUnit.equals(Messages.getMessage(labels[36]))) {
				if (count.length() > 0) {
					countValue = Integer.parseInt(count);
				} else {
					countValue = 1;
				}
				modeCommand = labels[31];
				if (i != 0) {
					if (count.length() > 0) {
						altCountValue = Integer.parseInt(count);
					} else {
						altCountValue = 1;
					}

					modeCommand = labels[28];
				}
			} else {

				if (count.length() > 0) {
					altCountValue = Integer.parseInt(count);
				} else {
					altCountValue = 1;
				}
				modeCommand = labels[28];
			}

		}

		intervalValue = Integer.parseInt(intervalField.getText());
		listValue = (String) listCombo.getSelectedItem();
		optionValue = optionCheckBox.isSelected();
		flagValue = flagCheckBox.isSelected();
		styleCommandValue = styleGroup.getSelection().getActionCommand();
		secureValue = secureCheckBox.isSelected();
		hideValue = hideCheckBox.isSelected();

		// Maps the selected order radio to the stored value, as loadSettings does. With mode 0,
		// day-first gives labels[17], month-first labels[18] and anything else labels[16]; with
		// any other mode the result is labels[16].
		dateOrderValue = dateOrderGroup.getSelection().getActionCommand();

		String order;
		chooseOrder: {
			if (dateOrderValue.equals(dayFirstCommand)) {
				order = labels[17];
				if (i == 0) {
					break chooseOrder;
				}
			}
			if (dateOrderValue.equals(monthFirstCommand)) {
				order = labels[18];
				if (i != 0) {
					order = labels[16];
				}
			} else {

				order = labels[16];
			}
		}
		Initializer.getDateOrderSetting().setValue(order);

		// The format combo's position, not its text, selects the pattern, so the list order must
		// match what DateFormats2 produces for this order.
		dateSeparatorValue = DateFormats2.getPattern(
				dateFormatCombo.getSelectedIndex(),
				order
		);
		dateSeparatorChoice = (String) dateSeparatorCombo.getSelectedItem();
		checkFlagValue = checkFlagBox.isSelected();

		// Clamps the interval to 1..100: 0 becomes 1 and 250 becomes 100. With mode 0, a value
		// just raised to 1 skips the upper check, which cannot apply to it.
		clampInterval: {
			if (intervalValue < 1) {
				intervalValue = 1;
				if (i == 0) {
					break clampInterval;
				}
			}

			if (intervalValue > 100) {
				intervalValue = 100;
			}
		}

		// Both counts are raised to at least 1, including the one the unit combo did not touch,
		// since a stored value from loadSettings may be lower.
		if (countValue < 1) {
			countValue = 1;
		}

		if (altCountValue < 1) {
			altCountValue = 1;
		}

		// The writes come only after every check above has passed.
		Initializer.getModeSetting().setValue(modeCommand);
		Initializer.getIntervalSetting().setValue(intervalValue);
		Initializer.getCountSetting().setValue(countValue);
		Initializer.getAltCountSetting().setValue(altCountValue);
		Initializer.getListSetting().setValue(listValue);
		Initializer.getOptionSetting().setValue(optionValue);
		Initializer.getFlagSetting().setValue(flagValue);
		Initializer.getStyleSetting().setValue(styleCommandValue);
		Initializer.getDateFormatSetting().setValue(dateSeparatorValue);
		Initializer.getDateSeparatorSetting().setValue(dateSeparatorChoice);
		Initializer.getDateSeparatorSetting().setValue(dateSeparatorChoice);
		Initializer.getCheckFlagSetting().setValue(checkFlagValue);
		Initializer.getSecureSetting().setValue(secureValue);
		Initializer.getHideSetting().setValue(hideValue);
		Initializer.getField1Setting().setValue(field1Value);
		Initializer.getField2Setting().setValue(field2Value);
		Initializer.getNumberSetting().setValue(numberValue);
		Initializer.getPasswordSetting().setValue(passwordValue);

		return true;
	}

	/**
	 * Handles the dialog buttons and the secure check box.
	 *
	 * @param e action event from a button or checkbox
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		int i = ModeFlags.mode;
		String actionCommand = e.getActionCommand();
		// With ModeFlags.mode at 0 each branch ends in a return; otherwise the later comparisons
		// run too. Hiding the modal dialog lets the setVisible call in showDialog return.
		if (actionCommand.equals(cancelCommand)) {
			warningShown = false;
			setVisible(false);
			dialogResult = 2;

			if (i == 0) {
				return;
			}
		}

		if (actionCommand.equals(okCommand)) {
			// A failed save returns with the dialog still open and the result still 0.
			if (!saveSettings()) {
				return;
			}
			warningShown = false;
			setVisible(false);
			dialogResult = 1;

			if (i == 0) {
				return;
			}
		}

		if (actionCommand.equals(resetCommand)) {
			warningShown = false;
			String message = Messages.getMessage(labels[9])
					+ Messages.getMessage(labels[11]);
			String title = Messages.getMessage(labels[12]);
			// JOptionPane returns 0 for Yes, which resets all four pages, and 1 for No, which
			// resets only the shown page. Cancel or a closed prompt changes nothing. Each
			// resetPage call reloads and refreshes, so resetting everything runs that cycle four
			// times.
			switch (JOptionPane.showConfirmDialog(this, message, title, JOptionPane.YES_NO_CANCEL_OPTION)) {
				case 0:
					resetPage(0);
					resetPage(1);
					resetPage(2);
					resetPage(3);

					currentPage.revalidate();
					currentPage.repaint();

					if (i != 0) {
						resetPage(selectedSection);
						currentPage.revalidate();
						currentPage.repaint();
					}
					break;
				case 1:
					resetPage(selectedSection);
					currentPage.revalidate();
					currentPage.repaint();
					break;
				default:
					break;
			}

			if (i == 0) {
				return;
			}
		}

		// The secure check box's action arrives here. After the style radios are updated, a tick
		// logs labels[10] at level 10.
		if (actionCommand.equals(Messages.getMessage(labels[8]))) {
			updateSecureState();
			if (secureCheckBox.isSelected()) {
				Logger2.log(10, labels[10]);
			}
		}
	}

	/**
	 * Disables the style radio buttons while the secure check box is selected.
	 */
	private static void updateSecureState() {
		// refreshControls also calls this, so the enabled state follows a loaded value and not
		// only a click.
		boolean enabled = !secureCheckBox.isSelected();
		noStyleRadio.setEnabled(enabled);
		boldStyleRadio.setEnabled(enabled);
		italicStyleRadio.setEnabled(enabled);
		underlineStyleRadio.setEnabled(enabled);
	}

	/**
	 * Swaps the visible page based on the selected section.
	 *
	 * @param pageType index of the page to show
	 */
	private void selectPage(int pageType) {
		int i = ModeFlags.mode;
		if (null != currentPage) {
			getContentPane().remove(currentPage);
		}

		selectedSection = pageType;
		// With ModeFlags.mode at 0 each case picks its own page; otherwise the cases fall through
		// and the entry page is shown. An index outside 0..3 keeps the previous page, which is
		// added back.
		switch (selectedSection) {
			case 0:
				currentPage = generalPage;
				if (i == 0) {
					break;
				}
			case 1:
				currentPage = displayPage;
				if (i == 0) {
					break;
				}
			case 2:
				currentPage = formatPage;
				if (i == 0) {
					break;
				}
			case 3:
				currentPage = entryPage;
				break;
			default:
				break;
		}

		// labels[3] is the same constraint buildLayout uses for the page slot.
		getContentPane().add(currentPage, labels[3]);
		// Changing the list selection fires valueChanged, which calls back here with the same
		// index. JList fires only on a change, so the nested call ends the chain.
		sectionList.setSelectedIndex(selectedSection);
		currentPage.revalidate();
		currentPage.repaint();
	}

	/**
	 * Handles section-list selection changes.
	 *
	 * @param e list selection event
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// A cleared selection gives -1, which selectPage handles like any out-of-range index.
		selectPage(sectionList.getSelectedIndex());
	}

	/**
	 * Resets the settings of one page to their defaults and reloads the controls.
	 *
	 * @param pageType index of the page to reset
	 */
	private void resetPage(int pageType) {
		int i = ModeFlags.mode;
		// With ModeFlags.mode at 0 only the given page resets; otherwise the cases fall through
		// and every later page resets too. Page 2 resets the date format and check flag but leaves
		// the separator and order settings.
		switch (pageType) {
			case 0:
				Initializer.getModeSetting().reset();
				Initializer.getIntervalSetting().reset();
				Initializer.getCountSetting().reset();
				Initializer.getAltCountSetting().reset();
				Initializer.getListSetting().reset();
				Initializer.getOptionSetting().reset();
				Initializer.getFlagSetting().reset();
				if (i == 0) {
					break;
				}
			case 1:
				Initializer.getStyleSetting().reset();
				Initializer.getSecureSetting().reset();
				Initializer.getHideSetting().reset();
				if (i == 0) {
					break;
				}
			case 2:
				Initializer.getDateFormatSetting().reset();
				Initializer.getCheckFlagSetting().reset();
				if (i == 0) {
					break;
				}
			case 3:
				Initializer.getField1Setting().reset();
				Initializer.getField2Setting().reset();
				Initializer.getNumberSetting().reset();
				Initializer.getPasswordSetting().reset();
				break;
			default:
				break;
		}

		// Reloading and then refreshing shows the reset values. It also replaces unsaved edits on
		// the other pages with their stored values.
		loadSettings();
		refreshControls();
	}

	/**
	 * Refreshes all visible controls from the cached settings fields.
	 */
	private static void refreshControls() {
		int i = ModeFlags.mode;
		// The primary state is compared against the localized labels[26] text, while the secondary
		// states are the raw labels[28] and labels[31] values that saveSettings stores.
		boolean fillMode = modeCommand.equals(Messages.getMessage(labels[26]));
		primaryRadio.setSelected(fillMode);
		secondaryRadio.setSelected(!fillMode);
		intervalField.setText(Integer.toString(intervalValue));

		// Stored mode labels[28] shows the alternative count; any other mode shows the main count.
		if (modeCommand.equals(labels[28])) {
			countField.setText(Integer.toString(altCountValue));
			unitCombo.setSelectedItem(labels[28]);
			if (i != 0) {
				countField.setText(Integer.toString(countValue));
				unitCombo.setSelectedItem(labels[31]);
			}
		} else {

			countField.setText(Integer.toString(countValue));
			unitCombo.setSelectedItem(labels[31]);
		}

		listCombo.setSelectedItem(listValue);
		optionCheckBox.setSelected(optionValue);
		flagCheckBox.setSelected(flagValue);
		// With mode 0 this selects one style radio: bold, italic or underline by command, and no
		// style for any other value.
		applyStyle: {
			if (styleCommandValue.equals(Messages.getMessage(labels[30]))) {
				boldStyleRadio.setSelected(true);
				if (i == 0) {
					break applyStyle;
				}
			}
			if (styleCommandValue.equals(Messages.getMessage(labels[27]))) {
				italicStyleRadio.setSelected(true);
				if (i == 0) {
					break applyStyle;
				}
			}
			if (styleCommandValue.equals(Messages.getMessage(labels[29]))) {
				underlineStyleRadio.setSelected(true);
				if (i != 0) {
					noStyleRadio.setSelected(true);
				}
			} else {
				noStyleRadio.setSelected(true);
			}
		}

		// The order radios follow the stored setting, not dateOrderValue; a value matching none of
		// the three labels leaves all of them unselected.
		String order = Initializer.getDateOrderSetting().getValue();
		dayFirstRadio.setSelected(order.equals(labels[17]));
		monthFirstRadio.setSelected(order.equals(labels[18]));
		yearFirstRadio.setSelected(order.equals(labels[16]));

		// A -1 from findSelectedIndex falls back to the default format for the stored order.
		int selectedFormatIndex = DateFormats2.findSelectedIndex();
		if (selectedFormatIndex != -1) {
			dateFormatCombo.setSelectedIndex(selectedFormatIndex);
			if (i != 0) {
				dateFormatCombo.setSelectedItem(
						DateFormats2.formatDefault(
								Initializer.getDateOrderSetting().getValue()
						)
				);
			}
		} else {

			dateFormatCombo.setSelectedItem(
					DateFormats2.formatDefault(
							Initializer.getDateOrderSetting().getValue()
					)
			);
		}

		String separator = Initializer.getDateSeparatorSetting().getValue();
		dateSeparatorCombo.setSelectedItem(separator);

		secureCheckBox.setSelected(secureValue);
		updateSecureState();
		hideCheckBox.setSelected(hideValue);

		field1Text.setText(field1Value);
		field2Text.setText(field2Value);
		numberText.setText(Integer.toString(numberValue));

		// A default password shows as an empty field with show-password unticked; any non-empty
		// stored password ticks the box, so updatePasswordRow shows the field.
		if (Initializer.getPasswordSetting().isDefault()) {
			passwordValue = "";
		}

		showPasswordCheck.setSelected(!passwordValue.equals(""));
		passwordField.setText(passwordValue);
		updatePasswordRow();
	}

	/**
	 * Builds the dialog shell and reusable page component tree.
	 */
	private void buildLayout() {
		setResizable(false);
		// 430 by 320 scaled by UiHelper.scaleValue, and the dialog cannot be resized.
		setSize(
				(int) UiHelper.scaleValue(430.0f),
				(int) UiHelper.scaleValue(320.0f)
		);

		Vector<String> sections = new Vector<>();
		// The list order must match page indices 0..3 in selectPage. The format and entry pages
		// reuse keys 1 and 7 as their headings.
		sections.add(Messages.getMessage(labels[2]));
		sections.add(Messages.getMessage(labels[5]));
		sections.add(Messages.getMessage(labels[1]));
		sections.add(Messages.getMessage(labels[7]));

		sectionList = new JList<>(sections);
		JScrollPane listScrollPane = new JScrollPane(sectionList);
		listScrollPane.setPreferredSize(new Dimension(120, 40));
		listScrollPane.setAlignmentX(0.0f);

		JPanel sectionColumnPanel = new JPanel();
		// BoxLayout axis 3 is PAGE_AXIS, which stacks the label, gap and list; axis 2 below is
		// LINE_AXIS for the button row.
		sectionColumnPanel.setLayout(new BoxLayout(sectionColumnPanel, 3));
		JLabel sectionLabel = new JLabel(Messages.getMessage(labels[4]));
		sectionLabel.setLabelFor(sectionList);
		sectionColumnPanel.add(sectionLabel);
		sectionColumnPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		sectionColumnPanel.add(listScrollPane);
		sectionColumnPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// The pages must exist before selectPage(0) puts the first one into the content pane.
		buildPages();
		selectPage(0);

		JPanel buttonRowPanel = new JPanel();
		buttonRowPanel.setLayout(new BoxLayout(buttonRowPanel, 2));
		buttonRowPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonRowPanel.add(Box.createHorizontalGlue());

		JButton resetButton = createButton(resetCommand);
		JButton cancelButton = createButton(cancelCommand);
		JButton okButton = createButton(okCommand);

		buttonRowPanel.add(resetButton);
		buttonRowPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonRowPanel.add(okButton);
		buttonRowPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonRowPanel.add(cancelButton);

		Container contentPane = getContentPane();
		contentPane.add(sectionColumnPanel, labels[0]);
		contentPane.add(currentPage, labels[3]);
		contentPane.add(buttonRowPanel, labels[6]);

		// The listener is attached only after the initial selectPage, so the setup selection does
		// not call back into it.
		sectionList.addListSelectionListener(this);
		// Enter activates OK through the root pane's default button.
		getRootPane().setDefaultButton(okButton);
		refreshControls();
	}

	/**
	 * Builds the four pages; rows are wider when
	 * {@link UiHelper#isSupportedLocale()} is true.
	 */
	private void buildPages() {
		double rowWidthScale = 1.0;
		// Rows widen by 1.3 on a supported locale; if scaleValue returns 220, rows are 286 wide.
		// The height stays 30.
		if (UiHelper.isSupportedLocale()) {
			rowWidthScale = 1.3;
		}

		Dimension sectionRowSize = new Dimension(
				(int) (UiHelper.scaleValue(220.0f) * rowWidthScale),
				30
		);

		buildGeneralPage(sectionRowSize, 12);
		buildDisplayPage(sectionRowSize, 12);
		buildFormatPage(sectionRowSize, 12);
		buildEntryPage(sectionRowSize, 12);
	}

	/**
	 * Builds the entry page with its text fields and password controls.
	 *
	 * @param rowSize       size used by option rows
	 * @param sectionHeight vertical spacing between page sections
	 */
	private void buildEntryPage(Dimension rowSize, int sectionHeight) {
		entryPage = createPagePanel();

		int labelWidth = (int) UiHelper.scaleValue(65.0f);
		int fieldColumnWidth = (int) UiHelper.scaleValue(160.0f);
		int entryRowHeight = (int) UiHelper.scaleValue(150.0f);
		int rowSpacing = (int) UiHelper.scaleValue(15.0f);

		// Each label is followed by a rowSpacing gap in the left column, and each field by the
		// default gap in the right.
		labelColumn = new BasePanel2(new Dimension(labelWidth, entryRowHeight), 1);
		fieldColumn = new BasePanel2(new Dimension(fieldColumnWidth, entryRowHeight), 1);
		entryRow = new BasePanel2(new Dimension((int) rowSize.getWidth(), 200), 0);

		labelColumn.addComponent(UiHelper.createVerticalGap((int) UiHelper.scaleValue(4.0f)));

		labelColumn.addLabel(Messages.getMessage(labels[22]));
		labelColumn.addComponent(UiHelper.createVerticalGap(rowSpacing));
		field1Text = new EntryField(this, null);
		fieldColumn.addComponent(field1Text);
		fieldColumn.addComponent(UiHelper.createDefaultVerticalGap());

		labelColumn.addLabel(Messages.getMessage(labels[21]));
		labelColumn.addComponent(UiHelper.createVerticalGap(rowSpacing));
		field2Text = new EntryField(this, null);
		fieldColumn.addComponent(field2Text);
		fieldColumn.addComponent(UiHelper.createDefaultVerticalGap());

		labelColumn.addLabel(Messages.getMessage(labels[23]));
		labelColumn.addComponent(UiHelper.createVerticalGap(rowSpacing));
		numberText = new EntryField(this, null);
		fieldColumn.addComponent(numberText);
		fieldColumn.addComponent(UiHelper.createDefaultVerticalGap());

		// The password field and its warning are created here, but only updatePasswordRow places
		// them, according to the show-password box.
		passwordField = new PasswordEntryField(this, null);
		passwordField.enableInputMethods(true);
		showPasswordCheck = new JCheckBox(Messages.getMessage(labels[19]));
		ShowPasswordListener showPasswordListener = new ShowPasswordListener(this);
		showPasswordCheck.addActionListener(showPasswordListener);
		// labels[24] is the same suffix appended to the mode radio texts.
		passwordWarning = new JLabel(Messages.getMessage(labels[20]) + labels[24]);

		entryRow.addComponent(labelColumn);
		entryRow.addComponent(fieldColumn);

		entryPage.addComponents(
				new Component[]{
						createBoldLabel(Messages.getMessage(labels[7])),
						Box.createVerticalStrut(sectionHeight),
						entryRow,
						showPasswordCheck
				}
		);
	}

	/**
	 * Shows or hides the password controls based on the show-password checkbox.
	 */
	private static void updatePasswordRow() {
		// Container.add moves a component already present instead of adding a copy, so repeated
		// calls keep one of each at the column ends. Removing an absent component does nothing.
		if (showPasswordCheck.isSelected()) {
			labelColumn.addComponent(passwordWarning);
			fieldColumn.addComponent(passwordField);
			if (ModeFlags.mode != 0) {
				labelColumn.remove(passwordWarning);
				fieldColumn.remove(passwordField);
			}
		} else {
			labelColumn.remove(passwordWarning);
			fieldColumn.remove(passwordField);
		}

		labelColumn.revalidate();
		labelColumn.repaint();
		entryRow.revalidate();
		entryRow.repaint();
	}

	/**
	 * Builds the general page with the mode, interval, list and option controls.
	 *
	 * @param rowSize       size used by option rows
	 * @param sectionHeight vertical spacing between page sections
	 */
	private void buildGeneralPage(Dimension rowSize, int sectionHeight) {
		generalPage = createPagePanel();
		BasePanel2 primaryRow = new BasePanel2(rowSize, 0);
		BasePanel2 secondaryRow = new BasePanel2(rowSize, 0);
		BasePanel2 flagRow = new BasePanel2(rowSize, 0);
		BasePanel2 listRow = new BasePanel2(rowSize, 0);
		BasePanel2 optionRow = new BasePanel2(rowSize, 0);

		primaryRadio = primaryRow.addRadioButton(
				Messages.getMessage(labels[26]),
				modeCommand.equals(Messages.getMessage(labels[26]))
		);
		StringBuffer primarySuffix = new StringBuffer(primaryRadio.getText());
		primarySuffix.append(labels[24]);
		primaryRadio.setText(primarySuffix.toString());

		primaryRow.addLabel(Messages.getMessage(labels[48]));
		intervalField = primaryRow.addNumberField(
				Integer.toString(intervalValue),
				1,
				100,
				3
		);
		primaryRow.addLabel(Messages.getMessage(labels[44]));
		// Axis 0 is X_AXIS, which puts the radio, labels and interval field in one row.
		primaryRow.setLayout(new BoxLayout(primaryRow, 0));

		// Counts below 1 display as 0 here; saveSettings raises them to 1 when saving.
		if (countValue < 1) {
			countValue = 0;
		}

		if (altCountValue < 1) {
			altCountValue = 0;
		}

		secondaryRadio = secondaryRow.addRadioButton(
				Messages.getMessage(labels[39]),
				modeCommand.equals(labels[31])
						|| modeCommand.equals(labels[28])
		);
		StringBuffer secondarySuffix = new StringBuffer(secondaryRadio.getText());
		secondarySuffix.append(labels[24]);
		secondaryRadio.setText(secondarySuffix.toString());

		secondaryRow.addLabel(Messages.getMessage(labels[45]));
		Vector<String> countUnits = new Vector<>();
		countUnits.add(Messages.getMessage(labels[36]));
		countUnits.add(Messages.getMessage(labels[38]));

		String initialCount;
		String initialUnit;
		// Stored mode labels[28] starts the row on the alternative count with the labels[38] unit;
		// otherwise it starts on the main count with labels[36].
		if (modeCommand.equals(labels[28])) {
			initialCount = Integer.toString(altCountValue);
			initialUnit = Messages.getMessage(labels[38]);
			if (ModeFlags.mode != 0) {
				initialCount = Integer.toString(countValue);
				initialUnit = Messages.getMessage(labels[36]);
			}
		} else {

			initialCount = Integer.toString(countValue);
			initialUnit = Messages.getMessage(labels[36]);
		}

		countField = secondaryRow.addNumberField(initialCount, 1, 100, 3);
		secondaryRow.addLabel(" ");
		unitCombo = secondaryRow.addComboBox(countUnits, initialUnit);
		ToggleListener unitListener = new ToggleListener(this);
		unitCombo.addItemListener(unitListener);

		boolean primarySelected = modeCommand.equals(Messages.getMessage(labels[26]));
		primaryRadio.setSelected(primarySelected);
		secondaryRadio.setSelected(!primarySelected);

		// The group keeps the two mode radios exclusive, and saveSettings reads the selected one's
		// action command.
		modeGroup = new ButtonGroup();
		modeGroup.add(primaryRadio);
		modeGroup.add(secondaryRadio);

		flagCheckBox = flagRow.addCheckBox(Messages.getMessage(labels[42]), flagValue);

		Vector<String> listMatches = new Vector<>();
		listMatches.add(Messages.getMessage(labels[46]));
		listMatches.add(Messages.getMessage(labels[41]));
		listRow.addLabel(Messages.getMessage(labels[37]));
		listCombo = listRow.addComboBox(listMatches, listValue);
		listRow.addLabel(Messages.getMessage(labels[43]));

		optionCheckBox = optionRow.addCheckBox(Messages.getMessage(labels[40]), optionValue);

		generalPage.addComponents(
				new Component[]{
						createBoldLabel(Messages.getMessage(labels[47])),
						Box.createVerticalStrut(sectionHeight),
						primaryRow,
						secondaryRow,
						flagRow,
						listRow,
						optionRow
				}
		);
	}

	/**
	 * Builds the display page with the style radio buttons and check boxes.
	 *
	 * @param rowSize       size used by option rows
	 * @param sectionHeight vertical spacing between page sections
	 */
	private void buildDisplayPage(Dimension rowSize, int sectionHeight) {
		int i = ModeFlags.mode;
		displayPage = createPagePanel();
		BasePanel2 styleRow = new BasePanel2(rowSize, 0);
		String noStyleLabel = Messages.getMessage(labels[33]);
		String boldStyleCommand = Messages.getMessage(labels[30]);
		String italicStyleCommand = Messages.getMessage(labels[27]);
		String underlineStyleCommand = Messages.getMessage(labels[29]);

		String previewText = "";
		// With mode 0 the preview text is the localized label for the stored style. It is empty
		// for no style or an unknown value.
		choosePreview: {
			if (styleCommandValue.equals(noStyleLabel)) {
				previewText = "";
				if (i == 0) {
					break choosePreview;
				}
			}
			if (styleCommandValue.equals(boldStyleCommand)) {
				previewText = boldStyleLabel;
				if (i == 0) {
					break choosePreview;
				}
			}
			if (styleCommandValue.equals(italicStyleCommand)) {
				previewText = italicStyleLabel;
				if (i == 0) {
					break choosePreview;
				}
			}
			if (styleCommandValue.equals(underlineStyleCommand)) {
				previewText = underlineStyleLabel;
			}
		}

		previewLabel = styleRow.addIconLabel(previewText, new ImageIcon(UiHelper.getResourceDir() + labels[32]));
		// Each radio starts selected when its text equals the stored style command;
		// refreshControls later reselects from the same value.
		noStyleRadio = styleRow.addRadioButton(noStyleLabel, styleCommandValue.equals(noStyleLabel));
		boldStyleRadio = styleRow.addRadioButton(boldStyleCommand, styleCommandValue.equals(boldStyleCommand));
		italicStyleRadio = styleRow.addRadioButton(italicStyleCommand, styleCommandValue.equals(italicStyleCommand));
		underlineStyleRadio = styleRow.addRadioButton(underlineStyleCommand, styleCommandValue.equals(underlineStyleCommand));

		styleGroup = new ButtonGroup();
		styleGroup.add(noStyleRadio);
		styleGroup.add(boldStyleRadio);
		styleGroup.add(italicStyleRadio);
		styleGroup.add(underlineStyleRadio);

		noStyleRadio.addActionListener(new NoStyleListener(this));
		boldStyleRadio.addActionListener(new BoldStyleListener(this));
		italicStyleRadio.addActionListener(new ItalicStyleListener(this));
		underlineStyleRadio.addActionListener(new UnderlineStyleListener(this));

		BasePanel2 secureRow = new BasePanel2(rowSize, 0);
		secureCheckBox = secureRow.addCheckBox(Messages.getMessage(labels[8]), secureValue);
		// The secure box reports to actionPerformed, which enables or disables the style radios.
		secureCheckBox.addActionListener(this);

		BasePanel2 hideRow = new BasePanel2(rowSize, 0);
		hideCheckBox = hideRow.addCheckBox(Messages.getMessage(labels[35]), hideValue);

		displayPage.addComponents(
				new Component[]{
						createBoldLabel(Messages.getMessage(labels[34])),
						Box.createVerticalStrut(sectionHeight),
						previewLabel,
						noStyleRadio,
						boldStyleRadio,
						italicStyleRadio,
						underlineStyleRadio,
						secureRow,
						hideRow
				}
		);
	}

	/**
	 * Builds the date order, date format and date separator controls.
	 *
	 * @param rowSize       size used by option rows
	 * @param sectionHeight vertical spacing between page sections
	 */
	private void buildFormatPage(Dimension rowSize, int sectionHeight) {
		formatPage = createPagePanel();
		formatPage.add(createBoldLabel(Messages.getMessage(labels[1])));
		formatPage.add(Box.createVerticalStrut(sectionHeight));

		formatPage.addLabel(Messages.getMessage(labels[14]));
		// The order radios start unselected; refreshControls selects one from the stored setting.
		dayFirstRadio = formatPage.addRadioButton(dayFirstCommand, false);
		monthFirstRadio = formatPage.addRadioButton(monthFirstCommand, false);
		yearFirstRadio = formatPage.addRadioButton(yearFirstCommand, false);

		DateOrderListener dateOrderListener = new DateOrderListener(this);
		dayFirstRadio.addActionListener(dateOrderListener);
		monthFirstRadio.addActionListener(dateOrderListener);
		yearFirstRadio.addActionListener(dateOrderListener);

		dateOrderGroup = new ButtonGroup();
		dateOrderGroup.add(dayFirstRadio);
		dateOrderGroup.add(monthFirstRadio);
		dateOrderGroup.add(yearFirstRadio);

		String selectedDateLabel = Initializer.getDateFormatSetting().getValue();
		String selectedSeparator = Initializer.getDateSeparatorSetting().getValue();
		String selectedOrderCommand = Initializer.getDateOrderSetting().getValue();
		// Each combo entry is today's date rendered in one available format for the stored order,
		// so the list shows examples. The selected index later maps back to a pattern.
		Vector<String> formattedDates = DateFormats2.formatAll(
				Calendar.getInstance().getTime(),
				selectedOrderCommand
		);

		BasePanel2 dateFormatRow = new BasePanel2(rowSize, 0);
		dateFormatCombo = dateFormatRow.addComboBox(formattedDates, selectedDateLabel);

		BasePanel2 separatorRow = new BasePanel2(rowSize, 0);
		separatorRow.addLabel(labels[15]);
		// Separator choices come from Messages.labels, and DateSeparatorListener receives the
		// separator selected at build time.
		dateSeparatorCombo = separatorRow.addComboBox(Messages.labels, selectedSeparator);
		DateSeparatorListener separatorListener = new DateSeparatorListener(this, selectedSeparator);
		dateSeparatorCombo.addItemListener(separatorListener);

		formatPage.add(separatorRow);

		formatPage.add(dateFormatRow);
		formatPage.add(Box.createVerticalStrut(sectionHeight));

		BasePanel2 dateOptionRow = new BasePanel2(rowSize, 0);
		checkFlagBox = dateOptionRow.addCheckBox(labels[13], checkFlagValue);
		formatPage.add(checkFlagBox);
	}

	/**
	 * Creates a one-column page panel using the shared option-page border.
	 *
	 * @return configured page panel
	 */
	private BasePanel2 createPagePanel() {
		BasePanel2 page = new BasePanel2(new Dimension(240, 200), 1);
		page.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
		return page;
	}

	/**
	 * Creates a dialog button with this dialog as its action listener.
	 *
	 * @param label visible button label and action command
	 * @return configured button
	 */
	private JButton createButton(String label) {
		JButton button = new JButton(label);
		button.setActionCommand(label);
		button.addActionListener(this);
		return button;
	}

	/**
	 * Creates a label in the bold variant of its default font.
	 *
	 * @param text label text
	 * @return bold label
	 */
	private JLabel createBoldLabel(String text) {
		JLabel label = new JLabel(text);
		// Style 1 is Font.BOLD; the font name and size are kept.
		label.setFont(
				new Font(
						label.getFont().getName(),
						1,
						label.getFont().getSize()
				)
		);
		return label;
	}

	/**
	 * Rebuilds the date format combo for the selected order radio.
	 */
	private static void populateDateFormats() {
		int i = ModeFlags.mode;
		if (null != dateFormatCombo) {
			String order;
			// The order comes from the radios as now selected, not from the stored setting, so the
			// list follows the radios before anything is saved; no selection counts as year-first.
			chooseOrder: {
				if (dayFirstRadio.isSelected()) {
					order = labels[17];
					if (i == 0) {
						break chooseOrder;
					}
				}
				if (monthFirstRadio.isSelected()) {
					order = labels[18];
					if (i != 0) {
						order = labels[16];
					}
				} else {

					order = labels[16];
				}
			}

			// The previous position is restored after refilling, so the same format slot stays
			// selected when only the order changes. If nothing was selected, the default format
			// for the order is chosen.
			int selectedBeforeReplace = dateFormatCombo.getSelectedIndex();
			dateFormatCombo.removeAllItems();
			Iterator<String> formats = DateFormats2.formatAll(
					Calendar.getInstance().getTime(),
					order
			).iterator();
			fillFormats: {
				while (formats.hasNext()) {
					String format = formats.next();
					dateFormatCombo.addItem(format);
					if (i != 0) {
						break fillFormats;
					}
				}

				if (selectedBeforeReplace != -1) {
					dateFormatCombo.setSelectedIndex(selectedBeforeReplace);
					if (i == 0) {
						return;
					}
				}
			}

			dateFormatCombo.setSelectedItem(DateFormats2.formatDefault(order));
		}
	}

	/**
	 * Recomputes password control row visibility.
	 */
	static void refreshPasswordRow() {
		updatePasswordRow();
	}

	/**
	 * Returns the cached alternative count, altCountValue.
	 */
	static int getInterval() {
		return altCountValue;
	}

	/**
	 * Returns the count input field.
	 *
	 * @return count field
	 */
	static AmountInputField getCountField() {
		return countField;
	}

	/**
	 * Returns the cached count value.
	 *
	 * @return count value
	 */
	static int getCount() {
		return countValue;
	}

	/**
	 * Returns the preview label.
	 *
	 * @return preview label
	 */
	static JLabel getPreviewLabel() {
		return previewLabel;
	}

	/**
	 * Returns the localized bold-style label.
	 *
	 * @return localized label
	 */
	static String getBoldStyleLabel() {
		return boldStyleLabel;
	}

	/**
	 * Returns the localized italic-style label.
	 *
	 * @return localized label
	 */
	static String getItalicStyleLabel() {
		return italicStyleLabel;
	}

	/**
	 * Localized underline preview text, the counterpart of the bold and italic getters.
	 */
	static String getUnderlineStyleLabel() {
		return underlineStyleLabel;
	}

	/** Reloads the selectable date formats. */
	static void reloadDateFormats() {
		populateDateFormats();
	}

	/** Returns the combo box used to choose the date separator. */
	static JComboBox getDateFormatCombo() {
		return dateSeparatorCombo;
	}

	/**
	 * Returns the preview area size.
	 *
	 * @return style preview size
	 */
	static Dimension getPreviewSize() {
		return previewSize;
	}

	/**
	 * Converts a string to characters; a one-character string has its
	 * character flipped with a fixed mask.
	 *
	 * @param text scrambled text
	 * @return characters to decode
	 */
	private static char[] toScrambledChars(String text) {
		char[] chars = text.toCharArray();
		int length;
		do {
			length = chars.length;
			// Inputs of two or more characters pass through unchanged; only a single character
			// gets the extra 0x5c flip.
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x5c;
		return chars;
	}

	/**
	 * Decodes characters with a repeating five-value XOR key.
	 *
	 * @param chars characters to decode
	 * @return interned decoded string
	 */
	private static String fromScrambledChars(char[] chars) {
		int length = chars.length;
		int index = 0;
		do {
			int key;
			// The keys cycle through 34, 59, 106, 37 and 92 by index modulo 5, so index 8 uses 37.
			// XOR undoes itself, so masking and unmasking use the same routine.
			switch (index % 5) {
				case 0:
					key = 34;
					break;
				case 1:
					key = 59;
					break;
				case 2:
					key = 106;
					break;
				case 3:
					key = 37;
					break;
				default:
					key = 92;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < length);
		return new String(chars).intern();
	}
}
