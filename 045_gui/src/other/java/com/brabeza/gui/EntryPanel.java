/*
 * Builds a panel that switches among four layouts: a chooser of three radio buttons (mode 0) and
 * three entry forms (modes 1 to 3), and turns a filled form into a LedgerEntry applied to the set
 * account. Nearly all state is static, so the constructor stores itself in currentPanel and every
 * static method acts on the panel built last. setMode empties the shared rows, lets a mode builder
 * refill them, then lays out the button row. On submit, actionPerformed moves from the chooser to
 * a form; from a form it calls submit, which validates, applies the entry and on success returns
 * to the chooser. The public static flag, when nonzero, lets the mode switches fall through into
 * later cases.
 */
package com.brabeza.gui;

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
import com.brabeza.Currency;
import com.brabeza.Money;

/**
 * Panel displayed on entry mode
 */

public class EntryPanel extends BasePanel implements ActionListener {

	public static int level = 2;

	/**
	 * actionPerformed compares the selected radio button's action command with these three strings
	 * to choose mode 1, 2 or 3.
	 */
	private static final String modeOneCommand = Labels.getLabel(decodeString(encodeChars("")));

	private static final String modeTwoCommand = Labels.getLabel(decodeString(encodeChars("")));

	private static final String modeThreeCommand = Labels.getLabel(decodeString(encodeChars("")));

	/**
	 * actionPerformed tells the cancel, submit and help buttons apart by comparing the event's
	 * command with these strings.
	 */
	private static final String cancelCommand = Labels.getLabel(decodeString(encodeChars("")));

	private static final String submitCommand = Labels.getLabel(decodeString(encodeChars("")));

	private static final String helpCommand = Labels.getLabel(decodeString(encodeChars("")));

	/**
	 * The entries of the type selector; submit passes the selected index to Currency.getInstance.
	 */
	private static final String typeOne = Labels.getLabel(decodeString(encodeChars("")));

	private static final String typeTwo = Labels.getLabel(decodeString(encodeChars("")));

	private static final String typeThree = Labels.getLabel(decodeString(encodeChars("")));

	private static final String typeFour = Labels.getLabel(decodeString(encodeChars("")));

	private static final String typeFive = Labels.getLabel(decodeString(encodeChars("")));

	/**
	 * Captions of the action button: setActionText switches between them and clearStatus restores
	 * the idle one.
	 */
	private static final String idleButtonText = Labels.getLabel(decodeString(encodeChars("")));
	private static final String activeButtonText = Labels.getLabel(decodeString(encodeChars("")));

/**
 *	Entries of the type selector.
 */

	private static Vector<String> typeItems = new Vector();

	static {
		// The order of these adds is the index order that submit reads with getSelectedIndex.
		typeItems.add(typeOne);
		typeItems.add(typeTwo);
		typeItems.add(typeThree);
		typeItems.add(typeFour);
		typeItems.add(typeFive);

	}

/**
 *	Reference to the current instantiation of this panel.
 */

	private static EntryPanel currentPanel = null;

/**
 *	Sub-panels.
 */

	private static BasePanel headerPanel = null;
	/**
	 * Each form mode has its own container; the rows below are shared and go into whichever
	 * container the builder that runs fills.
	 */
	private static BasePanel modePanelOne = null;
	private static BasePanel modePanelTwo = null;
	private static BasePanel modePanelThree = null;
	private static BasePanel buttonPanel = null;

	/**
	 * Replaced by each mode builder, so submit and actionPerformed only see the radio buttons of
	 * the layout built last.
	 */
	private static ButtonGroup modeGroup = null;

	private static JButton submitButton = null;
	private static JButton cancelButton = null;
	private static JButton helpButton = null;
	private static JButton actionButton = null;

/**
 *	The account the entries are applied to.
 */

	private static Account account = null;


/**
 *	Current mode (0 to 3)
 */

	private static int mode = 1;

/**
 *	Generic size for widgets.
 */
	private static Dimension fieldSize =  new Dimension(680, 22);

/*
 *	Widget components.
 */

	private static BasePanel dateRow = null;
	/**
	 * Shared by every mode: setMode empties each row before a builder refills it, and adding a
	 * Swing component to a new container takes it out of its old one.
	 */
	private static BasePanel titleRow = null;
	private static BasePanel amountRow = null;
	private static BasePanel targetRow = null;
	private static BasePanel buttonRow = null;
	private static BasePanel headingRow = null;

