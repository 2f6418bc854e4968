/*
 * Builds a multi-page Swing form for creating a ScheduleEntry, keeping every widget and the
 * current page in static fields shared with a single registered instance. Page 0 offers three
 * radio choices, and pages 1 to 3 each show a date field and two alternative option rows. showMode
 * clears and rebuilds the instance for the current page. actionPerformed moves from page 0 to the
 * chosen page, or on the other pages calls validateAndSave, which reads the fields for that page,
 * validates the entry, and returns to page 0 on success. The constructor must run before any
 * static page method, since all of them add to the instance it registers.
 */
package com.brabeza.datefmt;

import com.brabeza.chart.NumberField;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Duration;
import com.brabeza.DurationUnit;
import com.brabeza.FilterItem;

public class TransactionEntryPanel extends FormPanel implements ActionListener {
	public static int initialMode = 2;

	/**
	 * Translated once at class load and compared with action commands in actionPerformed. On page
	 * 0 the rate, count and amount keys lead to pages 1, 2 and 3; submit, reset and help identify
	 * the three buttons.
	 */
	private static final String rateActionKey = Translator.translate(decodeChars(toXorChars("")));
	private static final String countActionKey = Translator.translate(decodeChars(toXorChars("")));
	private static final String amountActionKey = Translator.translate(decodeChars(toXorChars("")));
	private static final String resetActionKey = Translator.translate(decodeChars(toXorChars("")));
	private static final String submitActionKey = Translator.translate(decodeChars(toXorChars("")));
	private static final String helpActionKey = Translator.translate(decodeChars(toXorChars("")));
	/**
	 * optionA to optionE fill optionNames, and optionB is the combo's initial choice.
	 * setActionLabel switches the action button between optionF and optionG.
	 */
	private static final String optionA = Translator.translate(decodeChars(toXorChars("")));
	private static final String optionB = Translator.translate(decodeChars(toXorChars("")));
	private static final String optionC = Translator.translate(decodeChars(toXorChars("")));
	private static final String optionD = Translator.translate(decodeChars(toXorChars("")));
	private static final String optionE = Translator.translate(decodeChars(toXorChars("")));
	private static final String optionF = Translator.translate(decodeChars(toXorChars("")));
	private static final String optionG = Translator.translate(decodeChars(toXorChars("")));
	/**
	 * The selected position in this list goes to DurationUnit.getInstance, so the order of entries
	 * decides which unit a choice means.
	 */
	private static Vector<String> optionNames;
	/**
	 * Registered by the constructor; showMode and every build method add to it, so a second
	 * construction redirects them to the newer panel.
	 */
	private static TransactionEntryPanel instance;
	/**
	 * Vertical container used only by page 0; the constructor gives it a width of 1000 and the
	 * caller's height.
	 */
	private static FormPanel listPanel;
	/**
	 * Containers for pages 1, 2 and 3, filled by buildRateSection, buildAmountSection and
	 * buildCountSection respectively.
	 */
	private static FormPanel rowPanelA;
	private static FormPanel rowPanelB;
	private static FormPanel rowPanelC;
	private static FormPanel buttonPanel;
	/**
	 * Replaced by every build method, so getSelection reflects only the radio buttons of the page
	 * being shown.
	 */
	private static ButtonGroup modeGroup;
	private static JButton primaryButton;
	private static JButton backButton;
	private static JButton helpButton;
	private static JButton actionButton;
	private static FilterItem currentItem;
	/**
	 * 0 is the choice page and 1 to 3 are entry pages; showMode, rebuildButtons, validateAndSave
	 * and actionPerformed all branch on it.
	 */
	private static int mode;
	private static Dimension fieldSize;
	private static FormPanel dateRow;
	private static FormPanel modeRow;
	private static FormPanel firstOptionRow;
	private static FormPanel secondOptionRow;
	private static FormPanel buttonRow;
	private static FormPanel titleRow;
	/**
	 * Added to the first row of every entry page; its text is the main date that validateAndSave
	 * parses before anything else.
	 */
	private static DateField dateField;
	private static DateField secondDateField;
	private static NumberField firstAmountField;
	private static NumberField secondAmountField;
	/**
	 * The static initializer makes it an empty combo so clearFields works before any page exists;
	 * each entry page replaces it through addComboBox.
	 */
	private static JComboBox instrumentBox;
	private static JLabel dateLabelLeft;
	private static JLabel dateLabelRight;
	private static final Dimension labelSize;
	private static final Dimension buttonSize;
	private static final Dimension spacerSize;
	/**
	 * When set, the page switches and action branches fall through into the next case instead of
	 * stopping, and early returns in actionPerformed are skipped.
	 */
	public static boolean skipFlow = false;
	/**
	 * Text table that methods in this class index by position, up to index 24; entries 1 and 0
	 * wrap the date pattern on either side.
	 */
	private static final String[] labels;

