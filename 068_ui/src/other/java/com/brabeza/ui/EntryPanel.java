/*
 * Builds and switches a Swing data-entry panel whose contents depend on a static mode: mode 0
 * shows three radio options, and modes 1 to 3 show date, amount and frequency forms. Pressing
 * submit in mode 0 stores the chosen option as the new mode and calls setMode to rebuild the
 * panel. Pressing submit in modes 1 to 3 runs saveEntry, which turns the fields into an
 * EntryRecord, validates it against the shared target and then returns to mode 0. All state is
 * static and reached through the instance field, so the constructor must run before setMode,
 * resetEntry or the layout methods are called. When pendingMode is nonzero, the switches in
 * setMode, saveEntry and actionPerformed run on into the cases for later modes.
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

import com.brabeza.Amount;
import com.brabeza.EntryTarget;
import com.brabeza.Frequency;

/**
 * Every field below is static, so a second EntryPanel replaces the rows, fields and instance used
 * by the first one.
 */
public class EntryPanel extends FormPanel implements ActionListener {
	
	public static int defaultMode = 2;

	
	// command strings
	
	private final static String OPTION_ONE_COMMAND = 
		MessageText.localize(xorToString(toXorChars("")));
	private final static String OPTION_TWO_COMMAND = 
		MessageText.localize(xorToString(toXorChars("")));
	private final static String OPTION_THREE_COMMAND = 
		MessageText.localize(xorToString(toXorChars("")));
	private final static String RESET_COMMAND = 
		MessageText.localize(xorToString(toXorChars("")));
	/**
	 * actionPerformed routes a press by comparing the event's action command with these command
	 * strings using equals.
	 */
	private final static String SUBMIT_COMMAND = 
		MessageText.localize(xorToString(toXorChars("")));
	private final static String HELP_COMMAND = 
		MessageText.localize(xorToString(toXorChars("")));
	
	
	// display strings
	
	private static final String ITEM_ONE = 
		MessageText.localize(xorToString(toXorChars("")));	
	/**
	 * Each frequency combo box starts with this item selected.
	 */
	private static final String ITEM_DEFAULT = 
		MessageText.localize(xorToString(toXorChars("")));
	private static final String ITEM_THREE = 
		MessageText.localize(xorToString(toXorChars("")));
	private static final String ITEM_FOUR = 
		MessageText.localize(xorToString(toXorChars("")));
	private static final String ITEM_FIVE = 
		MessageText.localize(xorToString(toXorChars("")));
	
	private static final String TOGGLE_SHOW_TEXT = 
		MessageText.localize(xorToString(toXorChars("")));
	private static final String TOGGLE_HIDE_TEXT = 
		MessageText.localize(xorToString(toXorChars("")));
	

	/**
	 * The position of each item in this list is the index that saveEntry passes to
	 * Frequency.fromIndex, so reordering the list changes which frequency each label produces.
	 */
	private final static Vector<String> itemList = new Vector<String>();	
	static {
		itemList.add(ITEM_ONE);
		itemList.add(ITEM_DEFAULT);
		itemList.add(ITEM_THREE);
		itemList.add(ITEM_FOUR);
		itemList.add(ITEM_FIVE);
	};	
	
	
	/**
	 * Set by the constructor; setMode and the layout methods dereference it, so calling them
	 * before any EntryPanel exists throws a NullPointerException.
	 */
	private static EntryPanel instance = null;
	
	private static FormPanel topPanel = null;
	private static FormPanel modePanelOne = null;
	private static FormPanel modePanelTwo = null;
	private static FormPanel modePanelThree = null;
	
	private static FormPanel buttonPanel = null;
	/**
	 * Each layout method replaces this group, so saveEntry and actionPerformed read the radios of
	 * the most recent layout; when pendingMode chains several layouts, only the last group
	 * remains.
	 */
	private static ButtonGroup optionGroup = null;
	
	private static JButton submitButton = null;
	private static JButton resetButton = null;
	private static JButton helpButton = null;
	
	private static JButton toggleButton = null;
	