	/**
	 * Created once in the constructor and reused by every form, so typed dates stay through a mode
	 * change until clearFields runs.
	 */
	private static DateField dateField = null;
	private static DateField secondDateField = null;
	/**
	 * Replaced by whichever builder runs last, so submit reads the fields of the form shown.
	 */
	private static LimitedTextField amountField = null;
	private static LimitedTextField quantityField = null;
	/**
	 * Starts as an empty combo rather than null, so clearFields checks its item count before
	 * selecting.
	 */
	private static JComboBox typeBox = new JComboBox();

	private static JLabel dateLabel = null;
	private static JLabel targetLabel = null;

	/**
	 * Widths pass through AppConfig.scale; the height of 22 matches fieldSize.
	 */
	private static final Dimension labelWidth = new Dimension((int)AppConfig.scale(180), 22);
	private static final Dimension buttonWidth = new Dimension((int)AppConfig.scale(60), 22);
	private static final Dimension spacerSize = new Dimension(0,3);

	/**
	 * Read once at the start of setMode, submit and actionPerformed; at 0 each switch case stops
	 * after its own work, any other value lets control fall into the following cases.
	 */
	public static int flag = 0;

	/**
	 * Read by fixed index throughout: 17 and 18 frame the date pattern in hints, the others are
	 * passed to Labels.getLabel, Settings or the message boxes.
	 */
	private static String[] strings = new String[]{
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars(""))};

	/**
	 * The sub-panels and date fields are made before buildUi, since buildUi reaches setMode, which
	 * fills these containers and adds the date fields to the rows.
	 */
	public EntryPanel(Dimension usableSize, int symbolWidth, int symbolHeight) {

		super(usableSize, symbolWidth, symbolHeight);

		// The chooser container is fixed at 1000 wide and takes only the height of the usable
		// size.
		headerPanel = new BasePanel(new Dimension(1000, (int)usableSize.getHeight()), symbolWidth, symbolHeight);
		modePanelOne = new BasePanel(usableSize, symbolWidth, symbolHeight);
		modePanelTwo = new BasePanel(usableSize, symbolWidth, symbolHeight);
		modePanelThree = new BasePanel(usableSize, symbolWidth, symbolHeight);

		// Must be set before buildUi, because setMode hides, empties and refills currentPanel;
		// building a second panel moves all static state to it.
		currentPanel = this;

		dateField = new DateField(this, null);
		secondDateField = new DateField(this, null);

		buildUi();
	}

/**
 * Creates subpanels and assembles a coherent UI in its main panel.
 */

	private void buildUi() {

		// Every row has the fixed size fieldSize, 680 by 22.
		dateRow = new BasePanel(fieldSize, 0);
		titleRow = new BasePanel(fieldSize, 0);
		amountRow = new BasePanel(fieldSize, 0);
		targetRow = new BasePanel(fieldSize, 0);
		buttonRow = new BasePanel(fieldSize, 0);
		headingRow = new BasePanel(fieldSize, 0);

		submitButton = AppConfig.createButton(submitCommand, this);

		buttonPanel = new BasePanel(fieldSize, 0);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		ButtonAction label = new ButtonAction(this, idleButtonText);
		actionButton = new JButton(label);

		helpButton = AppConfig.createButton(helpCommand, this);
		cancelButton = AppConfig.createButton(cancelCommand, this);

		// Starts in the chooser; refresh runs setMode(0), whose clearStatus needs actionButton to
		// exist, so the buttons are made first.
		mode = 0;
		refresh();

		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(helpButton);
	}

/**
 *	Returns a format string for the date field.
 */

	private static String dateHint() {
		// For a pattern such as dd.MM.yyyy the hint is strings[18] + "dd.mm.yyyy" + strings[17];
		// lowercasing turns MM into mm.
		final SimpleDateFormat f = DateFormats.getDefaultFormat();
		String fmt = f.toPattern();
		return strings[18] + fmt.toLowerCase() + strings[17];
	}

/**
 * Updates the panel.
 */

	private static void refresh() {
		setMode(mode);
	}