	/**
	 * The instance is registered before buildLayout because buildLayout ends in showMode, which
	 * adds to it. Both date fields exist beforehand so the build methods can place them.
	 */
	public TransactionEntryPanel(final Dimension size, final int alignmentX, final int alignmentY) {
		super(size, alignmentX, alignmentY);
		TransactionEntryPanel.listPanel = new FormPanel(new Dimension(1000, (int)size.getHeight()), alignmentX, alignmentY);
		TransactionEntryPanel.rowPanelA = new FormPanel(size, alignmentX, alignmentY);
		TransactionEntryPanel.rowPanelB = new FormPanel(size, alignmentX, alignmentY);
		TransactionEntryPanel.rowPanelC = new FormPanel(size, alignmentX, alignmentY);
		TransactionEntryPanel.instance = this;
		TransactionEntryPanel.dateField = new DateField(this, null);
		TransactionEntryPanel.secondDateField = new DateField(this, null);
		this.buildLayout();
	}

	/**
	 * All buttons are created before refreshMode, since showMode uses actionButton through
	 * resetInputs and rebuildButtons adds the others. Mode is set to 0 so the first view is the
	 * choice page. The help button is already in buttonPanel by then, so the last add moves it to
	 * the end, after a 10-pixel gap.
	 */
	private void buildLayout() {
		TransactionEntryPanel.dateRow = new FormPanel(TransactionEntryPanel.fieldSize, 0);
		TransactionEntryPanel.modeRow = new FormPanel(TransactionEntryPanel.fieldSize, 0);
		TransactionEntryPanel.firstOptionRow = new FormPanel(TransactionEntryPanel.fieldSize, 0);
		TransactionEntryPanel.secondOptionRow = new FormPanel(TransactionEntryPanel.fieldSize, 0);
		TransactionEntryPanel.buttonRow = new FormPanel(TransactionEntryPanel.fieldSize, 0);
		TransactionEntryPanel.titleRow = new FormPanel(TransactionEntryPanel.fieldSize, 0);
		TransactionEntryPanel.primaryButton = UiFactory.createButton(TransactionEntryPanel.submitActionKey, this);
		TransactionEntryPanel.buttonPanel = new FormPanel(TransactionEntryPanel.fieldSize, 0);
		TransactionEntryPanel.buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		final EntryAction action = new EntryAction(this, TransactionEntryPanel.optionF);
		TransactionEntryPanel.actionButton = new JButton(action);
		TransactionEntryPanel.helpButton = UiFactory.createButton(TransactionEntryPanel.helpActionKey, this);
		TransactionEntryPanel.backButton = UiFactory.createButton(TransactionEntryPanel.resetActionKey, this);
		TransactionEntryPanel.mode = 0;
		refreshMode();
		TransactionEntryPanel.buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		TransactionEntryPanel.buttonPanel.add(TransactionEntryPanel.helpButton);
	}

	/**
	 * Lower-cases the default pattern and puts it between labels[1] and labels[0]; for a pattern
	 * "dd.MM.yyyy" the middle part becomes "dd.mm.yyyy".
	 */
	private static String datePatternText() {
		final String lowerCase = DateFormats.defaultFormat().toPattern().toLowerCase();
		return TransactionEntryPanel.labels[1] + lowerCase + TransactionEntryPanel.labels[0];
	}

	private static void refreshMode() {
		showMode(TransactionEntryPanel.mode);
	}

	/**
	 * Hides the instance, removes all its children and empties each shared row, then builds the
	 * section for mode and adds the button panel last, below it. The two date-pattern labels are
	 * made new on each call. A mode outside 0 to 3 builds no section and leaves only the buttons.
	 */
	public static void showMode(final int mode) {
		final boolean skip = TransactionEntryPanel.skipFlow;
		TransactionEntryPanel.mode = mode;
		TransactionEntryPanel.instance.setVisible(false);
		TransactionEntryPanel.instance.removeAll();
		final String lowerCase = DateFormats.defaultFormat().toPattern().toLowerCase();
		TransactionEntryPanel.dateLabelLeft = new JLabel(TransactionEntryPanel.labels[1] + lowerCase + TransactionEntryPanel.labels[0]);
		TransactionEntryPanel.dateLabelRight = new JLabel(TransactionEntryPanel.labels[1] + lowerCase + TransactionEntryPanel.labels[0]);
		TransactionEntryPanel.titleRow.removeAll();
		TransactionEntryPanel.dateRow.removeAll();
		TransactionEntryPanel.modeRow.removeAll();
		TransactionEntryPanel.firstOptionRow.removeAll();
		TransactionEntryPanel.secondOptionRow.removeAll();
		TransactionEntryPanel.buttonRow.removeAll();
		resetInputs();
		// With skipFlow set, each section falls through into the next one.
		switch (mode) {
			case 0: {
				buildTitleSection();
				if (!skip) {
					break;
				}
			}
			case 1: {
				buildRateSection();
				if (!skip) {
					break;
				}
			}
			case 2: {
				buildAmountSection();
				if (!skip) {
					break;
				}
			}
			case 3: {
				buildCountSection();
				break;
			}
			default: {
				break;
			}
		}
		rebuildButtons();
		TransactionEntryPanel.instance.add(TransactionEntryPanel.buttonPanel);
		TransactionEntryPanel.instance.setVisible(true);
	}