	/**
	 * Copied into every new record and passed to validate; it stays null until setTarget is
	 * called.
	 */
	private static EntryTarget target = null;
	
	/**
	 * 0 is the option chooser and 1 to 3 are the entry forms; buildLayout sets this to 0 before
	 * the first layout.
	 */
	private static int mode = 1;

	private static Dimension fieldSize = new Dimension(680, 22);
	
	/**
	 * These rows are shared by all modes: setMode empties them and each layout refills them.
	 * Because a Swing component has only one parent, adding a row to one mode panel removes it
	 * from the previous one.
	 */
	private static FormPanel rowOne = null;
	private static FormPanel rowTwo = null;
	private static FormPanel rowThree = null;
	private static FormPanel rowFour = null;
	private static FormPanel rowButtons = null;
	private static FormPanel rowTitle = null;
	
	
	private static DateField dateField = null;
	private static DateField secondDateField = null;
	
	/**
	 * Stays null until a mode 1 to 3 layout assigns it, which is why clearFields checks for null
	 * first.
	 */
	private static AmountField amountField = null;
	private static AmountField secondAmountField = null;
	
	/**
	 * Starts as an empty box and is replaced by addComboBox in modes 1 to 3. clearFields checks
	 * the item count, because setSelectedIndex(0) on an empty box throws IllegalArgumentException.
	 */
	private static JComboBox frequencyBox = new JComboBox();
	
	private static JLabel dateLabel = null;
	private static JLabel secondDateLabel = null;
	
	private static final Dimension labelSize = 
		new Dimension((int) Messages.scale(180), 22);
	private static final Dimension toggleSize = 
		new Dimension((int) Messages.scale(60), 22);
	private static final Dimension spacerSize = 
		new Dimension(0, 3);