/**
 * Assembles the proper constellation of UI widgets based on the given mode.
 *
 * @param transactionType - The mode to show (0 to 3)
 */

	public static void setMode(final int transactionType) {
		// flag is read once, so a change during the rebuild only affects the next call.
		int c = flag;
		mode = transactionType;

		// The panel is hidden while it is emptied and refilled, and shown again at the end with
		// the new layout.
		currentPanel.setVisible(false);
		currentPanel.removeAll();

		final SimpleDateFormat f = DateFormats.getDefaultFormat();
		String fmt = f.toPattern();

// Restore initial states

		dateLabel = new JLabel(strings[18] + fmt.toLowerCase() + strings[17]);
		// New labels on each call carry the current default date pattern.
		targetLabel = new JLabel(strings[18] + fmt.toLowerCase() + strings[17]);

		// Every shared row is emptied first, or it would keep the widgets of the previous mode
		// next to the new ones.
		headingRow.removeAll();
		dateRow.removeAll();
		titleRow.removeAll();
		amountRow.removeAll();
		targetRow.removeAll();
		buttonRow.removeAll();

		// Resets the action button caption and the comments text.
		clearStatus();

		// With flag 0 only the chosen builder runs; otherwise, e.g. from mode 1, the buy, sell and
		// price builders all run, and each moves the shared rows into its own container.
		switch (transactionType) {

			case 0:

				buildHoldingsMode();

				if (c == 0) {
					break;
				}

			case 1:

				buildBuyMode();
				if (c == 0) {
					break;
				}

			case 2:

				buildSellMode();
				if (c == 0) {
					break;
				}

			case 3:

				buildPriceMode();
				break;

		}

		// Runs after the builder and rebuilds buttonPanel from empty, so the cancel button adds
		// and removals done inside the builders do not last.
		layoutButtons();
		currentPanel.add(buttonPanel);
		currentPanel.setVisible(true);
	}

	private static void buildHoldingsMode() {

		// headerPanel keeps its children between calls, so it is emptied before the rows are
		// stacked vertically in it.
		headerPanel.removeAll();

		headingRow.addLabel(Labels.getLabel(strings[19]));
		headingRow.addFiller();

		Font oldFont = headingRow.getFont();

		Font labelFont = new Font(oldFont.getName(), Font.BOLD, oldFont.getSize());

		// Title of the current AppState item, shown in bold.
		String heading = AppState.getCurrent().getTitle();
		LabelStyle heading1 = new LabelStyle(heading, labelWidth, labelFont);
		headingRow.addStyledLabel(heading1);

		Font dateFont = new Font(oldFont.getName(), Font.ITALIC, oldFont.getSize());

		// The italic label under the heading; this local LabelStyle hides the static dateLabel
		// field inside this method.
		LabelStyle dateLabel = new LabelStyle(Labels.getLabel(strings[3]), labelWidth, dateFont);
		dateRow.addStyledLabel(dateLabel);

		JRadioButton buyButton = titleRow.addRadioButton(modeOneCommand, false);
		JRadioButton sellButton = amountRow.addRadioButton(modeTwoCommand, false);
		JRadioButton priceButton = targetRow.addRadioButton(modeThreeCommand, false);

		// The three radio buttons start unselected, so submit in the chooser does nothing until
		// one is chosen.
		modeGroup = new ButtonGroup();
		modeGroup.add(buyButton);
		modeGroup.add(sellButton);
		modeGroup.add(priceButton);

		headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.Y_AXIS));

		headerPanel.add(headingRow);
		headerPanel.add(dateRow);
		headerPanel.add(titleRow);
		headerPanel.add(amountRow);
		headerPanel.add(targetRow);

		submitButton.setText(Labels.getLabel(strings[20]));

		buttonPanel.add(cancelButton);

		currentPanel.add(headerPanel);

	}

	private static void buildBuyMode() {

// Row 1

		dateRow.addLabel(Labels.getLabel(strings[2]));
		dateRow.add(AppConfig.defaultHorizontalGap());
		dateRow.add(dateField);
		dateRow.add(AppConfig.defaultHorizontalGap());
		dateRow.addLabel(dateHint());
// Row 2

		titleRow.addLabel(Labels.getLabel(strings[3]));

// Row 3

		JRadioButton buyButton = amountRow.addRadioButton(Labels.getLabel(strings[1]), false);
		amountRow.add(AppConfig.defaultHorizontalGap());
		// In this form submit reads the amount with Integer.parseInt when the first radio button
		// is chosen.
		amountField = amountRow.addNumberField("", 0, 32767, 3);
		amountRow.add(AppConfig.defaultHorizontalGap());
		// typeTwo is passed as the initial choice of the rebuilt selector.
		typeBox = amountRow.addComboBox(typeItems, typeTwo);

// Row 4

		JRadioButton sellButton = targetRow.addRadioButton(Labels.getLabel(strings[0]), false);
		// In this form the second field holds a date: submit reads it with parseDate as the end
		// date.
		quantityField = new LimitedTextField("", 6);
		targetRow.add(AppConfig.defaultHorizontalGap());
		targetRow.add(quantityField);
		targetRow.add(AppConfig.defaultHorizontalGap());
		targetRow.add(targetLabel);

		// Two radio buttons; submit compares the selected command with the label of strings[1] to
		// pick the amount over the end date.
		modeGroup = new ButtonGroup();
		modeGroup.add(buyButton);
		modeGroup.add(sellButton);

		buttonRow.add(actionButton);

		modePanelOne.add(dateRow);
		modePanelOne.add(titleRow);
		modePanelOne.add(amountRow);
		modePanelOne.add(targetRow);
		modePanelOne.add(Box.createRigidArea(spacerSize));
		modePanelOne.add(buttonRow);

		// This removal is undone by layoutButtons, which adds cancelButton back for modes 1 to 3.
		submitButton.setText(submitCommand);
		buttonPanel.remove(cancelButton);

		currentPanel.add(modePanelOne);
	}

	private static void buildSellMode() {

// Row 1

		dateRow.addLabel(Labels.getLabel(strings[6]));
		dateRow.add(AppConfig.defaultHorizontalGap());
		dateRow.add(dateField);
		dateRow.add(AppConfig.defaultHorizontalGap());
		dateRow.add(dateLabel);

// Row 2

		titleRow.addLabel(Labels.getLabel(strings[3]));

// Row 3

		JRadioButton priceButton = amountRow.addRadioButton(Labels.getLabel(strings[13]), false);
		amountRow.add(AppConfig.defaultHorizontalGap());
		// submit reads this as a whole number and stores it with setPercent.
		amountField = amountRow.addNumberField("", 0, 100, 10);
		amountRow.add(AppConfig.defaultHorizontalGap());
		amountRow.addLabel(Labels.getLabel(strings[24]));

// Row 4

		JRadioButton quantityButton = targetRow.addRadioButton(Labels.getLabel(strings[23]), false);
		targetRow.add(AppConfig.defaultHorizontalGap());
		// Parsed as a double and paired with the chosen type's currency as the limit.
		quantityField = targetRow.addNumberField("", 0, 32767, 10);
		targetRow.add(AppConfig.defaultHorizontalGap());
		targetRow.addLabel(Labels.getLabel(strings[22]));
		targetRow.add(AppConfig.defaultHorizontalGap());
		typeBox = targetRow.addComboBox(typeItems, typeTwo);
		targetRow.add(AppConfig.defaultHorizontalGap());
		targetRow.addLabel(Labels.getLabel(strings[21]));

		modeGroup = new ButtonGroup();
		modeGroup.add(priceButton);
		modeGroup.add(quantityButton);

		buttonRow.add(actionButton);

		modePanelTwo.add(dateRow);
		modePanelTwo.add(titleRow);
		modePanelTwo.add(amountRow);
		modePanelTwo.add(targetRow);
		modePanelTwo.add(Box.createRigidArea(spacerSize));
		modePanelTwo.add(buttonRow);

		submitButton.setText(submitCommand);
		buttonPanel.add(cancelButton);

		currentPanel.add(modePanelTwo);
	}

	private static void buildPriceMode() {

// Row 1

		dateRow.addLabel(Labels.getLabel(strings[6]));
		dateRow.add(AppConfig.defaultHorizontalGap());
		dateRow.add(dateField);
		dateRow.add(AppConfig.defaultHorizontalGap());
		dateRow.add(dateLabel);

// Row 2

		titleRow.addLabel(Labels.getLabel(strings[3]));

// Row 3

		JRadioButton priceButton = amountRow.addRadioButton(Labels.getLabel(strings[7]), false);
		amountRow.add(AppConfig.defaultHorizontalGap());
		// The second date field is shown only in this form; submit reads it when the first radio
		// button is chosen.
		amountRow.add(secondDateField);
		amountRow.add(AppConfig.defaultHorizontalGap());
		amountRow.add(targetLabel);

// Row 4

		JRadioButton quantityButton = targetRow.addRadioButton(Labels.getLabel(strings[8]), false);
		targetRow.add(AppConfig.defaultHorizontalGap());
		// Parsed as a double and paired with the chosen currency as the target amount.
		quantityField = targetRow.addNumberField("", 0, 32767, 10);
		targetRow.add(AppConfig.defaultHorizontalGap());
		typeBox = targetRow.addComboBox(typeItems, typeTwo);

		modeGroup = new ButtonGroup();
		modeGroup.add(priceButton);
		modeGroup.add(quantityButton);

		buttonRow.add(actionButton);

		modePanelThree.add(dateRow);
		modePanelThree.add(titleRow);
		modePanelThree.add(amountRow);
		modePanelThree.add(targetRow);
		modePanelThree.add(Box.createRigidArea(spacerSize));
		modePanelThree.add(buttonRow);

		submitButton.setText(submitCommand);
		buttonPanel.add(cancelButton);

		currentPanel.add(modePanelThree);
	}