	/**
	 * Empty text, null text or text the default format can't parse shows the same error and
	 * returns null. Lenient parsing is turned off, so a value such as a 31st of February is
	 * rejected instead of rolled into the next month.
	 */
	private Date parseDate(final String s) {
		Date parse = null;
		if (null == s || s.length() == 0) {
			Dialogs.showError(Translator.translate(TransactionEntryPanel.labels[24]));
		}
		else {
			final SimpleDateFormat defaultFormat = DateFormats.defaultFormat();
			defaultFormat.setLenient(false);
			try {
				parse = defaultFormat.parse(s);
				return parse;
			}
			catch (ParseException ex) {
				Dialogs.showError(Translator.translate(TransactionEntryPanel.labels[24]));
				return parse;
			}
		}
		return parse;
	}

	/**
	 * Restores the action button to its optionF label and empties the shared note text; it runs on
	 * every page change and after each successful save.
	 */
	private static void resetInputs() {
		TransactionEntryPanel.actionButton.setText(TransactionEntryPanel.optionF);
		NoteBuffer.setText("");
	}

	/**
	 * If the setting under labels[6] equals its default or is empty, a notice is shown and the
	 * options dialog opens on its page 3.
	 */
	public static void warnIfEmpty() {
		final String setting = SettingsStore.getSetting(TransactionEntryPanel.labels[6]);
		if (setting.equals(SettingsStore.defaultValue(TransactionEntryPanel.labels[6])) || setting.equals("")) {
			Dialogs.showNotice(20, TransactionEntryPanel.labels[7]);
			OptionsDialog.showDialog(SPVFrame.mainFrame, 3);
		}
	}

	/**
	 * Builds page 0: the model's name in bold in the title row, an italic line below it, and three
	 * unselected radio buttons in one new group. The rows are stacked vertically in listPanel, and
	 * the primary button gets the labels[16] text.
	 */
	private static void buildTitleSection() {
		TransactionEntryPanel.listPanel.removeAll();
		TransactionEntryPanel.titleRow.addLabel(Translator.translate(TransactionEntryPanel.labels[15]));
		TransactionEntryPanel.titleRow.addFiller();
		final Font font = TransactionEntryPanel.titleRow.getFont();
		final Font font2 = new Font(font.getName(), Font.BOLD, font.getSize());
		final String u = SPVFrame.getModel().getName();
		final FixedLabel titleRow = new FixedLabel(u, TransactionEntryPanel.labelSize, font2);
		TransactionEntryPanel.titleRow.addFixedLabel(titleRow);
		final Font font3 = new Font(font.getName(), Font.ITALIC, font.getSize());
		final FixedLabel dateRow = new FixedLabel(Translator.translate(TransactionEntryPanel.labels[2]), TransactionEntryPanel.labelSize, font3);
		TransactionEntryPanel.dateRow.addFixedLabel(dateRow);
		final JRadioButton radioNone = TransactionEntryPanel.modeRow.addRadioButton(TransactionEntryPanel.rateActionKey, false);
		final JRadioButton radioSecond = TransactionEntryPanel.firstOptionRow.addRadioButton(TransactionEntryPanel.countActionKey, false);
		final JRadioButton radioThird = TransactionEntryPanel.secondOptionRow.addRadioButton(TransactionEntryPanel.amountActionKey, false);
		(TransactionEntryPanel.modeGroup = new ButtonGroup()).add(radioNone);
		TransactionEntryPanel.modeGroup.add(radioSecond);
		TransactionEntryPanel.modeGroup.add(radioThird);
		TransactionEntryPanel.listPanel.setLayout(new BoxLayout(TransactionEntryPanel.listPanel, BoxLayout.Y_AXIS));
		TransactionEntryPanel.listPanel.add(TransactionEntryPanel.titleRow);
		TransactionEntryPanel.listPanel.add(TransactionEntryPanel.dateRow);
		TransactionEntryPanel.listPanel.add(TransactionEntryPanel.modeRow);
		TransactionEntryPanel.listPanel.add(TransactionEntryPanel.firstOptionRow);
		TransactionEntryPanel.listPanel.add(TransactionEntryPanel.secondOptionRow);
		TransactionEntryPanel.primaryButton.setText(Translator.translate(TransactionEntryPanel.labels[16]));
		TransactionEntryPanel.buttonPanel.add(TransactionEntryPanel.backButton);
		TransactionEntryPanel.instance.add(TransactionEntryPanel.listPanel);
	}

