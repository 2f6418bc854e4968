package com.brabeza.preview;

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

import com.brabeza.Contract;
import com.brabeza.Frequency;
import com.brabeza.MoneyValue;

/**
 * Form for entry of values.
 * 
 */
public class ValuationPanel extends FormPanel implements ActionListener {
	public static int initialMode = 2;
	
	/**	Radio command selecting calculation mode 1 */
	private static final String payoffCommand = Localizer.translate(xorToString(toXorChars(""))); 
	/**	Radio command selecting calculation mode 2 */
	private static final String periodCommand = Localizer.translate(xorToString(toXorChars(""))); 
	/** Radio command selecting calculation mode 3 */
	private static final String rateCommand = Localizer.translate(xorToString(toXorChars(""))); 
	/** Command to initiate new calculation */
	private static final String newCommand = Localizer.translate(xorToString(toXorChars("")));
	/** Command to calculate */
	private static final String calculateCommand = Localizer.translate(xorToString(toXorChars("")));
	/**	Command to launch help page */
	private static final String helpCommand = Localizer.translate(xorToString(toXorChars("")));
	/** Standard text option for use when selecting a time unit */
	private static final String optionOne = Localizer.translate(xorToString(toXorChars("")));
	/** Standard text option for use when selecting a time unit */
	private static final String optionTwo = Localizer.translate(xorToString(toXorChars("")));
	/** Standard text option for use when selecting a time unit */
	private static final String optionThree = Localizer.translate(xorToString(toXorChars("")));
	/** Standard text option for use when selecting a time unit */
	private static final String optionFour  = Localizer.translate(xorToString(toXorChars("")));
	/** Standard text option for use when selecting a time unit */
	private static final String optionFive  = Localizer.translate(xorToString(toXorChars("")));
	/** Default text of the toggle button */
	private static final String resetText = Localizer.translate(xorToString(toXorChars(""))); 
	/** Alternate text of the toggle button */
	private static final String resetAltText = Localizer.translate(xorToString(toXorChars("")));
	/** Choices for the frequency drop-down */
	private static Vector<String> frequencyChoices = new Vector<String>();
	static {
		frequencyChoices.add(optionOne);
		frequencyChoices.add(optionTwo);
		frequencyChoices.add(optionThree);
		frequencyChoices.add(optionFour);
		frequencyChoices.add(optionFive);
	}

	/** The single instance of this panel */
	private static ValuationPanel instance = null;

	/** Panel for introduction */
	private static FormPanel introPanel = null;

	/** Panel for calculation mode 1 */
	private static FormPanel dateRatePanel = null;

	/** Panel for calculation mode 2 */
	private static FormPanel amountPanel = null;	
	
	/** Panel for calculation mode 3 */
	private static FormPanel rateAmountPanel = null;
	
	/** Panel to hold the command buttons (new, help, calculate) */
	private static FormPanel buttonPanel = null;
	
	/** Radio button group */
	private static ButtonGroup modeGroup = null;
	
	/** Button to calculate */
	private static JButton calculateButton = null;

	/** Button to start a new calculation */
	private static JButton restartButton = null;	
	
	/** Help button */
	private static JButton helpButton = null;
	
	/** Toggle button shown in the form */
	private static JButton toggleButton = null;
	
	/** Currently selected contract */
	private static Contract currentRecord = null;
	
	/** Current mode variable. 0 - intro, 1 to 3 - calculation forms */
	private static int mode = 1;
	
	/** Size of the form rows */
	private static Dimension fieldSize = new Dimension(680, 22);
	
	/** First row (date entry) of form */
	private static FormPanel rowDate = null;
	
	/** Second row of form */
	private static FormPanel rowMode = null;

	/** Third row (option selection) of form */
	private static FormPanel rowOption = null;

	/** Fourth row (second option selection) of form */
	private static FormPanel rowSecond = null;
	
	/** Fifth row (toggle button) of form */
	private static FormPanel rowButtons = null;
	
	/** Title row of form */
	private static FormPanel rowTitle = null;

	/** Date entry field */
	private static OwnerTextField dateField = null;
	
	/** Second Date entry field */
	private static OwnerTextField secondDateField = null;
	
	/** Text field for amount or period count */
	private static AmountField amountField = null;

	/** Text field of the fourth row (end date or rate) */
	private static AmountField rateField = null;
	
