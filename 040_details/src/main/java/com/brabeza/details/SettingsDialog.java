/*
 * Shows a modal settings dialog with four category pages, picked from a list on the left, and
 * copies preferences between PrefStore and its controls. displayAt loads every preference into
 * static working fields, builds the single dialog on first use or refreshes its controls
 * otherwise, shows the requested page and blocks until the dialog hides. The OK button runs
 * savePreferences, which reads the controls back, checks and clamps them and writes them to
 * PrefStore. Reset restores defaults for one page or all pages through clearPrefs. The static
 * state field keeps a second display from starting while one is open and tells callers how the
 * last one ended.
 */
package com.brabeza.details;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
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
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Widgets and preference values live in static fields shared by every method, static or not, so
 * the one dialog kept in instance owns them all.
 */
public class SettingsDialog extends JDialog implements ActionListener, ListSelectionListener, EntryPanel {
	/**
	 * Created on the first displayAt call and reused for every later display.
	 */
	private static SettingsDialog instance;

	/**
	 * Static so that showPage and valueChanged share the list built in buildUi; its row index
	 * equals the page number 0 to 3.
	 */
	private static JList categoryList;

	// 0 = preferences acquired, 1 = confirmed with OK, 2 = not acquired
	public static int state = 2;

	/**
	 * Button titles that double as action commands; createButton sets both from the same string,
	 * which is how actionPerformed tells the three buttons apart.
	 */
	private final static String cancelCommand = StringDecoder.decode(decodeString(xorChars("")));
	private final static String okCommand = StringDecoder.decode(decodeString(xorChars("")));
	private final static String resetCommand = StringDecoder.decode(decodeString(xorChars("")));

	/**
	 * Texts for iconLabel under the second, third and fourth style choices; buildStylePage picks
	 * one, and getModeValue1 to getModeValue3 hand them out.
	 */
	private final static String valueMode1 = StringDecoder.decode(decodeString(xorChars("")));
	private final static String valueMode2 = StringDecoder.decode(decodeString(xorChars("")));
	private final static String valueMode3 = StringDecoder.decode(decodeString(xorChars("")));

	/**
	 * The page panel now in the content pane; showPage removes it before adding the next, so one
	 * page is attached at a time.
	 */
	private static JPanel currentPage = null;

	private static JButton cancelButton = null;
	private static JButton okButton = null;
	private static JButton resetButton = null;

	/**
	 * Built by buildPages in the order size, style, date, form, matching the list rows and the
	 * page numbers passed to displayAt.
	 */
	private static FormPanel page0 = null;
	private static FormPanel page1 = null;
	private static FormPanel page2 = null;
	private static FormPanel page3 = null;

	/**
	 * Last page shown; the No answer in the reset prompt clears only this page's preferences.
	 */
	private static int pageIndex = 0;

	private static NumberField countField = null;

	private static JRadioButton optionRadioA = null;
	private static JRadioButton optionRadioB = null;

	private static NumberField secondField = null;
	private static JComboBox secondUnitCombo = null;

	private static ButtonGroup optionGroup = null;

	private static JCheckBox flagBox = null;
	private static JComboBox sizeUnitCombo = null;

	private static JCheckBox enabledBox = null;

	private static JLabel iconLabel = null;
	private static JRadioButton styleRadio1 = null;
	private static JRadioButton styleRadio2 = null;
	private static JRadioButton styleRadio3 = null;
	private static JRadioButton styleRadio4 = null;

	private static ButtonGroup styleGroup = null;

	private static JComboBox dateCombo = null;
	private static JRadioButton dateRadioA = null;
	private static JRadioButton dateRadioB = null;

	private static ButtonGroup dateGroup = null;

	private static JCheckBox modeBox = null;

	private static InputField nameField = null;
	private static InputField hostField = null;
	private static InputField codeField = null;

	/**
	 * Returned by getFieldSize for code outside this class.
	 */
	private static Dimension fieldSize = new Dimension(180, 20);

	/**
	 * Working copies of the stored preferences: loadPreferences fills them from PrefStore, the
	 * page builders and refreshControls push them into the widgets, and savePreferences fills them
	 * back from the widgets before writing them out.
	 */
	private static String mode = "";
	private static int count = 0;
	private static int firstValue = 0;
	private static int secondValue = 0;
	private static String sizeUnit = "";

	private static boolean enabled = false;
	private static boolean flag = false;

	private static String styleCommand = "";
	private static String dateFormat = "";
	private static String dateCommand = "";

	private static boolean modeEnabled = false;

	private static String nameValue = "";
	private static String hostValue = "";
	private static String codeValue = "";

	/**
	 * Set when the dialog opens on page 3; while set, savePreferences refuses to save until the
	 * three form fields pass its length checks. OK, Cancel, Reset and closing the window all clear
	 * it.
	 */
	private static boolean forced = false;

