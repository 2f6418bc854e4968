/*
 * Builds a Swing form that starts on a screen offering three radio choices, then shows one of
 * three entry layouts and turns the filled fields into a TransactionBuilder submission. Nearly all
 * state is static: the live panel is held in current, and the rows, fields, button group and mode
 * number are shared and rebuilt each time showMode runs. The constructor must run before any
 * static layout method, because showMode dereferences current and the row panels that buildPanels
 * creates. Button clicks reach actionPerformed, which either moves from mode 0 to the chosen
 * layout or calls submitEntry. submitEntry reads the current layout's fields, validates them
 * through the builder and resets the form on success.
 */
package com.brabeza.ui;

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

import com.brabeza.Account;
import com.brabeza.Amount;
import com.brabeza.PeriodUnit;
import com.brabeza.spv.Messages;

/**
 * Panel for adding new entries
 * Contains a mode selector, date fields and amount fields
 */
public class RateEntryPanel extends FormPanel implements ActionListener {
	public static int state;
	private static final String radioModeOneCommand;
	private static final String radioModeTwoCommand;
	private static final String radioModeThreeCommand;
	private static final String resetCommand;
	private static final String submitCommand;
	private static final String helpCommand;
	private static final String unitDay;
	private static final String unitWeek;
	private static final String unitMonth;
	private static final String unitYear;
	private static final String unitQuarter;
	private static final String idleButtonText;
	private static final String activeButtonText;
	private static Vector<String> unitNames;
	/**
	 * The most recently constructed instance. Every static layout method adds to it, so calling
	 * showMode or resetForm before a constructor has run throws NullPointerException.
	 */
	private static RateEntryPanel current;
	private static FormPanel bodyPanel;
	private static FormPanel countPanel;
	private static FormPanel valuePanel;
	private static FormPanel ratePanel;
	private static FormPanel buttonPanel;
	private static ButtonGroup modeGroup;
	private static JButton submitButton;
	private static JButton resetButton;
	private static JButton helpButton;
	private static JButton actionButton;
	private static Account account;
	/**
	 * 0 is the start screen with three radio choices and 1 to 3 are the entry layouts; this value
	 * picks both the layout built in showMode and the branch taken in submitEntry.
	 */
	private static int mode;
	private static Dimension panelSize;
	private static FormPanel titleRow;
	private static FormPanel unitRow;
	private static FormPanel valueRow;
	private static FormPanel quantityRow;
	private static FormPanel buttonRow;
	private static FormPanel headerRow;
	private static DateField dateField;
	private static DateField secondDateField;
	private static NumberField valueField;
	private static NumberField quantityField;
	private static JComboBox unitCombo;
	private static JLabel patternLabelA;
	private static JLabel patternLabelB;
	private static final Dimension labelSize;
	private static final Dimension buttonSize;
	private static final Dimension spacerSize;
	/**
	 * Copied into a local at the start of showMode, submitEntry and actionPerformed. At 0, each
	 * switch case or labelled block stops after its own work; any other value lets control run on
	 * into the following cases.
	 */
	public static int flag = 0;
	/**
	 * Text table indexed by number throughout the class; the static block fills all 24 slots, and
	 * the code uses indices from 0 to 23.
	 */
	private static final String[] messages;