	/** Drop down to specify time unit/frequency */
	private static JComboBox periodCombo = new JComboBox();
	
	/** Date pattern label beside the first date field */
	private static JLabel startLabel = null;
	
	/** Date pattern label beside the other date fields */
	private static JLabel endLabel = null;
	
	/** Standardized text label size for left-rendered labels */
	private static final Dimension labelSize = new Dimension((int)AppUi.scaled(180.0F), 22);

	/** Standardized button size */
	private static final Dimension buttonSize = new Dimension((int)AppUi.scaled(60.0F), 22);
	
	/** Standardized spacer size for empty rows */
	private static final Dimension spacerSize = new Dimension(0, 3);
	
	// CONSTRUCTION

	/**
	 * Initializes the forms of the panel.
	 * 
	 * @param panelSize size of panel
	 * @param margin layout value passed to FormPanel
	 * @param gap layout value passed to FormPanel
	 */
	public ValuationPanel(Dimension panelSize, int margin, int gap) {
		super(panelSize, margin, gap);

		ValuationPanel.introPanel = new FormPanel(
				new Dimension(1000, (int)panelSize.getHeight()), margin, gap);

		ValuationPanel.dateRatePanel = new FormPanel(panelSize, margin, gap);
		ValuationPanel.amountPanel = new FormPanel(panelSize, margin, gap);
		ValuationPanel.rateAmountPanel = new FormPanel(panelSize, margin, gap);

		ValuationPanel.instance = this;
		dateField = new OwnerTextField(this, null);
		secondDateField = new OwnerTextField(this, null);

		initComponents();
	}
    
    /**
     * Creates the UI elements of the panel and the command buttons.
     */
    private void initComponents() {
    	rowDate = new FormPanel(fieldSize, 0);
    	rowMode = new FormPanel(fieldSize, 0);
    	rowOption = new FormPanel(fieldSize, 0);
    	rowSecond = new FormPanel(fieldSize, 0);
    	rowButtons = new FormPanel(fieldSize, 0);
    	rowTitle = new FormPanel(fieldSize, 0);
    	
		// CALCULATE button setup
		calculateButton = AppUi.createButton(calculateCommand, this);

		// Setup panel for command buttons
		buttonPanel = new FormPanel(fieldSize, 0);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		ResetAction toggleAction = new ResetAction(this, resetText); 
		toggleButton = new JButton(toggleAction);
		helpButton = AppUi.createButton(helpCommand, this);
		restartButton = AppUi.createButton(newCommand, this);

		mode = 0;
		refresh();
		
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(helpButton);		
    }

    /**
     * Returns a label text showing the short date pattern.
     * 
     * @return a label text
     */
    private static String datePatternLabel() {
		String datePattern = DateFormats.getShortDateFormat().toPattern();
		return messages[7] + datePattern.toLowerCase() + messages[6];
    }
    
	/**
	 * Redraws mode.
	 */
	private static void refresh() {
		showMode(mode);
	}

	/**
	 * Shows the form for specified mode.
	 * 
	 * @param newMode the operation mode to display
	 */
	public static void showMode(int newMode) {
		boolean doBody = false;
		
		mode = newMode;
		instance.setVisible(false);
		instance.removeAll();

		String datePattern = DateFormats.getShortDateFormat().toPattern();
		startLabel = new JLabel(messages[7] +
				datePattern.toLowerCase() + messages[6]);
		endLabel = new JLabel(messages[7] +
				datePattern.toLowerCase() + messages[6]);

		rowTitle.removeAll();
		rowDate.removeAll();
		rowMode.removeAll();
		rowOption.removeAll();
		rowSecond.removeAll();
		rowButtons.removeAll();

		resetState();	

		// Get intro page displayed...
		switch (newMode) {
		case 0:
			buildIntroPanel();
			break;

		case 1:
			buildDateRatePanel();
			break;

		case 2:
			buildAmountPanel();
			break;

		case 3:
			buildRateAmountPanel();
			break;
			
		default:
			doBody = true;
		}
		
		// Make sure the correct button set is showing...
		if (doBody) {
			layoutButtons();
			instance.add(buttonPanel);
			instance.setVisible(true);
			return;
		}

		layoutButtons();
		instance.add(buttonPanel);
		instance.setVisible(true);	
	}