	/**
	 * Texts of the two date radios; savePreferences compares the selected radio's action command
	 * with dateCommandA to choose which list of formats DateChoices uses.
	 */
	private final static String dateCommandA = StringDecoder.decode(decodeString(xorChars("")));
	private final static String dateCommandB = StringDecoder.decode(decodeString(xorChars("")));

	/**
	 * Opens the dialog on its first page; see displayAt.
	 */
	public static boolean display(Component parent) {
		return displayAt(parent, 0);
	}

	/**
	 * Returns true at once while state is 0, that is while an earlier call is still showing the
	 * dialog; otherwise loads, shows and waits.
	 */
	public static boolean displayAt(Component parent, int page) {
		if (state == 0) {
			return true;
		}

		// The frame found for parent becomes the owner when the dialog is first created and the
		// anchor for centring on every call.
		Frame frame = JOptionPane.getFrameForComponent(parent);

		if (loadPreferences()) {
			state = 0;

			// A new dialog has already run refreshControls at the end of buildUi, so only a reused
			// one needs its controls refreshed from the freshly loaded fields.
			if (instance == null) {
				instance = new SettingsDialog(frame);

				if (PrefStore.skipChecks != 0) {
					refreshControls();
				}
			} else {
				refreshControls();
			}

			// Opening on page 3 turns on the form checks in savePreferences for this showing.
			if (page == 3) {
				forced = true;
			}

			instance.showPage(page);
			instance.setLocationRelativeTo(frame);
			// The dialog is modal, so this call blocks until actionPerformed or the window close
			// hides it.
			instance.setVisible(true);
			// State still 0 here means neither OK nor Cancel ran, so the window was closed some
			// other way and is treated as not acquired. After OK the state stays 1, so callers can
			// see the settings were confirmed.
			if (state == 0) {
				forced = false;
				state = 2;
			}

			return true;
		} else {
			state = 2;
			return false;
		}
	}

	/**
	 * Modal dialog; buildUi reads the static working fields, so loadPreferences must run first, as
	 * displayAt ensures.
	 */
	private SettingsDialog(Frame frame) {
		super(frame, StringDecoder.decode(stringTable[54]), true);
		buildUi();
	}

	/**
	 * Reads every stored preference into the working fields; the values at keys 4, 6 and 8 go
	 * through Integer.parseInt, so a stored value that is not an integer throws
	 * NumberFormatException to the caller. The closing refreshDates call does nothing until the
	 * date combo exists.
	 */
	private static boolean loadPreferences() {
		mode = PrefStore.getValue(stringTable[5]);
		count = Integer.parseInt(PrefStore.getValue(stringTable[6]));
		firstValue = Integer.parseInt(PrefStore.getValue(stringTable[4]));
		secondValue = Integer.parseInt(PrefStore.getValue(stringTable[8]));
		sizeUnit = PrefStore.getValue(stringTable[3]);

		enabled = PrefStore.getValue(stringTable[0]).equals("");
		flag = PrefStore.getValue(stringTable[2]).equals("");

		styleCommand = PrefStore.getValue(stringTable[11]);
		dateFormat = PrefStore.getValue(stringTable[13]);
		dateCommand = PrefStore.getValue(stringTable[7]);

		modeEnabled = PrefStore.getValue(stringTable[10]).equals("");

		nameValue = PrefStore.getValue(stringTable[12]);
		hostValue = PrefStore.getValue(stringTable[1]);
		codeValue = PrefStore.getValue(stringTable[9]);

		refreshDates();

		return true;
	}