	/**
	 * Builds page 1: the main date with its pattern, then two grouped options. The first pairs a
	 * number field with the unit combo. The second pairs secondAmountField with a pattern label,
	 * and validateAndSave parses that field as an end date. The back button is removed here, but
	 * rebuildButtons adds it again for this page.
	 */
	private static void buildRateSection() {
		final FormPanel rowPanelA = TransactionEntryPanel.rowPanelA;
		TransactionEntryPanel.dateRow.addLabel(Translator.translate(TransactionEntryPanel.labels[3]));
		TransactionEntryPanel.dateRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.dateRow.add(TransactionEntryPanel.dateField);
		TransactionEntryPanel.dateRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.dateRow.addLabel(datePatternText());
		TransactionEntryPanel.modeRow.addLabel(Translator.translate(TransactionEntryPanel.labels[2]));
		final JRadioButton radioNone = TransactionEntryPanel.firstOptionRow.addRadioButton(Translator.translate(TransactionEntryPanel.labels[4]), false);
		TransactionEntryPanel.firstOptionRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.firstAmountField = TransactionEntryPanel.firstOptionRow.addNumberField("", 0, 32767, 3);
		TransactionEntryPanel.firstOptionRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.instrumentBox = TransactionEntryPanel.firstOptionRow.addComboBox(TransactionEntryPanel.optionNames, TransactionEntryPanel.optionB);
		final JRadioButton radioThird = TransactionEntryPanel.secondOptionRow.addRadioButton(Translator.translate(TransactionEntryPanel.labels[5]), false);
		TransactionEntryPanel.secondAmountField = new NumberField("", 6);
		TransactionEntryPanel.secondOptionRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.secondOptionRow.add(TransactionEntryPanel.secondAmountField);
		TransactionEntryPanel.secondOptionRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.secondOptionRow.add(TransactionEntryPanel.dateLabelRight);
		(TransactionEntryPanel.modeGroup = new ButtonGroup()).add(radioNone);
		TransactionEntryPanel.modeGroup.add(radioThird);
		TransactionEntryPanel.buttonRow.add(TransactionEntryPanel.actionButton);
		rowPanelA.add(TransactionEntryPanel.dateRow);
		rowPanelA.add(TransactionEntryPanel.modeRow);
		rowPanelA.add(TransactionEntryPanel.firstOptionRow);
		rowPanelA.add(TransactionEntryPanel.secondOptionRow);
		rowPanelA.add(Box.createRigidArea(TransactionEntryPanel.spacerSize));
		rowPanelA.add(TransactionEntryPanel.buttonRow);
		TransactionEntryPanel.primaryButton.setText(TransactionEntryPanel.submitActionKey);
		TransactionEntryPanel.buttonPanel.remove(TransactionEntryPanel.backButton);
		TransactionEntryPanel.instance.add(rowPanelA);
	}