	/**
	 * Converts supplied text to date value, if possible.
	 * 
	 * @returns a parsed date value
	 */
	private Date parseDate(String text) {
		Date newDate = null;

		// Sanity check...
		if ((null == text) || (text.length() == 0)) {
			MessageBox.showError(Localizer.translate(messages[8]));
			return null;
		}

		// Create format object
		SimpleDateFormat sdf = DateFormats.getShortDateFormat();
		sdf.setLenient(false);

		// Convert value to date...
		try {
			newDate = sdf.parse(text);
		} catch (ParseException pe) {
			// Bad date...
			MessageBox.showError(Localizer.translate(messages[8]));
		}

		return newDate;
	}
	
	/**
	 * Switches back to default action state. Resets toggle to
	 * standard text and clears the text buffer.
	 */
	private static void resetState() {
		toggleButton.setText(resetText);
		TextBuffer.store("");
	}

	/**
	 * Checks state to ensure initialized in running context.
	 */
	public static void validateSetup() {
		if (AppSettings.getCurrent().isUnset() ||
				AppSettings.getCurrent().getKey().equals("")) {
			MessageBox.showNotice(20, messages[5]);

			OptionsDialog.openDialog(AppContext.mainFrame, 3);
		}
	}
	
	// PANEL CONSTRUCTION

	/**
	 * Adds  information rows for introductory page to
	 * the IntroPanel page. Each row inherits the initial
	 * panel dimensions.
	 */	
	private static void buildIntroPanel() {
		introPanel.removeAll();

		rowTitle.addLabel(Localizer.translate(messages[9]));
		rowTitle.addDefaultContent();
		Font plainFont = rowTitle.getFont();
		Font valueFont = new Font(plainFont.getName(), Font.BOLD,
				plainFont.getSize());
		
		String currencySymbol = AppContext.getSettings()
				.getCurrencyName();
		StyledLabel field = new StyledLabel(
				currencySymbol, labelSize, valueFont);
		rowTitle.addComponent(field);

		Font helpFont = new Font(plainFont.getName(), Font.ITALIC,
				plainFont.getSize());
		field = new StyledLabel(
				Localizer.translate(messages[1]), labelSize,
				helpFont);
		rowDate.addComponent(field);

		// Add radio buttons...
		JRadioButton button = rowMode.addRadioButton(payoffCommand, false); 
		JRadioButton mode1 = rowOption.addRadioButton(periodCommand, false); 
		JRadioButton mode2 = rowSecond.addRadioButton(rateCommand, false);

		// Group display radio buttons...
		modeGroup = new ButtonGroup();
		modeGroup.add(button);
		modeGroup.add(mode1);
		modeGroup.add(mode2);

		introPanel.setLayout(new BoxLayout(introPanel, BoxLayout.Y_AXIS));		
		introPanel.add(rowTitle);
		introPanel.add(rowDate);
		introPanel.add(rowMode);
		introPanel.add(rowOption);
		introPanel.add(rowSecond);

		calculateButton.setText(Localizer.translate(messages[10])); 
		buttonPanel.add(restartButton);

		instance.add(introPanel);
	}	
	
	/**
	 * Adds editable rows for calculation mode 1.
	 * Each row inherits the initial panel dimensions.
	 */
	private static void buildDateRatePanel() {
		FormPanel display = dateRatePanel;
		JRadioButton dayRadio;
		JRadioButton intervalRadio;

		// Display date information
		rowDate.addLabel(Localizer.translate(messages[19])); 
		// One space...
		rowDate.add(AppUi.createSpacer()); 
		rowDate.add(dateField);
		// One space...
		rowDate.add(AppUi.createSpacer()); 
		rowDate.addLabel(datePatternLabel());

		rowMode.addLabel(Localizer.translate(messages[1])); 

		dayRadio = rowOption.addRadioButton(Localizer.translate(messages[13]), false); 
		// One space...
		rowOption.add(AppUi.createSpacer());
		amountField = rowOption.addTextField("", 0, 0x7fff, 3);
		rowOption.add(AppUi.createSpacer()); 
		periodCombo = rowOption.addComboBox(frequencyChoices, optionTwo);

		intervalRadio = rowSecond.addRadioButton(Localizer.translate(messages[18]), false);
		rateField = new AmountField("", 6);
		// One space...
		rowSecond.add(AppUi.createSpacer()); 
		rowSecond.add(rateField);
		// One space...
		rowSecond.add(AppUi.createSpacer()); 
		rowSecond.add(endLabel);

		// Group display radio buttons
		modeGroup = new ButtonGroup();
		modeGroup.add(dayRadio);
		modeGroup.add(intervalRadio);

		rowButtons.add(toggleButton);

		// Compile form
		display.removeAll();
		display.add(rowDate);
		display.add(rowMode);
		display.add(rowOption);
		display.add(rowSecond);
		
		display.add(Box.createRigidArea(spacerSize));
		display.add(rowButtons);

		calculateButton.setText(calculateCommand);
		buttonPanel.remove(restartButton);

		instance.add(display);
	}