	/**
	 * Copies the controls into the working fields, checks and clamps them, and writes them to
	 * PrefStore. It returns false only when the page 3 checks fail, and in that case nothing has
	 * been written.
	 */
	private static boolean savePreferences() {
		int skipChecks = PrefStore.skipChecks;

		nameValue = nameField.getText();
		hostValue = hostField.getText();
		codeValue = codeField.getText();

		// Example: with forced set, a name of five characters, or one equal to the stored default,
		// is rejected with a message; so is a host under three characters or an empty code.
		if (true == forced) {
			if (nameValue.equals(PrefStore.getDefaultFor(stringTable[12])) || nameValue.length() < 6) {
				MessageBox.show(20, stringTable[53]);
				return false;
			} else if (hostValue.length() < 3 || codeValue.length() < 1) {
				MessageBox.show(20, stringTable[53]);
				return false;
			}
		}

		// The chosen mode radio's action command decides whether the second row's number and unit
		// apply.
		mode = optionGroup.getSelection().getActionCommand();

		if (mode.equals(StringDecoder.decode(stringTable[37]))) {

			// The unit combo decides which working field takes the typed number and which mode is
			// recorded; an empty field counts as 1. For example, with skipChecks zero, typing 7
			// under the first unit sets firstValue to 7 and mode to table entry 27, leaving
			// secondValue as it was.
			String selectedValue = (String) secondUnitCombo.getSelectedItem();
			String selectedInput = secondField.getText();

			if (selectedValue.equals(StringDecoder.decode(stringTable[32]))) {
				firstValue = (selectedInput.length() > 0 ? Integer.parseInt(selectedInput) : 1);
				mode = stringTable[27];

				if (skipChecks != 0) {
					secondValue = (selectedInput.length() > 0 ? Integer.parseInt(selectedInput) : 1);
					mode = stringTable[26];
				}
			} else {
				secondValue = (selectedInput.length() > 0 ? Integer.parseInt(selectedInput) : 1);
				mode = stringTable[26];
			}
		}

		// parseInt throws NumberFormatException on empty or non-numeric text, which ends the save
		// before anything is written and leaves the dialog open.
		count = Integer.parseInt(countField.getText());

		sizeUnit = (String) sizeUnitCombo.getSelectedItem();

		enabled = enabledBox.isSelected();
		flag = flagBox.isSelected();

		styleCommand = styleGroup.getSelection().getActionCommand();
		dateCommand = dateGroup.getSelection().getActionCommand();
		// The format is looked up by the combo's index in the list for the chosen date radio, so
		// the combo must hold the list that buildDatePage or refreshDates built for that radio.
		dateFormat = DateChoices.choiceAt(dateCombo.getSelectedIndex(), dateCommand.equals(dateCommandA));

		modeEnabled = modeBox.isSelected();

		// Count is kept within 1 to 100: 0 becomes 1 and 250 becomes 100.
		if (count < 1) {
			count = 1;
			if (skipChecks == 0) {
				count = (count > 100 ? 100 : count);
			}
		} else if (count > 100) {
			count = 100;
		}

		// Values below 1, including the 0 that buildSizePage shows for negative stored values, are
		// raised to 1.
		firstValue = (firstValue < 1 ? 1 : firstValue);
		secondValue = (secondValue < 1 ? 1 : secondValue);

		// The keys are the same table entries loadPreferences reads, so each saved value comes
		// back on the next display.
		PrefStore.setValue(stringTable[5], mode);
		PrefStore.setValue(stringTable[6], Integer.toString(count));
		PrefStore.setValue(stringTable[4], Integer.toString(firstValue));
		PrefStore.setValue(stringTable[8], Integer.toString(secondValue));
		PrefStore.setValue(stringTable[3], sizeUnit);

		PrefStore.setValue(stringTable[0], enabled ? "" : "");
		PrefStore.setValue(stringTable[2], flag ? "" : "");

		PrefStore.setValue(stringTable[11], styleCommand);
		PrefStore.setValue(stringTable[13], dateFormat);

		String dateCommandString = "";

		if (dateCommand.equals(dateCommandA)) {
			dateCommandString = "";
		}

		PrefStore.setValue(stringTable[7], dateCommandString);

		PrefStore.setValue(stringTable[10], modeEnabled ? "" : "");

		PrefStore.setValue(stringTable[12], nameValue);
		PrefStore.setValue(stringTable[1], hostValue);
		PrefStore.setValue(stringTable[9], codeValue);

		return true;
	}