/**
 * Resets the panel's state to its default value.
 */

	public static void reset() {
		// clearFields runs before refresh, so the chooser is rebuilt with empty inputs.
		mode = 0;
		clearFields();
		refresh();
	}

	public static void setAccount(final Account ledger) {
		account = ledger;
	}

/**
 * Resets the various transaction input fields to their default (empty) state.
 */

	private static void clearFields() {
		// The null checks let reset run before any form has been built; typeBox is never null but
		// may still be empty.
		if (null != dateField) {
			dateField.setText("");
		}
		if (null != secondDateField) {
			secondDateField.setText("");
		}
		if (null != amountField) {
			amountField.setText("");
		}
		if (null != quantityField) {
			quantityField.setText("");
		}
		if (null != typeBox) {
			if (typeBox.getItemCount() > 0) {
				typeBox.setSelectedIndex(0);
			}
		}
	}

	private static void clearStatus() {
		actionButton.setText(idleButtonText);
		StatusLog.setText("");
	}

/**
 * Shows a notice and opens a dialog when the setting is empty or still at its default.
 */

	public static void checkSetting() {
		// Both the default value and the empty string count as unset.
		String value = Settings.get(strings[5]);
		if (value.equals(Settings.getDefault(strings[5])) || value.equals("")) {
			MessageBox.showNotice(20, strings[4]);
			SettingsDialog.showAt(AppState.mainFrame, 3);
		}
	}