	/**
	 * Adds editable rows for calculation mode 2.
	 * Each row inherits the initial panel dimensions.
	 */
	private static void buildAmountPanel() {
		FormPanel display = amountPanel;
		JRadioButton intervalRadio;
		JRadioButton dayRadio;

		// Display date information
		rowDate.addLabel(Localizer.translate(messages[3])); 
		// One space...
		rowDate.add(AppUi.createSpacer()); 
		rowDate.add(dateField);
		// One space...
		rowDate.add(AppUi.createSpacer()); 
		rowDate.add(startLabel);

		rowMode.addLabel(Localizer.translate(messages[1])); 

		intervalRadio = rowOption.addRadioButton(Localizer.translate(messages[15]), false);
		// One space...
		rowOption.add(AppUi.createSpacer()); 
		amountField = rowOption.addTextField("", 0, 100, 10);
		rowOption.add(AppUi.createSpacer()); 
		rowOption.addLabel(Localizer.translate(messages[22]));

		dayRadio = rowSecond.addRadioButton(Localizer.translate(messages[23]), false);
		// One space...
		rowSecond.add(AppUi.createSpacer()); 
		rateField = rowSecond.addTextField("", 0, 0x7fff, 10);
		// One space...
		rowSecond.add(AppUi.createSpacer()); 
		rowSecond.addLabel(Localizer.translate(messages[20]));
		// One space...
		rowSecond.add(AppUi.createSpacer()); 
		periodCombo = rowSecond.addComboBox(frequencyChoices, optionTwo);
		// One space...
		rowSecond.add(AppUi.createSpacer()); 
		rowSecond.addLabel(Localizer.translate(messages[21]));

		// Group display radio buttons
		modeGroup = new ButtonGroup();
		modeGroup.add(intervalRadio);
		modeGroup.add(dayRadio);

		rowButtons.add(toggleButton);

		// Compile form
		display.removeAll();
		display.add(rowDate);
		display.add(rowMode);
		display.add(rowOption);
		display.add(rowSecond);
		
		display.add(Box.createRigidArea(spacerSize));
		display.add(rowButtons);

		calculateButton.setText(calculateCommand);
		buttonPanel.add(restartButton);

		instance.add(display);
	}

	/**
	 * Adds editable rows for calculation mode 3.
	 * Each row inherits the initial panel dimensions.
	 */
	private static void buildRateAmountPanel() {
		FormPanel display = rateAmountPanel;
		JRadioButton endRadio;
		JRadioButton rateRadio;

		// Display date information
		rowDate.addLabel(Localizer.translate(messages[3])); 
		// One space...
		rowDate.add(AppUi.createSpacer()); 
		rowDate.add(dateField);
		// One space...
		rowDate.add(AppUi.createSpacer()); 
		rowDate.add(startLabel);

		rowMode.addLabel(Localizer.translate(messages[1])); 

		endRadio = rowOption.addRadioButton(Localizer.translate(messages[2]), false);
		// One space...
		rowOption.add(AppUi.createSpacer()); 
		rowOption.add(secondDateField);
		// One space...
		rowOption.add(AppUi.createSpacer()); 
		rowOption.add(endLabel);

		rateRadio = rowSecond.addRadioButton(Localizer.translate(messages[0]), false);
		// One space...
		rowSecond.add(AppUi.createSpacer()); 
		rateField = rowSecond.addTextField("", 0, 0x7fff,10);
		// One space...
		rowSecond.add(AppUi.createSpacer()); 
		periodCombo = rowSecond.addComboBox(frequencyChoices, optionTwo);

		// Group display radio buttons
		modeGroup = new ButtonGroup();
		modeGroup.add(endRadio);
		modeGroup.add(rateRadio);

		rowButtons.add(toggleButton);

		// Compile form
		display.removeAll();
		display.add(rowDate);
		display.add(rowMode);
		display.add(rowOption);
		display.add(rowSecond);
		
		display.add(Box.createRigidArea(spacerSize));
		display.add(rowButtons);

		calculateButton.setText(calculateCommand);
		buttonPanel.add(restartButton);

		instance.add(display);
	}

