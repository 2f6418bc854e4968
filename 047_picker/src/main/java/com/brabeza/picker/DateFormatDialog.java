/*
 * Shows a modal, single-instance settings dialog with four pages (general, color, date, settings),
 * chosen from a list on the left, and moves its values between PropertyStore and the controls.
 * openOnPage first loads the stored values into static fields through loadSettings, builds the
 * dialog once on first use, then pushes those fields into the controls with refreshControls and
 * blocks while the dialog is visible. Pressing OK runs saveSettings, which reads the controls back
 * into the same static fields, clamps the numbers and writes them to PropertyStore, while reset
 * stores defaults and reloads them. All controls and values live in static fields shared by the
 * one instance, and dialogResult records whether the dialog is open, accepted or cancelled.
 */
package com.brabeza.picker;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;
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
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.DateSettings;
import com.brabeza.ProfileSettings;

/**
 * Date order, date format and printing options dialog
 */
public class DateFormatDialog extends JDialog implements ActionListener, ListSelectionListener {

	// label texts
	private static final String[] labels = {
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars(""))
	};

	/**
	 * Created on the first open and reused afterwards; the constructor is private, so openOnPage
	 * is the only way to get an instance.
	 */
	private static DateFormatDialog instance = null;
	/**
	 * Its four entries are in the same order as the page numbers used by showPage, so a list index
	 * doubles as a page number.
	 */
	private static JList optionList; // left panel options
	/**
	 * While this is 0, openOnPage returns at once, so a second open call neither reloads nor
	 * reshows; cancel and OK set it to 2 or 1 as they hide the dialog.
	 */
	public static int dialogResult = 2; // 0 - open, 1 - ok, 2 - cancel
	
	// buttons
	private static final String cancelCommand =  Messages.getText(xorToString(xorToChars("")));
	/**
	 * Each button text is also used as that button's action command (see createButton), so
	 * actionPerformed identifies buttons by comparing against these strings.
	 */
	private static final String okCommand =  Messages.getText(xorToString(xorToChars("")));
	private static final String resetCommand =  Messages.getText(xorToString(xorToChars("")));
		// print mode texts
	private static final String periodLabelA =  Messages.getText(xorToString(xorToChars("")));
	/**
	 * Per-mode texts handed to the icon label in buildColorPage and exposed through the
	 * getPeriodLabel accessors; A goes with the gray mode, B with black and C with draft.
	 */
	private static final String periodLabelB =  Messages.getText(xorToString(xorToChars("")));
	private static final String periodLabelC =  Messages.getText(xorToString(xorToChars("")));
	/**
	 * The page now added to the content pane; showPage removes it before adding the next one.
	 */
	private static JPanel currentPage = null;
	private static LabelledRow generalPage = null;
	private static LabelledRow colorPage = null;	
	private static LabelledRow datePage = null;
	private static LabelledRow settingsPage = null;
	/**
	 * Index of the page being shown, used by reset so that the No answer clears only that page.
	 */
	private static int selectedPage = 0;
		// label components on General panel
			// Copies section
	private static NumberField copiesField = null;
			// radio buttons
	private static JRadioButton allPagesRadio = null;
	private static JRadioButton rangeRadio = null;
			// number fields
	private static NumberField rangeValueField = null;
			// combo boxes
	private static JComboBox rangeTypeCombo = null;
			// button group
	private static ButtonGroup pageModeGroup = null;
		// actual controls
	private static JCheckBox fitToPageCheck = null;
	private static JComboBox paperSizeCombo = null;
	private static JCheckBox duplexCheck = null;
		// color option radio buttons
	private static JLabel iconLabel = null;
	/**
	 * These four radios are enabled or disabled together by updateColorEnabled, following the
	 * grayscale check box.
	 */
	private static JRadioButton colorRadio = null;
	private static JRadioButton grayRadio = null;
	private static JRadioButton blackRadio = null;
	private static JRadioButton draftRadio = null;
	private static ButtonGroup printModeGroup = null;
		// actual controls
	private static JComboBox formatCombo = null;
	/**
	 * Holds the date format samples; saveSettings turns the selected index, not the displayed
	 * text, into the stored format.
	 */
	private static JComboBox dateCombo = null;
	private static JRadioButton monthsFirstRadio = null;
	private static JRadioButton daysFirstRadio = null;
	private static ButtonGroup dateOrderGroup = null;
	private static JCheckBox includeDateCheck = null;
	// form color
	private static JCheckBox grayscaleCheck = null;
	private static JCheckBox headerCheck = null;
	// settings page fields
	private static InputField nameField = null;
	private static InputField codeField = null;
	private static InputField valueField = null;
	// width for input fields and combos
	private static Dimension fieldSize = new Dimension(180, 20);
	// General page values
	private static String pageMode = "";
	/**
	 * Filled from PropertyStore by loadSettings and written back by saveSettings, which keeps
	 * copies within 1 to 100 and both page numbers at 1 or more.
	 */
	private static int copies = 0;
	private static int fromPage = 0;
	private static int toPage = 0;
	// Color page values
	private static String paperSize = "";
	private static boolean fitToPage = false;
	private static boolean duplex = false;
	private static String printMode = "";
	private static boolean grayscale = false;
	private static boolean header = true;
	// Date page values
	private static String dateFormat = "";
	/**
	 * While the dialog is editing, dateOrder holds the action command of the selected order radio;
	 * saveSettings converts it to a stored flag before writing.
	 */
	private static String dateOrder = "";
	private static String dateSeparator = "";
	private static boolean includeDate = true;
	// Settings page values
	private static String name = "";
	private static String code = "";
	private static String value = "";
	// Validate settings page field values flag
	private static boolean validateFields = false;
	// Radio Button commands
	private static final String monthsFirstCommand =  Messages.getText(xorToString(xorToChars("")));
	/**
	 * These also serve as the captions of the two order radios, so the selected action command of
	 * the order group can be compared with monthsFirstCommand.
	 */
	private static final String daysFirstCommand =  Messages.getText(xorToString(xorToChars("")));

	/**
	 * open dialog
	 *
	 * @param parent owner frame
	 * @return	true if the dialog is shown or already open
	 */
	public static boolean open(java.awt.Frame parent) {
		// Same as openOnPage with page 0, the general page.
		return DateFormatDialog.openOnPage(parent, 0);
	}

	/**
	 * open dialog on selected page
	 *
	 * @param parent owner frame
	 * @param	page	dialog page number starting with 0
	 *
	 * @return	true if the dialog is shown or already open
	 */
	public static boolean openOnPage(java.awt.Frame parent, int page) {

		// A call made while the dialog is already open returns here without touching any state.
		if (DateFormatDialog.dialogResult == 0)
			return true;
		// load dialog values
		if (DateFormatDialog.loadSettings() == false) {
			// Marks the dialog as cancelled when loading reports failure, and nothing is shown.
			DateFormatDialog.dialogResult = 2;
			return false;
		}

		// Set before the modal show, so any open request made while the dialog is up sees it as
		// open. The first open builds the controls from the values just loaded, and buildUi ends
		// with refreshControls; later opens only refresh the existing controls.
		DateFormatDialog.dialogResult = 0;
		if (DateFormatDialog.instance == null) {
			DateFormatDialog.instance = new DateFormatDialog(parent);
			if (PropertyStore.stopAfterFirst)
				refreshControls();
		}
		else
			refreshControls();

		// validate settings page fields when opened on that page
		if (page == 3)
			validateFields = true;

		// Page 3 is the settings page. Opening there is the only path that sets validateFields,
		// and cancel, OK and reset clear it again. showPage then swaps that page in and selects
		// its list entry.
		DateFormatDialog.instance.showPage(page);

		// show dialog
		DateFormatDialog.instance.setLocationRelativeTo(parent);
		// The dialog is modal, so setVisible(true) blocks until it is hidden; OK and cancel set
		// dialogResult to 1 or 2 as they hide it, before this method returns true.
		DateFormatDialog.instance.setVisible(true);

		return true;
	}

	// private constructor
	private DateFormatDialog(java.awt.Frame parent) {
		// Modal dialog owned by parent, with its title taken from the message catalogue.
		super(parent, Messages.getText(labels[61]), true);

		// buildUi seeds several controls from the static values that loadSettings filled just
		// before construction.
		this.buildUi();
	}

	/**
	 * load dialog settings into static variables
	 * @return	always true
	 */
	private static boolean loadSettings() {
			// General page
		DateFormatDialog.pageMode = PropertyStore.getValue(labels[51]);
		// The page counts are stored as text. Integer.parseInt throws NumberFormatException when a
		// stored value is not a whole number, and the exception leaves this method before it can
		// return.
		DateFormatDialog.copies = Integer.parseInt(PropertyStore.getValue(labels[42]));
		DateFormatDialog.fromPage = Integer.parseInt(PropertyStore.getValue(labels[52]));
		DateFormatDialog.toPage = Integer.parseInt(PropertyStore.getValue(labels[49]));
			// Color page
		DateFormatDialog.paperSize = PropertyStore.getValue(labels[39]);
		// Flags are stored as text and read back as booleans by string comparison; saveSettings
		// writes them using the matching texts.
		DateFormatDialog.fitToPage = PropertyStore.getValue(labels[46]).equals("");
		DateFormatDialog.duplex = PropertyStore.getValue(labels[47]).equals("");
		DateFormatDialog.printMode = PropertyStore.getValue(labels[44]);
		DateFormatDialog.grayscale = PropertyStore.getValue(labels[48]).equals("");
		DateFormatDialog.header = PropertyStore.getValue(labels[45]).equals("");
			// Date page
				// include date
		DateFormatDialog.includeDate = PropertyStore.getValue(labels[43]).equals("");
				// format
		ProfileSettings prof = AppContext.getProfileSettings();
		// When dates are included and a profile exists, the format, separator and order come from
		// the profile's date settings; otherwise they are read from PropertyStore.
		if (includeDate && prof != null) {
			DateSettings ds = prof.getDateSettings();
			boolean daysFirst = !ds.areMonthsFirst();
			// The format string is looked up in DateFormats from the profile's stored value and
			// the order flag.
			DateFormatDialog.dateFormat = DateFormats.formatAt(ds.getValue(), daysFirst);
				// separator
			DateFormatDialog.dateSeparator = ds.getDateSeparator();
				// order
			DateFormatDialog.dateOrder = (daysFirst) ? "" : "";

			// With stopAfterFirst set, the stored values replace the ones just taken from the
			// profile.
			if (PropertyStore.stopAfterFirst) {
				DateFormatDialog.dateFormat  = PropertyStore.getValue(labels[32]);
				DateFormatDialog.dateSeparator = PropertyStore.getValue(labels[28]);
				DateFormatDialog.dateOrder = PropertyStore.getValue(labels[29]);
			}
		}
		else {
			DateFormatDialog.dateFormat  = PropertyStore.getValue(labels[32]);
			DateFormatDialog.dateSeparator = PropertyStore.getValue(labels[28]);
			DateFormatDialog.dateOrder = PropertyStore.getValue(labels[29]);
		}
			// Settings page
		DateFormatDialog.name = PropertyStore.getValue(labels[40]);
		DateFormatDialog.code = PropertyStore.getValue(labels[50]);
		DateFormatDialog.value = PropertyStore.getValue(labels[53]);

		// Rebuilds the format combo for the current order radio. On the first open the combo does
		// not exist yet, so the call returns at once.
		DateFormatDialog.refreshDateFormats();

		return true;
	}

	/**
	 * store dialog settings
	 * @return	false if the settings page fields are not valid
	 */
	private static boolean saveSettings() {
		boolean shouldPass = PropertyStore.stopAfterFirst;
		// read field values

			// Settings page
		DateFormatDialog.name = DateFormatDialog.nameField.getText();
		DateFormatDialog.code = DateFormatDialog.codeField.getText();
		DateFormatDialog.value = DateFormatDialog.valueField.getText();

			// validate input
		if (validateFields) {
			// The name must differ from its stored default and have at least 6 characters, the
			// code at least 3 and the value at least 1. For example, a 5-character name fails,
			// while a 6-character name with a 3-character code and a 1-character value passes.
			String defPageTitle = PropertyStore.defaultFor(labels[40]);

			if (DateFormatDialog.name.equals(defPageTitle)
					|| DateFormatDialog.name.length() < 6
					|| DateFormatDialog.code.length() < 3
					|| DateFormatDialog.value.length() < 1) {
				// Returning false keeps the dialog open, because actionPerformed hides it only
				// after a successful save; the name, code and value statics have already been
				// updated by then.
				ErrorLog.report(20, labels[41]);
				return false;
			}
		}

		// The selected page-mode radio gives the mode. For the range radio, the combo decides
		// whether the number goes into fromPage or toPage, and an empty number field counts as
		// page 1.
		DateFormatDialog.pageMode = pageModeGroup.getSelection().getActionCommand();
		if (pageMode.equals(Messages.getText(labels[23]))) {
			String comboItem = (String)DateFormatDialog.rangeTypeCombo.getSelectedItem();
			String rangeValue = DateFormatDialog.rangeValueField.getText();
			if (comboItem.equals(Messages.getText(labels[24]))) {
				DateFormatDialog.fromPage = (rangeValue.length() > 0) ? Integer.parseInt(rangeValue) : 1;
				DateFormatDialog.pageMode = labels[21];
				if (shouldPass) {
					DateFormatDialog.toPage = (rangeValue.length() > 0) ? Integer.parseInt(rangeValue) : 1;
					DateFormatDialog.pageMode = labels[10];
				}
			}
			else {
				// The other combo choice stores the number as toPage and leaves fromPage as it
				// was.
				DateFormatDialog.toPage = (rangeValue.length() > 0) ? Integer.parseInt(rangeValue) : 1;
				DateFormatDialog.pageMode = labels[10];
			}
		}
		// read copies
		DateFormatDialog.copies = Integer.parseInt(DateFormatDialog.copiesField.getText());
			// Color page values
		DateFormatDialog.paperSize = (String)DateFormatDialog.paperSizeCombo.getSelectedItem();
		DateFormatDialog.fitToPage = DateFormatDialog.duplexCheck.isSelected();
		DateFormatDialog.duplex = DateFormatDialog.fitToPageCheck.isSelected();
		// getSelection is non-null here because refreshControls always selects one of the four
		// mode radios, and a ButtonGroup cannot be emptied by the user.
		DateFormatDialog.printMode = DateFormatDialog.printModeGroup.getSelection().getActionCommand();
		DateFormatDialog.grayscale = DateFormatDialog.grayscaleCheck.isSelected();
		DateFormatDialog.header = DateFormatDialog.headerCheck.isSelected();
			// Date page values
		DateFormatDialog.dateOrder = DateFormatDialog.dateOrderGroup.getSelection().getActionCommand();
		// The combo index, not the displayed sample, is converted to the stored format, so the
		// sample list and DateFormats must keep the same order.
		int normalSelectedIndex = DateFormatDialog.dateCombo.getSelectedIndex();
		boolean monthsFirst = DateFormatDialog.dateOrder.equals(monthsFirstCommand);
		DateFormatDialog.dateFormat = DateFormats.formatAt(normalSelectedIndex, monthsFirst);
		DateFormatDialog.dateSeparator = (String)DateFormatDialog.formatCombo.getSelectedItem();
		DateFormatDialog.includeDate = DateFormatDialog.includeDateCheck.isSelected();
		// update object cache
		if (DateFormatDialog.copies < 1) {
			// Lower clamp: a count of 0 or below becomes 1, and the next branch caps 250 at 100. A
			// blank or non-numeric copies field makes the parseInt above throw before anything is
			// stored.
			DateFormatDialog.copies = 1;
		}
		else if (DateFormatDialog.copies > 100) {
			DateFormatDialog.copies = 100;
		}
		// Page numbers below 1, including the 0 shown for an unset page on the General page, are
		// raised to 1 before storing.
		DateFormatDialog.fromPage = (DateFormatDialog.fromPage < 1) ? 1 : DateFormatDialog.fromPage;
		DateFormatDialog.toPage = (DateFormatDialog.toPage < 1) ? 1 : DateFormatDialog.toPage;
			// store values
				// General page
		PropertyStore.setValue(labels[51], DateFormatDialog.pageMode);
		PropertyStore.setValue(labels[42], Integer.toString(DateFormatDialog.copies));
		PropertyStore.setValue(labels[52], Integer.toString(DateFormatDialog.fromPage));
		PropertyStore.setValue(labels[49], Integer.toString(DateFormatDialog.toPage));
				// Color page
		PropertyStore.setValue(labels[39], DateFormatDialog.paperSize);
		PropertyStore.setValue(labels[46], DateFormatDialog.fitToPage ? "" : "");
		PropertyStore.setValue(labels[47], DateFormatDialog.duplex ? "" : "");
		PropertyStore.setValue(labels[44], DateFormatDialog.printMode);
				// Date page
		PropertyStore.setValue(labels[32], DateFormatDialog.dateFormat);
		PropertyStore.setValue(labels[28], DateFormatDialog.dateSeparator);
		PropertyStore.setValue(labels[43], DateFormatDialog.includeDate ? "" : "");
		// The order is stored as a text flag rather than as the radio's command text.
		String saveDateOrder = DateFormatDialog.dateOrder.equals(monthsFirstCommand) ? "" : "";
		PropertyStore.setValue(labels[29], saveDateOrder);
				// color page
		PropertyStore.setValue(labels[48], DateFormatDialog.grayscale ? "" : "");
		PropertyStore.setValue(labels[45], DateFormatDialog.header ? "" : "");
			// Settings page
		PropertyStore.setValue(labels[40], DateFormatDialog.name);
		PropertyStore.setValue(labels[50], DateFormatDialog.code);
		PropertyStore.setValue(labels[53], DateFormatDialog.value);

		return true;
	}

	/* button and check box listener
	 */
	public void actionPerformed(ActionEvent e) {
		boolean invert = PropertyStore.stopAfterFirst;

		String command = e.getActionCommand();

		// When stopAfterFirst is false, each command handler leaves the block through break
		// handled; when it is set, control falls through to the later checks.
		handled: {
			// Cancel saves nothing, so edits made in the controls are dropped, and the next open
			// reloads the values from PropertyStore.
			if (command.equals( DateFormatDialog.cancelCommand)) {
				DateFormatDialog.validateFields = false;
				this.setVisible(false);
				DateFormatDialog.dialogResult = 2;
				if (!invert)
					break handled;
			}

			// A failed save leaves the dialog visible with dialogResult still 0, so the user can
			// correct the fields.
			if (command.equals( DateFormatDialog.okCommand)) {
				if (!DateFormatDialog.saveSettings())
					break handled;

				DateFormatDialog.validateFields = false;
				this.setVisible(false);
				DateFormatDialog.dialogResult = 1;
				if (!invert)
					break handled;
			}

			// Reset first asks a Yes/No/Cancel question. Yes restores defaults on all four pages,
			// No only on the page being shown, and Cancel or closing the prompt changes nothing.
			if (command.equals( DateFormatDialog.resetCommand)) {
				DateFormatDialog.validateFields = false;
				String askText = Messages.getText(labels[5]) + Messages.getText(labels[8]);
				String title =  Messages.getText(labels[7]);
				int result = JOptionPane.showConfirmDialog(this,
						askText, title, JOptionPane.YES_NO_CANCEL_OPTION);

				switch (result) {
					case JOptionPane.YES_OPTION:
						this.resetPage(0);
						this.resetPage(1);
						this.resetPage(2);
						this.resetPage(3);
						// resetPage has already reloaded the controls; the current page is laid
						// out again and repainted so the new values appear.
						DateFormatDialog.currentPage.revalidate();
						DateFormatDialog.currentPage.repaint();
						if (invert) {
							this.resetPage(selectedPage);
							DateFormatDialog.currentPage.revalidate();
							DateFormatDialog.currentPage.repaint();
						}
						break;
					case JOptionPane.NO_OPTION:
						this.resetPage(selectedPage);
						DateFormatDialog.currentPage.revalidate();
						DateFormatDialog.currentPage.repaint();
				}
				if (!invert)
					break handled;
			}

			// Matches the grayscale check box, which buildColorPage registers with this listener.
			// Its state enables or disables the color radios, and ticking it also reports a notice
			// through ErrorLog.
			if (command.equals( Messages.getText(labels[4]))) {
				DateFormatDialog.updateColorEnabled();
				if (DateFormatDialog.grayscaleCheck.isSelected())
					ErrorLog.report(10, labels[6]);
			}
		}

		if (AppContext.debugFlag != 0)
			PropertyStore.stopAfterFirst = !invert;
	}

	/**
	 * make color only settings enabled/disabled
	 */
	private static void updateColorEnabled() {
		// The four color-mode radios are usable only while grayscale is off.
		boolean enabled = !DateFormatDialog.grayscaleCheck.isSelected();

		DateFormatDialog.colorRadio.setEnabled(enabled);
		DateFormatDialog.grayRadio.setEnabled(enabled);
		DateFormatDialog.blackRadio.setEnabled(enabled);
		DateFormatDialog.draftRadio.setEnabled(enabled);
	}

	/**
	 * make specified page current
	 *
	 * @param	page	specified page number
	 */
	private void showPage(int page) {
		boolean invert = PropertyStore.stopAfterFirst;
		// remove current page from content pane
		if (null != DateFormatDialog.currentPage)
			this.getContentPane().remove(DateFormatDialog.currentPage);
		// show right page
		DateFormatDialog.selectedPage = page;
		// Page numbers map 0 to general, 1 to color, 2 to date and 3 to settings; with
		// stopAfterFirst set, a case falls through to the next. Any other number matches no case,
		// and the page removed above is added back.
		switch (DateFormatDialog.selectedPage) {
			case 0:
				DateFormatDialog.currentPage = DateFormatDialog.generalPage;
				if (!invert)
					break;
			case 1:
				DateFormatDialog.currentPage = DateFormatDialog.colorPage;
				if (!invert)
					break;
			case 2:
				DateFormatDialog.currentPage = DateFormatDialog.datePage;
				if (!invert)
					break;
			case 3:
				DateFormatDialog.currentPage = DateFormatDialog.settingsPage;
		}
		// set new content pane
		this.getContentPane().add(DateFormatDialog.currentPage, labels[9]);
		// select left panel item
		DateFormatDialog.optionList.setSelectedIndex(DateFormatDialog.selectedPage);
		// refresh
		DateFormatDialog.currentPage.revalidate();
		DateFormatDialog.currentPage.repaint();
	}

	// left panel options listener
	public void valueChanged(ListSelectionEvent e) {
		// Selecting a list entry calls showPage, which sets the same index on the list again.
		// JList fires no new event when the selection does not change, so this does not recurse. A
		// cleared selection gives -1.
		int index = DateFormatDialog.optionList.getSelectedIndex();
		this.showPage(index);
	}

	/**
	 * reset specific page to default values
	 *
	 * @param page	page number starting with 0
	 */
	private void resetPage(int page) {
		boolean invert = PropertyStore.stopAfterFirst;
		// Each case stores the defaults of one page's keys and, unless stopAfterFirst is set,
		// stops there. After the switch, the defaults are flushed, read back into the statics by
		// loadSettings and pushed into the controls by refreshControls, in that order, so the
		// controls show defaults before OK is pressed.
		switch (page) {
			case 0:
				PropertyStore.storeDefault(labels[51]);
				PropertyStore.storeDefault(labels[42]);
				PropertyStore.storeDefault(labels[52]);
				PropertyStore.storeDefault(labels[49]);
				PropertyStore.storeDefault(labels[39]);
				PropertyStore.storeDefault(labels[46]);
				PropertyStore.storeDefault(labels[47]);
				if (!invert)
					break;
			case 1:
				PropertyStore.storeDefault(labels[44]);
				PropertyStore.storeDefault(labels[48]);
				PropertyStore.storeDefault(labels[45]);
				if (!invert)
					break;
			case 2:
				PropertyStore.storeDefault(labels[32]);
				PropertyStore.storeDefault(labels[48]);
				if (!invert)
					break;
			case 3:
				PropertyStore.storeDefault(labels[40]);
				PropertyStore.storeDefault(labels[50]);
				PropertyStore.storeDefault(labels[53]);
		}
				// extract settings to memory
		PropertyStore.flush();
				// load values from memory
		DateFormatDialog.loadSettings();
				// update control values
		DateFormatDialog.refreshControls();
	}

	// restore dialog controls values from properties
	private static void refreshControls() {
		boolean invert = PropertyStore.stopAfterFirst;

			// General page
		boolean allPages = DateFormatDialog.pageMode.equals(Messages.getText(labels[16]));
		// Any mode other than the all-pages caption selects the range radio, so an empty or
		// unknown stored mode is shown as a range.
		DateFormatDialog.allPagesRadio.setSelected(allPages);
		DateFormatDialog.rangeRadio.setSelected(!allPages);

		DateFormatDialog.copiesField.setText(Integer.toString(DateFormatDialog.copies));
		// A to-range shows toPage in the number field with the to entry selected; every other mode
		// shows fromPage with the from entry.
		if (DateFormatDialog.pageMode.equals(labels[10])) {
			DateFormatDialog.rangeValueField.setText(Integer.toString(DateFormatDialog.toPage));
			DateFormatDialog.rangeTypeCombo.setSelectedItem(labels[10]);
			if (invert) {
				DateFormatDialog.rangeValueField.setText(Integer.toString(DateFormatDialog.fromPage));
				DateFormatDialog.rangeTypeCombo.setSelectedItem(labels[21]);
			}
		}
		else {
			DateFormatDialog.rangeValueField.setText(Integer.toString(DateFormatDialog.fromPage));
			DateFormatDialog.rangeTypeCombo.setSelectedItem(labels[21]);
		}
				// Color page
		DateFormatDialog.paperSizeCombo.setSelectedItem(DateFormatDialog.paperSize);
		DateFormatDialog.duplexCheck.setSelected(DateFormatDialog.fitToPage);
		DateFormatDialog.fitToPageCheck.setSelected(DateFormatDialog.duplex);

				// Color mode
		modeSelection: {
			// Selects the radio that matches the stored print-mode text; an unknown or empty mode
			// falls back to the color radio.
			if (DateFormatDialog.printMode.equals(Messages.getText(labels[55]))) {
				DateFormatDialog.grayRadio.setSelected(true);
				if (!invert)
					break modeSelection;
			}
			if (DateFormatDialog.printMode.equals(Messages.getText(labels[58]))) {
				DateFormatDialog.blackRadio.setSelected(true);
				if (!invert)
					break modeSelection;
			}
			if (DateFormatDialog.printMode.equals(Messages.getText(labels[59]))) {
				DateFormatDialog.draftRadio.setSelected(true);
				if (invert)
					DateFormatDialog.colorRadio.setSelected(true);
			}
			else {
				DateFormatDialog.colorRadio.setSelected(true);
			}
		}

			// Date page
				// order
		boolean monthsFirst = PropertyStore.getValue(labels[29]).equals("");
		// Order and format are read from PropertyStore here, not from the static fields that
		// loadSettings filled.
		DateFormatDialog.monthsFirstRadio.setSelected(monthsFirst);
		DateFormatDialog.daysFirstRadio.setSelected(!monthsFirst);
				// format
		String normalFormat = PropertyStore.getValue(labels[32]);
		// A stored format that is not in the list (index -1) falls back to the default sample for
		// the current order.
		int normalIndex = DateFormats.indexOfFormat(normalFormat);
		if (normalIndex != -1) {
			DateFormatDialog.dateCombo.setSelectedIndex(normalIndex);
			if (invert)
				DateFormatDialog.dateCombo.setSelectedItem(DateFormats.defaultFormat(monthsFirst));
		}
		else
			DateFormatDialog.dateCombo.setSelectedItem(DateFormats.defaultFormat(monthsFirst));

				// separator
		String separator = PropertyStore.getValue(labels[28]);
		DateFormatDialog.formatCombo.setSelectedItem(separator);
				// printing and color page options
		DateFormatDialog.grayscaleCheck.setSelected(DateFormatDialog.grayscale);
		// Runs after the box is set so the radios' enabled state matches the restored grayscale
		// value; setSelected does not fire the action event that would otherwise do this.
		DateFormatDialog.updateColorEnabled();
		DateFormatDialog.headerCheck.setSelected(DateFormatDialog.header);
			// Settings page
		DateFormatDialog.nameField.setText(DateFormatDialog.name);
		DateFormatDialog.codeField.setText(DateFormatDialog.code);
		DateFormatDialog.valueField.setText(DateFormatDialog.value);
	}

	/**
	 * build dialog controls
	 */
	private void buildUi() {
		this.setResizable(false);

		// The base size of 430 by 320 goes through AppEnvironment.scaleByFontScale; the dialog is
		// not resizable, so this is its final size.
		this.setSize((int) AppEnvironment.scaleByFontScale(430f), (int) AppEnvironment.scaleByFontScale(320f));

			// left panel headers
		Vector headings = new Vector();
		// Headings are added in page order so that list index i selects page i in showPage.
		headings.add(Messages.getText(labels[34]));
		headings.add(Messages.getText(labels[35]));
		headings.add(Messages.getText(labels[27]));
		headings.add(Messages.getText(labels[1]));
		DateFormatDialog.optionList = new JList(headings);

		JScrollPane listPane = new JScrollPane(DateFormatDialog.optionList);
		listPane.setPreferredSize(new Dimension(120, 40));
		listPane.setAlignmentX(Component.LEFT_ALIGNMENT);

		JPanel leftPanel = new JPanel();
		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.PAGE_AXIS));

		// setLabelFor ties the caption to the list for accessibility and mnemonic focus.
		JLabel labelForList = new JLabel(Messages.getText(labels[37]));
		labelForList.setLabelFor(DateFormatDialog.optionList);
		leftPanel.add(labelForList);

		leftPanel.add(Box.createRigidArea(new Dimension(0,5)));
		leftPanel.add(listPane);
		leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// The pages must exist before showPage(0) picks one. The list listener is added later, so
		// this first selection does not call showPage a second time.
		this.buildPages();
		this.showPage(0);

			// ok/cancel buttons panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		buttonPanel.add(Box.createHorizontalGlue());
		// The buttons are created in one order but added as reset, OK, cancel; each one's text is
		// also its action command.
		JButton resetButton = this.createButton(DateFormatDialog.resetCommand);
		JButton cancelButton = this.createButton(DateFormatDialog.cancelCommand);
		JButton okButton = this.createButton(DateFormatDialog.okCommand);
		buttonPanel.add(resetButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancelButton);

		Container pane = this.getContentPane();

		// The left list, the page and the button panel are placed using layout constraints from
		// labels; showPage later puts each page under the same constraint used for currentPage.
		pane.add(leftPanel, labels[38]);
		pane.add(DateFormatDialog.currentPage, labels[9]);
		pane.add(buttonPanel, labels[36]);

			// add list listener
		DateFormatDialog.optionList.addListSelectionListener(this);
			// set default button
		this.getRootPane().setDefaultButton(okButton);

		// The default button set above makes Enter trigger OK. The final refresh loads the statics
		// into every control, including those whose builders already took initial values.
		DateFormatDialog.refreshControls();
	}

	/**
	 * build dialog pages
	 */
	private void buildPages() {
		// Input rows are 220 units wide after font scaling, multiplied by 1.3 when
		// AppEnvironment.isSupportedLocale is true, so a scaled width of 220 becomes 286; the row
		// height stays 30.
		double d = (AppEnvironment.isSupportedLocale() ? 1.3 : 1.0);
		Dimension inputSize = new Dimension((int)(AppEnvironment.scaleByFontScale(220f) * d), 30);
		int separator = 12;

		// All four pages must exist before showPage is first called from buildUi.
		this.buildGeneralPage(inputSize, separator);
		this.buildColorPage(inputSize, separator);
		this.buildDatePage(inputSize, separator);
		this.buildSettingsPage(inputSize, separator);
	}

	/**
	 * build settings sub-dialog
	 */
	private void buildSettingsPage(Dimension inputSize, int separator) {
		// initialize variable
		DateFormatDialog.settingsPage = this.newPage();
		// build column bounding box
		int width1 = (int) AppEnvironment.scaleByFontScale(40f);
		int width2 = (int) AppEnvironment.scaleByFontScale(180f);
		int height = (int) AppEnvironment.scaleByFontScale(150f);
		int innerSeparator = (int) AppEnvironment.scaleByFontScale(10f);

		// Labels and fields sit in two vertical columns inside one horizontal row. The label
		// column gets a small top gap and innerSeparator gaps between labels, while fields are
		// separated by defaultVGap, so the alignment of each label with its field depends on these
		// gap sizes.
		LabelledRow labelColumn = new LabelledRow(new Dimension(width1, height), BoxLayout.Y_AXIS);
		LabelledRow inputs = new LabelledRow(new Dimension(width2, height), BoxLayout.Y_AXIS);
		LabelledRow table = new LabelledRow(new Dimension((int)inputSize.getWidth(), 200), BoxLayout.X_AXIS);

		// name
		labelColumn.addComponent(AppEnvironment.createVGap((int) AppEnvironment.scaleByFontScale(4f)));
		labelColumn.addLabel(Messages.getText(labels[3]));
		labelColumn.addComponent( AppEnvironment.createVGap(innerSeparator ));

		// These three fields are the ones saveSettings reads and, when validateFields is set,
		// checks for length.
		DateFormatDialog.nameField = new InputField(this, null);
		inputs.addComponent( DateFormatDialog.nameField );
		inputs.addComponent(AppEnvironment.defaultVGap());
		// code
		labelColumn.addLabel(Messages.getText(labels[0]));
		labelColumn.addComponent( AppEnvironment.createVGap(innerSeparator ));

		DateFormatDialog.codeField = new InputField(this, null);
		inputs.addComponent( DateFormatDialog.codeField );
		inputs.addComponent(AppEnvironment.defaultVGap());
		// value
		labelColumn.addLabel(Messages.getText(labels[2]));

		DateFormatDialog.valueField = new InputField(this, null);
		inputs.addComponent( DateFormatDialog.valueField );

		table.addComponent( labelColumn );
		table.addComponent( inputs );

		// assemble page
		DateFormatDialog.settingsPage.addComponents(new Component[] {
				this.createLabel(Messages.getText(labels[1])), Box.createVerticalStrut(separator), table
		});
	}

	/**
	 * build General sub-dialog
	 */
	private void buildGeneralPage(Dimension inputSize, int separator) {
		// initialize variable
		DateFormatDialog.generalPage = this.newPage();

		// create page rows
		LabelledRow row12 = new LabelledRow(inputSize, BoxLayout.X_AXIS);
		LabelledRow row13 = new LabelledRow(inputSize, BoxLayout.X_AXIS);
		LabelledRow row14 = new LabelledRow(inputSize, BoxLayout.X_AXIS);
		LabelledRow row15 = new LabelledRow(inputSize, BoxLayout.X_AXIS);
		LabelledRow row16 = new LabelledRow(inputSize, BoxLayout.X_AXIS);
		// add controls to first row
		DateFormatDialog.allPagesRadio = row12.addRadio(Messages.getText(labels[16]), DateFormatDialog.pageMode.equals(Messages.getText(labels[16])));
		// A suffix taken from labels is appended to the radio's caption after the radio is
		// created.
		StringBuffer allPagesText = new StringBuffer(DateFormatDialog.allPagesRadio.getText());
		allPagesText.append( labels[20]);
		DateFormatDialog.allPagesRadio.setText(allPagesText.toString());

		row12.addLabel(Messages.getText(labels[17]));

		DateFormatDialog.copiesField = row12.addNumberField(Integer.toString(DateFormatDialog.copies), 1, 100, 3);
		row12.addLabel(Messages.getText(labels[15]));
		row12.setLayout(new BoxLayout(row12, BoxLayout.X_AXIS));
		// set From/To number field values
		if (DateFormatDialog.fromPage < 1)
			DateFormatDialog.fromPage = 0;
		// Page numbers below 1 are shown as 0; saveSettings raises them to 1 again.
		if (DateFormatDialog.toPage < 1)
			DateFormatDialog.toPage = 0;
		// add controls to second row
		DateFormatDialog.rangeRadio = row13.addRadio(Messages.getText(labels[23]), DateFormatDialog.pageMode.equals(labels[21])
				|| DateFormatDialog.pageMode.equals(labels[10]));
		StringBuffer rangeText = new StringBuffer(DateFormatDialog.rangeRadio.getText());
		rangeText.append( labels[20]);
		DateFormatDialog.rangeRadio.setText(rangeText.toString());
		row13.addLabel(Messages.getText(labels[26]));

		// The two choices are the from and to range types, in that order; saveSettings compares
		// the selected item against the first one.
		Vector choices = new Vector();
		choices.add(Messages.getText(labels[24]));
		choices.add(Messages.getText(labels[13]));

		String firstValue;
		String pageType;

		// A to-range seeds the field with toPage and the combo with the to choice; every other
		// mode seeds it with fromPage and the from choice.
		boolean rangeTo = DateFormatDialog.pageMode.equals(labels[10]);

		if (rangeTo) {
			firstValue = Integer.toString(DateFormatDialog.toPage);
			pageType = Messages.getText(labels[13]);

			boolean shouldInvert = PropertyStore.stopAfterFirst;

			if (shouldInvert) {
				firstValue = Integer.toString(DateFormatDialog.fromPage);
				pageType = Messages.getText(labels[24]);
			}
		}
		else {
			firstValue = Integer.toString(DateFormatDialog.fromPage);
			pageType = Messages.getText(labels[24]);
		}

		DateFormatDialog.rangeValueField = row13.addNumberField(firstValue, 1, 100, 3);
		row13.addLabel(" ");
		DateFormatDialog.rangeTypeCombo = row13.addCombo(choices, pageType);
			// add item listener
		ItemListener rangeListener = new RangeTypeListener(this);
		DateFormatDialog.rangeTypeCombo.addItemListener(rangeListener);
		// add radio buttons to group
		boolean allPages = DateFormatDialog.pageMode.equals(Messages.getText(labels[16]));
		// Both radios are set explicitly before the ButtonGroup exists, with exactly one of them
		// on, so the group starts with one selection.
		DateFormatDialog.allPagesRadio.setSelected(allPages);
		DateFormatDialog.rangeRadio.setSelected(!allPages);
		DateFormatDialog.pageModeGroup = new ButtonGroup();
		DateFormatDialog.pageModeGroup.add(DateFormatDialog.allPagesRadio);
		DateFormatDialog.pageModeGroup.add(DateFormatDialog.rangeRadio);
		// third
		DateFormatDialog.fitToPageCheck = row14.addCheckBox(Messages.getText(labels[18]), DateFormatDialog.duplex);
		// fourth
		Vector sizes = new Vector();
		sizes.add(Messages.getText(labels[12]));
		sizes.add(Messages.getText(labels[11]));

		row15.addLabel(Messages.getText(labels[14]));

		DateFormatDialog.paperSizeCombo = row15.addCombo(sizes, DateFormatDialog.paperSize);
		row15.addLabel(Messages.getText(labels[22]));
		// fifth
		DateFormatDialog.duplexCheck = row16.addCheckBox(Messages.getText(labels[19]), DateFormatDialog.fitToPage);

		// assemble page
		DateFormatDialog.generalPage.addComponents(new Component[] {
				this.createLabel(Messages.getText(labels[25])), Box.createVerticalStrut(separator),
				row12,
				row13,
				row14,
				row15,
				row16
		});
	}

	/**
	 * build color sub-dialog
	 */
	private void buildColorPage(Dimension inputSize, int separator) {
		boolean invert = PropertyStore.stopAfterFirst;
		// initialize variable
		DateFormatDialog.colorPage = this.newPage();
		// create page rows
		LabelledRow row21 = new LabelledRow(inputSize, BoxLayout.X_AXIS);
		// add controls to first row
		String colorText = Messages.getText(labels[56]);
		String grayText = Messages.getText(labels[55]);
		String blackText = Messages.getText(labels[58]);
		String draftText = Messages.getText(labels[59]);
		String iconPath = "";

		// Picks the icon text for the stored print mode: an empty path for color, and
		// periodLabelA, B or C for gray, black and draft. With no match, the path stays empty.
		iconSelection: {
			if (DateFormatDialog.printMode.equals(colorText)) {
				iconPath = "";
				if (!invert)
					break iconSelection;
			}

			if (DateFormatDialog.printMode.equals(grayText)) {
				iconPath = DateFormatDialog.periodLabelA;
				if (!invert)
					break iconSelection;
			}

			if (DateFormatDialog.printMode.equals(blackText)) {
				iconPath = DateFormatDialog.periodLabelB;
				if (!invert)
					break iconSelection;
			}

			if (DateFormatDialog.printMode.equals(draftText))
				iconPath = DateFormatDialog.periodLabelC;
		}

		// The icon image is loaded from a file under the application data directory.
		ImageIcon icon = new ImageIcon(AppEnvironment.getAppDataDir() + labels[54]);

		DateFormatDialog.iconLabel = row21.addIconLabel(iconPath, icon);

		// Each radio starts selected only if its caption equals the stored mode; refreshControls
		// later makes sure one of them is selected. A Swing component has a single parent, so
		// adding the icon label and radios directly to the page below moves them out of row21.
		DateFormatDialog.colorRadio = row21.addRadio(colorText, DateFormatDialog.printMode.equals(colorText));
		DateFormatDialog.grayRadio = row21.addRadio(grayText, DateFormatDialog.printMode.equals(grayText));
		DateFormatDialog.blackRadio = row21.addRadio(blackText, DateFormatDialog.printMode.equals(blackText));
		DateFormatDialog.draftRadio = row21.addRadio(draftText, DateFormatDialog.printMode.equals(draftText));
		DateFormatDialog.printModeGroup = new ButtonGroup();
		DateFormatDialog.printModeGroup.add(DateFormatDialog.colorRadio);
		DateFormatDialog.printModeGroup.add(DateFormatDialog.grayRadio);
		DateFormatDialog.printModeGroup.add(DateFormatDialog.blackRadio);
		DateFormatDialog.printModeGroup.add(DateFormatDialog.draftRadio);

		// Besides the button group, each mode radio gets its own listener object.
		ActionListener colorListener = new ColorModeListener(this);
		DateFormatDialog.colorRadio.addActionListener(colorListener);
		ActionListener grayListener = new GrayModeListener(this);
		DateFormatDialog.grayRadio.addActionListener(grayListener);
		ActionListener blackListener = new BlackModeListener(this);
		DateFormatDialog.blackRadio.addActionListener(blackListener);
		ActionListener draftListener = new DraftModeListener(this);
		DateFormatDialog.draftRadio.addActionListener(draftListener);

			// second row
		LabelledRow row22 = new LabelledRow(inputSize, BoxLayout.X_AXIS);
			// add controls to second row
		DateFormatDialog.grayscaleCheck = row22.addCheckBox(Messages.getText(labels[4]), DateFormatDialog.grayscale);
		// The grayscale box reports to actionPerformed, which turns the color radios on or off.
		DateFormatDialog.grayscaleCheck.addActionListener(this);

			// third row
		LabelledRow row23 = new LabelledRow(inputSize, BoxLayout.X_AXIS);
		DateFormatDialog.headerCheck = row23.addCheckBox(Messages.getText(labels[60]), DateFormatDialog.header);

		// assemble page
		DateFormatDialog.colorPage.addComponents(new Component[] {
				this.createLabel(Messages.getText(labels[57])), Box.createVerticalStrut(separator),
				DateFormatDialog.iconLabel, DateFormatDialog.colorRadio, DateFormatDialog.grayRadio, DateFormatDialog.blackRadio,
				DateFormatDialog.draftRadio, row22, row23
		});
	}

	/**
	 * build Date sub-dialog
	 */
	private void buildDatePage(Dimension inputSize, int separator) {
		// initialize variable
		DateFormatDialog.datePage = this.newPage();
		// add heading
		DateFormatDialog.datePage.add(this.createLabel(Messages.getText(labels[27])));
		DateFormatDialog.datePage.add(Box.createVerticalStrut(separator));
		// prepare date order radio-buttons
		DateFormatDialog.datePage.addLabel(Messages.getText(labels[30]));

		// Both order radios start unselected; refreshControls selects one from the stored order.
		DateFormatDialog.monthsFirstRadio = DateFormatDialog.datePage.addRadio(DateFormatDialog.monthsFirstCommand, false);
		DateFormatDialog.daysFirstRadio = DateFormatDialog.datePage.addRadio(DateFormatDialog.daysFirstCommand, false);
		// assign radio button action listener (add formats combo box)
		ActionListener radioListener = new DateOrderListener(this);
		// One DateOrderListener serves both radios.
		DateFormatDialog.monthsFirstRadio.addActionListener(radioListener);
		DateFormatDialog.daysFirstRadio.addActionListener(radioListener);
		// assign buttons to group
		DateFormatDialog.dateOrderGroup = new ButtonGroup();
		DateFormatDialog.dateOrderGroup.add(DateFormatDialog.monthsFirstRadio);
		DateFormatDialog.dateOrderGroup.add(DateFormatDialog.daysFirstRadio);

		// The saved format and separator become the initial combo selections.
		String savedFormat = PropertyStore.getValue(labels[32]);
		String savedSeparator = PropertyStore.getValue(labels[28]);
		// Samples are built from the current date, so the displayed examples depend on the day the
		// dialog is built.
		Date now = Calendar.getInstance().getTime();
			// get date order from properties
		String format = PropertyStore.getValue(labels[29]);
		boolean monthsFirst = format.equals("");
			// prepare date format
		Vector formats = DateFormats.buildFormats(now, monthsFirst);

		LabelledRow row32 = new LabelledRow(inputSize, BoxLayout.X_AXIS);
		DateFormatDialog.dateCombo = row32.addCombo(formats, savedFormat);
		// add formats combo
		LabelledRow row31 = new LabelledRow(inputSize, BoxLayout.X_AXIS);
		// date separator
		row31.addLabel( labels[33]);
		// Separator choices come from Messages.entries.
		DateFormatDialog.formatCombo = row31.addCombo(Messages.entries, savedSeparator);
			// add item listener
		ItemListener formatListener = new DateFormatListener(this, savedSeparator);
		// The listener receives the separator saved at build time.
		DateFormatDialog.formatCombo.addItemListener(formatListener);

		// The separator row is added above the format row.
		DateFormatDialog.datePage.add(row31);
		DateFormatDialog.datePage.add(row32);
		DateFormatDialog.datePage.add(Box.createVerticalStrut(separator));

		LabelledRow row33 = new LabelledRow(inputSize, BoxLayout.X_AXIS);
		// The check box is added directly to the page, which moves it out of row33.
		DateFormatDialog.includeDateCheck = row33.addCheckBox(labels[31], DateFormatDialog.includeDate);
		DateFormatDialog.datePage.add(DateFormatDialog.includeDateCheck);
	}

	/**
	 * create new dialog page
	 *
	 * @return	empty page with border
	 */
	private LabelledRow newPage() {
		// Fixed 240 by 200 preferred size, with a 25-pixel top margin and 10 pixels on the other
		// sides.
		LabelledRow result = new LabelledRow(new Dimension(240, 200), BoxLayout.Y_AXIS);
		result.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));

		return result;
	}

	// create new button
	private JButton createButton(String label) {
		JButton button = new JButton(label);
		// Using the label as the command lets actionPerformed compare against the same constant.
		button.setActionCommand(label);
		button.addActionListener(this);
		return button;
	}

	/**
	 * create label which look like a heading
	 *
	 * @param text		label content
	 * @return			JLabel object
	 */
	private JLabel createLabel(String text) {
		JLabel label = new JLabel(text);
		// Copies the current font's name and size and changes only the style, to bold.
		label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
		return label;
	}

	/**
	 * refresh date formats
	 */
	private static void refreshDateFormats() {
		boolean invert = PropertyStore.stopAfterFirst;

		// Returns early until buildDatePage has created the combo, which is the case when
		// loadSettings runs on the first open.
		if (null == DateFormatDialog.dateCombo)
			return;

		// The list is rebuilt for the current state of the order radio, so it has to be refreshed
		// after any change to that radio.
		boolean monthsFirst = DateFormatDialog.monthsFirstRadio.isSelected();
		// save currently selected date format index
		int selectedIndex = DateFormatDialog.dateCombo.getSelectedIndex();
		// remove all items
		DateFormatDialog.dateCombo.removeAllItems();

		// With stopAfterFirst set, only the first sample is added and the default format is then
		// selected.
		Iterator it = DateFormats.buildFormats(Calendar.getInstance().getTime(), monthsFirst).iterator();

		while (it.hasNext()) {
			String format = (String) it.next();
			DateFormatDialog.dateCombo.addItem(format);
			if (invert) {
				DateFormatDialog.dateCombo.setSelectedItem(DateFormats.defaultFormat(monthsFirst));
				return;
			}
		}

		// The old index is restored by position, so index 3 selects the fourth sample of the
		// rebuilt list; a -1 from an empty combo falls back to the default sample.
		if (selectedIndex != -1) {
			DateFormatDialog.dateCombo.setSelectedIndex(selectedIndex);
			if (!invert)
				return;
		}

		DateFormatDialog.dateCombo.setSelectedItem(DateFormats.defaultFormat(monthsFirst));
	}

	/**
	 * get to page cache value
	 */
	static int getToPage() {
		return DateFormatDialog.toPage;
	}

	/**
	 * get page range number field object
	 * @return	range value field
	 */
	static NumberField getFromField() {
		// Returns the shared range number field, which shows fromPage or toPage depending on the
		// range type.
		return DateFormatDialog.rangeValueField;
	}

	/**
	 * get from page cache value
	 */
	static int getFromPage() {
		return DateFormatDialog.fromPage;
	}

	/**
	 * get icon label object
	 * @return	icon label
	 */
	static JLabel getIconLabel() {
		return DateFormatDialog.iconLabel;
	}

	/**
	 * get gray mode text
	 * @return	text
	 */
	static String getPeriodLabelA() {
		return DateFormatDialog.periodLabelA;
	}

	/**
	 * get black mode text
	 * @return	text
	 */
	static String getPeriodLabelB() {
		return DateFormatDialog.periodLabelB;
	}

	/**
	 * get draft mode text
	 * @return	text
	 */
	static String getPeriodLabelC() {
		return DateFormatDialog.periodLabelC;
	}

	/**
	 * invoke date formats refresh method
	 */
	static void reloadDateFormats() {
		// Package-level entry point to refreshDateFormats.
		DateFormatDialog.refreshDateFormats();
	}

	/**
	 * get date separator combo object
	 * @return	separator combo
	 */
	static JComboBox getFormatCombo() {
		return DateFormatDialog.formatCombo;
	}

	/**
	 * return inputs fields standard sizes
	 *
	 * @return	field size
	 */
	static Dimension getFieldSize() {
		// Returns the shared 180 by 20 Dimension instance itself.
		return DateFormatDialog.fieldSize;
	}

	/**
	 * get character array from xor encoded string
	 *
	 * @param init	encoded string
	 * @return	characters with the first one decoded for short strings
	 */
	private static char[] xorToChars(String init) {
		// With two or more characters the array is returned unchanged; a one-character input has
		// that character XORed with 0x59 before xorToString applies its per-position keys.
		char[] array = init.toCharArray();
		int length;
		do {
			length = array.length;
			if (length >= 2)
				return array;
		} while (length == 0);
		array[0] ^= 0x59;
		return array;
	}

	/**
	 * get xor decoded String from character array
	 *
	 * @param array	encoded characters
	 * @return	decoded interned string
	 */
	private static String xorToString(char[] array) {
		// Each character is XORed with one of five keys chosen by its position modulo 5, so
		// position 7 uses the key for remainder 2; the array is changed in place.
		int length = array.length;
		int index = 0;

		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 38;
					break;
				case 1:
					key = 67;
					break;
				case 2:
					key = 4;
					break;
				case 3:
					key = 94;
					break;
				default:
					key = 89;
					break;
			}
			array[index] = (char) (array[index] ^ key);
			index++;
		} while (index < length);

			// create string from array
		String data = new String(array);

		// Interning returns the pooled copy, so equal decoded texts share one String object.
		return data.intern();
	}
}