	/**
	 * Each method that reads this value copies it into a local variable first. With 0, each switch
	 * stops after its own case; any other value makes the later cases run as well.
	 */
	public static int pendingMode;
	
	
	/**
	 * Entries are read by position, with indexes 0 to 24 used below, so inserting or removing an
	 * entry shifts every later lookup.
	 */
	private final static String[] messages = {
		xorToString(toXorChars("")), 
		xorToString(toXorChars("")),	
		xorToString(toXorChars("")),
		xorToString(toXorChars("")),
		xorToString(toXorChars("")),
		xorToString(toXorChars("")), 
		xorToString(toXorChars("")),
		xorToString(toXorChars("")),
		xorToString(toXorChars("")),
		xorToString(toXorChars("")),
		xorToString(toXorChars("")),
		xorToString(toXorChars("")),		
		xorToString(toXorChars("")),
		xorToString(toXorChars("")),	
		xorToString(toXorChars("")),
		xorToString(toXorChars("")),
		xorToString(toXorChars("")),
		xorToString(toXorChars("")),
		xorToString(toXorChars("")),
		xorToString(toXorChars("")),
		xorToString(toXorChars("")),
		xorToString(toXorChars("")),
		xorToString(toXorChars("")),
		xorToString(toXorChars("")),
		xorToString(toXorChars("")),
	};
	
	
	/** Initialization constructor. 
	 * @param area Dimensions of layout area.
	 * @param labelWidth Width for label components
	 * @param fieldWidth Width for input components
	 */	
	public EntryPanel(Dimension area, int labelWidth, int fieldWidth) {
		super(area, labelWidth, fieldWidth);
		
		// outer container panel
		
		topPanel = 
			new FormPanel(new Dimension(1000, (int) area.getHeight()), 
					labelWidth, fieldWidth);	
		
		// inner mode-variant panels
		
		modePanelOne = new FormPanel(area, labelWidth, fieldWidth);
		modePanelTwo = new FormPanel(area, labelWidth, fieldWidth);
		modePanelThree = new FormPanel(area, labelWidth, fieldWidth);

		// set instance for accessor methods
		
		instance = this;		
		
		// date input fields
		
		dateField = new DateField(this, null);
		// Both date fields are created once and reused by every layout; clearFields only empties
		// their text.
		secondDateField = new DateField(this, null);
		
		// Must run last. It calls setMode, which dereferences instance and the mode panels, and
		// with pendingMode set it falls into layouts that add the date fields, so all of these
		// must already exist.
		buildLayout();
		
	}
	
	
	/** Build up layout, row by row. */ 
	private void buildLayout() {
		
		
		rowOne = 
			new FormPanel(fieldSize, 0);
		rowTwo = 
			new FormPanel(fieldSize, 0);
		rowThree = 
			new FormPanel(fieldSize, 0);
		rowFour = 
			new FormPanel(fieldSize, 0);		
		
		rowButtons = 
			new FormPanel(fieldSize, 0);
		rowTitle = new FormPanel(fieldSize, 0);
		
		// The panel is the listener, so presses reach actionPerformed.
		submitButton = Messages.createButton(SUBMIT_COMMAND, this);		
		buttonPanel = new FormPanel(fieldSize, 0);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		
		// The button starts with the "show" text; setToggleText and clearStatus change it later.
		ToggleAction toggle = new ToggleAction(this, TOGGLE_SHOW_TEXT);
		toggleButton = new JButton(toggle);
		
		helpButton = Messages.createButton(HELP_COMMAND, this);
		resetButton = Messages.createButton(RESET_COMMAND, this);
				
		// The first layout is the chooser. toggleButton and the three JButtons must already exist
		// here, because setMode calls clearStatus and rebuildButtons, which use them.
		mode = 0;
		refreshMode();
		
		// Re-adding helpButton, which is already in buttonPanel, moves it to the end behind this
		// gap. This order lasts only until the next setMode, whose rebuildButtons empties the
		// panel.
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(helpButton);
		
	}
	
	
	/** Determine the local date format. 
	 * @return Date formatting string. */
	private static String currentDatePattern() {		
		
		// The pattern text is lowercased and wrapped by messages[7] and messages[6]; for example,
		// a pattern of "MM/dd/yyyy" shows as "mm/dd/yyyy" between them.
		return messages[7] + 
			DateFormats.createDefaultFormatter().toPattern().toLowerCase() +
			messages[6];
		
	}
	
	
	/** Refresh the panel housing the current entry mode. */
	private static void refreshMode() {
		// Rebuilds the whole panel for the current mode and discards the previous layout's
		// components.
		setMode(mode);
	}
	
	
	/** Set current entry mode.
	 * @param newMode Integer reference to mode */
	public static void setMode(int newMode) {
		
		// determine pending mode 
		
		int localPending = pendingMode;		
		
		// cache current mode and reset display
		
		mode = newMode;		
		// removeAll drops the previous mode panel and buttonPanel from the instance; both are
		// added back at the end of this method.
		instance.setVisible(false);
		instance.removeAll();
		
		// assume label patern to match inputs
		
		SimpleDateFormat formatter = DateFormats.createDefaultFormatter();		
		String stringPattern = formatter.toPattern();
		
		String datePattern = messages[7] + 
			stringPattern.toLowerCase() + messages[6];
		
		// New labels are created on every call, so each layout gets labels that are not attached
		// to an earlier row.
		dateLabel = new JLabel(datePattern);
		secondDateLabel = new JLabel(datePattern);		
		
		// clear components
		
		rowTitle.removeAll();
		// Each layout only appends, so without these calls a row would keep the components of the
		// previous mode.
		rowOne.removeAll();
		rowTwo.removeAll();
		rowThree.removeAll();
		rowFour.removeAll();
		rowButtons.removeAll();
		
		// Each mode change resets the toggle text and empties the status bar.
		clearStatus();
		
		// while pendingMode is set, each layout continues into the next one
		
		switch (mode) {
		
		// With pendingMode at 0, only the chosen case lays out. Otherwise, mode 1 for example runs
		// layouts 1, 2 and 3 in turn, and the shared rows end up in modePanelThree. A mode outside
		// 0 to 3 lays out nothing but still gets the button panel.
		case 0:
			layoutModeZero();			
			if (0 == localPending) {
				break;
			}
		
		case 1:
			layoutModeOne();
			if (0 == localPending) {
				break;
			}
			
		case 2:
			layoutModeTwo();
			if (0 == localPending) {
				break;
			}
			
		case 3:
			layoutModeThree();
			break;
			
		default:			
			break;
		}
		
		// The layout methods add or remove resetButton, but rebuildButtons empties buttonPanel
		// first, so the final button order depends only on mode.
		rebuildButtons();
		instance.add(buttonPanel);
		instance.setVisible(true);
		
		return;
		
	}
	
	
	/** Attempt to parse date from string.
	 * @param dateStr String to parse.
	 * @return A Date object, or null on error. */
	private Date parseDate(String dateStr) {
		
		// Both failure paths show the same error and return null; each caller then moves the focus
		// to the offending field.
		if (null == dateStr || 0 == dateStr.length()) {
			Dialogs.showError(MessageText.localize(messages[14]));
			return null;
		}
		Date date = null;
		SimpleDateFormat dateFormat = DateFormats.createDefaultFormatter();
		// With leniency off, a value such as month 13 is rejected instead of rolling into the next
		// year.
		dateFormat.setLenient(false);
		try {
			date = dateFormat.parse(dateStr);
		} catch (ParseException pe) {
			Dialogs.showError(MessageText.localize(messages[14]));
			return null;
		}
		return date;
		
	}
	
	
	/** Basic cleanup. */
	private static void clearStatus() {
		// setMode and saveEntry share this reset.
		toggleButton.setText(TOGGLE_SHOW_TEXT);
		StatusBar.setStatus("");
	}
	
	
	/** Open the options dialog when the stored setting is unset. */
	public static void checkStoredSetting() {
		// The options dialog opens only when the stored value equals its default or is empty; it
		// is given the main frame and the argument 3.
		String value = ConfigStore.getValue(messages[24]);
		if (value.equals(ConfigStore.defaultValue(messages[24])) || 
				value.equals("")) {
			Dialogs.showMessage(20, messages[23]);
			OptionsDialog.show(AppState.mainFrame, 3);			
		}		
	}