	// INTERFACE METHODS
	
	/**
	 * Clears the fields and shows the intro panel.
	 */
	public static void reset() {
		mode = 0;
		clearFields();
		refresh();
	}

	/**
	 * Specifies the contract record to use as the basis for calculations.
	 * 
	 * @param record contract reference
	 */
	public static void setRecord(Contract record) {
		currentRecord = record;
	}
	
	// CONTROLLER METHODS


	/**
	 * Resets fields to default state.
	 */
	private static void clearFields() {
		if (null != dateField) {
			dateField.setText("");
		}
		if (null != secondDateField) {
			secondDateField.setText("");
		}
		if (null != amountField) {
			amountField.setText("");
		}
		if (null != rateField) {
			rateField.setText("");
		}
		if ((null != periodCombo) && (periodCombo.getItemCount() > 0)) {
			periodCombo.setSelectedIndex(0);
		}
	}
	
	/**
	 * Performs the calculation for the current mode.
	 * 
	 * @return true if calculation completes successfully
	 */
	private boolean calculate() {
		ValuationCalculator valuation = new ValuationCalculator();
		valuation.setContract(currentRecord);
		Date newDate = parseDate(dateField.getText());
		ButtonModel buttonModel =  modeGroup.getSelection();
		String modeText = null;

		// Make sure a mode is selected.
		if (null == buttonModel) {
			MessageBox.showWarning(messages[17]);
			return false;
		}
		modeText = buttonModel.getActionCommand();
		if (null == modeText) {
			return false;
		}

		// Make sure the date is valid.
		if (null == newDate) {
			dateField.requestFocusInWindow();
			return false;
		}

		// Restore the buffered elements
		valuation.setBuffer(TextBuffer.load());
		
		// Build the necessary valuation_base values
		// from the panel based on the mode
		switch (mode) {
		case 1:
			valuation.setStartDate(newDate);
			if (modeText.equals(Localizer.translate(messages[13]))) {
				Frequency freq = Frequency.getInstance(
						periodCombo.getSelectedIndex());

				String qString = amountField.getText();
				if (qString.length() == 0) {
					MessageBox.showWarning(messages[12]);
					amountField.requestFocusInWindow();

					return false;
				} else {
					double amount = Integer.parseInt(qString);
					valuation.setAmount(new MoneyValue(amount, freq,
							AppContext.getSettings()));
				}

			} else {
				newDate = parseDate(rateField.getText());
				if (null == newDate) {
					rateField.requestFocusInWindow();
					return false;
				}

				valuation.setEndDate(newDate);
			}
			break;


		case 2:
			valuation.setPayoffDate(newDate);
			if (modeText.equals(Localizer.translate(messages[15]))) {
				String qString = amountField.getText();
				if (qString.length() == 0) {
					MessageBox.showWarning(messages[14]);
					amountField.requestFocusInWindow();

					return false;
				} else {
					int amount = Integer.parseInt(qString);
					valuation.setPeriods(amount);
				}

			} else {
				Frequency freq = Frequency.getInstance(
						periodCombo.getSelectedIndex());

				String qString = rateField.getText();
				if (qString.length() == 0) {
					MessageBox.showWarning(messages[12]);
					rateField.requestFocusInWindow();

					return false;
				} else {
					double amount = Double.parseDouble(qString);
					valuation.setRate(new MoneyValue(amount, freq,
							AppContext.getSettings()));
				}
			}
			break;

		case 3:
			valuation.setPayoffDate(newDate);
			if (modeText.equals(Localizer.translate(messages[2]))) {
				newDate = parseDate(secondDateField.getText());
				if (null == newDate) {
					secondDateField.requestFocusInWindow();
					return false;
				}

				valuation.setSecondDate(newDate);
			} else {
				Frequency freq = Frequency.getInstance(
						periodCombo.getSelectedIndex());

				String qString = rateField.getText();
				if (qString.length() == 0) {
					MessageBox.showWarning(messages[11]);
					rateField.requestFocusInWindow();

					return false;
				} else {
					double amount = Double.parseDouble(qString);
					valuation.setResult(new MoneyValue(amount, freq,
							AppContext.getSettings()));
				}
			}
			break;
		}
		
		// Validate fields and values
		ArrayList<String> errors = valuation.validate(currentRecord);
		if (!errors.isEmpty()) {
			MessageBox.showPrompt(10, errors.get(0));
			return false;
		} else {
			MessageBox.showPrompt(10, Localizer.translate(
					messages[16]) + " " + valuation.getResultText());
			resetState();
			return true;
		}
	}
	