	/**
	 * Builds page 2: the main date, then one option with a number field that validateAndSave
	 * stores as a whole-number percent, and another with a number field and the unit combo that
	 * becomes an offset duration.
	 */
	private static void buildAmountSection() {
		final FormPanel rowPanelB = TransactionEntryPanel.rowPanelB;
		TransactionEntryPanel.dateRow.addLabel(Translator.translate(TransactionEntryPanel.labels[21]));
		TransactionEntryPanel.dateRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.dateRow.add(TransactionEntryPanel.dateField);
		TransactionEntryPanel.dateRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.dateRow.add(TransactionEntryPanel.dateLabelLeft);
		TransactionEntryPanel.modeRow.addLabel(Translator.translate(TransactionEntryPanel.labels[2]));
		final JRadioButton radioNone = TransactionEntryPanel.firstOptionRow.addRadioButton(Translator.translate(TransactionEntryPanel.labels[8]), false);
		TransactionEntryPanel.firstOptionRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.firstAmountField = TransactionEntryPanel.firstOptionRow.addNumberField("", 0, 100, 10);
		TransactionEntryPanel.firstOptionRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.firstOptionRow.addLabel(Translator.translate(TransactionEntryPanel.labels[20]));
		final JRadioButton radioSecond = TransactionEntryPanel.secondOptionRow.addRadioButton(Translator.translate(TransactionEntryPanel.labels[18]), false);
		TransactionEntryPanel.secondOptionRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.secondAmountField = TransactionEntryPanel.secondOptionRow.addNumberField("", 0, 32767, 10);
		TransactionEntryPanel.secondOptionRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.secondOptionRow.addLabel(Translator.translate(TransactionEntryPanel.labels[22]));
		TransactionEntryPanel.secondOptionRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.instrumentBox = TransactionEntryPanel.secondOptionRow.addComboBox(TransactionEntryPanel.optionNames, TransactionEntryPanel.optionB);
		TransactionEntryPanel.secondOptionRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.secondOptionRow.addLabel(Translator.translate(TransactionEntryPanel.labels[19]));
		(TransactionEntryPanel.modeGroup = new ButtonGroup()).add(radioNone);
		TransactionEntryPanel.modeGroup.add(radioSecond);
		TransactionEntryPanel.buttonRow.add(TransactionEntryPanel.actionButton);
		rowPanelB.add(TransactionEntryPanel.dateRow);
		rowPanelB.add(TransactionEntryPanel.modeRow);
		rowPanelB.add(TransactionEntryPanel.firstOptionRow);
		rowPanelB.add(TransactionEntryPanel.secondOptionRow);
		rowPanelB.add(Box.createRigidArea(TransactionEntryPanel.spacerSize));
		rowPanelB.add(TransactionEntryPanel.buttonRow);
		TransactionEntryPanel.primaryButton.setText(TransactionEntryPanel.submitActionKey);
		TransactionEntryPanel.buttonPanel.add(TransactionEntryPanel.backButton);
		TransactionEntryPanel.instance.add(rowPanelB);
	}

	/**
	 * Builds page 3: the main date, then one option with secondDateField as a target date, and
	 * another with a number field and the unit combo that becomes a remaining duration.
	 * firstAmountField is not placed on this page.
	 */
	private static void buildCountSection() {
		TransactionEntryPanel.dateRow.addLabel(Translator.translate(TransactionEntryPanel.labels[21]));
		TransactionEntryPanel.dateRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.dateRow.add(TransactionEntryPanel.dateField);
		TransactionEntryPanel.dateRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.dateRow.add(TransactionEntryPanel.dateLabelLeft);
		TransactionEntryPanel.modeRow.addLabel(Translator.translate(TransactionEntryPanel.labels[2]));
		final JRadioButton radioNone = TransactionEntryPanel.firstOptionRow.addRadioButton(Translator.translate(TransactionEntryPanel.labels[11]), false);
		TransactionEntryPanel.firstOptionRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.firstOptionRow.add(TransactionEntryPanel.secondDateField);
		TransactionEntryPanel.firstOptionRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.firstOptionRow.add(TransactionEntryPanel.dateLabelRight);
		final JRadioButton radioSecond = TransactionEntryPanel.secondOptionRow.addRadioButton(Translator.translate(TransactionEntryPanel.labels[23]), false);
		TransactionEntryPanel.secondOptionRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.secondAmountField = TransactionEntryPanel.secondOptionRow.addNumberField("", 0, 32767, 10);
		TransactionEntryPanel.secondOptionRow.add(UiFactory.horizontalSpacer());
		TransactionEntryPanel.instrumentBox = TransactionEntryPanel.secondOptionRow.addComboBox(TransactionEntryPanel.optionNames, TransactionEntryPanel.optionB);
		(TransactionEntryPanel.modeGroup = new ButtonGroup()).add(radioNone);
		TransactionEntryPanel.modeGroup.add(radioSecond);
		TransactionEntryPanel.buttonRow.add(TransactionEntryPanel.actionButton);
		final FormPanel rowPanelC = TransactionEntryPanel.rowPanelC;
		rowPanelC.add(TransactionEntryPanel.dateRow);
		rowPanelC.add(TransactionEntryPanel.modeRow);
		rowPanelC.add(TransactionEntryPanel.firstOptionRow);
		rowPanelC.add(TransactionEntryPanel.secondOptionRow);
		rowPanelC.add(Box.createRigidArea(TransactionEntryPanel.spacerSize));
		rowPanelC.add(TransactionEntryPanel.buttonRow);
		TransactionEntryPanel.primaryButton.setText(TransactionEntryPanel.submitActionKey);
		TransactionEntryPanel.buttonPanel.add(TransactionEntryPanel.backButton);
		TransactionEntryPanel.instance.add(rowPanelC);
	}

	/**
	 * Unlike showMode(0), this also empties every field and sets the unit combo back to its first
	 * entry.
	 */
	public static void resetToStart() {
		TransactionEntryPanel.mode = 0;
		clearFields();
		refreshMode();
	}