	static {
		String[] parts = new String[24];
		for (int index = 0; index < parts.length; index++) {
			parts[index] = xorToString(xorToChars(""));
		}
		messages = parts;
		state = 2;
		// actionPerformed and submitEntry compare these values with the action commands reported
		// by buttons and radio buttons, so each must equal what the matching control emits.
		radioModeOneCommand = Localizer.getText(xorToString(xorToChars("")));
		radioModeTwoCommand = Localizer.getText(xorToString(xorToChars("")));
		radioModeThreeCommand = Localizer.getText(xorToString(xorToChars("")));
		resetCommand = Localizer.getText(xorToString(xorToChars("")));
		submitCommand = Localizer.getText(xorToString(xorToChars("")));
		helpCommand = Localizer.getText(xorToString(xorToChars("")));
		unitDay = Localizer.getText(xorToString(xorToChars("")));
		unitWeek = Localizer.getText(xorToString(xorToChars("")));
		unitMonth = Localizer.getText(xorToString(xorToChars("")));
		unitYear = Localizer.getText(xorToString(xorToChars("")));
		unitQuarter = Localizer.getText(xorToString(xorToChars("")));
		idleButtonText = Localizer.getText(xorToString(xorToChars("")));
		activeButtonText = Localizer.getText(xorToString(xorToChars("")));
		// The insertion order is day, week, month, year, quarter, and submitEntry passes the
		// combo's selected index to PeriodUnit.getInstance. For example, the default unitWeek is
		// index 1.
		unitNames = new Vector<>();
		unitNames.add(unitDay);
		unitNames.add(unitWeek);
		unitNames.add(unitMonth);
		unitNames.add(unitYear);
		unitNames.add(unitQuarter);
		current = null;
		bodyPanel = null;
		countPanel = null;
		valuePanel = null;
		ratePanel = null;
		buttonPanel = null;
		modeGroup = null;
		submitButton = null;
		resetButton = null;
		helpButton = null;
		actionButton = null;
		account = null;
		mode = 1;
		// Shared size for every row panel: width 680 and a fixed height of 22.
		panelSize = new Dimension(680, 22);
		titleRow = null;
		unitRow = null;
		valueRow = null;
		quantityRow = null;
		buttonRow = null;
		headerRow = null;
		dateField = null;
		secondDateField = null;
		valueField = null;
		quantityField = null;
		// Starts as an empty combo, so clearFields finds zero items and skips setSelectedIndex
		// until a layout replaces it.
		unitCombo = new JComboBox();
		patternLabelA = null;
		patternLabelB = null;
		// Width is scaled from 180 through Messages.scaleValue; height stays 22 regardless of
		// scaling.
		labelSize = new Dimension((int) Messages.scaleValue(180.0F), 22);
		buttonSize = new Dimension((int) Messages.scaleValue(60.0F), 22);
		spacerSize = new Dimension(0, 3);
	}

	/**
	 * Creates the rate entry panel with specified dimensions
	 */
	public RateEntryPanel(Dimension size, int padding, int margin) {
		super(size, padding, margin);
		// The body panel is always 1000 wide and takes only its height from the given size.
		bodyPanel = new FormPanel(new Dimension(1000, (int) size.getHeight()), padding, margin);
		countPanel = new FormPanel(size, padding, margin);
		valuePanel = new FormPanel(size, padding, margin);
		ratePanel = new FormPanel(size, padding, margin);
		// Must be set before buildPanels, because buildPanels ends in showMode, which hides,
		// clears and fills current.
		current = this;
		dateField = new DateField(this, null);
		secondDateField = new DateField(this, null);
		buildPanels();
	}

	private void buildPanels() {
		titleRow = new FormPanel(panelSize, 0);
		unitRow = new FormPanel(panelSize, 0);
		valueRow = new FormPanel(panelSize, 0);
		quantityRow = new FormPanel(panelSize, 0);
		buttonRow = new FormPanel(panelSize, 0);
		headerRow = new FormPanel(panelSize, 0);
		submitButton = Messages.createButton(submitCommand, this);
		buttonPanel = new FormPanel(panelSize, 0);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		StateToggleAction toggleAction = new StateToggleAction(this, idleButtonText);
		actionButton = new JButton(toggleAction);
		helpButton = Messages.createButton(helpCommand, this);
		resetButton = Messages.createButton(resetCommand, this);
		// Every button used by showMode exists by this point; resetActionButton needs actionButton
		// and rebuildButtons needs reset, help and submit.
		mode = 0;
		refreshMode();
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(helpButton);
	}

	/**
	 * Returns the current date format as a display string
	 */
	private static String describeDateFormat() {
		// Lowercases the pattern and wraps it in messages[2] and messages[3]; for example, a
		// pattern "dd.MM.yyyy" becomes "dd.mm.yyyy" between the two.
		String pattern = DateFormats.createDateFormat().toPattern();
		return messages[2] + pattern.toLowerCase() + messages[3];
	}