	/**
	 * Implements ActionListener interface
	 * @see java.awt.event.ActionListener#actionPerformed
	 */
	public void actionPerformed(ActionEvent event) {
		AppContext.beginAction();
		String command = event.getActionCommand();

		if (command.equals(calculateCommand)) {
			switch (mode) {
			case 0:
				// Intro page: switch to the selected calculation form
				ButtonModel buttonModel =  modeGroup.getSelection();
				if (null != buttonModel) {
					String modeText = buttonModel.getActionCommand();
					if (modeText.equals(payoffCommand)) {
						mode = 1;
					} else if (modeText.equals(periodCommand)) {
						mode = 2;
					} else if (modeText.equals(rateCommand)) {
						mode = 3;
					} else {
						break;
					}

					refresh();
				}
				break;
				
			default:
				if (calculate()) {
					reset();
				}
				break;
			}
			
			AppContext.endAction();
			return;
		} 

		if (command.equals(newCommand)) {
			showMode(0);
			AppContext.endAction();
			return;
		} 

		if (command.equals(helpCommand)) {
			AppUi.validateKey(AppUi.getHelpPath() + messages[4]);
		} 

		AppContext.endAction();
	}
		
	// CONVENIENCE METHODS

	/**
	 * Adds appropriate button to embedded panel.
	 */
	private static void layoutButtons() {
		buttonPanel.removeAll();

		// Use structure:  glue [New] Help Calculate
		buttonPanel.add(Box.createHorizontalGlue());

		switch (mode) {
		case 1:
		case 2:
		case 3:
			buttonPanel.add(restartButton);
			buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			break;
		}

		buttonPanel.add(helpButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(calculateButton);
	}
	
	/**
	 * Switches the text of the toggle button.
	 * 
	 * @param altText true to show the alternate text, false to return
	 * to the default text
	 */
	static void setToggleText(boolean altText) {
		toggleButton.setText(altText? resetAltText : resetText);
	}

	/**
	 * Returns the standard button size for this panel.
	 * 
	 * @return a dimension reference
	 */
	static Dimension getButtonSize() {
		return buttonSize;
	}
	
	// BIT TWIDDLERS

	/**
	 * Converts a text to a char array, masking a single character
	 * with a fixed value.
	 * 
	 * @param source string to convert
	 * @return a char array representation
	 */
	private static char[] toXorChars(String source) {
		char[] someChars = source.toCharArray();
		if (someChars.length == 1) {
			someChars[0] ^= 0x3f;
		}

		return someChars;
	}

	/**
	 * Converts the specified XOR character array to a string.
	 * 
	 * @param someChars char array to convert
	 * @return a string reference
	 */
	private static String xorToString(char[] someChars) {
		for (int offset = 0; offset < someChars.length; offset++) {
			char nextValue;

			// Five characters to mask...
			switch (offset % 5) {
			case 0:
				nextValue = '$';
				break;

			case 1:
				nextValue = 'z';
				break;

			case 2:
				nextValue = 'a';
				break;

			case 3:
				nextValue = 'H';
				break;

			default:
				nextValue = '?';
				break;
			}

			someChars[offset] = (char) (someChars[offset] ^ nextValue);
		}

		return new String(someChars).intern();
	}

	//CONSTANTS
	
	/** Message strings of the panel */
	private static final String[] messages = new String[] {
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
			xorToString(toXorChars(""))
	};

	public static boolean verbose;
}