	/**
	 * The stored item is attached to each new ScheduleEntry and is also passed to its validate
	 * call.
	 */
	public static void setCurrentItem(final FilterItem currentItem) {
		TransactionEntryPanel.currentItem = currentItem;
	}

	/**
	 * Each field is checked for null because the fields are created only when their page is first
	 * built.
	 */
	private static void clearFields() {
		if (null != TransactionEntryPanel.dateField) {
			TransactionEntryPanel.dateField.setText("");
		}
		if (null != TransactionEntryPanel.secondDateField) {
			TransactionEntryPanel.secondDateField.setText("");
		}
		if (null != TransactionEntryPanel.firstAmountField) {
			TransactionEntryPanel.firstAmountField.setText("");
		}
		if (null != TransactionEntryPanel.secondAmountField) {
			TransactionEntryPanel.secondAmountField.setText("");
		}
		if (null != TransactionEntryPanel.instrumentBox && TransactionEntryPanel.instrumentBox.getItemCount() > 0) {
			TransactionEntryPanel.instrumentBox.setSelectedIndex(0);
		}
	}

	/**
	 * The main date is parsed first, so a bad date reports its error even when no option is
	 * chosen; the null check comes after the selection checks. Each page then fills the entry from
	 * the chosen option. The first option's label is compared with the translated radio text, and
	 * anything else counts as the second option. Mode 0 fills nothing and goes straight to
	 * validation.
	 */
	private boolean validateAndSave() {
		final boolean skip = TransactionEntryPanel.skipFlow;
		final ScheduleEntry entry = new ScheduleEntry();
		entry.setItem(TransactionEntryPanel.currentItem);
		Date date = this.parseDate(TransactionEntryPanel.dateField.getText());
		final ButtonModel selection = TransactionEntryPanel.modeGroup.getSelection();
		if (null == selection) {
			Dialogs.showWarning(TransactionEntryPanel.labels[9]);
			return false;
		}
		final String actionCommand = selection.getActionCommand();
		if (null == actionCommand) {
			return false;
		}
		if (null == date) {
			TransactionEntryPanel.dateField.requestFocusInWindow();
			return false;
		}
		entry.setNote(NoteBuffer.getText());
		// With skipFlow set, each branch falls through into the next one.
		switch (TransactionEntryPanel.mode) {
			// Page 1: a whole-number amount and the selected unit form a duration, so "12" becomes
			// 12.0; otherwise secondAmountField is parsed as the end date. Integer.parseInt
			// accepts only an optional sign and digits, and other text raises
			// NumberFormatException.
			case 1: {
				entry.setStartDate(date);
				if (actionCommand.equals(Translator.translate(TransactionEntryPanel.labels[4]))) {
					final DurationUnit instance = DurationUnit.getInstance(TransactionEntryPanel.instrumentBox.getSelectedIndex());
					final String text = TransactionEntryPanel.firstAmountField.getText();
					if (text.length() == 0) {
						Dialogs.showWarning(TransactionEntryPanel.labels[12]);
						TransactionEntryPanel.firstAmountField.requestFocusInWindow();
						return false;
					}
					final double amount = Integer.parseInt(text);
					entry.setDuration(new Duration(amount, instance, SPVFrame.getModel()));
					if (!skip) {
						break;
					}
				}
				date = this.parseDate(TransactionEntryPanel.secondAmountField.getText());
				if (null == date) {
					TransactionEntryPanel.secondAmountField.requestFocusInWindow();
					return false;
				}
				entry.setEndDate(date);
				if (!skip) {
					break;
				}
			}
			// Page 2: the first option stores the amount as a whole-number percent, and the second
			// parses secondAmountField as a double, so "1.5" with the selected unit becomes the
			// offset.
			case 2: {
				entry.setReferenceDate(date);
				if (actionCommand.equals(Translator.translate(TransactionEntryPanel.labels[8]))) {
					final String text2 = TransactionEntryPanel.firstAmountField.getText();
					if (text2.length() == 0) {
						Dialogs.showWarning(TransactionEntryPanel.labels[13]);
						TransactionEntryPanel.firstAmountField.requestFocusInWindow();
						return false;
					}
					entry.setPercent(Integer.parseInt(text2));
					if (!skip) {
						break;
					}
				}
				final DurationUnit instance2 = DurationUnit.getInstance(TransactionEntryPanel.instrumentBox.getSelectedIndex());
				final String text3 = TransactionEntryPanel.secondAmountField.getText();
				if (text3.length() == 0) {
					Dialogs.showWarning(TransactionEntryPanel.labels[12]);
					TransactionEntryPanel.secondAmountField.requestFocusInWindow();
					return false;
				}
				final double amount = Double.parseDouble(text3);
				entry.setOffset(new Duration(amount, instance2, SPVFrame.getModel()));
				if (!skip) {
					break;
				}
			}
			// Page 3: the first option parses secondDateField as the target date, and the second
			// turns secondAmountField and the selected unit into the remaining duration.
			case 3: {
				entry.setReferenceDate(date);
				if (actionCommand.equals(Translator.translate(TransactionEntryPanel.labels[11]))) {
					final Date date3 = this.parseDate(TransactionEntryPanel.secondDateField.getText());
					if (null == date3) {
						TransactionEntryPanel.secondDateField.requestFocusInWindow();
						return false;
					}
					entry.setTargetDate(date3);
					if (!skip) {
						break;
					}
				}
				final DurationUnit instance3 = DurationUnit.getInstance(TransactionEntryPanel.instrumentBox.getSelectedIndex());
				final String text4 = TransactionEntryPanel.secondAmountField.getText();
				if (text4.length() == 0) {
					Dialogs.showWarning(TransactionEntryPanel.labels[10]);
					TransactionEntryPanel.secondAmountField.requestFocusInWindow();
					return false;
				}
				final double amount = Double.parseDouble(text4);
				entry.setRemaining(new Duration(amount, instance3, SPVFrame.getModel()));
				break;
			}
			default: {
				break;
			}
		}
		// An empty error list counts as success: the result dialog shows labels[14] followed by
		// the entry's description, and the inputs are reset. Otherwise only the first message is
		// shown.
		final ArrayList errors = entry.validate(TransactionEntryPanel.currentItem);
		if (errors.isEmpty()) {
			Dialogs.showResult(10, Translator.translate(TransactionEntryPanel.labels[14]) + " " + entry.describe());
			resetInputs();
			return true;
		}
		Dialogs.showResult(10, (String) errors.get(0));
		return false;
	}