	private static void refreshMode() {
		showMode(mode);
	}

	/**
	 * Replaces the whole content of current: it sets the mode, clears every shared row, builds the
	 * layout or layouts for newMode, then appends the button panel.
	 */
	public static void showMode(int newMode) {
		int flagValue = flag;
		mode = newMode;
		// The panel stays hidden while its children are removed and re-added, and is shown again
		// once the new layout is complete.
		current.setVisible(false);
		current.removeAll();
		String pattern = DateFormats.createDateFormat().toPattern();
		// Two labels with the same text are needed because a Swing component can sit in only one
		// parent. The count layout uses B, the value layout uses A, and the rate layout uses both.
		patternLabelA = new JLabel(messages[2] + pattern.toLowerCase() + messages[3]);
		patternLabelB = new JLabel(messages[2] + pattern.toLowerCase() + messages[3]);
		// The row panels are shared by all layouts, so each must be emptied before a builder adds
		// its own components.
		headerRow.removeAll();
		titleRow.removeAll();
		unitRow.removeAll();
		valueRow.removeAll();
		quantityRow.removeAll();
		buttonRow.removeAll();
		resetActionButton();

		// each layout continues into the next one only while the flag is set
		switch (newMode) {
			case 0:
				buildStartLayout();
				if (flagValue == 0) {
					break;
				}
				// fall through
			case 1:
				buildCountLayout();
				if (flagValue == 0) {
					break;
				}
				// fall through
			case 2:
				buildValueLayout();
				if (flagValue == 0) {
					break;
				}
				// fall through
			case 3:
				buildRateLayout();
				break;
			// A mode outside 0 to 3 adds no body, so only the button panel is shown.
			default:
				break;
		}

		// rebuildButtons reads the static mode, which was already set to newMode above, to decide
		// whether the reset button appears.
		rebuildButtons();
		current.add(buttonPanel);
		current.setVisible(true);
	}

	/**
	 * Parses a date string using current format
	 */
	private Date parseDate(String dateString) {
		// Null or empty text shows the same warning as a parse failure and yields null; callers
		// treat null as "focus the field and abort".
		if (null == dateString || dateString.length() == 0) {
			Logger2.showWarning(Localizer.getText(messages[0]));
			return null;
		}

		SimpleDateFormat dateFormat = DateFormats.createDateFormat();
		// With leniency off, out-of-range parts such as day 32 raise ParseException instead of
		// rolling over into the next month.
		dateFormat.setLenient(false);

		try {
			// DateFormat.parse(String) needs only the start of the text to match, so a valid date
			// followed by extra characters is still accepted.
			return dateFormat.parse(dateString);
		} catch (ParseException e) {
			Logger2.showWarning(Localizer.getText(messages[0]));
			return null;
		}
	}

	/**
	 * Sets the idle caption and clears the session selection, which submitEntry later copies into
	 * the builder.
	 */
	private static void resetActionButton() {
		actionButton.setText(idleButtonText);
		SessionState.setSelection("");
	}

	/**
	 * Logs messages[17] at level 20 and opens page 3 of the options dialog when the license is
	 * flagged invalid or the key is empty.
	 */
	public static void checkLicense() {
		if (Settings.getInstance().isLicenseInvalid() || Settings.getInstance().getLicenseKey().equals("")) {
			Logger2.log(20, messages[17]);
			OptionsDialog.openPage(PrintContext.instance, 3);
		}
	}