/**
 * Parses the string entered in a date box; shows a warning and
 * returns null if it is empty or invalid.
 */

	private Date parseDate(final String rawDate) {
		// Empty text gets the same warning as unparseable text, so callers only need to test for
		// null.
		if (null == rawDate || rawDate.length() == 0) {
			MessageBox.showWarning(Labels.getLabel(strings[16]));
			return null;
		}
		final SimpleDateFormat dateFormat = DateFormats.getDefaultFormat();
		// Non-lenient, so a day 31 in a 30-day month is rejected instead of rolling over into the
		// next month.
		dateFormat.setLenient(false);
		Date date;
		try {
			// parse reads a leading date and ignores text after it, and throws only when nothing
			// at the start parses.
			date = dateFormat.parse(rawDate);
		} catch (ParseException pe) {
			MessageBox.showWarning(Labels.getLabel(strings[16]));
			return null;
		}
		return date;
	}

/**
 * Processes submitted changes to the ledger.
 *
 */

	private boolean submit() {

		int c = flag;

		// Filled field by field and applied only after every check passes; each early return
		// leaves the account untouched.
		final LedgerEntry entry = new LedgerEntry();
		entry.setAccount(account);

		// Parsed before the radio selection is checked, so an empty date can show its warning and
		// then the missing-selection error.
		Date date = parseDate(dateField.getText());
		String activeButton;

		ButtonModel activeModel = modeGroup.getSelection();

		if (null == activeModel) {
			MessageBox.showError(strings[15]);
			return false;
		}
		activeButton = activeModel.getActionCommand();

		if (null == activeButton) {
			return false;
		}

		if (null == date) {
			dateField.requestFocusInWindow();
			return false;
		}

		// The note is taken from the comments text in every mode.
		entry.setNote(StatusLog.getText());

		// Case 0 only breaks: actionPerformed has already moved to mode 1, 2 or 3 before it calls
		// submit.
		switch (mode) {

			case 0:

				break;

			case 1:

				entry.setDate(date);

				// First radio button: the amount must be a whole number and becomes a double with
				// the chosen currency, e.g. "250" with the second type gives Money(250.0, currency
				// 1); with flag 0 the end date below is read only for the second button.
				if (activeButton.equals(Labels.getLabel(strings[1]))) {
					Currency c2 = Currency.getInstance(typeBox.getSelectedIndex());
					String amount = (String) amountField.getText();
					if (amount.length() == 0) {
						MessageBox.showError(strings[12]);
						amountField.requestFocusInWindow();
						return false;
					}
					double dAmount;
					try {
						dAmount = Integer.parseInt(amount);
					} catch (NumberFormatException e) {
						MessageBox.showError(strings[12]);
						amountField.requestFocusInWindow();
						return false;
					}
					Money m = new Money(dAmount, c2, AppState.getCurrent());
					entry.setAmount(m);
					if (c == 0) {
						break;
					}
				}

				// The second field holds the end date here and is parsed like the first date.
				date = parseDate(quantityField.getText());
				if (null == date) {
					quantityField.requestFocusInWindow();
					return false;
				}
				entry.setEndDate(date);
				// With flag nonzero, control falls into case 2 and its checks run too.
				if (c == 0) {
					break;
				}

			case 2:

				entry.setStartDate(date);

				// First radio button: a whole-number percent, e.g. "40" gives setPercent(40); the
				// other button reads quantity and currency as the limit.
				if (activeButton.equals(Labels.getLabel(strings[13]))) {

					String amount = (String) amountField.getText();
					if (amount.length() == 0) {
						MessageBox.showError(strings[11]);
						amountField.requestFocusInWindow();
						return false;
					}
					int cAmount;
					try {
						cAmount = Integer.parseInt(amount);
					} catch (NumberFormatException e) {
						MessageBox.showError(strings[11]);
						amountField.requestFocusInWindow();
						return false;
					}
					entry.setPercent(cAmount);
					if (c == 0) {
						break;
					}
				}

				Currency c2 = Currency.getInstance(typeBox.getSelectedIndex());

				String quantity = (String) quantityField.getText();

				if (quantity.length() == 0) {
					MessageBox.showError(strings[12]);
					quantityField.requestFocusInWindow();
					return false;
				}
				double dQuantity;
				try {
					// Unlike the mode 1 amount, decimals are accepted here, e.g. "12.5".
					dQuantity = Double.parseDouble(quantity);
				} catch (NumberFormatException e) {
					MessageBox.showError(strings[12]);
					quantityField.requestFocusInWindow();
					return false;
				}
				Money m = new Money(dQuantity, c2, AppState.getCurrent());
				entry.setLimit(m);
				if (c == 0) {
					break;
				}

			case 3:

				entry.setStartDate(date);

				// First radio button: the second date field becomes the target date; the other
				// button reads quantity and currency as the target amount.
				if (activeButton.equals(Labels.getLabel(strings[7]))) {

					date = parseDate(secondDateField.getText());
					if (null == date) {
						secondDateField.requestFocusInWindow();
						return false;
					}
					entry.setTargetDate(date);
					if (c == 0) {
						break;
					}
				}

				// Reuses variables declared in case 2, which are in scope because all cases share
				// one switch block.
				c2 = Currency.getInstance(typeBox.getSelectedIndex());
				quantity = (String) quantityField.getText();
				if (quantity.length() == 0) {
					MessageBox.showError(strings[10]);
					quantityField.requestFocusInWindow();
					return false;
				}
				try {
					dQuantity = Double.parseDouble(quantity);
				} catch (NumberFormatException e) {
					MessageBox.showError(strings[10]);
					quantityField.requestFocusInWindow();
					return false;
				}
				m = new Money(dQuantity, c2, AppState.getCurrent());
				entry.setTargetAmount(m);
				break;
		}

		// An empty report means success: a notice with entry.describe() is shown and the status
		// cleared; otherwise the first report line is shown and false keeps the form filled.
		final ArrayList<String> report = entry.apply(account);
		if (report.isEmpty()) {
			MessageBox.showMessage(10, Labels.getLabel(strings[14]) + " " + entry.describe());
			clearStatus();
			return true;
		}
		MessageBox.showMessage(10, report.get(0));
		return false;
	}