	@Override
	public void actionPerformed(final ActionEvent actionEvent) {
		final boolean skip = TransactionEntryPanel.skipFlow;
		SPVFrame.beginWait();
		final String actionCommand = actionEvent.getActionCommand();
		if (actionCommand.equals(TransactionEntryPanel.submitActionKey)) {
			switch (TransactionEntryPanel.mode) {
				case 0: {
					final ButtonModel selection = TransactionEntryPanel.modeGroup.getSelection();
					if (null == selection) {
						break;
					}
					final String actionCommand2 = selection.getActionCommand();
					selectMode: {
						if (actionCommand2.equals(TransactionEntryPanel.rateActionKey)) {
							TransactionEntryPanel.mode = 1;
							if (!skip) {
								break selectMode;
							}
						}
						if (actionCommand2.equals(TransactionEntryPanel.countActionKey)) {
							TransactionEntryPanel.mode = 2;
							if (!skip) {
								break selectMode;
							}
						}
						if (!actionCommand2.equals(TransactionEntryPanel.amountActionKey)) {
							break;
						}
						TransactionEntryPanel.mode = 3;
					}
					refreshMode();
					if (!skip) {
						break;
					}
				}
				default: {
					if (this.validateAndSave()) {
						resetToStart();
					}
					break;
				}
			}
			if (!skip) {
				SPVFrame.endWait();
				return;
			}
		}
		if (actionCommand.equals(TransactionEntryPanel.resetActionKey)) {
			showMode(0);
			if (!skip) {
				SPVFrame.endWait();
				return;
			}
		}
		if (actionCommand.equals(TransactionEntryPanel.helpActionKey)) {
			UiFactory.openInBrowser(UiFactory.buildLaunchArgs() + TransactionEntryPanel.labels[17]);
		}
		SPVFrame.endWait();
	}

	/**
	 * Leading glue pushes the buttons to the right. Entry pages get the back button and a 10-pixel
	 * gap first, while page 0 shows only help and the primary button.
	 */
	private static void rebuildButtons() {
		TransactionEntryPanel.buttonPanel.removeAll();
		TransactionEntryPanel.buttonPanel.add(Box.createHorizontalGlue());
		switch (TransactionEntryPanel.mode) {
			case 1:
			case 2:
			case 3: {
				TransactionEntryPanel.buttonPanel.add(TransactionEntryPanel.backButton);
				TransactionEntryPanel.buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
				break;
			}
		}
		TransactionEntryPanel.buttonPanel.add(TransactionEntryPanel.helpButton);
		TransactionEntryPanel.buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		TransactionEntryPanel.buttonPanel.add(TransactionEntryPanel.primaryButton);
	}

	/**
	 * true selects the optionG label and false the optionF label; resetInputs goes back to
	 * optionF.
	 */
	static void setActionLabel(final boolean b) {
		TransactionEntryPanel.actionButton.setText(b ? TransactionEntryPanel.optionG : TransactionEntryPanel.optionF);
	}