	/**
	 * Builds the mode-0 start screen: the header with the bold settings title, an italic
	 * instruction line, and three radio buttons joined in one group that actionPerformed reads to
	 * choose the next mode.
	 */
	private static void buildStartLayout() {
		bodyPanel.removeAll();
		headerRow.addText(Localizer.getText(messages[22]));
		headerRow.addSeparator();
		Font baseFont = headerRow.getFont();
		Font headerFont = new Font(baseFont.getName(), Font.BOLD, baseFont.getSize());
		String panelTitle = PrintContext.settings().getTitle();
		StyledLabel titleLabel = new StyledLabel(panelTitle, labelSize, headerFont);
		headerRow.addLabel(titleLabel);
		Font instructionFont = new Font(baseFont.getName(), Font.ITALIC, baseFont.getSize());
		StyledLabel instructionLabel = new StyledLabel(Localizer.getText(messages[13]), labelSize, instructionFont);
		titleRow.addLabel(instructionLabel);
		JRadioButton modeOneRadio = unitRow.addRadioButton(radioModeOneCommand, false);
		JRadioButton modeTwoRadio = valueRow.addRadioButton(radioModeTwoCommand, false);
		JRadioButton modeThreeRadio = quantityRow.addRadioButton(radioModeThreeCommand, false);
		modeGroup = new ButtonGroup();
		modeGroup.add(modeOneRadio);
		modeGroup.add(modeTwoRadio);
		modeGroup.add(modeThreeRadio);
		// A vertical BoxLayout stacks the header and the three choice rows top to bottom.
		bodyPanel.setLayout(new BoxLayout(bodyPanel, BoxLayout.Y_AXIS));
		bodyPanel.add(headerRow);
		bodyPanel.add(titleRow);
		bodyPanel.add(unitRow);
		bodyPanel.add(valueRow);
		bodyPanel.add(quantityRow);
		submitButton.setText(Localizer.getText(messages[23]));
		buttonPanel.add(resetButton);
		current.add(bodyPanel);
	}

	/**
	 * Mode 1 layout: a date row, a per-unit row with a number field and a unit combo, and a second
	 * row whose field sits beside the date-format label.
	 */
	private static void buildCountLayout() {
		FormPanel panel = countPanel;
		titleRow.addText(Localizer.getText(messages[14]));
		titleRow.add(Messages.defaultHorizontalGap());
		titleRow.add(dateField);
		titleRow.add(Messages.defaultHorizontalGap());
		titleRow.addText(describeDateFormat());
		unitRow.addText(Localizer.getText(messages[13]));
		JRadioButton perUnitRadio = valueRow.addRadioButton(Localizer.getText(messages[10]), false);
		valueRow.add(Messages.defaultHorizontalGap());
		valueField = valueRow.addNumberField("", 0, Short.MAX_VALUE, 3);
		valueRow.add(Messages.defaultHorizontalGap());
		unitCombo = valueRow.addComboBox(unitNames, unitWeek);
		JRadioButton totalRadio = quantityRow.addRadioButton(Localizer.getText(messages[12]), false);
		// In mode 1, submitEntry passes this field's text to parseDate as the end date, so it
		// holds a date rather than a number.
		quantityField = new NumberField("", 6);
		quantityRow.add(Messages.defaultHorizontalGap());
		quantityRow.add(quantityField);
		quantityRow.add(Messages.defaultHorizontalGap());
		quantityRow.add(patternLabelB);
		// A new group replaces the start-screen group, so submitEntry sees only this layout's
		// radios. When flag lets layouts chain, each later builder replaces it again and the last
		// group built wins.
		modeGroup = new ButtonGroup();
		modeGroup.add(perUnitRadio);
		modeGroup.add(totalRadio);
		buttonRow.add(actionButton);
		panel.removeAll();
		panel.add(titleRow);
		panel.add(unitRow);
		panel.add(valueRow);
		panel.add(quantityRow);
		panel.add(Box.createRigidArea(spacerSize));
		panel.add(buttonRow);
		submitButton.setText(submitCommand);
		buttonPanel.remove(resetButton);
		current.add(panel);
	}

