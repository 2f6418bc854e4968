/*
 * Presents a modal preferences dialog for printing, Gantt chart, view and email settings, and
 * copies values between the Preferences store and its controls. Every control, panel and working
 * value is a static field shared with one lazily built dialog instance, so a single preferences
 * dialog serves the whole process. The flow runs from showDialog to loadPrefs, which copies stored
 * preferences into the static value fields. The controls are then either built from those fields
 * or refreshed through loadPrefsIntoComponents. OK runs savePrefs, which reads the controls,
 * clamps numbers and writes everything back, while the category list swaps which page fills the
 * centre of the dialog.
 */
package com.brabeza.spv.prf;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.MultiPanel;
import com.brabeza.spv.gui.NumericTextField;
import com.brabeza.spv.io.OutMan;
import com.brabeza.steelj.SteelJDateFormat;
import com.brabeza.steelj.SteelJFile;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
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
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Handles its own button and checkbox actions and the category list selection; the static
 * showDialog methods are the entry points, since the constructor is private.
 */
public class PreferencesDialog extends JDialog
	implements ActionListener, ListSelectionListener {

	/**
	 * The single dialog instance, created on the first showDialog and reused afterwards; static
	 * methods reach it and its controls through this and the static component fields.
	 */
	private static PreferencesDialog dialog = null;
	/**
	 * Category list whose row positions match the CATEGORY_ constants, so an index read from it is
	 * used directly as a category.
	 */
	private static JList list = null;

	/**
	 * STATUS_OPEN marks a dialog currently showing and makes further showDialog calls return at
	 * once; OK and CANCEL record how it was last closed.
	 */
	public static final int STATUS_OPEN = 0;
	public static final int STATUS_OK = 1;
	public static final int STATUS_CANCEL = 2;
	/**
	 * Starts as STATUS_CANCEL and is set back to it whenever the dialog closes without OK,
	 * including closing from the title bar.
	 */
	public static int DIALOG_STATUS = STATUS_CANCEL;

	// Categories
	public static final int CATEGORY_PRINT = 0;
	/**
	 * Category values double as row indexes in the category list and are passed as they are to
	 * categoryChanged and resetPrefs.
	 */
	public static final int CATEGORY_GANTT = 1;
	public static final int CATEGORY_VIEW = 2;
	public static final int CATEGORY_EMAIL = 3;

	// Action Commands
	private static final String ACTION_CANCEL = SPVStrings.getString("CANCEL_BUTTON");
	/**
	 * Button labels serve as action commands, so actionPerformed tells the buttons apart by
	 * comparing localized text.
	 */
	private static final String ACTION_OK = SPVStrings.getString("OK_BUTTON");
	private static final String ACTION_DEFAULTS = SPVStrings.getString("DEFAULTS_BUTTON");

	// Text for Gantt Chart Panel right side graphic
	private static final String GANTT_RIGHT_TEXT_NONE = "";
	/**
	 * Caption shown beside the Gantt bar icon for each right-side choice; the none choice uses an
	 * empty caption.
	 */
	private static final String GANTT_RIGHT_TEXT_RESOURCES =
		SPVStrings.getString("PREFDLG_GANTT_DISPLAY_RESOURCES");
	private static final String GANTT_RIGHT_TEXT_PERCENTAGE =
		SPVStrings.getString("PREFDLG_GANTT_DISPLAY_PERCENTAGE");
	private static final String GANTT_RIGHT_TEXT_TASKNAME =
		SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TASKNAME");

	// -- Component Declarations --
	// general components
	private static JPanel componentPane = null;
	/**
	 * One page per category; componentPane refers to whichever of these is currently in the
	 * dialog's centre.
	 */
	private static MultiPanel panelPrint = null;
	private static MultiPanel panelGantt = null;
	private static MultiPanel panelView = null;
	private static MultiPanel panelEmail = null;
	/**
	 * The email page nests a left label column and a right field column inside panelEmailWhole, so
	 * the optional password row can be added or removed as a label and field pair.
	 */
	private static MultiPanel panelEmailLeft = null;
	private static MultiPanel panelEmailRight = null;
	private static MultiPanel panelEmailWhole = null;
	/**
	 * Index of the page on show, used by the Defaults button when only the current page is reset.
	 */
	private static int currentCategory = 0;

	// Print Dialog components
	private static NumericTextField textPrintAdjustPercentage = null;
	/**
	 * The two fit-to radios form one group; their selection decides whether savePrefs reads the
	 * page count field at all.
	 */
	private static JRadioButton radioFitToScale = null;
	private static JRadioButton radioFitToPages = null;
	private static NumericTextField textPrintPages = null;
	private static JComboBox comboPrintFitToPagesWideOrTall = null;
	private static ButtonGroup radioGroupPrintFitTo = null;
	private static JCheckBox checkPrintLeftColumnOnly = null;
	private static JComboBox comboPrintAllTop = null;
	private static JCheckBox checkPrintPageNumbers = null;

	// Gantt Dialog components
	private static JLabel labelGanttIcon = null;
	/**
	 * Right-side display radios, disabled while the project view checkbox is ticked.
	 */
	private static JRadioButton radioGanttNone = null;
	private static JRadioButton radioGanttResources = null;
	private static JRadioButton radioGanttPercentage = null;
	private static JRadioButton radioGanttTaskName = null;
	private static ButtonGroup radioGroupGantt = null;

	private static JComboBox comboDateSeparator = null;
	/**
	 * Entries are sample renderings of today's date, rebuilt by refreshComboDate whenever the
	 * order or the separator changes.
	 */
	private static JComboBox comboDateFormat = null;
	private static JRadioButton radioDateDaysFirst = null;
	private static JRadioButton radioDateMonthsFirst = null;
	private static JRadioButton radioDateYearFirst = null;
	private static ButtonGroup radioGroupDateFormatType = null;
	private static JCheckBox checkUseMPPDateFormat = null;

	/**
	 * Ticking the project view box fires actionPerformed, which disables the Gantt right-side
	 * radios and prompts a file reload.
	 */
	private static JCheckBox checkDisplayProjectView = null;
	private static JCheckBox checkDrawDependencyArrows = null;

	// Email Preference Dialog Components
	private static EmailTextField textEmailFrom = null;
	/**
	 * Fixed-size text fields; the port is kept as text and parsed into an int by savePrefs.
	 */
	private static EmailTextField textEmailSMTP = null;
	private static EmailTextField textEmailSMTPPort = null;
	private static JPasswordField textEmailPassword = null;
	/**
	 * The password field and its label are placed on the page only while this checkbox is ticked.
	 */
	private static JCheckBox checkEmailUsesAuthentication = null;
	private static JLabel labelPassword = null;

	/**
	 * Shared by EmailTextField and EmailPasswordField as their preferred, minimum and maximum
	 * size.
	 */
	private static Dimension defaultEmailTextFieldSize = new Dimension(180, 20);

	// Preference values
	private static String printFitTo;
	/**
	 * Working copies of every preference: loadPrefs fills them from the store, the create methods
	 * and loadPrefsIntoComponents read them, and savePrefs overwrites them from the controls
	 * before storing them.
	 */
	private static int printAdjustPercentage;
	private static int printPagesWide;
	private static int printPagesTall;
	private static String printHeaders;
	private static boolean printPageNumbers;
	private static boolean printTableOnly;
	/**
	 * Holds the label text of the chosen right-side radio, compared against the
	 * PREFDLG_GANTT_DISPLAY_TO_RIGHT strings.
	 */
	private static String ganttDisplayToRight;
	private static boolean ganttDisplayProjectView;
	private static boolean ganttDrawDependencyArrows;
	private static String viewDateFormat;
	/**
	 * loadPrefs sets it to a DAYS, MONTHS or YEAR keyword, either derived from the project file or
	 * read from the store; savePrefs sets it to the selected radio's action command instead and
	 * sends the keyword to the store.
	 */
	private static String viewDateFormatFirst;
	private static String viewDateFormatSeparator;
	private static boolean viewUseMPPDateFormat;
	private static String emailFrom;
	private static String emailSMTP;
	private static int emailSMTPPort;
	private static String emailPassword;

	/**
	 * Set when the dialog is opened on the email page; while it is set, savePrefs refuses an OK
	 * whose from address or server looks unfilled. Cancel, a successful OK, Defaults and a
	 * title-bar close all clear it.
	 */
	private static boolean forceSetEmail = false;

	/**
	 * Bounds for the numeric print fields; savePrefs clamps the percentage to both bounds and the
	 * page counts to the lower bound only.
	 */
	private static final int MIN_NUMERIC_VALUE = 1;
	private static final int MAX_NUMERIC_VALUE = 100;
	/**
	 * Localized labels of the date order radios, also used as their action commands; loadPrefs and
	 * savePrefs map them to the DAYS, MONTHS and YEAR keywords.
	 */
	private static final String daysFirstActionCommand = SPVStrings.getString("PREF_DLG_DAYS_FIRST");
	private static final String monthsFirstActionCommand = SPVStrings.getString("PREF_DLG_MONTHS_FIRST");
	private static final String yearFirstActionCommand = SPVStrings.getString("PREF_DLG_YEAR_FIRST");

	/**
	 * Wrapper for the preference dialog's static method using default category
	 *
	 * @param frame handle to create dialog upon.
	 * @return true if the dialog is open or was shown, false otherwise
	 */
	public static boolean showDialog(Frame frame) {
		// Opens on the printing page.
		return showDialog(frame, CATEGORY_PRINT);
	}

	/**
	 * Shows the dialog and initializes it to the given category
	 *
	 * @param frame    frame to attach to
	 * @param category category to highlight.
	 * @return true if the dialog is open or was shown, false otherwise
	 */
	public static boolean showDialog(Frame frame, int category) {
		// Re-entry guard: a call while the dialog is showing does nothing more and still reports
		// true.
		if (DIALOG_STATUS == STATUS_OPEN)
			return true;

		// loadPrefs must run before the constructor, because building the panels reads the value
		// fields it fills, such as printFitTo.
		if (loadPrefs()) {
			DIALOG_STATUS = STATUS_OPEN;

			// The first call builds controls that already hold the loaded values; later calls
			// reuse the controls and refresh them from the newly loaded values.
			if (dialog == null)
				dialog = new PreferencesDialog(frame);
			else
				loadPrefsIntoComponents();

			// Opening straight on the email page makes savePrefs insist on usable email settings
			// before OK can close the dialog.
			if (category == CATEGORY_EMAIL)
				forceSetEmail = true;
			// Selecting the category also selects its row in the list, which keeps the list and
			// the page in step.
			dialog.categoryChanged(category);
			dialog.setLocationRelativeTo(frame);
			// The dialog is modal (see the constructor), so this call blocks until the dialog is
			// hidden. Closing it from the title bar counts as Cancel.
			dialog.setVisible(true);
			// Still OPEN here means neither OK nor Cancel ran, so the close came from the window
			// itself and is handled as a cancel.
			if (DIALOG_STATUS == STATUS_OPEN) {
				forceSetEmail = false;
				DIALOG_STATUS = STATUS_CANCEL;
			}
			return true;
		} else {
			DIALOG_STATUS = STATUS_CANCEL;
			return false;
		}
	}

	/**
	 * Constructor
	 *
	 * @param frame owner frame
	 */
	private PreferencesDialog(Frame frame) {
		// The true argument makes the dialog modal, which is what lets showDialog block on
		// setVisible.
		super(frame, SPVStrings.getString("PREFDLG_TITLE"), true);
		initComponents();
	}

	/**
	 * loads preferences into local variables.
	 *
	 * @return always true
	 */
	private static boolean loadPrefs() {
		// Print Preferences
		printFitTo = Preferences.printFitToPagesOrScale().getValue();
		// The print values come straight from the store with no checks here; createPrintPanel and
		// savePrefs deal with low page counts.
		printAdjustPercentage = Preferences.printPercentNormal().getValue();
		printPagesWide = Preferences.printPagesWide().getValue();
		printPagesTall = Preferences.printPagesTall().getValue();
		printHeaders = Preferences.printHeaders().getValue();
		printPageNumbers = Preferences.printPageNumbers().getValue();
		printTableOnly = Preferences.printTableOnly().getValue();

		// Gantt Preference
		ganttDisplayToRight = Preferences.ganttDisplayToRight().getValue();
		ganttDisplayProjectView = Preferences.displayMSProjectView().getValue();
		ganttDrawDependencyArrows = Preferences.ganttDrawLinks().getValue();

		// View Preferences
		viewUseMPPDateFormat = Preferences.useMPPDateFormat().getValue();
		SteelJFile file = SPVFrame.getSteeljFile();
		// The open project's own date format replaces the stored one only when that option is on
		// and a loaded file has a format; otherwise all three date values come from the store.
		if (viewUseMPPDateFormat && file != null && file.getDateFormat() != null) {
			SteelJDateFormat df = file.getDateFormat();
			String formatFirst;
			// DMY maps to days first, MDY to months first, and any other order to year first.
			switch (df.getFormatFirst()) {
				case DMY:
					formatFirst = daysFirstActionCommand;
					viewDateFormatFirst = "DAYS";
					break;
				case MDY:
					formatFirst = monthsFirstActionCommand;
					viewDateFormatFirst = "MONTHS";
					break;
				default:
					formatFirst = yearFirstActionCommand;
					viewDateFormatFirst = "YEAR";
					break;
			}

			// getDateFormat is given the DAYS, MONTHS or YEAR keyword held in viewDateFormatFirst.
			viewDateFormat = DateTimeFormats.getDateFormat(df.getValue(), viewDateFormatFirst);
			viewDateFormatSeparator = df.getDateSeparator();
		} else {
			viewDateFormat = Preferences.dateFormat().getValue();
			viewDateFormatSeparator = Preferences.dateFormatSeparator().getValue();
			viewDateFormatFirst = Preferences.dateFormatFirstElement().getValue();
		}

		// Email Preferences
		emailFrom = Preferences.emailFromEmail().getValue();
		emailSMTP = Preferences.emailSMTPServer().getValue();
		emailSMTPPort = Preferences.emailSMTPPort().getValue();
		emailPassword = Preferences.emailFromPassword().getValue();

		// Rebuilds the date format combo for the radio currently ticked; on the first call the
		// combo does not exist yet and this does nothing.
		refreshComboDate();

		return true;
	}

	/**
	 * Saves preferences from the components, clamping numeric values where needed.
	 *
	 * @return false if the required email settings are missing, true otherwise
	 */
	private static boolean savePrefs() {
		// EMail Preferences
		emailFrom = textEmailFrom.getText();
		emailSMTP = textEmailSMTP.getText();
		// A port field that does not hold a whole number is reported to the user and nothing is
		// saved.
		try {
			emailSMTPPort = Integer.parseInt(textEmailSMTPPort.getText());
		} catch (NumberFormatException e) {
			OutMan.reportToUser(20,
				"UPDATE_TASK_ENTER_EMAIL_INFO");
			return false;
		}

		if (forceSetEmail &&
			(emailFrom.equals(Preferences.emailFromEmail().getDefaultValue()) ||
				(emailFrom.length() < 6) ||
				(emailSMTP.length() < 3))) {
			OutMan.reportToUser(20,
				"UPDATE_TASK_ENTER_EMAIL_INFO");
			return false;
		}

		// An unticked authentication box stores the default password, which
		// loadPrefsIntoComponents later shows as an empty field with the box unticked.
		if (checkEmailUsesAuthentication.isSelected())
			emailPassword = new String(textEmailPassword.getPassword());
		else
			emailPassword = Preferences.emailFromPassword().getDefaultValue();

		// The fit-to action command is compared with the radio label; fit to pages is turned into
		// PagesWide or PagesTall, while fit to scale keeps the label text that
		// loadPrefsIntoComponents compares against.
		ButtonModel m = radioGroupPrintFitTo.getSelection();
		printFitTo = m.getActionCommand();
		if (printFitTo.equals(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_PAGES"))) {
			String strSelected =
				(String) comboPrintFitToPagesWideOrTall.getSelectedItem();
			String strPages = textPrintPages.getText();

			// user selected WIDE
			if (strSelected.equals(SPVStrings.getString("PREFDLG_WIDE"))) {
				// Only the dimension picked in the combo is updated, and the other keeps its
				// loaded value. An empty field counts as one page, so a blank field with Wide
				// selected stores PagesWide and one page wide.
				printPagesWide = strPages.length() > 0 ? Integer.parseInt(strPages) : 1;
				printFitTo = "PagesWide";
			} else // user selected TALL
			{
				printPagesTall = strPages.length() > 0 ? Integer.parseInt(strPages) : 1;
				printFitTo = "PagesTall";
			}
		}

		// The percentage field is parsed as it stands and clamped further down.
		printAdjustPercentage = Integer.parseInt(textPrintAdjustPercentage.getText());
		printHeaders = (String) comboPrintAllTop.getSelectedItem();
		printPageNumbers = checkPrintPageNumbers.isSelected();
		printTableOnly = checkPrintLeftColumnOnly.isSelected();

		// Save Gantt Preferences
		m = radioGroupGantt.getSelection();
		ganttDisplayToRight = m.getActionCommand();
		ganttDisplayProjectView = checkDisplayProjectView.isSelected();
		ganttDrawDependencyArrows = checkDrawDependencyArrows.isSelected();

		// Save View Preferences
		m = radioGroupDateFormatType.getSelection();
		// The radio's action command is mapped back to a keyword, and the keyword is written to
		// the store at once, ahead of the other setValue calls.
		viewDateFormatFirst = m.getActionCommand();
		String dateFormatFirst;
		if (viewDateFormatFirst.equals(daysFirstActionCommand))
			dateFormatFirst = "DAYS";
		else if (viewDateFormatFirst.equals(monthsFirstActionCommand))
			dateFormatFirst = "MONTHS";
		else
			dateFormatFirst = "YEAR";
		Preferences.dateFormatFirstElement().setValue(dateFormatFirst);

		int dateFormatIndex = comboDateFormat.getSelectedIndex();
		// The stored pattern comes from the combo's position, not its text, since the entries are
		// sample dates; position 1 with days first asks DateTimeFormats for the format type at
		// index 1 in day order.
		viewDateFormat = DateTimeFormats.getDateFormat(DateTimeFormats.getFormatTypeAt(dateFormatIndex),
			dateFormatFirst);
		viewDateFormatSeparator = (String) comboDateSeparator.getSelectedItem();
		viewUseMPPDateFormat = checkUseMPPDateFormat.isSelected();

		// Examples: a percentage of 0 becomes 1 and 250 becomes 100.
		if (printAdjustPercentage < MIN_NUMERIC_VALUE)
			printAdjustPercentage = MIN_NUMERIC_VALUE;
		else if (printAdjustPercentage > MAX_NUMERIC_VALUE)
			printAdjustPercentage = MAX_NUMERIC_VALUE;

		// Page counts have no upper clamp here; only values below one are raised to one.
		printPagesWide = printPagesWide < MIN_NUMERIC_VALUE ? MIN_NUMERIC_VALUE : printPagesWide;
		printPagesTall = printPagesTall < MIN_NUMERIC_VALUE ? MIN_NUMERIC_VALUE : printPagesTall;

		Preferences.printFitToPagesOrScale().setValue(printFitTo);
		Preferences.printPercentNormal().setValue(printAdjustPercentage);
		Preferences.printPagesWide().setValue(printPagesWide);
		Preferences.printPagesTall().setValue(printPagesTall);
		Preferences.printHeaders().setValue(printHeaders);
		Preferences.printPageNumbers().setValue(printPageNumbers);
		Preferences.printTableOnly().setValue(printTableOnly);
		Preferences.ganttDisplayToRight().setValue(ganttDisplayToRight);
		Preferences.dateFormat().setValue(viewDateFormat);
		Preferences.dateFormatSeparator().setValue(viewDateFormatSeparator);
		Preferences.dateFormatSeparator().setValue(viewDateFormatSeparator);
		Preferences.useMPPDateFormat().setValue(viewUseMPPDateFormat);
		Preferences.displayMSProjectView().setValue(ganttDisplayProjectView);
		Preferences.ganttDrawLinks().setValue(ganttDrawDependencyArrows);
		Preferences.emailFromEmail().setValue(emailFrom);
		Preferences.emailSMTPServer().setValue(emailSMTP);
		Preferences.emailSMTPPort().setValue(emailSMTPPort);
		Preferences.emailFromPassword().setValue(emailPassword);

		return true;
	}

	/**
	 * Method to handle actions from the buttons
	 *
	 * @param e the ActionEvent to process
	 */
	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		// Cancel writes nothing from the controls, though any Defaults reset done earlier has
		// already been stored.
		if (actionCommand.equals(ACTION_CANCEL)) {
			forceSetEmail = false;
			setVisible(false);
			DIALOG_STATUS = STATUS_CANCEL;
		} else if (actionCommand.equals(ACTION_OK)) {
			// A refused save leaves the dialog open with the status still OPEN, so the user can
			// correct the fields.
			if (savePrefs()) {
				forceSetEmail = false;
				setVisible(false);
				DIALOG_STATUS = STATUS_OK;
			}
		} else if (actionCommand.equals(ACTION_DEFAULTS)) {
			forceSetEmail = false;
			// Yes resets every category, No resets only the page on show, and Cancel or closing
			// the prompt leaves everything as it was. Resets go to the store immediately, not on
			// OK.
			int response = JOptionPane.showConfirmDialog(this,
				SPVStrings.getString("PREFDLG_DEFAULTS_DLG_QUESTION_LINE1") +
					SPVStrings.getString("PREFDLG_DEFAULTS_DLG_QUESTION_LINE2"),
				SPVStrings.getString("PREFDLG_DEFAULTS_DLG_QUESTION_TITLE"),
				JOptionPane.YES_NO_CANCEL_OPTION);
			switch (response) {
				case JOptionPane.YES_OPTION:
					resetPrefs(CATEGORY_PRINT);
					resetPrefs(CATEGORY_GANTT);
					resetPrefs(CATEGORY_VIEW);
					resetPrefs(CATEGORY_EMAIL);

					// Revalidating and repainting the visible page makes the reset values show at
					// once.
					componentPane.revalidate();
					componentPane.repaint();
					break;
				case JOptionPane.NO_OPTION:
					resetPrefs(currentCategory);

					componentPane.revalidate();
					componentPane.repaint();
					break;
				default:
					break;
			}
		} else if (actionCommand.equals(
			SPVStrings.getString("PREFDLG_DISPLAY_PROJECT_VIEW"))) {
			// This branch handles the project view checkbox, which createGanttPanel registers with
			// this listener and which is matched by its label; ticking it disables the right-side
			// radios and asks the user to reload the file.
			setViewRadioButtons();
			if (checkDisplayProjectView.isSelected()) {
				OutMan.reportToUser(10,
					"PREFDLG_PROMPT_TO_RELOAD_FILE");
			}
		}
	}


	/**
	 * Enables the four Gantt right-side radios only when the project view box is unticked;
	 * loadPrefsIntoComponents calls it so the radios also follow a loaded value.
	 */
	private static void setViewRadioButtons() {
		boolean enabled = !checkDisplayProjectView.isSelected();
		radioGanttNone.setEnabled(enabled);
		radioGanttResources.setEnabled(enabled);
		radioGanttPercentage.setEnabled(enabled);
		radioGanttTaskName.setEnabled(enabled);
	}

	/**
	 * Swaps the centre page for the one matching the category. An index outside the four
	 * categories keeps the previous page, which is removed and added back.
	 */
	private void categoryChanged(int category) {
		if (null != componentPane)
			getContentPane().remove(componentPane);

		currentCategory = category;
		switch (currentCategory) {
			case CATEGORY_PRINT:
				componentPane = panelPrint;
				break;
			case CATEGORY_GANTT:
				componentPane = panelGantt;
				break;
			case CATEGORY_VIEW:
				componentPane = panelView;
				break;
			case CATEGORY_EMAIL:
				componentPane = panelEmail;
				break;
			default:
				break;
		}
		getContentPane().add(componentPane, BorderLayout.CENTER);
		// Selecting the row fires valueChanged, which calls back into this method with the same
		// index; that second selection changes nothing, so no further event follows. During
		// initComponents the listener is not attached yet.
		list.setSelectedIndex(currentCategory);
		componentPane.revalidate();
		componentPane.repaint();
	}

	/**
	 * Each selection event, including intermediate ones while the mouse drags, reruns
	 * categoryChanged; repeating it for the same index shows the same page again.
	 */
	public void valueChanged(ListSelectionEvent e) {
		categoryChanged(list.getSelectedIndex());
	}

	/**
	 * Writes defaults to the store for one category, then reloads every value field and every
	 * control from the store, so unsaved edits on the other pages are dropped too. The view reset
	 * covers the date format and the project date format flag.
	 */
	private void resetPrefs(int category) {
		switch (category) {
			case CATEGORY_PRINT:
				Preferences.printFitToPagesOrScale().resetToDefaultValue();
				Preferences.printPercentNormal().resetToDefaultValue();
				Preferences.printPagesWide().resetToDefaultValue();
				Preferences.printPagesTall().resetToDefaultValue();
				Preferences.printHeaders().resetToDefaultValue();
				Preferences.printPageNumbers().resetToDefaultValue();
				Preferences.printTableOnly().resetToDefaultValue();
				break;
			case CATEGORY_GANTT:
				Preferences.ganttDisplayToRight().resetToDefaultValue();
				Preferences.displayMSProjectView().resetToDefaultValue();
				Preferences.ganttDrawLinks().resetToDefaultValue();
				break;
			case CATEGORY_VIEW:
				Preferences.dateFormat().resetToDefaultValue();
				Preferences.useMPPDateFormat().resetToDefaultValue();
				break;
			case CATEGORY_EMAIL:
				Preferences.emailFromEmail().resetToDefaultValue();
				Preferences.emailSMTPServer().resetToDefaultValue();
				Preferences.emailSMTPPort().resetToDefaultValue();
				Preferences.emailFromPassword().resetToDefaultValue();
				break;
			default:
				break;
		}

		// reset component values
		loadPrefs();
		loadPrefsIntoComponents();
	}

	/**
	 * Preferences have just been loaded from the file into local variables. Now,
	 * set the components to these values. The components have been created,
	 * they just need the values set. So we set those values here.
	 */
	private static void loadPrefsIntoComponents() {
		// SET VALUES FOR PRINT PREFERENCES
		boolean usesScale =
			printFitTo.equals(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE"));
		// printFitTo holds either the fit to scale label or PagesWide or PagesTall, so anything
		// other than the scale label ticks the pages radio.
		radioFitToScale.setSelected(usesScale);
		radioFitToPages.setSelected(!usesScale);
		textPrintAdjustPercentage.setText(Integer.toString(printAdjustPercentage));
		// The page count field shows the tall count only for PagesTall; scale and PagesWide both
		// show the wide count.
		if (printFitTo.equals("PagesTall")) {
			textPrintPages.setText(Integer.toString(printPagesTall));
			comboPrintFitToPagesWideOrTall.setSelectedItem(SPVStrings.getString("PREFDLG_TALL"));
		} else {
			textPrintPages.setText(Integer.toString(printPagesWide));
			comboPrintFitToPagesWideOrTall.setSelectedItem(SPVStrings.getString("PREFDLG_WIDE"));
		}
		comboPrintAllTop.setSelectedItem(printHeaders);
		checkPrintPageNumbers.setSelected(printPageNumbers);
		checkPrintLeftColumnOnly.setSelected(printTableOnly);

		// SET VALUES FOR GANTT CHART PREFERENCES
		if (ganttDisplayToRight.equals(
			SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_RES"))) {
			// A value matching none of the three labels falls back to the none radio.
			radioGanttResources.setSelected(true);
		} else if (ganttDisplayToRight.equals(
			SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_PERC"))) {
			radioGanttPercentage.setSelected(true);
		} else if (ganttDisplayToRight.equals(
			SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_TASKNAME"))) {
			radioGanttTaskName.setSelected(true);
		} else {
			radioGanttNone.setSelected(true);
		}

		// SET VALUES FOR VIEW PREFERENCES
		String formatFirst = Preferences.dateFormatFirstElement().getValue();
		radioDateDaysFirst.setSelected(formatFirst.equals("DAYS"));
		radioDateMonthsFirst.setSelected(formatFirst.equals("MONTHS"));
		radioDateYearFirst.setSelected(formatFirst.equals("YEAR"));
		// An index of -1 means the stored format is not among the combo entries, and the default
		// format for the stored order is selected instead.
		int index = DateTimeFormats.getIndexFromDateFormat();
		if (index != -1)
			comboDateFormat.setSelectedIndex(index);
		else
			comboDateFormat.setSelectedItem(
				DateTimeFormats.getDefaultFormat(
					Preferences.dateFormatFirstElement().getValue()));
		String dateSeparator = Preferences.dateFormatSeparator().getValue();
		// The separator is also taken from the store directly, like the order radios.
		comboDateSeparator.setSelectedItem(dateSeparator);
		checkDisplayProjectView.setSelected(ganttDisplayProjectView);
		setViewRadioButtons();
		checkDrawDependencyArrows.setSelected(ganttDrawDependencyArrows);

		// SET VALUES FOR EMAIL PREFERENCES
		textEmailFrom.setText(emailFrom);
		textEmailSMTP.setText(emailSMTP);
		textEmailSMTPPort.setText(Integer.toString(emailSMTPPort));
		// A default stored password is shown as empty, which also leaves the authentication box
		// unticked, since the next line ticks the box only when a password remains.
		if (Preferences.emailFromPassword().isDefaultValue())
			emailPassword = "";
		checkEmailUsesAuthentication.setSelected(!emailPassword.equals(""));
		textEmailPassword.setText(emailPassword);
		// Called last so the password row appears or disappears to match the box just set.
		setAuthenticationCheckbox();
	}

	/**
	 * Creates the components for the dialog.
	 */
	private void initComponents() {
		// Create initial dialog characteristics
		setResizable(false);

		// Size scaled by SPVUtils and, with setResizable(false), fixed for the life of the dialog.
		int width = (int) SPVUtils.scaleDimension(430.0f);
		int height = (int) SPVUtils.scaleDimension(320.0f);
		setSize(width, height);

		// create components for list: categories
		Vector<String> categories = new Vector<String>();
		// The order here defines the list indexes, which must match the CATEGORY_ constants.
		categories.add(SPVStrings.getString("PREFDLG_CATEGORY_PRINTING"));
		categories.add(SPVStrings.getString("PREFDLG_CATEGORY_GANTT_CHART"));
		categories.add(SPVStrings.getString("PREFDLG_CATEGORY_VIEW"));
		categories.add(SPVStrings.getString("PREFDLG_CATEGORY_EMAIL"));

		list = new JList<String>(categories);

		JScrollPane listScroller = new JScrollPane(list);
		listScroller.setPreferredSize(new Dimension(120, 40));
		listScroller.setAlignmentX(Component.LEFT_ALIGNMENT);

		// label and use a pane for the elemens on the left side
		JPanel listPane = new JPanel();
		listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
		JLabel label = new JLabel(SPVStrings.getString("PREFDLG_CATEGORY_HEADER"));
		label.setLabelFor(list);
		listPane.add(label);
		listPane.add(Box.createRigidArea(new Dimension(0, 5)));
		listPane.add(listScroller);
		listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// create pages and buttons
		createMultiPanels();
		// The pages must exist before this call, which picks the printing page and selects row 0;
		// the list listener is added later, so this first selection does not call back.
		categoryChanged(0);

		// create command pane
		JPanel bottomPane = new JPanel();
		// Glue pushes the buttons to the right, in Defaults, OK, Cancel order.
		bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.LINE_AXIS));
		bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		bottomPane.add(Box.createHorizontalGlue());
		JButton btnDefaults = createButton(ACTION_DEFAULTS);
		JButton btnCancel = createButton(ACTION_CANCEL);
		JButton btnOK = createButton(ACTION_OK);
		bottomPane.add(btnDefaults);
		bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
		bottomPane.add(btnOK);
		bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
		bottomPane.add(btnCancel);

		// lay out the dialog
		Container contentPane = getContentPane();
		contentPane.add(listPane, BorderLayout.WEST);
		contentPane.add(componentPane, BorderLayout.CENTER);
		contentPane.add(bottomPane, BorderLayout.PAGE_END);

		// Added only after the first page is in place; the next steps make OK the default button
		// and fill the controls from the value fields loaded before construction.
		list.addListSelectionListener(this);

		// set default button to OK
		getRootPane().setDefaultButton(btnOK);

		// Pre load components with preferences that were loaded from file
		loadPrefsIntoComponents();
	}

	private void createMultiPanels() {
		// Row width grows by 30 percent for a foreign language: if scaleDimension gave 220, rows
		// would be 286 wide instead of 220, and 30 high either way.
		double languageModifier = SPVUtils.isUsingForeignLanguage() ? 1.3 : 1.0;
		Dimension defaultPanelSize = new Dimension(
			(int) (SPVUtils.scaleDimension(220.0f) * languageModifier), 30);
		int VERTICAL_STRUT_SIZE = 12;

		// The print, Gantt and view builders read the loaded value fields, so loadPrefs must
		// already have run.
		createPrintPanel(defaultPanelSize, VERTICAL_STRUT_SIZE);
		createGanttPanel(defaultPanelSize, VERTICAL_STRUT_SIZE);
		createViewPanel(defaultPanelSize, VERTICAL_STRUT_SIZE);
		createEmailPanel(defaultPanelSize, VERTICAL_STRUT_SIZE);
	}

	private void createEmailPanel(
		Dimension defaultPanelSize, int VERTICAL_STRUT_SIZE) {
		// Each label in the left column is followed by a spacer of verticalSpacer height and each
		// field in the right column by a default spacer; the left column also starts with a small
		// extra spacer.
		panelEmail = initComponentPane();

		int widthLeftPanel = (int) SPVUtils.scaleDimension(65.0f);
		int widthRightPanel = (int) SPVUtils.scaleDimension(160.0f);
		int heightPanel = (int) SPVUtils.scaleDimension(150.0f);
		int verticalSpacer = (int) SPVUtils.scaleDimension(15.0f);

		panelEmailLeft = new MultiPanel(
			new Dimension(widthLeftPanel, heightPanel), 1);
		panelEmailRight = new MultiPanel(
			new Dimension(widthRightPanel, heightPanel), 1);
		panelEmailWhole = new MultiPanel(
			new Dimension((int) defaultPanelSize.getWidth(), 200),
			0);

		panelEmailLeft.addComponent(
			SPVUtils.addVerticalSpacer((int) SPVUtils.scaleDimension(4.0f)));
		panelEmailLeft.addLabel(SPVStrings.getString("UPDATE_TASK_(FROM)"));
		panelEmailLeft.addComponent(SPVUtils.addVerticalSpacer(verticalSpacer));
		textEmailFrom = new EmailTextField();
		panelEmailRight.addComponent(textEmailFrom);
		panelEmailRight.addComponent(SPVUtils.addVerticalSpacer());

		panelEmailLeft.addLabel(SPVStrings.getString("UPDATE_TASK_SMTP"));
		panelEmailLeft.addComponent(SPVUtils.addVerticalSpacer(verticalSpacer));
		textEmailSMTP = new EmailTextField();
		panelEmailRight.addComponent(textEmailSMTP);
		panelEmailRight.addComponent(SPVUtils.addVerticalSpacer());

		panelEmailLeft.addLabel(SPVStrings.getString("UPDATE_TASK_SMTP_PORT"));
		panelEmailLeft.addComponent(SPVUtils.addVerticalSpacer(verticalSpacer));
		textEmailSMTPPort = new EmailTextField();
		panelEmailRight.addComponent(textEmailSMTPPort);
		panelEmailRight.addComponent(SPVUtils.addVerticalSpacer());

		// The password field and its label are built here but not placed;
		// setAuthenticationCheckbox adds or removes them.
		textEmailPassword = new EmailPasswordField();
		textEmailPassword.enableInputMethods(true);	// allow the os the handle foreign inputMethod if necessary
		checkEmailUsesAuthentication = new JCheckBox(SPVStrings.getString("REQUIRES_AUTHENTICATION"));

		// Toggling the box shows or hides the password row at once.
		AbstractAction actionAuthenticationChecked = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				setAuthenticationCheckbox();
			}
		};

		checkEmailUsesAuthentication.addActionListener(actionAuthenticationChecked);
		labelPassword = new JLabel(SPVStrings.getString("PASSWORD") + ": ");

		panelEmailWhole.addComponent(panelEmailLeft);
		panelEmailWhole.addComponent(panelEmailRight);
		panelEmail.addComponent(new Component[]{
			createHeaderLabel(SPVStrings.getString("PREFDLG_CATEGORY_EMAIL")),
			Box.createVerticalStrut(VERTICAL_STRUT_SIZE),
			panelEmailWhole,
			checkEmailUsesAuthentication});
	}

	/**
	 * Appends the password label and field to the bottoms of the two columns when authentication
	 * is ticked and removes them otherwise, then lays out the left column and the enclosing panel
	 * again.
	 */
	private static void setAuthenticationCheckbox() {
		if (checkEmailUsesAuthentication.isSelected()) {
			panelEmailLeft.addComponent(labelPassword);
			panelEmailRight.addComponent(textEmailPassword);
		} else {
			panelEmailLeft.remove(labelPassword);
			panelEmailRight.remove(textEmailPassword);
		}

		panelEmailLeft.revalidate();
		panelEmailLeft.repaint();
		panelEmailWhole.revalidate();
		panelEmailWhole.repaint();
	}

	private void createPrintPanel(Dimension defaultPanelSize, int VERTICAL_STRUT_SIZE) {
		panelPrint = initComponentPane();

		// Fit to Pages component
		MultiPanel panelPrint1 = new MultiPanel(defaultPanelSize, 0);
		// Five rows: scale with a percentage, pages with a count and wide or tall, table only,
		// headers, and page numbers.
		MultiPanel panelPrint2 = new MultiPanel(defaultPanelSize, 0);
		MultiPanel panelPrint3 = new MultiPanel(defaultPanelSize, 0);
		MultiPanel panelPrint4 = new MultiPanel(defaultPanelSize, 0);
		MultiPanel panelPrint5 = new MultiPanel(defaultPanelSize, 0);

		// #1
		radioFitToScale = panelPrint1.addRadioButton(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE"),
			printFitTo.equals(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE")));
		// A colon and a space are appended to the radio's visible text.
		StringBuffer buf = new StringBuffer(radioFitToScale.getText());
		buf.append(": ");
		radioFitToScale.setText(buf.toString());
		panelPrint1.addLabel(SPVStrings.getString("PREFDLG_ADJUST_TO"));
		textPrintAdjustPercentage = panelPrint1.addNumericTextField(
			Integer.toString(printAdjustPercentage), MIN_NUMERIC_VALUE, MAX_NUMERIC_VALUE, 3);
		panelPrint1.addLabel(SPVStrings.getString("PREFDLG_PCT_NORMAL_SIZE"));
		panelPrint1.setLayout(new BoxLayout(panelPrint1, BoxLayout.X_AXIS));

		// #2
		if (printPagesWide < 1)
			printPagesWide = 0;
		// Counts below one are shown as 0 in the field rather than as their stored value;
		// savePrefs raises a count below one back to one.
		if (printPagesTall < 1)
			printPagesTall = 0;

		radioFitToPages = panelPrint2.addRadioButton(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_PAGES"),
			printFitTo.equals("PagesWide") ||
				printFitTo.equals("PagesTall"));
		buf = new StringBuffer(radioFitToPages.getText());
		buf.append(": ");
		radioFitToPages.setText(buf.toString());
		panelPrint2.addLabel(SPVStrings.getString("PREFDLG_FIT_TO"));
		Vector<String> wideOrTall = new Vector<String>();
		wideOrTall.add(SPVStrings.getString("PREFDLG_WIDE"));
		wideOrTall.add(SPVStrings.getString("PREFDLG_TALL"));

		String strTallOrWide;
		String selected;

		// Same rule as loadPrefsIntoComponents: PagesTall shows the tall count, and every other
		// value shows the wide one.
		if (printFitTo.equals("PagesTall")) {
			strTallOrWide = Integer.toString(printPagesTall);
			selected = SPVStrings.getString("PREFDLG_TALL");
		} else {
			strTallOrWide = Integer.toString(printPagesWide);
			selected = SPVStrings.getString("PREFDLG_WIDE");
		}

		textPrintPages = panelPrint2.addNumericTextField(strTallOrWide, MIN_NUMERIC_VALUE, MAX_NUMERIC_VALUE, 3);
		panelPrint2.addLabel(" ");

		comboPrintFitToPagesWideOrTall = panelPrint2.addComboBox(wideOrTall, selected);
		// Switching between wide and tall reloads the field from the matching value field, so a
		// number typed before switching is replaced, not carried over.
		ItemListener wideOrTallListener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					String text = (String) e.getItem();
					if (text.equals(SPVStrings.getString("PREFDLG_TALL")))
						textPrintPages.setText(Integer.toString(printPagesTall));
					else
						textPrintPages.setText(Integer.toString(printPagesWide));
				}
			}
		};
		comboPrintFitToPagesWideOrTall.addItemListener(wideOrTallListener);

		// Add top 2 buttons to a radio group so state is managed for you
		boolean usesScale =
			printFitTo.equals(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE"));
		// The selection is set before the group is formed, and these two calls leave exactly one
		// radio ticked.
		radioFitToScale.setSelected(usesScale);
		radioFitToPages.setSelected(!usesScale);
		radioGroupPrintFitTo = new ButtonGroup();
		radioGroupPrintFitTo.add(radioFitToScale);
		radioGroupPrintFitTo.add(radioFitToPages);

		// #3 - Table Only Panel
		checkPrintLeftColumnOnly = panelPrint3.addCheckBox(
			SPVStrings.getString("PREFDLG_LEFT_COLUMN_ONLY"), printTableOnly);

		// #4 - Print Headers combo panel
		Vector<String> headers = new Vector<String>();
		headers.add(SPVStrings.getString("PREFDLG_PRINT_HEADERS_ALL"));
		headers.add(SPVStrings.getString("PREFDLG_PRINT_HEADERS_TOP"));
		panelPrint4.addLabel(SPVStrings.getString("PREFDLG_HEADERS_ON"));
		comboPrintAllTop = panelPrint4.addComboBox(headers, printHeaders);
		panelPrint4.addLabel(SPVStrings.getString("PREFDLG_PAGES"));

		// #5 - Print Page Numbers Panel
		checkPrintPageNumbers = panelPrint5.addCheckBox(
			SPVStrings.getString("PREFDLG_PAGE_NUMBERS"), printPageNumbers);

		// Add components to panel
		panelPrint.addComponent(new Component[]{
			createHeaderLabel(SPVStrings.getString("PREFDLG_PRINTING_HEADER")),
			Box.createVerticalStrut(VERTICAL_STRUT_SIZE),
			panelPrint1,
			panelPrint2,
			panelPrint3,
			panelPrint4,
			panelPrint5
		});
	}

	private void createGanttPanel(
		Dimension defaultPanelSize, int VERTICAL_STRUT_SIZE) {
		panelGantt = initComponentPane();

		MultiPanel panelGantt1 = new MultiPanel(defaultPanelSize, 0);

		String strNone = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_NONE");
		String strRes = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_RES");
		String strPerc = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_PERC");
		String strTask = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_TASKNAME");

		// Read the preference to determine which text to display
		String iconText = GANTT_RIGHT_TEXT_NONE;
		// A value matching none of the four labels leaves the caption empty and, below, no radio
		// ticked.
		if (ganttDisplayToRight.equals(strNone))
			iconText = GANTT_RIGHT_TEXT_NONE;
		else if (ganttDisplayToRight.equals(strRes))
			iconText = GANTT_RIGHT_TEXT_RESOURCES;
		else if (ganttDisplayToRight.equals(strPerc))
			iconText = GANTT_RIGHT_TEXT_PERCENTAGE;
		else if (ganttDisplayToRight.equals(strTask))
			iconText = GANTT_RIGHT_TEXT_TASKNAME;


		// Create the JLabel
		labelGanttIcon = panelGantt1.addLabel(iconText,
			new ImageIcon(SPVUtils.getIconsDir() + "gantt_task_bar.gif"));

		// create radio buttons in set there states
		radioGanttNone = panelGantt1.addRadioButton(strNone, ganttDisplayToRight.equals(strNone));
		radioGanttResources = panelGantt1.addRadioButton(strRes, ganttDisplayToRight.equals(strRes));
		radioGanttPercentage = panelGantt1.addRadioButton(strPerc, ganttDisplayToRight.equals(strPerc));
		radioGanttTaskName = panelGantt1.addRadioButton(strTask, ganttDisplayToRight.equals(strTask));

		// add the radio buttons to a group
		radioGroupGantt = new ButtonGroup();
		radioGroupGantt.add(radioGanttNone);
		radioGroupGantt.add(radioGanttResources);
		radioGroupGantt.add(radioGanttPercentage);
		radioGroupGantt.add(radioGanttTaskName);

		// Add listeners to change the JLabel to match the text that was chosen by the user
		radioGanttNone.addActionListener(
			new ActionListener() {
				// Each radio's listener changes only the caption; the chosen value is read from
				// the group in savePrefs.
				public void actionPerformed(ActionEvent e) {
					labelGanttIcon.setText(GANTT_RIGHT_TEXT_NONE);
				}
			});
		radioGanttResources.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					labelGanttIcon.setText(GANTT_RIGHT_TEXT_RESOURCES);
				}
			});
		radioGanttPercentage.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					labelGanttIcon.setText(GANTT_RIGHT_TEXT_PERCENTAGE);
				}
			});
		radioGanttTaskName.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					labelGanttIcon.setText(GANTT_RIGHT_TEXT_TASKNAME);
				}
			});

		MultiPanel panelViewAsProject = new MultiPanel(defaultPanelSize, 0);
		checkDisplayProjectView = panelViewAsProject.addCheckBox(
			SPVStrings.getString("PREFDLG_DISPLAY_PROJECT_VIEW"),
			ganttDisplayProjectView);
		// The dialog itself handles this box, in the project view branch of actionPerformed.
		checkDisplayProjectView.addActionListener(this);


		MultiPanel panelDrawDependencyArrows = new MultiPanel(defaultPanelSize, 0);
		checkDrawDependencyArrows = panelDrawDependencyArrows.addCheckBox(
			SPVStrings.getString("PREFDLG_DRAW_DEPENDENCY_ARROWS"),
			ganttDrawDependencyArrows);

		panelGantt.addComponent(new Component[]{
			createHeaderLabel(SPVStrings.getString("PREFDLG_GANTT_CHART_HEADER")),
			Box.createVerticalStrut(VERTICAL_STRUT_SIZE),
			labelGanttIcon,
			radioGanttNone,
			radioGanttResources,
			radioGanttPercentage,
			radioGanttTaskName,
			panelViewAsProject,
			panelDrawDependencyArrows});
	}

	private void createViewPanel(
		Dimension defaultPanelSize, int VERTICAL_STRUT_SIZE) {
		panelView = initComponentPane();

		panelView.add(createHeaderLabel(SPVStrings.getString("PREFDLG_CATEGORY_VIEW")));
		panelView.add(Box.createVerticalStrut(VERTICAL_STRUT_SIZE));

		//Date Format First
		panelView.addLabel(SPVStrings.getString("PREFDLG_SELECT_DATE_FORMAT"));
		// All three start unticked; loadPrefsIntoComponents ticks the one matching the stored
		// order.
		radioDateDaysFirst =
			panelView.addRadioButton(daysFirstActionCommand, false);
		radioDateMonthsFirst =
			panelView.addRadioButton(monthsFirstActionCommand, false);
		radioDateYearFirst =
			panelView.addRadioButton(yearFirstActionCommand, false);

		// Changing the order rebuilds the format samples in the new order while keeping the
		// selected position.
		ActionListener listenerRefreshComboDateFormat = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshComboDate();
			}
		};

		radioDateDaysFirst.addActionListener(listenerRefreshComboDateFormat);
		radioDateMonthsFirst.addActionListener(listenerRefreshComboDateFormat);
		radioDateYearFirst.addActionListener(listenerRefreshComboDateFormat);

		radioGroupDateFormatType = new ButtonGroup();
		radioGroupDateFormatType.add(radioDateDaysFirst);
		radioGroupDateFormatType.add(radioDateMonthsFirst);
		radioGroupDateFormatType.add(radioDateYearFirst);

		String dateFormat = Preferences.dateFormat().getValue();
		String dateSeparator = Preferences.dateFormatSeparator().getValue();
		// The samples show today's date in each format for the stored order.
		Date currentDate = Calendar.getInstance().getTime();
		Vector<String> vDateFormats = DateTimeFormats.createDateFormatVector(currentDate,
			Preferences.dateFormatFirstElement().getValue());
		MultiPanel panelComboFormat = new MultiPanel(defaultPanelSize, 0);
		comboDateFormat = panelComboFormat.addComboBox(vDateFormats, dateFormat);

		MultiPanel panelComboSeparator = new MultiPanel(defaultPanelSize, 0);
		panelComboSeparator.addLabel("Date Separator :  ");
		comboDateSeparator = panelComboSeparator.addComboBox(SPVStrings.DATE_SEPARATORS, dateSeparator);

		// Preview the formats with the new separator, then restore the stored one
		comboDateSeparator.addItemListener(new ItemListener() {
			// Because the stored separator is put back, a new separator reaches the store only
			// through savePrefs on OK.
			public void itemStateChanged(ItemEvent e) {
				String newSeparator = (String) comboDateSeparator.getSelectedItem();
				String storedSeparator = Preferences.dateFormatSeparator().getValue();
				Preferences.dateFormatSeparator().setValue(newSeparator);
				refreshComboDate();
				Preferences.dateFormatSeparator().setValue(storedSeparator);
			}
		});

		panelView.add(panelComboSeparator);
		panelView.add(panelComboFormat);

		panelView.add(Box.createVerticalStrut(VERTICAL_STRUT_SIZE));

		MultiPanel panelUseMPPDateFormat = new MultiPanel(defaultPanelSize, 0);
		String s = "Use Project Date Format";
		checkUseMPPDateFormat = panelUseMPPDateFormat.addCheckBox(s, viewUseMPPDateFormat);
		panelView.add(checkUseMPPDateFormat);
	}

	/**
	 * Initializes a component pane with default properties.
	 *
	 * @return an initialized component pane.
	 */
	private MultiPanel initComponentPane() {
		// Each category page is 240 by 200 with a 25-pixel top margin and 10 pixels on the other
		// sides.
		MultiPanel p = new MultiPanel(new Dimension(240, 200), 1);
		p.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
		return p;
	}

	/**
	 * Used to create a button with the specified action string.
	 *
	 * @param actionString action command to service on the button click
	 * @return JButton object with passed action string set.
	 */
	private JButton createButton(String actionString) {
		JButton btn = new JButton(actionString);
		// The label doubles as the action command that actionPerformed compares.
		btn.setActionCommand(actionString);
		btn.addActionListener(this);
		return btn;
	}

	/**
	 * Used to create a header label
	 *
	 * @param text label text to use
	 * @return JLabel with passed text
	 */
	private JLabel createHeaderLabel(String text) {
		JLabel label = new JLabel(text);
		// Keeps the default label font family and size, in bold.
		label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
		return label;
	}

	/**
	 * Rebuilds the format combo for the ticked order: days, months or year, with year also used
	 * when no radio is ticked. The null check matters because loadPrefs calls this before the
	 * dialog is first built.
	 */
	private static void refreshComboDate() {
		if (null != comboDateFormat) {
			String formatFirst;
			if (radioDateDaysFirst.isSelected())
				formatFirst = "DAYS";
			else if (radioDateMonthsFirst.isSelected())
				formatFirst = "MONTHS";
			else
				formatFirst = "YEAR";

			// The selected position is kept across the rebuild, so a user on entry 2 stays on
			// entry 2 in the new order; with nothing selected, the default format for the order is
			// picked.
			int originalIndex = comboDateFormat.getSelectedIndex();

			comboDateFormat.removeAllItems();
			Date currentDate = Calendar.getInstance().getTime();
			Vector<String> vDateFormats = DateTimeFormats.createDateFormatVector(currentDate, formatFirst);
			for (String vDateFormat : vDateFormats)
				comboDateFormat.addItem(vDateFormat);

			if (originalIndex != -1)
				comboDateFormat.setSelectedIndex(originalIndex);
			else
				comboDateFormat.setSelectedItem(DateTimeFormats.getDefaultFormat(formatFirst));
		}
	}

	/**
	 * Reports one fixed size as preferred, minimum and maximum, so box layouts neither stretch nor
	 * shrink the field.
	 */
	private class EmailTextField extends JTextField {
		public Dimension getPreferredSize() {
			return defaultEmailTextFieldSize;
		}

		public Dimension getMaximumSize() {
			return defaultEmailTextFieldSize;
		}

		public Dimension getMinimumSize() {
			return defaultEmailTextFieldSize;
		}
	}

	/**
	 * Password counterpart of EmailTextField, with the same fixed size.
	 */
	private class EmailPasswordField extends JPasswordField {
		public Dimension getPreferredSize() {
			return defaultEmailTextFieldSize;
		}

		public Dimension getMaximumSize() {
			return defaultEmailTextFieldSize;
		}

		public Dimension getMinimumSize() {
			return defaultEmailTextFieldSize;
		}
	}
}