	/** Layout panel housing mode zero components. */ 
	private static void layoutModeZero() {
		
		// topPanel persists across calls, so it is emptied before the rows are added again.
		topPanel.removeAll();
		
		rowTitle.addLabel(MessageText.localize(messages[1]));
		rowTitle.addGap();
		
		Font titleFont = rowTitle.getFont();
		// Bold and italic fonts are derived from the title row's font, keeping its name and size.
		Font newFont = new Font(titleFont.getName(), Font.BOLD, titleFont.getSize());
		
		String currentCode = AppState.current().getCurrency();
		LabelRow labelRow = new LabelRow(currentCode, labelSize, newFont);
		
		rowTitle.addComponent(labelRow);
		
		Font newItalic = new Font(titleFont.getName(), Font.ITALIC, titleFont.getSize());
		
		LabelRow noticeRow = new LabelRow(
			MessageText.localize(messages[2]), labelSize, newItalic);		
		
		rowOne.addComponent(noticeRow);		
		
		// All three radios start unselected, so getSelection returns null until the user picks
		// one, and submit then leaves the panel in mode 0.
		JRadioButton radioOne = 
			rowTwo.addRadio(OPTION_ONE_COMMAND, false);
		JRadioButton radioTwo =
			rowThree.addRadio(OPTION_TWO_COMMAND, false);
		JRadioButton radioThree =
			rowFour.addRadio(OPTION_THREE_COMMAND, false);
		
		optionGroup = new ButtonGroup();
		optionGroup.add(radioOne);
		optionGroup.add(radioTwo);
		optionGroup.add(radioThree);
		
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
		topPanel.add(rowTitle);
		topPanel.add(rowOne);
		topPanel.add(rowTwo);
		topPanel.add(rowThree);
		topPanel.add(rowFour);
		
		// The submit text changes in mode 0; the other layouts set it back to SUBMIT_COMMAND.
		submitButton.setText(MessageText.localize(messages[0]));
		buttonPanel.add(resetButton);
		
		instance.add(topPanel);
		
	}	
	
	
	/** Lay out the entry panel for mode one. */
	private static void layoutModeOne() {
		
		FormPanel currentPanel = modePanelOne;
		
		rowOne.addLabel(MessageText.localize(messages[22]));
		rowOne.add(Messages.createSpacer());
		rowOne.add(dateField);
		rowOne.add(Messages.createSpacer());
		// This mode builds its pattern label with currentDatePattern, while modes 2 and 3 use the
		// dateLabel created in setMode.
		rowOne.addLabel(currentDatePattern());
		
		rowTwo.addLabel(MessageText.localize(messages[2]));
		
		JRadioButton radioOne = 
			rowThree.addRadio(MessageText.localize(messages[16]), false);		
		rowThree.add(Messages.createSpacer());
		amountField = rowThree.addAmountField("", 0, 32767, 3);
		rowThree.add(Messages.createSpacer());
		// The selected index of this box is later passed to Frequency.fromIndex.
		frequencyBox = rowThree.addComboBox(itemList, ITEM_DEFAULT);
		
		JRadioButton radioTwo =
			rowFour.addRadio(MessageText.localize(messages[21]), false);
		secondAmountField = new AmountField("", 6);
		rowFour.add(Messages.createSpacer());
		rowFour.add(secondAmountField);
		rowFour.add(Messages.createSpacer());
		rowFour.add(secondDateLabel);
		
		// Only two radios belong to each entry form's group.
		optionGroup = new ButtonGroup();
		optionGroup.add(radioOne);
		optionGroup.add(radioTwo);

		rowButtons.add(toggleButton);
		
		currentPanel.add(rowOne);
		currentPanel.add(rowTwo);
		currentPanel.add(rowThree);
		currentPanel.add(rowFour);
		currentPanel.add(Box.createRigidArea(spacerSize));
		currentPanel.add(rowButtons);
		
		submitButton.setText(SUBMIT_COMMAND);
		// rebuildButtons replaces this removal.
		buttonPanel.remove(resetButton);
		
		instance.add(currentPanel);
		
	}
	
	
	/** Lay out the entry panel for mode two. */
	private static void layoutModeTwo() {	
		
		rowOne.addLabel(MessageText.localize(messages[5]));
		rowOne.add(Messages.createSpacer());
		rowOne.add(dateField);
		rowOne.add(Messages.createSpacer());
		rowOne.add(dateLabel);
		
		rowTwo.addLabel(MessageText.localize(messages[2]));
		
		JRadioButton radioOne = 
			rowThree.addRadio(MessageText.localize(messages[11]), false);		
		rowThree.add(Messages.createSpacer());
		// Only amountField changes between modes 1 and 2; here it is created with the arguments 0,
		// 100 and 10.
		amountField = rowThree.addAmountField("", 0, 100, 10);
		rowThree.add(Messages.createSpacer());
		rowThree.addLabel(MessageText.localize(messages[10]));
		
		JRadioButton radioTwo =
			rowFour.addRadio(MessageText.localize(messages[8]), false);
		rowFour.add(Messages.createSpacer());
		secondAmountField = rowFour.addAmountField("", 0, 32767, 10);
		rowFour.add(Messages.createSpacer());
		rowFour.addLabel(MessageText.localize(messages[9]));
		rowFour.add(Messages.createSpacer());
		frequencyBox = rowFour.addComboBox(itemList, ITEM_DEFAULT);	
		rowFour.add(Messages.createSpacer());
		rowFour.addLabel(MessageText.localize(messages[12]));
		
		optionGroup = new ButtonGroup();
		optionGroup.add(radioOne);
		optionGroup.add(radioTwo);
		
		rowButtons.add(toggleButton);
		
		modePanelTwo.add(rowOne);
		modePanelTwo.add(rowTwo);
		modePanelTwo.add(rowThree);
		modePanelTwo.add(rowFour);
		modePanelTwo.add(Box.createRigidArea(spacerSize));
		modePanelTwo.add(rowButtons);
		
		submitButton.setText(SUBMIT_COMMAND);
		buttonPanel.add(resetButton);
				
		instance.add(modePanelTwo);
		
	}	
	
	
	/** Lay out the entry panel for mode three. */
	private static void layoutModeThree() {

		rowOne.addLabel(MessageText.localize(messages[5]));
		rowOne.add(Messages.createSpacer());
		rowOne.add(dateField);
		rowOne.add(Messages.createSpacer());
		rowOne.add(dateLabel);
		
		rowTwo.addLabel(MessageText.localize(messages[2]));
		
		// amountField is not recreated in this mode, so it keeps the instance from whichever
		// earlier layout created it.
		JRadioButton radioOne = 
			rowThree.addRadio(MessageText.localize(messages[4]), false);
		rowThree.add(Messages.createSpacer());
		rowThree.add(secondDateField);
		rowThree.add(Messages.createSpacer());
		rowThree.add(secondDateLabel);
		
		JRadioButton radioTwo =
			rowFour.addRadio(MessageText.localize(messages[3]), false);
		rowFour.add(Messages.createSpacer());
		secondAmountField = rowFour.addAmountField("", 0, 32767, 10);
		rowFour.add(Messages.createSpacer());
		frequencyBox = rowFour.addComboBox(itemList, ITEM_DEFAULT);
		
		optionGroup = new ButtonGroup();
		optionGroup.add(radioOne);
		optionGroup.add(radioTwo);

		rowButtons.add(toggleButton);
		
		modePanelThree.add(rowOne);
		modePanelThree.add(rowTwo);
		modePanelThree.add(rowThree);
		modePanelThree.add(rowFour);
		modePanelThree.add(Box.createRigidArea(spacerSize));
		modePanelThree.add(rowButtons);
		
		submitButton.setText(SUBMIT_COMMAND);
		buttonPanel.add(resetButton);
		
		instance.add(modePanelThree);
		
	}
	
	
	/** Prepare entry panel for new entry. */
	public static void resetEntry()  {		
		// Returns to the chooser with empty fields; the RESET_COMMAND path calls setMode(0)
		// without clearing anything.
		mode = 0;
		clearFields();	
		refreshMode();	
	}
	
	
	/** Set the target for the next entry operation. 
	 * @param newTarget An entry target object.
	 */
	public static void setTarget(EntryTarget newTarget) {		
		EntryPanel.target = newTarget;		
	}
	
	
	/** Zero out all fields. */
	private static void clearFields() {
		// amountField and secondAmountField are null until a form layout has run, so each field is
		// checked before its text is cleared.
		if (null != dateField)
			dateField.setText("");
		if (null != secondDateField)
			secondDateField.setText("");
		if (null != amountField)
			amountField.setText("");
		if (null != secondAmountField)
			secondAmountField.setText("");
		if (null != frequencyBox && frequencyBox.getItemCount() > 0)
			frequencyBox.setSelectedIndex(0);
	}	
	
	
	/** Attempt to parse and save an entry.
	 * @return TRUE on okay, FALSE otherwise. */
	private boolean saveEntry() {
	
		// determine local pending operation 

		int localPending = pendingMode;	
		
		// try to create the entry object
		
		EntryRecord newEntry = new EntryRecord();		
		newEntry.setTarget(target);
		// The date is parsed before the selection is checked, so an empty date shows its error
		// dialog even when no option is selected.
		Date date = parseDate(dateField.getText());						
		ButtonModel model = optionGroup.getSelection();
		
		if (null == model) {
			Dialogs.showWarning(messages[20]);
			return false;
		}
		
		String actionCommand = model.getActionCommand();
		// A null command returns false without any dialog.
		if (null == actionCommand)
			return false;

		if (null == date) {
			
			dateField.requestFocusInWindow();
			return false;
			
		}

		// The record's label is whatever text the status bar holds.
		newEntry.setLabel(StatusBar.getStatus());

		// while pendingMode is set, a case continues into the next one

		switch (mode) {

		// In mode 1 with option messages[16], amount text "250" at frequency index 1 becomes
		// Amount(250, Frequency.fromIndex(1), current state). Integer.parseInt requires
		// whole-number text.
		case 1:		
			
			newEntry.setDate(date);
			
			if (actionCommand.equals(MessageText.localize(messages[16]))) {
				
				Frequency freq = Frequency.fromIndex(frequencyBox.getSelectedIndex());
				String amountStr = amountField.getText();
				
				if (0 == amountStr.length()) {
					Dialogs.showWarning(messages[19]);
					amountField.requestFocusInWindow();
					return false;
				}
				
				Amount inputAmount = new Amount(
						Integer.parseInt(amountStr), 
						freq, 
						AppState.current());
				newEntry.setAmount(inputAmount);
				if (0 == localPending)
					break;
				
			}
			
			// This is reached with the other mode 1 option, or when pendingMode is set. The text
			// of secondAmountField goes through parseDate and becomes the second date.
			date = parseDate(secondAmountField.getText());

			if (null == date) {
				secondAmountField.requestFocusInWindow();
				return false;
			}
			
			newEntry.setSecondDate(date);

			if (0 == localPending)
				break;

		// When this case is reached by falling through, date may hold the second date parsed
		// above.
		case 2:			
			
			newEntry.setStartDate(date);			

			if (actionCommand.equals(MessageText.localize(messages[11]))) {

				String countStr = amountField.getText();
				if (0 == countStr.length()) {
					Dialogs.showWarning(messages[18]);
					amountField.requestFocusInWindow();
					return false;
				}
				// The count also comes from Integer.parseInt, so "12" gives 12.
				newEntry.setCount(Integer.parseInt(countStr));
				if (0 == localPending)
					break;
				
			}
			
			Frequency freq = Frequency.fromIndex(frequencyBox.getSelectedIndex());
			String amountStr = secondAmountField.getText();
			
			if (0 == amountStr.length()) {
				Dialogs.showWarning(messages[19]);
				secondAmountField.requestFocusInWindow();
				return false;
			}
			
			// Decimal text is accepted here, so "12.5" gives 12.5.
			double amountDouble = Double.parseDouble(amountStr);
			newEntry.setFirstAmount(new Amount(amountDouble, freq, AppState.current()));			

			if (0 == localPending)
				break;

		case 3:			
			
			newEntry.setStartDate(date);			

			// With option messages[4], the end date comes from secondDateField; otherwise the
			// amount path below runs.
			if (actionCommand.equals(MessageText.localize(messages[4]))) {

				date = parseDate(secondDateField.getText());
				if (null == date) {
					secondDateField.requestFocusInWindow();
					return false;
				}				
				newEntry.setEndDate(date);
				if (0 == localPending)
					break;
				
			}
			
			freq = Frequency.fromIndex(frequencyBox.getSelectedIndex());
			amountStr = secondAmountField.getText();
			
			if (0 == amountStr.length()) {
				Dialogs.showWarning(messages[17]);
				secondAmountField.requestFocusInWindow();
				return false;
			}
			
			amountDouble = Double.parseDouble(amountStr);
			newEntry.setSecondAmount(new Amount(amountDouble, freq, AppState.current()));

			break;

		default:
			break;

		}		
		
		// Only the first validation error is shown, and the record is not reported as saved.
		ArrayList<String> errorList = newEntry.validate(target);
		
		if (!errorList.isEmpty()){
			Dialogs.showNotice(10, errorList.get(0));
			return false;
			
		}
		// On success a notice with messages[15] and the record's description is shown, and true
		// tells actionPerformed to reset the panel.
		Dialogs.showNotice(10, 
				MessageText.localize(messages[15]) + " " + newEntry.describe());
		clearStatus();
		
		return true;		
		
	}
	
	
	/** Respond to button presses.
	 * @param event Source action event.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		
		// determine local pending operation 

		int localPending = pendingMode;		
		
		// Each normal exit of this method calls unlock exactly once.
		AppState.lock();
		
		String actionCommand = event.getActionCommand();
		ButtonModel model;
		if (actionCommand.equals(SUBMIT_COMMAND)) {
			model = null;

			switch (mode) {

			case 0:				
				
				// With nothing selected, the switch exits and the panel stays in mode 0 without
				// any dialog.
				model = optionGroup.getSelection();
				if (null == model) {
					break;
				}
				String command = model.getActionCommand();				
				selectMode: {
					if (command.equals(OPTION_ONE_COMMAND)) {
						mode = 1;
						if (0 == localPending)
							break selectMode;
					} 
					if (command.equals(OPTION_TWO_COMMAND)) {
						mode = 2;
						if (0 == localPending)
							break selectMode;
					} 
					// This unlabeled break exits the enclosing switch, not just selectMode, so
					// refreshMode is skipped whenever execution reaches this test with a command
					// other than OPTION_THREE_COMMAND.
					if (!command.equals(OPTION_THREE_COMMAND))
						break;
					mode = 3;
				}
				// This shows the form for the newly chosen mode; the fields are filled on a later
				// submit.
				refreshMode();
					
				// while pendingMode is set, fall through and save
				if (0 == localPending)
					break;

			default:
				
				// A successful save returns the panel to mode 0 with empty fields; a failed save
				// keeps the current form and its input.
				if (saveEntry()) 
					resetEntry();				
				
			} 			
			if (0 == localPending) {
				AppState.unlock();
				return;
			}
		} 
		if (actionCommand.equals(RESET_COMMAND)) {			
			// Returns to the chooser but keeps the field contents.
			setMode(0);
			if (0 == localPending) {
				AppState.unlock();
				return;
			}
		}
		if (actionCommand.equals(HELP_COMMAND)) {
			// The help text is the shared title followed by messages[13].
			Messages.showDialog(Messages.getTitle() + messages[13]);
		}
		
		AppState.unlock();
	}
	
	
	/** Remove all buttons and add a new group. */
	private static void rebuildButtons() {		
		buttonPanel.removeAll();
		// The glue pushes the buttons to the right. Modes 1 to 3 show reset, a gap, help, a gap
		// and submit; mode 0 and any other value show help, a gap and submit.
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
	
	
	/** Update toggle text.
	 * @param remove If TRUE, show the "hide" text; if FALSE, show the "show" text. */
	static void setToggleText(boolean remove) {		
		// Called with true this shows TOGGLE_HIDE_TEXT, and with false TOGGLE_SHOW_TEXT.
		toggleButton.setText(remove ? TOGGLE_HIDE_TEXT : TOGGLE_SHOW_TEXT);
	}
	
	
	/** Accessor method for the toggle button size.
	 * @return Button dimensions. */
	static Dimension getToggleSize() {
		// The width is scaled by Messages.scale and the height stays at 22.
		return toggleSize;
	}
	
	
	// class specific utilities
	
	
	/** Convert string to a char array, keying a single-character string. */
	private static char[] toXorChars(String str) {
		char[] array = str.toCharArray();
		// Only an array shorter than two characters has its first character XORed with 86 here;
		// xorToString then applies its own key to it as well. Longer strings pass through
		// unchanged.
		if (array.length < 2) {
			array[0] ^= 86;
		}
		return array;
	}	


	/** Apply the rotating five-value key to every char and intern the result. */
	private static String xorToString(char[] array) {		
		// The array is changed in place. The key value cycles with i % 5 over 71, 127, 50, 20 and
		// 86, so position 7 uses 7 % 5 = 2, which is 50.
		for (int i = 0; i < array.length; i++) {
			int value = 0;
			switch (i % 5) {
			case 0:
				value = 71;
				break;
			case 1:
				value = 127;
				break;	
			case 2:
				value = 50;
				break;	
			case 3:
				value = 20;
				break;					
			default:
				value = 86;
			}		
			array[i] ^= value;
		}
		// Interning makes equal results share one String instance; the command comparisons in this
		// class still use equals.
		return new String(array).intern();
	}	
	
}