	/**
	 * Dispatches on the button's action command, which createButton set to its title.
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {
		int skipChecks = PrefStore.skipChecks;

		String cmd = ae.getActionCommand();

		// Cancel hides the dialog without saving; hiding lets the blocked setVisible call in
		// displayAt return, and state 2 marks the dialog as no longer acquired. With skipChecks
		// nonzero it also adds one to AppContext.clickCount and goes on to the later checks.
		if (cmd.equals(cancelCommand)) {
			forced = false;
			setVisible(false);
			state = 2;

			if (skipChecks == 0) {
				return;
			}

			AppContext.clickCount++;
		}

		// OK saves first and hides only on success; when the checks fail the dialog stays up so
		// the form fields can be corrected.
		if (cmd.equals(okCommand)) {

			if (true == savePreferences()) {
				forced = false;
				setVisible(false);
				state = 1;

				if (skipChecks == 0) {
					return;
				}
			} else {
				return;
			}
		}

		// Yes clears all four pages, No only the page in pageIndex, and Cancel or closing the
		// prompt nothing. Each clearPrefs call reloads the fields and refreshes the controls, so
		// revalidate and repaint only redraw the current page.
		if (cmd.equals(resetCommand)) {

			forced = false;

			int response = JOptionPane.showConfirmDialog(this, StringDecoder.decode(stringTable[47]) + StringDecoder.decode(stringTable[46]), StringDecoder.decode(stringTable[45]), JOptionPane.YES_NO_CANCEL_OPTION);

			switch (response) {
			case JOptionPane.YES_OPTION:
				clearPrefs(0);
				clearPrefs(1);
				clearPrefs(2);
				clearPrefs(3);

				currentPage.revalidate();
				currentPage.repaint();

				// With skipChecks nonzero control runs on into the No case and clears the current
				// page once more.
				if (skipChecks == 0) {
					return;
				}
			case JOptionPane.NO_OPTION:
				clearPrefs(pageIndex);

				currentPage.revalidate();
				currentPage.repaint();
				break;
			case JOptionPane.CANCEL_OPTION:
			default:
				break;
			}
		}
	}

	/**
	 * Swaps the page panel in the content pane and moves the category list's selection to match.
	 */
	private void showPage(int pageNo) {
		int skipChecks = PrefStore.skipChecks;

		if (null != currentPage) {
			getContentPane().remove(currentPage);
		}

		pageIndex = pageNo;

		// With skipChecks zero each case picks its own page; otherwise control falls through the
		// later cases, so page3 ends up shown for any index from 0 to 3.
		switch (pageIndex) {
		case 0:
			currentPage = page0;
			if (skipChecks == 0) {
				break;
			}
		case 1:
			currentPage = page1;
			if (skipChecks == 0) {
				break;
			}
		case 2:
			currentPage = page2;
			if (skipChecks == 0) {
				break;
			}
		case 3:
			currentPage = page3;
			break;
		}

		getContentPane().add(currentPage, stringTable[18]);

		// A changed selection fires valueChanged, which calls showPage again with the same index;
		// that nested call finds the index already selected, so no further event fires.
		categoryList.setSelectedIndex(pageIndex);

		currentPage.revalidate();
		currentPage.repaint();
	}

	/**
	 * Shows the page for the row picked in the category list.
	 */
	@Override
	public void valueChanged(ListSelectionEvent event) {
		showPage(categoryList.getSelectedIndex());
	}

	/**
	 * Applies the defaults for one page's keys, in the same groups that loadPreferences reads,
	 * then saves, reloads the working fields and refreshes every control.
	 */
	private void clearPrefs(int page) {
		int skipChecks = PrefStore.skipChecks;

		switch (page) {

		case 0:
			PrefStore.applyDefault(stringTable[5]);
			PrefStore.applyDefault(stringTable[6]);
			PrefStore.applyDefault(stringTable[4]);
			PrefStore.applyDefault(stringTable[8]);
			PrefStore.applyDefault(stringTable[3]);
			PrefStore.applyDefault(stringTable[0]);
			PrefStore.applyDefault(stringTable[2]);
			if (skipChecks == 0) {
				break;
			}

		case 1:
			PrefStore.applyDefault(stringTable[11]);
			if (skipChecks == 0) {
				break;
			}

		case 2:
			PrefStore.applyDefault(stringTable[13]);
			PrefStore.applyDefault(stringTable[10]);
			if (skipChecks == 0) {
				break;
			}

		case 3:
			PrefStore.applyDefault(stringTable[12]);
			PrefStore.applyDefault(stringTable[1]);
			PrefStore.applyDefault(stringTable[9]);
			break;

		default:
			break;
		}

		PrefStore.saveSafely();
		loadPreferences();

		refreshControls();
	}

	/**
	 * Pushes the working fields into the widgets; it uses the static widget references, so buildUi
	 * must already have run.
	 */
	private static void refreshControls() {
		int skipChecks = PrefStore.skipChecks;

		boolean optionA = mode.equals(StringDecoder.decode(stringTable[30]));
		optionRadioA.setSelected(optionA);
		optionRadioB.setSelected(!optionA);

		countField.setText(Integer.toString(count));

		// The number field shows secondValue under the mode at table entry 26 and firstValue
		// otherwise, matching the field savePreferences fills for each unit.
		if (mode.equals(stringTable[26])) {
			secondField.setText(Integer.toString(secondValue));
			secondUnitCombo.setSelectedItem(stringTable[26]);

			if (skipChecks != 0) {
				secondField.setText(Integer.toString(firstValue));
				secondUnitCombo.setSelectedItem(stringTable[27]);
			}
		} else {
			secondField.setText(Integer.toString(firstValue));
			secondUnitCombo.setSelectedItem(stringTable[27]);
		}

		sizeUnitCombo.setSelectedItem(sizeUnit);

		enabledBox.setSelected(enabled);
		flagBox.setSelected(flag);

		// Tests the stored style against three choices in turn and selects the first style radio
		// when none matches; with skipChecks zero the first match ends the block.
		styleSelection: {
			if (styleCommand.equals(StringDecoder.decode(stringTable[29]))) {
				styleRadio2.setSelected(true);
				if (skipChecks == 0) {
					break styleSelection;
				}
			}
			if (styleCommand.equals(StringDecoder.decode(stringTable[25]))) {
				styleRadio3.setSelected(true);
				if (skipChecks == 0) {
					break styleSelection;
				}
			}
			if (styleCommand.equals(StringDecoder.decode(stringTable[28]))) {
				styleRadio4.setSelected(true);
				if (skipChecks != 0) {
					styleRadio1.setSelected(true);
				}
			} else {
				styleRadio1.setSelected(true);
			}
		}

		// Reads the stored date command straight from PrefStore rather than from the dateCommand
		// field.
		boolean dateA = PrefStore.getValue(stringTable[7]).equals("");

		dateRadioA.setSelected(dateA);
		dateRadioB.setSelected(!dateA);

		// A result of -1 means the stored format is not in the list, and the default choice for
		// the active radio is selected instead.
		int dateIndex = DateChoices.indexOf(PrefStore.getValue(stringTable[13]));

		if (dateIndex != -1) {
			dateCombo.setSelectedIndex(dateIndex);
			if (skipChecks != 0) {
				dateCombo.setSelectedItem(DateChoices.defaultChoice(dateA));
			}
		} else {
			dateCombo.setSelectedItem(DateChoices.defaultChoice(dateA));
		}

		modeBox.setSelected(modeEnabled);

		nameField.setText(nameValue);
		hostField.setText(hostValue);
		codeField.setText(codeValue);
	}

