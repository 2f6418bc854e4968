/*
 * Modal settings dialog with four sections chosen from a list beside a card area, reading its
 * values from ProfileStore settings and writing them back. openDialog loads the stored values into
 * static fields, builds the dialog once and pushes the values into the controls. OK reads the
 * controls back, validates them and stores them; Cancel hides the dialog without storing; Reset
 * writes defaults into the store at once. Controls and values are static, shared with listener
 * classes through package-private accessors, and a single instance is built and reused.
 * dialogResult tells callers how the dialog was closed.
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

import com.brabeza.DataSource;
import com.brabeza.DateFormatType;

public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener {

	/**
	 * Built on the first openDialog and reused afterwards, so the static control references stay
	 * valid between openings.
	 */
	private static OptionsDialog instance;
	private static JList sectionList;
	/**
	 * 0 while the dialog is open, 1 after OK has stored the settings, and 2 otherwise (cancelled,
	 * closed another way, or not yet opened).
	 */
	public static int dialogResult = 2;
	/**
	 * Button captions that also serve as their action commands, since createButton sets both. They
	 * are assigned in the static block at the end of the class.
	 */
	private static final String cancelCommand, okCommand, resetCommand, modeCommandA, modeCommandB, modeCommandC;
	private static JPanel currentPanel = null;
	private static FormPanel cardGeneral = null,cardAppearance = null,
			cardDate = null, cardData = null, labelColumn = null,
			fieldColumn = null, rowsPanel = null;
	/**
	 * Index 0 to 3 of the card shown. The No answer to Reset resets only this section.
	 */
	private static int selectedTab = 0;

	// General tab
	private static FixedWidthTextField lengthField = null;
	private static JRadioButton lengthRadio = null, countRadio = null;
	private static FixedWidthTextField countField = null;
	private static JComboBox unitCombo = null;
	private static ButtonGroup sizeGroup = null;
	private static JCheckBox enabledBox = null;
	private static JComboBox styleCombo = null;
	private static JCheckBox visibleBox = null;

	// Appearance tab
	private static JLabel iconLabel = null;
	private static JRadioButton radioNone = null, radioSecond = null,
			radioThird = null, radioFourth = null;
	private static ButtonGroup modeGroup = null;
	private static JCheckBox disableModesBox = null, optionBox = null;

	// Date tab
	private static JComboBox separatorCombo = null;
	private static JComboBox formatCombo = null;
	private static JRadioButton formatRadioA = null, formatRadioB = null,
			formatRadioC = null;
	private static ButtonGroup formatGroup = null;
	private static JCheckBox rememberBox = null;

	// Data tab
	private static DialogTextField nameField = null, keyField = null,
			portField = null;
	private static JPasswordField passwordField = null;
	private static JCheckBox passwordCheck = null;
	private static JLabel passwordHintLabel = null;

	// Setting values
	private static Dimension fieldSize = new Dimension(180,20);
	/**
	 * Working copies of the settings. loadSettings fills them from ProfileStore, refreshControls
	 * copies them into the controls, and saveSettings fills them from the controls before storing
	 * them.
	 */
	private static String sizeMode, styleName, modeSelection, formatPattern, formatKind,
			dateSeparator, nameValue, keyValue, passwordValue;
	private static int lengthValue, charCount, wordCount, portValue;
	/**
	 * Set when the dialog opens on the data section (index 3); saveSettings then refuses default
	 * or short name and key values. It is cleared by Cancel, by a successful OK, by Reset, and
	 * after the modal wait when the dialog was closed another way.
	 */
	private static boolean showIconFlag, autoFlag, disableModes, optionFlag, rememberFlag, validationRequired = false;
	private static final String formatCodeA, formatCodeB, formatCodeC;
	/**
	 * Fixed texts used as TextUtil lookup keys, as stored setting values and as layout
	 * constraints. Each index is given by its trailing number.
	 */
	private static final String[] labels = {
		decodeString(xorChars("")),//0
		decodeString(xorChars("")),//1
		decodeString(xorChars("")),//2
		decodeString(xorChars("")),//3
		decodeString(xorChars("")),//4
		decodeString(xorChars("")),//5
		decodeString(xorChars("")),//6
		decodeString(xorChars("")),//7
		decodeString(xorChars("")),//8
		decodeString(xorChars("")),//9
		decodeString(xorChars("")),//10
		decodeString(xorChars("")),//11
		decodeString(xorChars("")),//12
		decodeString(xorChars("")),//13
		decodeString(xorChars("")),//14
		decodeString(xorChars("")),//15
		decodeString(xorChars("")),//16
		decodeString(xorChars("")),//17
		decodeString(xorChars("")),//18
		decodeString(xorChars("")),//19
		decodeString(xorChars("")),//20
		decodeString(xorChars("")),//21
		decodeString(xorChars("")),//22
		decodeString(xorChars("")),//23
		decodeString(xorChars("")),//24
		decodeString(xorChars("")),//25
		decodeString(xorChars("")),//26
		decodeString(xorChars("")),//27
		decodeString(xorChars("")),//28
		decodeString(xorChars("")),//29
		decodeString(xorChars("")),//30
		decodeString(xorChars("")),//31
		decodeString(xorChars("")),//32
		decodeString(xorChars("")),//33
		decodeString(xorChars("")),//34
		decodeString(xorChars("")),//35
		decodeString(xorChars("")),//36
		decodeString(xorChars("")),//37
		decodeString(xorChars("")),//38
		decodeString(xorChars("")),//39
		decodeString(xorChars("")),//40
		decodeString(xorChars("")),//41
		decodeString(xorChars("")),//42
		decodeString(xorChars("")),//43
		decodeString(xorChars("")),//44
		decodeString(xorChars("")),//45
		decodeString(xorChars("")),//46
		decodeString(xorChars("")),//47
		decodeString(xorChars("")),//48
		decodeString(xorChars(""))//49
		};

	/**
	 * Opens the options dialog on the first tab.
	 */
	public static boolean openDialog(Frame owner) {
		return openDialog(owner, 0);
	}

	/**
	 * Opens the options dialog on the given tab. Loads the settings into the
	 * controls; the values are saved back when OK is pressed.
	 */
	public static boolean openDialog(Frame owner, int tabPane) {
		// A call while the dialog is already open (result 0) returns at once instead of opening it
		// a second time.
		if (dialogResult == 0) {
			return true;
		}
		// Load the current settings
		if (loadSettings()) {
			dialogResult = 0;
			if (instance == null) {
				instance = new OptionsDialog(owner);
				// On first use no extra refresh is needed, because buildUi ends by calling
				// refreshControls. A reused dialog needs one, since its controls still show the
				// values from the last opening.
				if (Flags.value != 0) {
					refreshControls();
				}
			} else {
				refreshControls();
			}
			// The data tab requires a valid name and key before closing
			if (tabPane == 3) {
				validationRequired = true;
			}
			instance.showTab(tabPane);
			instance.setLocationRelativeTo(owner);
			// The dialog is modal, so setVisible blocks here until OK, Cancel or some other close
			// hides it.
			instance.setVisible(true);
			// A result still at 0 means neither OK nor Cancel ran, so the window was closed
			// another way; it is then treated like Cancel.
			if (dialogResult == 0) {
				validationRequired = false;
				dialogResult = 2;
			}
			// Returns true whether or not the user confirmed; callers read dialogResult to find
			// out.
			return true;
		} else {
			dialogResult = 2;
			return false;
		}
	}

	/**
	 * Builds the modal options dialog.
	 * 
	 * @param parent
	 */
	private OptionsDialog(Frame parent) {
		// The third argument makes the dialog modal, which openDialog relies on to wait for the
		// user.
		super(parent, TextUtil.lookupText(labels[34]), true);
		// Build GUI
		buildUi();
	}

	/** Load User Settings */
	private static boolean loadSettings() {
		int value = Flags.value;
		// General tab.
		sizeMode = ProfileStore.modeSetting().getText();
		lengthValue =  ProfileStore.lengthSetting().getInt();
		charCount =  ProfileStore.charCountSetting().getInt();
		wordCount =  ProfileStore.wordCountSetting().getInt();
		styleName = ProfileStore.styleSetting().getText();
		showIconFlag =  ProfileStore.showIconSetting().isSet();
		autoFlag =  ProfileStore.autoSetting().isSet();
		// Appearance tab
		modeSelection = ProfileStore.modeSelectionSetting().getText();
		disableModes =  ProfileStore.disableModesSetting().isSet();
		optionFlag = ProfileStore.optionSetting().isSet();
		// Date tab
		rememberFlag = ProfileStore.rememberSetting().isSet();
		DataSource data = Application.getDataSource();
		// When the remember option is set and the open data source carries a date format, the date
		// values come from that format instead of the stored settings.
		if (rememberFlag && data != null && data.getDateFormat() != null) {
			DateFormatType df = data.getDateFormat();
			String format = null;
			// The order of the document's first date element chooses the radio code and the format
			// kind. Map value 1 gives code A and labels[31], 2 gives code B and labels[28], and
			// anything else gives code C and labels[26]. With Flags.value at zero, each case ends
			// at its break; otherwise control falls through to the default.
			switch (DateOrderSwitchMap.orderMap[df.getFormatFirst().ordinal()]) {
				case 1:
					format = formatCodeA;
					formatKind = labels[31];
					if (value == 0) break;
				case 2:
					format = formatCodeB;
					formatKind = labels[28];
					if (value == 0) break;
				default:
					format = formatCodeC;
					formatKind = labels[26];
					break;
			}
			// The document's format id picks the entry, and the chosen code is passed as its order
			// string. An unknown id falls back to dateFormatPattern.
			formatPattern = DateFormats.formatFor(df.getValue(), format);
			dateSeparator = df.getDateSeparator();
			if (value != 0) {
				formatPattern = ProfileStore.formatSetting().getText();
				dateSeparator = ProfileStore.separatorSetting().getText();
				formatKind = ProfileStore.formatKindSetting().getText();
			}
		} else {
			formatPattern = ProfileStore.formatSetting().getText();
			dateSeparator = ProfileStore.separatorSetting().getText();
			formatKind = ProfileStore.formatKindSetting().getText();
		}
		// Data tab
		nameValue = ProfileStore.nameSetting().getText();
		keyValue = ProfileStore.keySetting().getText();
		portValue =  ProfileStore.portSetting().getInt();
		passwordValue = ProfileStore.passwordSetting().getText();
		//
		refreshFormatList();
		// Always true. refreshFormatList, called just before, does nothing until buildUi has
		// created the format combo.
		return true;
	}

	/** Save User Settings. */
	private static boolean saveSettings() {
		int value = Flags.value;
		// Fetch controls from the pages to temp variables
		// Data tab.
		nameValue = nameField.getText();
		keyValue = keyField.getText();
		// Non-numeric port text makes Integer.parseInt throw NumberFormatException before anything
		// is stored, and the dialog stays open.
		portValue = Integer.parseInt(portField.getText());
		// Enforced only when the dialog was opened on the data section. A name equal to its
		// fallback or shorter than 6 characters, or a key shorter than 3, reports error 20 and
		// returns false; actionPerformed then keeps the dialog open and nothing is stored. For
		// example, the name "abcde" has 5 characters and is refused.
		if (validationRequired
				&& (nameValue.equals(ProfileStore.nameSetting().getFallback())
				|| nameValue.length() < 6 || keyValue.length() < 3)) {
			ErrorReporter.report(20, labels[29]);
			return false;
		}
		// When the password box is unticked, the setting's fallback is stored instead of the typed
		// text.
		if (passwordCheck.isSelected()) {
			passwordValue = new String(passwordField.getPassword());
			if (value != 0) {
				passwordValue = ProfileStore.passwordSetting().getFallback();
			}
		} else {
			passwordValue = ProfileStore.passwordSetting().getFallback();
		}
		// General tab.
		sizeMode = sizeGroup.getSelection().getActionCommand();
		// In count mode the unit combo decides which counter the field feeds. The labels[27] unit
		// sets charCount and the mode labels[33]; any other unit sets wordCount and labels[32]. An
		// empty field counts as 1. Outside count mode both counters keep their loaded values.
		if (sizeMode.equals(TextUtil.lookupText(labels[30]))) {
			String temp = (String) unitCombo.getSelectedItem();
			String workString = countField.getText();
			if (temp.equals(TextUtil.lookupText(labels[27]))) {
				charCount = workString.length() > 0 ? Integer
						.parseInt(workString) : 1;
				sizeMode = labels[33];
				if (value != 0) {
					wordCount = workString.length() > 0 ? Integer
							.parseInt(workString) : 1;
					sizeMode = labels[32];
				}
			} else {
				wordCount = workString.length() > 0 ? Integer
						.parseInt(workString) : 1;
				sizeMode = labels[32];
			}
		}
		lengthValue = Integer.parseInt(lengthField.getText());
		styleName = (String) styleCombo.getSelectedItem();
		showIconFlag = visibleBox.isSelected();
		autoFlag = enabledBox.isSelected();
		// Appearance tab
		modeSelection = modeGroup.getSelection().getActionCommand();
		disableModes = disableModesBox.isSelected();
		optionFlag = optionBox.isSelected();
		// Date tab
		formatKind = formatGroup.getSelection().getActionCommand();
		String kind;
		// Maps the selected radio's code to a format kind, as loadSettings does: code A gives
		// labels[31], code B gives labels[28], and anything else gives labels[26].
		if (formatKind.equals(formatCodeA)) {
			kind = labels[31];
			if (value != 0) {
				kind = labels[26];
			}
		} else if (formatKind.equals(formatCodeB)) {
			kind = labels[28];
			if (value != 0) {
				kind = labels[26];
			}
		} else {
			kind = labels[26];
		}
		ProfileStore.formatKindSetting().setText(kind);
		// The combo's selected index is passed to formatFor as a format id. An index with no entry
		// yields dateFormatPattern.
		formatPattern = DateFormats.formatFor(formatCombo.getSelectedIndex(), kind);
		dateSeparator = (String) separatorCombo.getSelectedItem();
		rememberFlag = rememberBox.isSelected();
		// Validation
		if (lengthValue < 1) {
			lengthValue = 1;
		}
		if (lengthValue > 100) {
			lengthValue = 100;
		}
		charCount = charCount < 1 ? 1 : charCount;
		wordCount = wordCount < 1 ? 1 : wordCount;
		// Save to key-value pairs
		// General tab
		ProfileStore.modeSetting().setText(sizeMode);
		// Stores are written only once validation has passed, so a refused save leaves every
		// setting as it was.
		ProfileStore.lengthSetting().set(lengthValue);
		ProfileStore.charCountSetting().set(charCount);
		ProfileStore.wordCountSetting().set(wordCount);
		ProfileStore.styleSetting().setText(styleName);
		ProfileStore.showIconSetting().set(showIconFlag);
		ProfileStore.autoSetting().set(autoFlag);
		// Appearance tab
		ProfileStore.modeSelectionSetting().setText(modeSelection);
		// Date tab
		ProfileStore.formatSetting().setText(formatPattern);
		ProfileStore.separatorSetting().setText(dateSeparator);
		ProfileStore.separatorSetting().setText(dateSeparator);
		ProfileStore.rememberSetting().set(rememberFlag);
		// Other
		ProfileStore.disableModesSetting().set(disableModes);
		ProfileStore.optionSetting().set(optionFlag);
		ProfileStore.nameSetting().setText(nameValue);
		ProfileStore.keySetting().setText(keyValue);
		ProfileStore.portSetting().set(portValue);
		ProfileStore.passwordSetting().setText(passwordValue);
		return true;
	}

	/**
	 * Handle actions for the main three buttons.
	 */
	public void actionPerformed(java.awt.event.ActionEvent event) {
		int value = Flags.value;
		String command = event.getActionCommand();
		// Buttons are told apart by caption, because createButton uses each caption as the action
		// command. With Flags.value at zero, each handled branch returns after its work.
		if (command.equals(cancelCommand)) {
			// Close the dialog. Cancel pressed
			validationRequired = false;
			setVisible(false);
			dialogResult = 2;
			if (value == 0) return;
		}
		// Save settings and exit dialog
		if (command.equals(okCommand)) {
			// A failed save keeps the dialog open with validationRequired still set, so the user
			// can correct the fields.
			if (!saveSettings()){
				return;
			}
			validationRequired = false;
			setVisible(false);
			dialogResult = 1;
			if (value == 0) return;
		}
		// Reset settings and refresh form
		if (command.equals(resetCommand)) {
			validationRequired = false;
			// Yes resets all four sections, No resets only the shown one, and Cancel or closing
			// the prompt changes nothing. Resets write the defaults into ProfileStore immediately,
			// so a later Cancel does not undo them.
			int n = JOptionPane.showConfirmDialog(this,
					TextUtil.lookupText(labels[18])
							+ TextUtil.lookupText(labels[16])
					, TextUtil.lookupText(labels[19])
					, JOptionPane.YES_NO_CANCEL_OPTION);
			switch (n) {
				case JOptionPane.YES_OPTION:
					// Each resetGroup call reloads all settings and refreshes every control, so
					// the reload runs four times here.
					resetGroup(0);
					resetGroup(1);
					resetGroup(2);
					resetGroup(3);
					currentPanel.revalidate();
					currentPanel.repaint();
					if (value != 0) {
						resetGroup(selectedTab);
						currentPanel.revalidate();
						currentPanel.repaint();
					}
					break;
				case JOptionPane.NO_OPTION:
					resetGroup(selectedTab);
					currentPanel.revalidate();
					currentPanel.repaint();
					break;
			}
			if (value == 0) return;
		}
		// Handle form changes
		if (command.equals(TextUtil.lookupText(labels[9]))) {
			updateModeControls();
			if (disableModesBox.isSelected()) {
				ErrorReporter.report(10, labels[17]);
			}
		}
	}

	/**
	 * Enable or disable the Icon group.
	 */
	private static void updateModeControls() {
		// The four mode radios are enabled exactly when the disable box is not ticked.
		boolean b = !disableModesBox.isSelected();
		radioNone.setEnabled(b);
		radioSecond.setEnabled(b);
		radioThird.setEnabled(b);
		radioFourth.setEnabled(b);
	}

	/**
	 * Switch to the given tab.
	 */
	private void showTab(int index) {
		int value = Flags.value;
		// The previous card is removed first, so the content pane holds only one card at
		// labels[4].
		if (null != currentPanel) {
			getContentPane().remove(currentPanel);
		}
		selectedTab = index;
		switch (selectedTab) {
			case 0:
				currentPanel = cardGeneral;
				if (value != 0) break;
			case 1:
				currentPanel = cardAppearance;
				if (value != 0) break;
			case 2:
				currentPanel = cardDate;
				if (value != 0) break;
			case 3:
				currentPanel = cardData;
		}
		getContentPane().add(currentPanel, labels[4]);
		// Keeps the section list in step when a card is chosen by code rather than by a click.
		sectionList.setSelectedIndex(selectedTab);
		currentPanel.revalidate();
		currentPanel.repaint();
	}

	/**
	 * A section was selected.
	 */
	public void valueChanged(ListSelectionEvent evt) {
		// An empty selection gives -1, which matches no case in showTab.
		showTab(sectionList.getSelectedIndex());
	}

	/**
	 * Reset values for the panel group specified from the constant list.
	 * 
	 * @param index
	 *            ID of the tab group to reset
	 */
	private void resetGroup(int index) {
		int value = Flags.value;
		// With Flags.value at zero, only the requested section is reset; otherwise the cases fall
		// through and every later section is reset too. An unknown index resets nothing but still
		// reloads.
		switch (index) {
			case 0:
				// General tab
				ProfileStore.modeSetting().reset();
				ProfileStore.lengthSetting().reset();
				ProfileStore.charCountSetting().reset();
				ProfileStore.wordCountSetting().reset();
				ProfileStore.styleSetting().reset();
				ProfileStore.showIconSetting().reset();
				ProfileStore.autoSetting().reset();
				if (value == 0) break;
			case 1:
				// Appearance tab
				ProfileStore.modeSelectionSetting().reset();
				ProfileStore.disableModesSetting().reset();
				ProfileStore.optionSetting().reset();
				if (value == 0) break;
			case 2:
				// Date tab
				ProfileStore.formatSetting().reset();
				ProfileStore.rememberSetting().reset();
				if (value == 0) break;
			case 3:
				// Data tab
				ProfileStore.nameSetting().reset();
				ProfileStore.keySetting().reset();
				ProfileStore.portSetting().reset();
				ProfileStore.passwordSetting().reset();
				break;
			default:
				break;
		}
		// Reloading and then refreshing makes the controls show the new defaults. Unsaved edits in
		// other sections are also replaced by the stored values.
		loadSettings();
		refreshControls();
	}

	/**
	 * Puts the loaded setting values into the controls.
	 */
	private static void refreshControls() {
		// Requires buildUi to have created every control and loadSettings to have filled the
		// working copies.
		int value = Flags.value;
		boolean bool;
		// General tab.
		bool = sizeMode.equals(TextUtil.lookupText(labels[36]));
		lengthRadio.setSelected(bool);
		countRadio.setSelected(!bool);
		lengthField.setText(Integer.toString(lengthValue));
		// The counter field shows wordCount in the labels[32] mode and charCount in any other
		// mode, and the unit combo is set to match.
		if (sizeMode.equals(labels[32])) {
			countField.setText(Integer.toString(wordCount));
			unitCombo.setSelectedItem(labels[32]);
			if (value != 0) {
				countField.setText(Integer.toString(charCount));
				unitCombo.setSelectedItem(labels[33]);
			}
		} else {
			countField.setText(Integer.toString(charCount));
			unitCombo.setSelectedItem(labels[33]);
		}
		styleCombo.setSelectedItem(styleName);
		visibleBox.setSelected(showIconFlag);
		enabledBox.setSelected(autoFlag);

		// Appearance tab.
		if (modeSelection.equals(TextUtil.lookupText(labels[12]))) {
			radioSecond.setSelected(true);
			if (value != 0) {
				radioNone.setSelected(true);
			}
		} else if (modeSelection
				.equals(TextUtil.lookupText(labels[11]))) {
			radioThird.setSelected(true);
			if (value != 0) {
				radioNone.setSelected(true);
			}
		} else if (modeSelection
				.equals(TextUtil.lookupText(labels[10]))) {
			radioFourth.setSelected(true);
			if (value != 0) {
				radioNone.setSelected(true);
			}
		} else {
			radioNone.setSelected(true);
		}
		// Date tab
		String kind = ProfileStore.formatKindSetting().getText();
		formatRadioA.setSelected(kind
				.equals(labels[31]));
		formatRadioB.setSelected(kind
				.equals(labels[28]));
		formatRadioC.setSelected(kind.equals(labels[26]));
		// The id of the entry matching the custom format is used as the combo index. With no
		// match, the default pattern for the stored kind is selected instead.
		int order = DateFormats.detectDateOrder();
		if (order != -1) {
			formatCombo.setSelectedIndex(order);
			if (value != 0) {
				formatCombo.setSelectedItem(DateFormats
						.formatDefault(ProfileStore.formatKindSetting().getText()));
			}
		} else {
			formatCombo.setSelectedItem(DateFormats
					.formatDefault(ProfileStore.formatKindSetting().getText()));
		}
		String temp = ProfileStore.separatorSetting().getText();
		separatorCombo.setSelectedItem(temp);

		// Appearance tab check boxes
		disableModesBox.setSelected(disableModes);
		updateModeControls();
		optionBox.setSelected(optionFlag);
		// Data tab
		nameField.setText(nameValue);
		keyField.setText(keyValue);
		portField.setText(Integer.toString(portValue));
		// A missing password setting shows as empty, and the checkbox is ticked only for a
		// non-empty password. updatePasswordRow then shows or hides the row to match.
		if (ProfileStore.passwordSetting().isMissing()) {
			passwordValue = "";
		}
		passwordCheck.setSelected(!passwordValue.equals(""));
		passwordField.setText(passwordValue);
		updatePasswordRow();
	}

	/** Draw the GUI */
	private void buildUi() {
		setResizable(false);
		setSize((int) DisplayUtil.scaleValue(430f), (int) DisplayUtil
				.scaleValue(320f));
		// Section names are in the card index order used by showTab. The last two reuse the
		// headings of the date and data cards.
		Vector<String> sections = new Vector<String>();
		sections.add(TextUtil.lookupText(labels[5]));
		sections.add(TextUtil.lookupText(labels[1]));
		sections.add(TextUtil.lookupText(labels[3]));
		sections.add(TextUtil.lookupText(labels[7]));
		sectionList = new JList(sections);
		JScrollPane sectionScroller = new JScrollPane(sectionList);
		sectionScroller.setPreferredSize(new Dimension(120, 40));
		sectionScroller.setAlignmentX(LEFT_ALIGNMENT);
		JPanel listPanel = new JPanel();
		listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));
		JLabel tabsLabel = new JLabel(TextUtil.lookupText(labels[2]));
		tabsLabel.setLabelFor(sectionList);
		listPanel.add(tabsLabel);
		listPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		listPanel.add(sectionScroller);
		listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// The cards must exist before showTab(0) picks one of them.
		buildPanels();
		showTab(0);
		JPanel buttonBar = new JPanel();
		buttonBar.setLayout(new BoxLayout(buttonBar, BoxLayout.LINE_AXIS));
		buttonBar.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonBar.add(Box.createHorizontalGlue());
		JButton resetButton = createButton(resetCommand);
		JButton cancelButton = createButton(cancelCommand);
		JButton okButton = createButton(okCommand);
		buttonBar.add(resetButton);
		buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonBar.add(okButton);
		buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonBar.add(cancelButton);
		Container pane = getContentPane();
		// labels[0], labels[4] and labels[6] are the layout constraints for the section list, the
		// card area and the button bar.
		pane.add(listPanel, labels[0]);
		pane.add(currentPanel, labels[4]);
		pane.add(buttonBar, labels[6]);
		// The listener is added only after showTab(0) has set the list's selection, so building
		// does not trigger valueChanged.
		sectionList.addListSelectionListener(this);
		// Pressing Enter in the dialog presses OK.
		getRootPane().setDefaultButton(okButton);
		// Runs last, once every control exists.
		refreshControls();
	}

	/**
	 * Sets up the sections cards.
	 */
	private void buildPanels() {
		// k widens the combo panels by 30% for supported locales: a scaled width of 220 becomes
		// 286. The height stays at 30.
		double k = 1.0;
		if (DisplayUtil.isSupportedLocale()) {
			k = 1.3;
		}
		Dimension cmboSize = new Dimension((int) (DisplayUtil
				.scaleValue(220f) * k), 30);
		int gap = 12;
		// All four cards are built here, so their static controls exist before refreshControls
		// runs.
		buildGeneralTab(cmboSize, gap);
		buildAppearanceTab(cmboSize, gap);
		buildDateTab(cmboSize, gap);
		buildDataTab(cmboSize, gap);
	}

	/**
	 * Data settings tab.
	 */
	private void buildDataTab(Dimension cmboSize, int gap) {
		cardData = createTabPanel();
		int col1Width = (int) DisplayUtil.scaleValue(65f);
		int col2Width = (int) DisplayUtil.scaleValue(160f);
		int col2Height = (int) DisplayUtil.scaleValue(150f);
		int fieldSpacerHeight = (int) DisplayUtil.scaleValue(15f);

		// Labels sit in the left column and fields in the right. Each label is followed by a
		// spacer and each field by a gap, so the rows line up across the two columns.
		labelColumn = new FormPanel(new Dimension(col1Width, col2Height),
				BoxLayout.Y_AXIS);
		fieldColumn = new FormPanel(new Dimension(col2Width, col2Height),
				BoxLayout.Y_AXIS);
		rowsPanel = new FormPanel(new Dimension((int) cmboSize.getWidth(), 200),
				BoxLayout.X_AXIS);

		labelColumn.addComponent(DisplayUtil
				.createVerticalSpacer((int) DisplayUtil.scaleValue(4f)));
		labelColumn.addLabel(TextUtil.lookupText(labels[24]));

		labelColumn.addComponent(DisplayUtil
				.createVerticalSpacer(fieldSpacerHeight));
		nameField = new DialogTextField(this, null);
		fieldColumn.addComponent(nameField);
		fieldColumn.addComponent(DisplayUtil.createVerticalGap());

		labelColumn.addLabel(TextUtil.lookupText(labels[21]));
		labelColumn.addComponent(DisplayUtil
				.createVerticalSpacer(fieldSpacerHeight));
		keyField = new DialogTextField(this, null);
		fieldColumn.addComponent(keyField);
		fieldColumn.addComponent(DisplayUtil.createVerticalGap());

		labelColumn.addLabel(TextUtil.lookupText(labels[23]));
		labelColumn.addComponent(DisplayUtil
				.createVerticalSpacer(fieldSpacerHeight));
		portField = new DialogTextField(this, null);
		fieldColumn.addComponent(portField);
		fieldColumn.addComponent(DisplayUtil.createVerticalGap());

		// The password field and its hint are created but not placed; updatePasswordRow adds or
		// removes them as the checkbox changes.
		passwordField = new MaskedPasswordField(this, null);
		passwordField.enableInputMethods(true);
		passwordCheck = new JCheckBox(TextUtil.lookupText(labels[22]));
		PasswordToggleListener lst = new PasswordToggleListener(this);
		passwordCheck.addActionListener(lst);
		passwordHintLabel = new JLabel(TextUtil.lookupText(labels[20])
				+ labels[25]);
		rowsPanel.addComponent(labelColumn);
		rowsPanel.addComponent(fieldColumn);
		cardData
				.addComponents(new Component[]{
						createBoldLabel(TextUtil.lookupText(labels[7])),
						Box.createVerticalStrut(gap), rowsPanel, passwordCheck});
	}

	/** Updates password row to hide or show row */
	private static void updatePasswordRow() {
		// Container.add first detaches a component from its current parent, and remove ignores a
		// component that is not a child. Repeated calls therefore neither duplicate the row nor
		// fail.
		if (passwordCheck.isSelected()) {
			labelColumn.addComponent(passwordHintLabel);
			fieldColumn.addComponent(passwordField);
			if (Flags.value != 0) {
				labelColumn.remove(passwordHintLabel);
				fieldColumn.remove(passwordField);
			}
		} else {
			labelColumn.remove(passwordHintLabel);
			fieldColumn.remove(passwordField);
		}
		labelColumn.revalidate();
		labelColumn.repaint();
		rowsPanel.revalidate();
		rowsPanel.repaint();
	}

	/**
	 * General settings tab.
	 */
	private void buildGeneralTab(Dimension width, int gap) {
		// Reads the loaded working copies, so loadSettings must run first, which openDialog
		// ensures.
		cardGeneral = createTabPanel();
		FormPanel sizeCtrlPanel = new FormPanel(width, BoxLayout.X_AXIS);
		FormPanel countCtrlPanel = new FormPanel(width, BoxLayout.X_AXIS);
		FormPanel enabledCtrlPanel = new FormPanel(width, BoxLayout.X_AXIS);
		FormPanel styleCtrlPanel = new FormPanel(width, BoxLayout.X_AXIS);
		FormPanel iconCtrlPanel = new FormPanel(width, BoxLayout.X_AXIS);
		// sizeMode
		lengthRadio = sizeCtrlPanel
				.addRadio(TextUtil.lookupText(labels[36]),
						sizeMode.equals(TextUtil.lookupText(labels[36])));
		// labels[25] is appended to the radio caption; the password hint gets the same suffix.
		StringBuffer tempRY = new StringBuffer(lengthRadio.getText());
		tempRY.append(labels[25]);
		lengthRadio.setText(tempRY.toString());
		sizeCtrlPanel.addLabel(TextUtil.lookupText(labels[37]));
		lengthField = sizeCtrlPanel
				.addSpinner(Integer.toString(lengthValue), 1, 100, 3);
		sizeCtrlPanel.addLabel(TextUtil.lookupText(labels[43]));
		sizeCtrlPanel.setLayout(new BoxLayout(sizeCtrlPanel, BoxLayout.X_AXIS));

		// Non-positive counts are shown as 0 here; saveSettings later raises them to 1.
		if (charCount < 1) {
			charCount = 0;
		}
		if (wordCount < 1) {
			wordCount = 0;
		}
		countRadio = countCtrlPanel
				.addRadio(
						TextUtil.lookupText(labels[30]),
								sizeMode.equals(labels[33])
										|| sizeMode.equals(labels[32]));
		StringBuffer tempRN = new StringBuffer(countRadio.getText());
		tempRN.append(labels[25]);
		countRadio.setText(tempRN.toString());
		countCtrlPanel.addLabel(TextUtil.lookupText(labels[45]));

		Vector<String> measureUnits = new Vector<String>();
		measureUnits.add(TextUtil.lookupText(labels[27]));
		measureUnits.add(TextUtil.lookupText(labels[44]));

		String defaultValue = "", comboDefault = "";
		// In the labels[32] mode the field starts with wordCount and the labels[44] unit;
		// otherwise it starts with charCount and the labels[27] unit.
		if (sizeMode.equals(labels[32])) {
			defaultValue = Integer.toString(wordCount);
			comboDefault = TextUtil.lookupText(labels[44]);
			if (Flags.value != 0) {
				defaultValue = Integer.toString(charCount);
				comboDefault = TextUtil.lookupText(labels[27]);
			}
		} else {
			defaultValue = Integer.toString(charCount);
			comboDefault = TextUtil.lookupText(labels[27]);
		}
		countField = countCtrlPanel.addSpinner(defaultValue, 1, 100, 3);
		countCtrlPanel.addLabel(" ");
		unitCombo = countCtrlPanel.addCombo(measureUnits, comboDefault);
		UnitChangeListener measureUnitsList = new UnitChangeListener(this);
		unitCombo.addItemListener(measureUnitsList);
		// Sets the final radio state: the length radio when the mode equals the looked-up
		// labels[36], and the count radio otherwise. The ButtonGroup then keeps the two exclusive.
		boolean passed = sizeMode.equals(TextUtil.lookupText(labels[36]));
		lengthRadio.setSelected(passed);
		countRadio.setSelected(!passed);
		sizeGroup = new ButtonGroup();
		sizeGroup.add(lengthRadio);
		sizeGroup.add(countRadio);
		// autoFlag
		enabledBox = enabledCtrlPanel.addCheckBox(
				TextUtil.lookupText(labels[39]),
				autoFlag);
		// Style
		Vector<String> styleValues = new Vector<String>();
		styleValues.add(TextUtil.lookupText(labels[42]));
		styleValues.add(TextUtil.lookupText(labels[40]));
		styleCtrlPanel.addLabel(TextUtil.lookupText(labels[38]));
		styleCombo = styleCtrlPanel.addCombo(styleValues, styleName);
		styleCtrlPanel.addLabel(TextUtil.lookupText(labels[41]));
		// showIconFlag
		visibleBox = iconCtrlPanel.addCheckBox(TextUtil
				.lookupText(labels[35]), showIconFlag);
		cardGeneral.addComponents(new Component[]{
				createBoldLabel(TextUtil.lookupText(labels[46])),
				Box.createVerticalStrut(gap), sizeCtrlPanel, countCtrlPanel,
				enabledCtrlPanel, styleCtrlPanel, iconCtrlPanel});
	}

	/**
	 * Mode settings tab.
	 */
	private void buildAppearanceTab(Dimension cmboSize, int gap) {
		cardAppearance = createTabPanel();
		FormPanel modePanelL = new FormPanel(cmboSize, BoxLayout.X_AXIS);
		// modeSelection
		String devTemp = TextUtil.lookupText(labels[15]);
		String noModeTemp = TextUtil.lookupText(labels[12]);
		String orgTemp = TextUtil.lookupText(labels[11]);
		String dstTemp = TextUtil.lookupText(labels[10]);
		String defaultValue = "";
		// The icon label's starting text follows the current mode. The first mode gives an empty
		// text, the other three give modeCommandA, B or C, and an unmatched mode also leaves it
		// empty.
		if (modeSelection.equals(devTemp)) {
			defaultValue = "";
		} else if (modeSelection.equals(noModeTemp)) {
			defaultValue = modeCommandA;
		} else if (modeSelection.equals(orgTemp)) {
			defaultValue = modeCommandB;
		} else if (modeSelection.equals(dstTemp)) {
			defaultValue = modeCommandC;
		}
		// The image is loaded from the file named by labels[13] in DisplayUtil's data directory.
		iconLabel = modePanelL.addLabel(defaultValue, new ImageIcon(DisplayUtil
				.getDataDirectory()
				+ labels[13]));
		radioNone = modePanelL.addRadio(devTemp, modeSelection.equals(devTemp));
		radioSecond = modePanelL.addRadio(noModeTemp, modeSelection
				.equals(noModeTemp));
		radioThird = modePanelL.addRadio(orgTemp, modeSelection
				.equals(orgTemp));
		radioFourth = modePanelL.addRadio(dstTemp, modeSelection
				.equals(dstTemp));

		modeGroup = new ButtonGroup();
		modeGroup.add(radioNone);
		modeGroup.add(radioSecond);
		modeGroup.add(radioThird);
		modeGroup.add(radioFourth);
		// Each mode radio gets its own listener class.
		radioNone.addActionListener(new ModeListenerA(this));
		radioSecond.addActionListener(new ModeListenerB(this));
		radioThird.addActionListener(new ModeListenerC(this));
		radioFourth.addActionListener(new ModeListenerD(this));

		// disableModes
		FormPanel disablePanel = new FormPanel(cmboSize, BoxLayout.X_AXIS);
		disableModesBox = disablePanel.addCheckBox(TextUtil
				.lookupText(labels[9]),
				disableModes);
		// The dialog itself listens, so ticking this box reaches the form-change branch of
		// actionPerformed.
		disableModesBox.addActionListener(this);
		// optionFlag
		FormPanel optionPanel = new FormPanel(cmboSize, BoxLayout.X_AXIS);
		optionBox = optionPanel.addCheckBox(TextUtil
				.lookupText(labels[8]),optionFlag);

		cardAppearance
				.addComponents(new Component[]{
						createBoldLabel(TextUtil.lookupText(labels[14])),
						Box.createVerticalStrut(gap), iconLabel, radioNone, radioSecond,
						radioThird, radioFourth, disablePanel, optionPanel});
	}

	/**
	 * Date and time settings.
	 */
	private void buildDateTab(Dimension cmboSize, int gap) {
		cardDate = createTabPanel();
		cardDate.add(createBoldLabel(TextUtil
				.lookupText(labels[3])));
		cardDate.add(Box.createVerticalStrut(gap));
		cardDate.addLabel(TextUtil.lookupText(labels[49]));
		// The three order radios start unselected; refreshControls selects one from the stored
		// kind.
		formatRadioA = cardDate.addRadio(formatCodeA, false);
		formatRadioB = cardDate.addRadio(formatCodeB, false);
		formatRadioC = cardDate.addRadio(formatCodeC, false);
		DateModeListener formatList = new DateModeListener(this);
		formatRadioA.addActionListener(formatList);
		formatRadioB.addActionListener(formatList);
		formatRadioC.addActionListener(formatList);

		formatGroup = new ButtonGroup();
		formatGroup.add(formatRadioA);
		formatGroup.add(formatRadioB);
		formatGroup.add(formatRadioC);
		// Set up combos to reflect saved values when the dialog opens
		String currentFormatString = ProfileStore.formatSetting().getText();
		String currentSeparatorString = ProfileStore.separatorSetting().getText();
		// The items are today's date rendered with each registered format, in formatsById order,
		// using the stored kind as the order string.
		Vector<String> formats = DateFormats.formatAll(Calendar.getInstance().getTime(),
				ProfileStore.formatKindSetting().getText());
		FormPanel formatPanel = new FormPanel(cmboSize, BoxLayout.X_AXIS);
		formatCombo = formatPanel.addCombo(formats, currentFormatString);
		FormPanel pnl = new FormPanel(cmboSize, BoxLayout.X_AXIS);
		pnl.addLabel(labels[47]);
		separatorCombo = pnl.addCombo(TextUtil.tokens,
				currentSeparatorString);
		// Receives the separator stored at the time the tab was built.
		FormatChangeListener control = new FormatChangeListener(this,
				currentSeparatorString);
		separatorCombo.addItemListener(control);
		cardDate.add(pnl);
		cardDate.add(formatPanel);
		cardDate.add(Box.createVerticalStrut(gap));
		pnl = new FormPanel(cmboSize, BoxLayout.X_AXIS);
		rememberBox = pnl.addCheckBox(labels[48],
				rememberFlag);
		cardDate.add(rememberBox);
	}

	/**
	 * Creates a formated tab panel.
	 */
	private FormPanel createTabPanel() {
		// Every card shares this 240 by 200 size and the same inner border.
		FormPanel pnl = new FormPanel(new Dimension(240, 200),
				BoxLayout.Y_AXIS);
		pnl.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
		return pnl;
	}

	/**
	 * Creates a JButton and sets action listener.
	 * 
	 * @param label
	 *            Text and action command of the button
	 */
	private JButton createButton(String label) {
		// The caption doubles as the action command, which is how actionPerformed tells the
		// buttons apart.
		JButton btn = new JButton(label);
		btn.setActionCommand(label);
		btn.addActionListener(this);
		return btn;
	}

	/**
	 * Creates a label with text formated bold.
	 * 
	 * @param label
	 *            Text for the label
	 */
	private JLabel createBoldLabel(String label) {
		JLabel lbl = new JLabel(label);
		// Keeps the default font's family and size and changes only the weight.
		lbl.setFont(new Font(lbl.getFont().getName(), Font.BOLD, lbl.getFont()
				.getSize()));
		return lbl;
	}

	/**
	 * Builds the date format list based on the Date order settings.
	 */
	private static void refreshFormatList() {
		int value = Flags.value;
		// loadSettings calls this before the dialog exists, when there is no combo to fill yet.
		if (null == formatCombo) {
			return;
		}
		String codeString;
		// The order string comes from the selected radio, as in saveSettings. With no radio
		// selected, labels[26] is used.
		if (formatRadioA.isSelected()) {
			codeString = labels[31];
			if (value != 0) {
				codeString = labels[26];
			}
		} else if (formatRadioB.isSelected()) {
			codeString = labels[28];
			if (value != 0) {
				codeString = labels[26];
			}
		} else {
			codeString = labels[26];
		}
		// The selection is kept by index across the rebuild, because the new items are dates
		// rendered with the new order and no longer equal the old texts.
		int index = formatCombo.getSelectedIndex();
		formatCombo.removeAllItems();
		Vector<String> formats = DateFormats.formatAll(Calendar
				.getInstance().getTime(), codeString);

		for (String text : formats) {
			formatCombo.addItem(text);
			if (value != 0) {
				break;
			}
		}
		if (index != -1) {
			formatCombo.setSelectedIndex(index);
			if (value != 0) {
				formatCombo.setSelectedItem(DateFormats.formatDefault(codeString));
			}
		} else {
			// With nothing selected before the rebuild, the default pattern for the order is
			// chosen.
			formatCombo.setSelectedItem(DateFormats.formatDefault(codeString));
		}
	}

	/**
	 * These package-private accessors let the listener classes reach the shared static state.
	 */
	static void refreshPasswordRow() {
		updatePasswordRow();

	}

	static int getWordCount() {
		return wordCount;
	}

	static FixedWidthTextField getCountField() {
		return countField;
	}

	static int getCharCount() {
		return charCount;
	}

	static JLabel getIconLabel() {
		return iconLabel;
	}

	static String getModeCommandA() {
		return modeCommandA;
	}

	static String getModeCommandB() {
		return modeCommandB;
	}

	static String getModeCommandC() {
		return modeCommandC;
	}

	static void reloadFormatList() {
		refreshFormatList();
	}

	static JComboBox getSeparatorCombo() {
		return separatorCombo;
	}

	static Dimension getFieldSize() {
		return fieldSize ;
	}



	// Restores the obfuscated string constants
	private static char[] xorChars(String s) {
		char[] c = s.toCharArray();
		// Only one-character strings change: their character is XORed with 0x50. Other strings
		// pass through unchanged.
		if (c.length == 1) {
			c[0] ^= 0x50;
		}
		return c;
	}

	private static  String decodeString(char[] s)
	{
		// Each character is XORed with a key chosen by index modulo 5. Indices 1 and 3 share a
		// value, so index 6 (6 % 5 = 1) and index 8 (8 % 5 = 3) use the same key.
		for (int k = 0; k < s.length; k++) {
			s[k] = (char) (s[k] ^
					(k % 5 == 1 ? 79 :
					 k % 5 == 3 ? 79 :
					 k % 5 == 2 ? 16 :
					 k % 5 == 0 ? 118 :
							 80)
					);
		}
		// intern() lets equal decoded texts share one instance.
		return new String(s).intern();
	}

	static {
		// Runs when the class is initialised, before any constructor, so createButton in buildUi
		// already has these captions. The labels array is filled before this block because it is
		// declared above it. Each text passes through TextUtil.lookupText.
		cancelCommand = TextUtil.lookupText(decodeString(xorChars("")));
		okCommand = TextUtil.lookupText(decodeString(xorChars("")));
		resetCommand = TextUtil.lookupText(decodeString(xorChars("")));
		modeCommandA = TextUtil.lookupText(decodeString(xorChars("")));
		modeCommandB = TextUtil.lookupText(decodeString(xorChars("")));
		modeCommandC = TextUtil.lookupText(decodeString(xorChars("")));
		formatCodeA = TextUtil.lookupText(decodeString(xorChars("")));
		formatCodeB = TextUtil.lookupText(decodeString(xorChars("")));
		formatCodeC = TextUtil.lookupText(decodeString(xorChars("")));
	}
}