	/**
	 * Mode 2 layout: the first radio takes an integer count from valueField, and the second takes
	 * a quantity plus a unit from quantityField and the combo.
	 */
	private static void buildValueLayout() {
		titleRow.addText(Localizer.getText(messages[15]));
		titleRow.add(Messages.defaultHorizontalGap());
		titleRow.add(dateField);
		titleRow.add(Messages.defaultHorizontalGap());
		titleRow.add(patternLabelA);
		unitRow.addText(Localizer.getText(messages[13]));
		JRadioButton totalRadio = valueRow.addRadioButton(Localizer.getText(messages[6]), false);
		valueRow.add(Messages.defaultHorizontalGap());
		valueField = valueRow.addNumberField("", 0, 100, 10);
		valueRow.add(Messages.defaultHorizontalGap());
		valueRow.addText(Localizer.getText(messages[20]));
		JRadioButton fromCountRadio = quantityRow.addRadioButton(Localizer.getText(messages[21]), false);
		quantityRow.add(Messages.defaultHorizontalGap());
		quantityField = quantityRow.addNumberField("", 0, Short.MAX_VALUE, 10);
		quantityRow.add(Messages.defaultHorizontalGap());
		quantityRow.addText(Localizer.getText(messages[19]));
		quantityRow.add(Messages.defaultHorizontalGap());
		unitCombo = quantityRow.addComboBox(unitNames, unitWeek);
		quantityRow.add(Messages.defaultHorizontalGap());
		quantityRow.addText(Localizer.getText(messages[18]));
		modeGroup = new ButtonGroup();
		modeGroup.add(totalRadio);
		modeGroup.add(fromCountRadio);
		buttonRow.add(actionButton);
		valuePanel.removeAll();
		valuePanel.add(titleRow);
		valuePanel.add(unitRow);
		valuePanel.add(valueRow);
		valuePanel.add(quantityRow);
		valuePanel.add(Box.createRigidArea(spacerSize));
		valuePanel.add(buttonRow);
		submitButton.setText(submitCommand);
		buttonPanel.add(resetButton);
		current.add(valuePanel);
	}

	/**
	 * Mode 3 layout: the first radio takes a second date from secondDateField, and the second
	 * takes a quantity with a unit.
	 */
	private static void buildRateLayout() {
		titleRow.addText(Localizer.getText(messages[15]));
		titleRow.add(Messages.defaultHorizontalGap());
		titleRow.add(dateField);
		titleRow.add(Messages.defaultHorizontalGap());
		titleRow.add(patternLabelA);
		unitRow.addText(Localizer.getText(messages[13]));
		JRadioButton rateRadio = valueRow.addRadioButton(Localizer.getText(messages[5]), false);
		valueRow.add(Messages.defaultHorizontalGap());
		valueRow.add(secondDateField);
		valueRow.add(Messages.defaultHorizontalGap());
		valueRow.add(patternLabelB);
		JRadioButton quantityRadio = quantityRow.addRadioButton(Localizer.getText(messages[16]), false);
		quantityRow.add(Messages.defaultHorizontalGap());
		quantityField = quantityRow.addNumberField("", 0, Short.MAX_VALUE, 10);
		quantityRow.add(Messages.defaultHorizontalGap());
		unitCombo = quantityRow.addComboBox(unitNames, unitWeek);
		modeGroup = new ButtonGroup();
		modeGroup.add(rateRadio);
		modeGroup.add(quantityRadio);
		buttonRow.add(actionButton);
		ratePanel.removeAll();
		ratePanel.add(titleRow);
		ratePanel.add(unitRow);
		ratePanel.add(valueRow);
		ratePanel.add(quantityRow);
		ratePanel.add(Box.createRigidArea(spacerSize));
		ratePanel.add(buttonRow);
		submitButton.setText(submitCommand);
		buttonPanel.add(resetButton);
		current.add(ratePanel);
	}

	/**
	 * Clears the fields before redrawing, so the date fields, which persist across layouts, come
	 * back empty on the start screen.
	 */
	public static void resetForm() {
		mode = 0;
		clearFields();
		refreshMode();
	}

	public static void setAccount(Account account) {
		RateEntryPanel.account = account;
	}

	/**
	 * Each field is null until a layout or the constructor creates it, hence the checks. Index 0
	 * selects the first unit, day, while the layouts default to week.
	 */
	private static void clearFields() {
		if (null != dateField) dateField.setText("");
		if (null != secondDateField) secondDateField.setText("");
		if (null != valueField) valueField.setText("");
		if (null != quantityField) quantityField.setText("");
		if (null != unitCombo && unitCombo.getItemCount() > 0) {
			unitCombo.setSelectedIndex(0);
		}
	}