	/**
	 * Builds the whole dialog once: the category list, the four pages and a button row, then fills
	 * the controls from the working fields.
	 */
	private void buildUi() {
		setResizable(false);
		// Fixed size scaled by ScaleUtil from a 430 by 260 base; resizing is off, so the page
		// layouts keep that size.
		setSize((int) ScaleUtil.scale(430.0F), (int) ScaleUtil.scale(260.0F));

		// The four rows go in page order 0 to 3, which showPage and valueChanged rely on.
		Vector<String> listData = new Vector<String>();

		listData.add(StringDecoder.decode(stringTable[24]));
		listData.add(StringDecoder.decode(stringTable[22]));
		listData.add(StringDecoder.decode(stringTable[21]));
		listData.add(StringDecoder.decode(stringTable[14]));

		categoryList = new JList<String>(listData);

		JScrollPane listScroller = new JScrollPane(categoryList);
		listScroller.setPreferredSize(new Dimension(120, 40));
		listScroller.setAlignmentX(LEFT_ALIGNMENT);

		JPanel listPane = new JPanel();
		listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));

		JLabel listLabel = new JLabel(StringDecoder.decode(stringTable[19]));
		listLabel.setLabelFor(categoryList);

		listPane.add(listLabel);
		listPane.add(Box.createRigidArea(new Dimension(0, 5)));
		listPane.add(listScroller);
		listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		buildPages();

		// Page 0 is selected before the selection listener is added, so no valueChanged fires
		// during construction.
		showPage(0);

		JPanel buttonPanel = new JPanel();

		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPanel.add(Box.createHorizontalGlue());

		// Reset comes first and Cancel last, after horizontal glue that pushes the row to the far
		// edge.
		resetButton = createButton(resetCommand);
		cancelButton = createButton(cancelCommand);
		okButton = createButton(okCommand);

		buttonPanel.add(resetButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancelButton);

		Container pane = getContentPane();

		// Table entries 20, 18 and 23 are the layout constraints for the list, the page and the
		// button row; showPage reuses entry 18 when it swaps pages.
		pane.add(listPane, stringTable[20]);
		pane.add(currentPage, stringTable[18]);
		pane.add(buttonPanel, stringTable[23]);

		categoryList.addListSelectionListener(this);

		refreshControls();
	}

	/**
	 * Builds the four pages in page order with one shared row size: ScaleUtil.scale(220) wide,
	 * times 1.3 when AppContext.isLarge(), 30 high, plus a 12-pixel gap under each heading. For
	 * example, if scale returns 220, rows are 286 wide on a large layout.
	 */
	private void buildPages() {
		double scale = AppContext.isLarge() ? 1.3 : 1;

		Dimension dim = new Dimension((int) (ScaleUtil.scale(220.0F) * scale), 30);
		int vGap = 12;

		buildSizePage(dim, vGap);
		buildStylePage(dim, vGap);
		buildDatePage(dim, vGap);
		buildFormPage(dim, vGap);
	}

	/**
	 * Builds page 3: a column of three labels beside a column of name, host and code fields.
	 * Spacers in the label column line each label up with its field; these three fields are what
	 * savePreferences checks while forced is set.
	 */
	private void buildFormPage(Dimension size1, int vGap) {
		page3 = newPage();

		FormPanel labelPanel = new FormPanel(new Dimension((int) ScaleUtil.scale(40.0F), (int) ScaleUtil.scale(150.0F)), 1);
		FormPanel fieldPanel = new FormPanel(new Dimension((int) ScaleUtil.scale(180.0F), (int) ScaleUtil.scale(150.0F)), 1);
		FormPanel innerPanel = new FormPanel(new Dimension((int) size1.getWidth(), 200), 0);

		labelPanel.addComponent(ScaleUtil.spacer((int) ScaleUtil.scale(4.0F)));
		labelPanel.addLabel(StringDecoder.decode(stringTable[17]));
		labelPanel.addComponent(ScaleUtil.spacer((int) ScaleUtil.scale(10.0F)));

		nameField = new InputField(this, null);
		fieldPanel.addComponent(nameField);
		fieldPanel.addComponent(ScaleUtil.gap());

		labelPanel.addLabel(StringDecoder.decode(stringTable[16]));
		labelPanel.addComponent(ScaleUtil.spacer((int) ScaleUtil.scale(10.0F)));

		hostField = new InputField(this, null);
		fieldPanel.addComponent(hostField);
		fieldPanel.addComponent(ScaleUtil.gap());

		labelPanel.addLabel(StringDecoder.decode(stringTable[15]));

		codeField = new InputField(this, null);
		fieldPanel.addComponent(codeField);

		innerPanel.addComponent(labelPanel);
		innerPanel.addComponent(fieldPanel);

		page3.addAll(new Component[] { createBoldLabel(StringDecoder.decode(stringTable[14])), Box.createVerticalStrut(vGap), innerPanel });
	}

	/**
	 * Builds page 0 from the working fields: two mode rows in one radio group, a flag check box, a
	 * unit combo and an enabled check box.
	 */
	private void buildSizePage(Dimension size1, int vGap) {
		page0 = newPage();

		FormPanel modePanel0 = new FormPanel(size1, 0);
		FormPanel modePanel1 = new FormPanel(size1, 0);
		FormPanel flagPanel = new FormPanel(size1, 0);
		FormPanel unitsPanel = new FormPanel(size1, 0);
		FormPanel enabledPanel = new FormPanel(size1, 0);

		optionRadioA = modePanel0.addRadio(StringDecoder.decode(stringTable[30]), mode.equals(StringDecoder.decode(stringTable[30])));

		StringBuffer labelBuffer = new StringBuffer(optionRadioA.getText());
		labelBuffer.append(stringTable[38]);
		optionRadioA.setText(labelBuffer.toString());

		modePanel0.addLabel(StringDecoder.decode(stringTable[33]));

		countField = modePanel0.addNumber(Integer.toString(count), 1, 100, 3);

		modePanel0.addLabel(StringDecoder.decode(stringTable[39]));
		modePanel0.setLayout(new BoxLayout(modePanel0, BoxLayout.X_AXIS));

		// Negative stored values show as 0 here; savePreferences raises anything below 1 to 1 on
		// OK.
		if (firstValue < 1) {
			firstValue = 0;
		}

		if (secondValue < 1) {
			secondValue = 0;
		}

		// The second mode radio counts as chosen under either stored mode, entry 26 or 27, the two
		// values savePreferences writes for the two units.
		optionRadioB = modePanel1.addRadio(StringDecoder.decode(stringTable[37]), mode.equals(stringTable[27]) || mode.equals(stringTable[26]));

		labelBuffer = new StringBuffer(optionRadioB.getText());
		labelBuffer.append(stringTable[38]);
		optionRadioB.setText(labelBuffer.toString());

		modePanel1.addLabel(StringDecoder.decode(stringTable[40]));

		String selectedElement = null;
		String selectedValue = null;
		Vector<String> comboData = new Vector<String>();

		comboData.add(StringDecoder.decode(stringTable[32]));
		comboData.add(StringDecoder.decode(stringTable[44]));

		// Under the mode at entry 26 the row shows secondValue with the second unit, otherwise
		// firstValue with the first.
		if (mode.equals(stringTable[26])) {
			selectedElement = Integer.toString(secondValue);
			selectedValue = StringDecoder.decode(stringTable[44]);
		} else {
			selectedElement = Integer.toString(firstValue);
			selectedValue = StringDecoder.decode(stringTable[32]);
		}

		secondField = modePanel1.addNumber(selectedElement, 1, 100, 3);
		modePanel1.addLabel(" ");
		secondUnitCombo = modePanel1.addCombo(comboData, selectedValue);

		ComboItemListener itemListener = new ComboItemListener(this);
		secondUnitCombo.addItemListener(itemListener);

		// Selection is set again once both radios exist, so exactly one of the pair is on before
		// they join the group.
		boolean optionA = mode.equals(StringDecoder.decode(stringTable[30]));

		optionRadioA.setSelected(optionA);
		optionRadioB.setSelected(!optionA);

		optionGroup = new ButtonGroup();

		optionGroup.add(optionRadioA);
		optionGroup.add(optionRadioB);

		flagBox = flagPanel.addCheckBox(StringDecoder.decode(stringTable[35]), flag);

		Vector<String> sizeData = new Vector<String>();

		sizeData.add(StringDecoder.decode(stringTable[34]));
		sizeData.add(StringDecoder.decode(stringTable[43]));

		unitsPanel.addLabel(StringDecoder.decode(stringTable[36]));

		sizeUnitCombo = unitsPanel.addCombo(sizeData, sizeUnit);
		unitsPanel.addLabel(StringDecoder.decode(stringTable[31]));

		enabledBox = enabledPanel.addCheckBox(StringDecoder.decode(stringTable[42]), enabled);

		page0.addAll(new Component[] { createBoldLabel(StringDecoder.decode(stringTable[41])), Box.createVerticalStrut(vGap), modePanel0, modePanel1, flagPanel, unitsPanel, enabledPanel });
	}

	/**
	 * Builds page 1: an icon label whose text follows the stored style, and four style radios in
	 * one group, each with its own listener.
	 */
	private void buildStylePage(Dimension size1, int vGap) {
		int skipChecks = PrefStore.skipChecks;

		page1 = newPage();

		FormPanel panel0 = new FormPanel(size1, 0);

		String value0 = StringDecoder.decode(stringTable[48]);
		String value1 = StringDecoder.decode(stringTable[29]);
		String value2 = StringDecoder.decode(stringTable[25]);
		String value3 = StringDecoder.decode(stringTable[28]);

		String labelValue = "";

		// Picks the icon label text from the stored style: empty for the first style or no match,
		// valueMode1 to valueMode3 for the others.
		labelSelection: {
			if (styleCommand.equals(value0)) {
				labelValue = "";
				if (skipChecks == 0) {
					break labelSelection;
				}
			}
			if (styleCommand.equals(value1)) {
				labelValue = valueMode1;
				if (skipChecks == 0) {
					break labelSelection;
				}
			}
			if (styleCommand.equals(value2)) {
				labelValue = valueMode2;
				if (skipChecks == 0) {
					break labelSelection;
				}
			}
			if (styleCommand.equals(value3)) {
				labelValue = valueMode3;
			}
		}

		// The icon image is loaded from AppContext.getImagePath() followed by table entry 49.
		iconLabel = panel0.addIconLabel(labelValue, new ImageIcon(AppContext.getImagePath() + stringTable[49]));

		styleRadio1 = panel0.addRadio(value0, styleCommand.equals(value0));
		styleRadio2 = panel0.addRadio(value1, styleCommand.equals(value1));
		styleRadio3 = panel0.addRadio(value2, styleCommand.equals(value2));
		styleRadio4 = panel0.addRadio(value3, styleCommand.equals(value3));

		styleGroup = new ButtonGroup();
		styleGroup.add(styleRadio1);
		styleGroup.add(styleRadio2);
		styleGroup.add(styleRadio3);
		styleGroup.add(styleRadio4);

		styleRadio1.addActionListener(new StyleOneListener(this));
		styleRadio2.addActionListener(new StyleTwoListener(this));
		styleRadio3.addActionListener(new StyleThreeListener(this));
		styleRadio4.addActionListener(new StyleFourListener(this));

		page1.addAll(new Component[] { createBoldLabel(StringDecoder.decode(stringTable[50])), Box.createVerticalStrut(vGap), iconLabel, styleRadio1, styleRadio2, styleRadio3, styleRadio4 });
	}

	/**
	 * Builds page 2: two date radios sharing one ChoiceListener, a combo of date formats rendered
	 * for the current time, and the mode check box.
	 */
	private void buildDatePage(Dimension size1, int vGap) {
		page2 = newPage();

		page2.add(createBoldLabel(StringDecoder.decode(stringTable[21])));
		page2.add(Box.createVerticalStrut(vGap));

		page2.addLabel(StringDecoder.decode(stringTable[51]));

		// Both radios start unselected; refreshControls selects one from the stored date command.
		dateRadioA = page2.addRadio(dateCommandA, false);
		dateRadioB = page2.addRadio(dateCommandB, false);

		ChoiceListener choiceListener = new ChoiceListener(this);

		dateRadioA.addActionListener(choiceListener);
		dateRadioB.addActionListener(choiceListener);

		dateGroup = new ButtonGroup();
		dateGroup.add(dateRadioA);
		dateGroup.add(dateRadioB);

		String dateSpecifier = PrefStore.getValue(stringTable[13]);

		// The entries come from DateChoices for the current time and the stored date command, and
		// the stored format preselects one of them.
		Vector<String> dateData = DateChoices.choices(Calendar.getInstance().getTime(), PrefStore.getValue(stringTable[7]).equals(""));

		FormPanel rightPanel0 = new FormPanel(size1, 0);

		dateCombo = rightPanel0.addCombo(dateData, dateSpecifier);

		page2.add(rightPanel0);
		page2.add(Box.createVerticalStrut(vGap));

		FormPanel leftPanel0 = new FormPanel(size1, 0);

		modeBox = leftPanel0.addCheckBox(StringDecoder.decode(stringTable[52]), modeEnabled);

		page2.add(modeBox);
	}

	/**
	 * Each page is a 240 by 200 FormPanel with a 25-pixel top margin and 10 on the other sides.
	 */
	private FormPanel newPage() {
		FormPanel page = new FormPanel(new Dimension(240, 200), 1);
		page.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
		return page;
	}

	/**
	 * The title doubles as the action command, which actionPerformed compares with cancelCommand,
	 * okCommand and resetCommand.
	 */
	private JButton createButton(String title) {
		JButton button = new JButton(title);
		button.setActionCommand(title);
		button.addActionListener(this);
		return button;
	}

	/**
	 * Keeps the label's default font family and size, switching only to bold.
	 */
	private JLabel createBoldLabel(String text) {
		JLabel label = new JLabel(text);
		label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
		return label;
	}

	/**
	 * Refills the date combo for the current time and the selected date radio, keeping the
	 * selected position when there was one. Does nothing until buildDatePage has created the
	 * combo, as during the first loadPreferences.
	 */
	private static void refreshDates() {
		int skipChecks = PrefStore.skipChecks;

		if (null != dateCombo) {
			boolean dateA = dateRadioA.isSelected();
			// The index is read before removeAllItems, which clears the selection.
			int dateIndex = dateCombo.getSelectedIndex();

			dateCombo.removeAllItems();

			Vector<String> dateData = DateChoices.choices(Calendar.getInstance().getTime(), dateA);

			// Adds every entry; then, with skipChecks zero, it restores the old index, or selects
			// the radio's default choice when there was none (-1). For example, if the third
			// format was selected before, index 2 is selected again in the new list.
			for (int i = 0;; i++) {
				if (i < dateData.size()) {
					dateCombo.addItem(dateData.get(i));
					if (skipChecks == 0) {
						continue;
					}
				} else if (dateIndex != -1) {
					dateCombo.setSelectedIndex(dateIndex);
					if (skipChecks == 0) {
						break;
					}
				}

				dateCombo.setSelectedItem(DateChoices.defaultChoice(dateA));
				break;
			}
		}
	}

	/**
	 * Package-private read access to the static working fields and widgets for other classes.
	 */
	static int getSecondValue() {
		return secondValue;
	}

	static NumberField getSecondField() {
		return secondField;
	}

	static int getFirstValue() {
		return firstValue;
	}

	static JLabel getIconLabel() {
		return iconLabel;
	}

	static String getModeValue1() {
		return valueMode1;
	}

	static String getModeValue2() {
		return valueMode2;
	}

	static String getModeValue3() {
		return valueMode3;
	}

	/**
	 * Lets other classes refill the date combo; like refreshDates it does nothing before the
	 * dialog is built.
	 */
	static void updateDates() {
		refreshDates();
	}

	static Dimension getFieldSize() {
		return fieldSize;
	}

	/**
	 * 55 entries, indices 0 to 54, each passed through xorChars and then decodeString. Static
	 * initializers run in source order, so no field initializer above may read this table; those
	 * above call decodeString directly. Entries 0 to 13 serve as PrefStore keys, and 18, 20 and 23
	 * as layout constraints.
	 */
	private static String[] stringTable = {
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars(""))
			};

	/**
	 * Copies the text into a new char array and, for one-character input only, XORs that character
	 * with 'a'; longer or empty input passes through unchanged.
	 */
	private static char[] xorChars(String encoded) {

		int key = 'a';

		char[] buf = encoded.toCharArray();

		// single-character strings carry an extra mask on their only character
		if (buf.length == 1) {
			buf[0] = (char) (buf[0] ^ key);
		}

		return buf;
	}

	/**
	 * XORs each character in place with a mask that repeats every five positions, chosen by offset
	 * % 5; offset 7, for example, uses 'W'. The result is interned, so equal results share one
	 * String instance.
	 */
	private static String decodeString(char[] encoded) {
		for (int offset = 0; offset < encoded.length; offset++) {
			int delta;

			switch (offset % 5) {
			case 0:
				delta = ' ';
				break;
			case 1:
				delta = 'V';
				break;
			case 2:
				delta = 'W';
				break;
			case 3:
				delta = 'u';
				break;
			default:
				delta = 'a';
			}

			encoded[offset] = (char) (encoded[offset] ^ delta);
		}

		return new String(encoded).intern();
	}
}