	/**
	 * Width is 60 scaled by UiFactory.applyScale, and height is fixed at 22.
	 */
	static Dimension getButtonSize() {
		return TransactionEntryPanel.buttonSize;
	}

	// First step of the string decoding: a single-character string gets its char masked.
	private static char[] toXorChars(final String s) {
		final char[] chars = s.toCharArray();
		if (chars.length == 0) return chars; // an empty table ends here
		int length;
		// The loop body runs once, since an empty array has already returned; two or more chars
		// return unmasked, and a single char leaves the loop to the mask below.
		do {
			length = chars.length;
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x6c;
		return chars;
	}

	// Second step of the string decoding: masks every char with a five-key cycle.
	private static String decodeChars(final char[] chars) {
		// The key depends on the position modulo 5; for example, index 7 gives 7 % 5 = 2, so key
		// 23.
		int i = 0;
		do {
			final int key;
			switch (i % 5) {
				case 0:
					key = 64;
					break;
				case 1:
					key = 112;
					break;
				case 2:
					key = 23;
					break;
				case 3:
					key = 117;
					break;
				default:
					key = 108;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}

	static {
		(TransactionEntryPanel.optionNames = new Vector<String>()).add(TransactionEntryPanel.optionA);
		// Five unit names in fixed order; a combo position taken from this list is what
		// DurationUnit.getInstance receives.
		TransactionEntryPanel.optionNames.add(TransactionEntryPanel.optionB);
		TransactionEntryPanel.optionNames.add(TransactionEntryPanel.optionC);
		TransactionEntryPanel.optionNames.add(TransactionEntryPanel.optionD);
		TransactionEntryPanel.optionNames.add(TransactionEntryPanel.optionE);
		TransactionEntryPanel.instance = null;
		TransactionEntryPanel.listPanel = null;
		TransactionEntryPanel.rowPanelA = null;
		TransactionEntryPanel.rowPanelB = null;
		TransactionEntryPanel.rowPanelC = null;
		TransactionEntryPanel.buttonPanel = null;
		TransactionEntryPanel.modeGroup = null;
		TransactionEntryPanel.primaryButton = null;
		TransactionEntryPanel.backButton = null;
		TransactionEntryPanel.helpButton = null;
		TransactionEntryPanel.actionButton = null;
		TransactionEntryPanel.currentItem = null;
		// buildLayout sets this to 0 before the first page is shown.
		TransactionEntryPanel.mode = 1;
		TransactionEntryPanel.fieldSize = new Dimension(680, 22);
		TransactionEntryPanel.dateRow = null;
		TransactionEntryPanel.modeRow = null;
		TransactionEntryPanel.firstOptionRow = null;
		TransactionEntryPanel.secondOptionRow = null;
		TransactionEntryPanel.buttonRow = null;
		TransactionEntryPanel.titleRow = null;
		TransactionEntryPanel.dateField = null;
		TransactionEntryPanel.secondDateField = null;
		TransactionEntryPanel.firstAmountField = null;
		TransactionEntryPanel.secondAmountField = null;
		// A non-null, empty combo lets clearFields run before any entry page has replaced it.
		TransactionEntryPanel.instrumentBox = new JComboBox();
		TransactionEntryPanel.dateLabelLeft = null;
		TransactionEntryPanel.dateLabelRight = null;
		// Widths go through UiFactory.applyScale while heights stay at 22 pixels; spacerSize puts
		// 3 pixels between the option rows and the action button row.
		labelSize = new Dimension((int)UiFactory.applyScale(180.0f), 22);
		buttonSize = new Dimension((int)UiFactory.applyScale(60.0f), 22);
		spacerSize = new Dimension(0, 3);
		labels = new String[] { decodeChars(toXorChars("")), decodeChars(toXorChars("")),
				decodeChars(toXorChars("")),
				decodeChars(toXorChars("")),
				decodeChars(toXorChars("")),
				decodeChars(toXorChars("")),
				decodeChars(toXorChars("")),
				decodeChars(toXorChars("")),
				decodeChars(toXorChars("")),
				decodeChars(toXorChars("")),
				decodeChars(toXorChars("")),
				decodeChars(toXorChars("")),
				decodeChars(toXorChars("")),
				decodeChars(toXorChars("")),
				decodeChars(toXorChars("")), decodeChars(toXorChars("")),
				decodeChars(toXorChars("")),
				decodeChars(toXorChars("")),
				decodeChars(toXorChars("")),
				decodeChars(toXorChars("")),
				decodeChars(toXorChars("")),
				decodeChars(toXorChars("")), decodeChars(toXorChars("")),
				decodeChars(toXorChars("")),
				decodeChars(toXorChars("")) };
	}
}