	/**
	 * Validates and submits the rate entry form
	 * Returns true if entry was successfully created
	 */
	private boolean submitEntry() {
		int flagValue = flag;
		TransactionBuilder builder = new TransactionBuilder();
		builder.setAccount(account);

		// The date is parsed before the radio check, so an empty date shows its warning even when
		// the method then fails on a missing selection.
		Date date = parseDate(dateField.getText());

		ButtonModel selected = modeGroup.getSelection();
		if (null == selected) {
			Logger2.showError(messages[7]);
			return false;
		}

		String action = selected.getActionCommand();
		if (null == action) {
			return false;
		}

		if (null == date) {
			dateField.requestFocusInWindow();
			return false;
		}

		builder.setSelection(SessionState.getSelection());

		// each mode continues into the next one only while the flag is set
		switch (mode) {
			// Mode 1: the per-unit radio builds an Amount from an integer in valueField and the
			// combo unit, e.g. "3" with index 1 gives an amount of 3.0 in the week unit. Otherwise
			// quantityField is parsed as the end date.
			case 1: {
				builder.setDate(date);
				if (action.equals(Localizer.getText(messages[10]))) {
					PeriodUnit unit = PeriodUnit.getInstance(unitCombo.getSelectedIndex());
					String valueText = valueField.getText();
					if (valueText.length() == 0) {
						Logger2.showError(messages[4]);
						valueField.requestFocusInWindow();
						return false;
					}
					// Text that is not a whole number makes Integer.parseInt throw
					// NumberFormatException, which this method does not catch; the result widens
					// to double for Amount.
					double value = Integer.parseInt(valueText);
					builder.setAmount(new Amount(value, unit, PrintContext.settings()));
					if (flagValue == 0) {
						break;
					}
				}
				date = parseDate(quantityField.getText());
				if (null == date) {
					quantityField.requestFocusInWindow();
					return false;
				}
				builder.setEndDate(date);
				if (flagValue == 0) {
					break;
				}
			}
			// fall through
			case 2: {
				// When mode 1 falls through here, date now holds the end date parsed from
				// quantityField, not the first date field.
				builder.setEffectiveDate(date);
				if (action.equals(Localizer.getText(messages[6]))) {
					String countText = valueField.getText();
					if (countText.length() == 0) {
						Logger2.showError(messages[11]);
						valueField.requestFocusInWindow();
						return false;
					}
					// The count radio sends an integer from valueField; the other radio instead
					// sends a decimal quantity with the combo unit as the period amount.
					builder.setCount(Integer.parseInt(countText));
					if (flagValue == 0) {
						break;
					}
				}
				PeriodUnit unit = PeriodUnit.getInstance(unitCombo.getSelectedIndex());
				String qtyText = quantityField.getText();
				if (qtyText.length() == 0) {
					Logger2.showError(messages[4]);
					quantityField.requestFocusInWindow();
					return false;
				}
				double quantity = Double.parseDouble(qtyText);
				builder.setPeriodAmount(new Amount(quantity, unit, PrintContext.settings()));
				if (flagValue == 0) {
					break;
				}
			}
			// fall through
			case 3: {
				// Mode 3: the rate radio needs a parseable second date as the target; otherwise
				// the quantity with the combo unit becomes the rate amount.
				builder.setEffectiveDate(date);
				if (action.equals(Localizer.getText(messages[5]))) {
					Date secondDate = parseDate(secondDateField.getText());
					if (null == secondDate) {
						secondDateField.requestFocusInWindow();
						return false;
					}
					builder.setTargetDate(secondDate);
					if (flagValue == 0) {
						break;
					}
				}
				PeriodUnit unit = PeriodUnit.getInstance(unitCombo.getSelectedIndex());
				String qtyText = quantityField.getText();
				if (qtyText.length() == 0) {
					Logger2.showError(messages[9]);
					quantityField.requestFocusInWindow();
					return false;
				}
				double quantity = Double.parseDouble(qtyText);
				builder.setRateAmount(new Amount(quantity, unit, PrintContext.settings()));
				break;
			}
			default:
				break;
		}

		// The builder checks the entry against the account. Only the first error is shown; success
		// shows messages[8] with the builder's description and resets the action button.
		ArrayList<String> errors = builder.validate(account);
		if (errors.isEmpty()) {
			Logger2.showStatus(10, Localizer.getText(messages[8]) + " " + builder.describe());
			resetActionButton();
			return true;
		} else {
			Logger2.showStatus(10, errors.get(0));
			return false;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// PrintContext.saveButton runs first, and every exit path calls PrintContext.exportButton,
		// so the two always bracket one click.
		int flagValue = flag;
		PrintContext.saveButton();
		String command = e.getActionCommand();

		if (command.equals(submitCommand)) {
			submit: {
				// On the start screen, submit only switches to the chosen layout. For example,
				// choosing the second radio sets mode 2 and shows the value layout without
				// submitting anything.
				if (mode == 0) {
					ButtonModel selected = modeGroup.getSelection();
					if (null == selected) {
						break submit;
					}
					String selectedAction = selected.getActionCommand();
					selectMode: {
						if (selectedAction.equals(radioModeOneCommand)) {
							mode = 1;
							if (flagValue == 0) {
								break selectMode;
							}
						}
						if (selectedAction.equals(radioModeTwoCommand)) {
							mode = 2;
							if (flagValue == 0) {
								break selectMode;
							}
						}
						// A selection matching none of the three commands leaves mode unchanged
						// and skips the redraw.
						if (!selectedAction.equals(radioModeThreeCommand)) {
							break submit;
						}
						mode = 3;
					}
					refreshMode();
					if (flagValue == 0) {
						break submit;
					}
				}
				// In modes 1 to 3, a successful submission returns the form to the empty start
				// screen; a failure keeps the entered values for correction.
				if (submitEntry()) {
					resetForm();
				}
			}
			if (flagValue == 0) {
				PrintContext.exportButton();
				return;
			}
		}

		if (command.equals(resetCommand)) {
			// Unlike resetForm, this calls only showMode(0) and not clearFields, so text in the
			// persistent date fields remains.
			showMode(0);
			if (flagValue == 0) {
				PrintContext.exportButton();
				return;
			}
		}

		if (command.equals(helpCommand)) {
			// Passes the locale path joined with messages[1] to Messages.isValidKey.
			Messages.isValidKey(Messages.getLocalePath() + messages[1]);
		}

		PrintContext.exportButton();
	}

	/**
	 * Clears the panel and rebuilds it in a fixed order: glue, then reset and a 10-pixel gap only
	 * in modes 1 to 3, then help, another gap and submit.
	 */
	private static void rebuildButtons() {
		buttonPanel.removeAll();
		buttonPanel.add(Box.createHorizontalGlue());
		switch (mode) {
			case 1:
			case 2:
			case 3:
				buttonPanel.add(resetButton);
				buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
				break;
			default:
				break;
		}

		buttonPanel.add(helpButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(submitButton);
	}

	/**
	 * Switches the action button between its two captions; resetActionButton restores the idle one
	 * after each successful submission.
	 */
	static void setActionLabel(boolean active) {
		actionButton.setText(active ? activeButtonText : idleButtonText);
	}

	static Dimension getButtonSize() {
		return buttonSize;
	}

	// single-character strings get their only character masked with 0x35
	private static char[] xorToChars(String input) {
		// Strings of any other length come back with their characters unchanged. toCharArray
		// returns a new array, so the caller can change it in place.
		char[] chars = input.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x35;
		}
		return chars;
	}

	// unmasks every character with a five-value rotating key
	private static String xorToString(char[] chars) {
		// The key value depends only on the position modulo 5; for example, index 7 gives 7 % 5 =
		// 2 and uses 84.
		for (int i = 0; i < chars.length; i++) {
			int shift;
			switch (i % 5) {
				case 0:
					shift = 44;
					break;
				case 1:
					shift = 97;
					break;
				case 2:
					shift = 84;
					break;
				case 3:
					shift = 121;
					break;
				default:
					shift = 53;
					break;
			}
			chars[i] ^= shift;
		}
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}
}