/**
 * Responds to button presses and other action commands.
 *
 */

	public void actionPerformed(final ActionEvent ae) {

		int c = flag;

		// Every path reaches AppState.endAction exactly once, at an early return or at the end.
		AppState.beginAction();
		final String cmd = ae.getActionCommand();

		if (cmd.equals(submitCommand)) {
			// In mode 0 a submit only moves to the chosen form; in modes 1 to 3 it calls submit
			// and, on success, reset returns to the chooser.
			submitted: {
				switch (mode) {

					case 0:
						ButtonModel activeModel = modeGroup.getSelection();
						if (null != activeModel) {
							String modeChoice = activeModel.getActionCommand();
							// Maps the selected command to mode 1, 2 or 3; a command matching none
							// leaves by break submitted without changing mode.
							modeChosen: {
								if (modeChoice.equals(modeOneCommand)) {
									mode = 1;
									if (c == 0) {
										break modeChosen;
									}
								}

								if (modeChoice.equals(modeTwoCommand)) {
									mode = 2;
									if (c == 0) {
										break modeChosen;
									}
								}

								if (!modeChoice.equals(modeThreeCommand)) {
									break submitted;
								}
								mode = 3;
							}

							// Rebuilds into the chosen form; with flag 0 the break submitted below
							// follows, so this click submits nothing.
							refresh();
							if (c != 0) {
								break;
							}
						}
						break submitted;

					default:
						break;
				}

				if (submit()) {
					reset();
				}
			}

			// With flag nonzero the cancel and help checks also run before endAction.
			if (c == 0) {
				AppState.endAction();
				return;
			}
		}

		if (cmd.equals(cancelCommand)) {
			setMode(0);
			if (c == 0) {
				AppState.endAction();
				return;
			}
		}

		if (cmd.equals(helpCommand)) {
			// Help opens the localized document path joined with strings[9].
			String path = AppConfig.getLocalizedDocPath() + strings[9];
			AppConfig.openUrl(path);
		}

		AppState.endAction();
	}

	private static void layoutButtons() {

		// Rebuilt from empty each time: glue pushes the buttons to the right, cancel appears only
		// in modes 1 to 3, and submit always comes last.
		buttonPanel.removeAll();
		buttonPanel.add(Box.createHorizontalGlue());

		switch (mode) {

			case 0:
				break;

			case 1:
			case 2:
			case 3:
				buttonPanel.add(cancelButton);
				buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		}

		buttonPanel.add(helpButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(submitButton);
	}

	static void setActionText(final boolean add) {
		// true shows the active caption, false the idle one.
		actionButton.setText(add ? activeButtonText : idleButtonText);
	}

	static Dimension buttonWidth() {
		return buttonWidth;
	}

/**
 * First step of string decoding: a single character is XORed with a fixed key.
 */

	private static char[] encodeChars(String string) {
		// Arrays of two or more characters are returned as they are; only a one-character array is
		// changed.
		char[] chars = string.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x7a;
		return chars;
	}

/**
 * Second step of string decoding: XORs every character with a five-entry key cycle.
 */

	private static String decodeString(char[] chars) {
		// The key depends on the index modulo 5, so indexes 0, 5 and 10 share one key; intern
		// returns the pooled instance of the resulting string.
		int charsIdx = 0;
		do {
			int key;
			switch (charsIdx % 5) {
			case 0:
				key = 27;
				break;
			case 1:
				key = 8;
				break;
			case 2:
				key = 22;
				break;
			case 3:
				key = 51;
				break;
			default:
				key = 122;
				break;
			}
			chars[charsIdx] = (char)(chars[charsIdx] ^ key);
			charsIdx++;
		} while (charsIdx < chars.length);

		String string = new String(chars);
		return string.intern();
	}

}
