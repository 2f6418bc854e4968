/*
 * Shows a modal preferences dialog with four categories (printing, Gantt chart, date view and
 * email) and moves values between the OldUserPrefs store, a set of static fields and Swing
 * components. showDialog first runs loadPrefs to copy stored values into the static fields. On the
 * first call it builds the single shared dialog, whose panels take those fields as initial values;
 * on later calls it pushes the fields into the existing components with loadPrefsIntoComponents.
 * OK runs savePrefs, which reads the components back into the fields, clamps numeric ranges and
 * writes every key to OldUserPrefs. Cancel and window closing write nothing back, while Defaults
 * resets keys in the store at once and reloads them. All components and values are static and
 * shared by every call, and DIALOG_STATUS records how the last showing ended and blocks a second
 * showing while one is open.
 */
package com.brabeza.spv.prf.oldprefs;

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
 * This class contains preferences dialog.<br>
 * 
 */
public class OldPreferencesDialog extends JDialog implements ActionListener, ListSelectionListener {
	
	// reference to self
	private static OldPreferencesDialog dialog;
	
	// category label list
	private static JList list;
	
	// state of the Preferences dialog
	public static final int STATUS_OPEN     = 0;
	public static final int STATUS_OK       = 1;
	public static final int STATUS_CANCEL   = 2;
	/**
	 * Starts as CANCEL so the first showDialog call is not taken for an already open dialog; after
	 * showDialog returns, callers compare it with STATUS_OK to learn whether the user confirmed,
	 * since the return value only reports loading.
	 */
	public static int DIALOG_STATUS = STATUS_CANCEL;
	
    // category indecies
	public static final int CATEGORY_PRINT = 0;
	/**
	 * These indices are also positions in the category JList and the literal case labels 0 to 3 in
	 * resetPrefs, so their order must match the order in which initComponents adds the list
	 * entries.
	 */
	public static final int CATEGORY_GANTT = 1;
	public static final int CATEGORY_VIEW  = 2;
	public static final int CATEGORY_EMAIL = 3;
	
	// strings
	private static final String ACTION_CANCEL   = SPVStrings.getString("CANCEL_BUTTON");
	/**
	 * Button labels double as action commands, because createButton sets both, so actionPerformed
	 * dispatches by comparing the event command with these strings.
	 */
	private static final String ACTION_OK       = SPVStrings.getString("OK_BUTTON");
	private static final String ACTION_DEFAULTS = SPVStrings.getString("DEFAULTS_BUTTON");
	
	/**
	 * Texts shown on the Gantt bar icon label for each right-hand display choice; the none choice
	 * shows an empty label.
	 */
	private static final String GANTT_RIGHT_TEXT_NONE      = "";
	private static final String GANTT_RIGHT_TEXT_RESOURCES = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_RESOURCES");
	private static final String GANTT_RIGHT_TEXT_PERCENTAGE= SPVStrings.getString("PREFDLG_GANTT_DISPLAY_PERCENTAGE" );
	private static final String GANTT_RIGHT_TEXT_TASKNAME  = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TASKNAME"  );
	
	// components
	private static JPanel componentPane = null;
	private static MultiPanel panelPrint = null;
	private static MultiPanel panelGantt = null;
	private static MultiPanel panelView  = null;
	private static MultiPanel panelEmail       = null;
	private static MultiPanel panelEmailLeft   = null;
	private static MultiPanel panelEmailRight  = null;
	private static MultiPanel panelEmailWhole  = null;
	
	/**
	 * Index of the pane now shown; answering No to the Defaults question resets only this
	 * category.
	 */
	private static int currentCategory = CATEGORY_PRINT;
	
	// actual components
	private static NumericTextField textPrintAdjustPercentage = null;
	private static JRadioButton radioFitToScale = null;
	private static JRadioButton radioFitToPages = null;
	private static NumericTextField textPrintPages  = null;
	private static JComboBox comboPrintFitToPagesWideOrTall = null;
	private static ButtonGroup radioGroupPrintFitTo = null;
	private static JCheckBox checkPrintLeftColumnOnly = null;
	private static JComboBox comboPrintAllTop = null;
	private static JCheckBox checkPrintPageNumbers = null;
	private static JLabel labelGanttIcon        = null;
	private static JRadioButton radioGanttNone       = null;
	private static JRadioButton radioGanttResources  = null;
	private static JRadioButton radioGanttPercentage = null;
	private static JRadioButton radioGanttTaskName   = null;
	private static ButtonGroup radioGroupGantt = null;
	private static JComboBox comboDateSeparator = null;
	private static JComboBox comboDateFormat    = null;
	private static JRadioButton radioDateDaysFirst    = null;
	private static JRadioButton radioDateMonthsFirst  = null;
	private static JRadioButton radioDateYearFirst    = null;
	private static ButtonGroup radioGroupDateFormatType = null;
	private static JCheckBox checkUseMPPDateFormat   = null;
	private static JCheckBox checkDisplayProjectView = null;
	private static JCheckBox checkDrawDependencyArrows = null;

    private static EmailTextField             textEmailFrom           = null;
    private static EmailTextField             textEmailSMTP           = null;
    private static EmailTextField             textEmailSMTPPort       = null;
	private static JPasswordField       textEmailPassword       = null;
	private static JCheckBox            checkEmailUsesAuthentication  = null;
	private static JLabel               labelPassword = null;
	/**
	 * One Dimension instance is returned by every size getter of the email fields, so all of them
	 * report 180 by 20.
	 */
	private static Dimension            defaultEmailTextFieldSize = new Dimension(180, 20);

	
	/**
	 * Working copies of the preferences: loadPrefs fills them from OldUserPrefs, the create*Panel
	 * methods and loadPrefsIntoComponents copy them into components, and savePrefs overwrites them
	 * from the components before writing them back to the store.
	 */
	private static String printFitTo           = "";
	private static int printAdjustPercentage = 0;
	private static int printPagesWide        = 0;
	private static int printPagesTall        = 0;
	private static String printHeaders         = "";
	private static boolean printPageNumbers    = false;
	private static boolean printTableOnly      = false;
	private static String ganttDisplayToRight  = "";
	private static boolean ganttDisplayProjectView = false;
	private static boolean ganttDrawDependencyArrows = true;
	private static String viewDateFormat              = "";
	private static String viewDateFormatFirst         = "";
	private static String viewDateFormatSeparator     = "/";
	private static boolean viewUseMPPDateFormat        = true;
    private static String emailFrom         = "";
    private static String emailSMTP         = "";
    private static String emailSMTPPort     = "";
    private static String emailPassword     = "";
    
	private static boolean forceSetEmail = false;	// set when the dialog is opened on the email category;
							// the email information must then be filled in before OK is accepted.
	
	// applicable constants
    private static final int MIN_NUMERIC_VALUE = 1;
    /**
     * Bounds given to both numeric print fields; savePrefs applies the same 1 to 100 clamp to the
     * percentage itself.
     */
    private static final int MAX_NUMERIC_VALUE = 100;
    private static final String daysFirstActionCommand   = SPVStrings.getString("PREF_DLG_DAYS_FIRST");
    private static final String monthsFirstActionCommand = SPVStrings.getString("PREF_DLG_MONTHS_FIRST");
    private static final String yearFirstActionCommand   = SPVStrings.getString("PREF_DLG_YEAR_FIRST");
 
	/**
	 * Shows the Preferences dialog.
	 */
	public static boolean showDialog(Frame fm) {
		// Opens on the printing category.
		return showDialog(fm, CATEGORY_PRINT);
	}	/* showDialog() */
	
	/**
	 * Shows the Preferences dialog in specified category.
	 */
	public static boolean showDialog(Frame fm, int category) {
		
		// do not show the dialog if it is already open
		if (DIALOG_STATUS == STATUS_OPEN) {
			// A call made while the modal dialog is still showing returns true at once and changes
			// none of its state.
			return true;
		}
		
		// load the current settings
		boolean prefsLoaded = loadPrefs();
		// Loading must come before construction, because the create*Panel methods read the static
		// fields filled by loadPrefs as the initial component values.
		if (prefsLoaded)  {
			
			// update status
			DIALOG_STATUS = STATUS_OPEN;
			
			// create dialog (if necessary)
			if (dialog == null) {
				// The first call builds the dialog, and its initComponents also runs
				// loadPrefsIntoComponents; later calls reuse the same instance and only refresh
				// its components.
				dialog = new OldPreferencesDialog(fm);
			}
			else {
				
				// load the prefs into the components
				loadPrefsIntoComponents();
			}
			
			// specify the category to show
			if(category == CATEGORY_EMAIL){
				// Opening on the email category turns on the check in savePrefs that refuses OK
				// until the email fields look filled in.
				forceSetEmail = true;
			}
			
			// Swaps the centre pane to the requested category and syncs the list selection before
			// the dialog is shown.
			dialog.categoryChanged(category);
			
			// shows centered on window
			dialog.setLocationRelativeTo(fm);
			
			// make dialog visible
			dialog.setVisible(true);
			
			// closed without OK or Cancel
			if (DIALOG_STATUS == STATUS_OPEN) {
				// The dialog is modal, so setVisible(true) blocks until it is hidden; a status
				// still OPEN here means the window was closed from its frame, which is treated
				// like Cancel and also clears the email requirement.
				forceSetEmail = false;
				DIALOG_STATUS = STATUS_CANCEL;
			}
			
		}
		else {
			
			// update the dialog status
			DIALOG_STATUS = STATUS_CANCEL;
		}
		
		// Reports whether loading succeeded, not whether the user pressed OK; DIALOG_STATUS
		// carries that.
		return prefsLoaded;
		
	}	/* showDialog() */

	
	/**
	 * Private constructor.
	 */
	private OldPreferencesDialog(Frame fm) {
		
		// create dialog
		super(fm, SPVStrings.getString("PREFDLG_TITLE"), true);
		
		// initialize components
		initComponents();
		
		return;
		
	}	/* DefaultConstructor() */

	
	/**
	 * Loads the preferences from the prefs file.
	 */
	private static boolean loadPrefs() {
		
		// PRINT
		printFitTo = OldUserPrefs.getUserPref("PrintFitToPagesOrScale");
		// Numeric preferences go through Integer.parseInt, so a stored value that is empty or not
		// a whole number throws NumberFormatException out of loadPrefs and showDialog.
		printAdjustPercentage = Integer.parseInt(OldUserPrefs.getUserPref("PrintPercentNormal"));
		printPagesWide = Integer.parseInt(OldUserPrefs.getUserPref("PrintPagesWide"));
		printPagesTall = Integer.parseInt(OldUserPrefs.getUserPref("PrintPagesTall"));
		printHeaders = OldUserPrefs.getUserPref("PrintHeadersOnPages");
		// Booleans are stored as "y" or "n"; any other value, including an empty one, reads as
		// false.
		printPageNumbers = OldUserPrefs.getUserPref("PrintPageNumbers").equals("y");
		printTableOnly = OldUserPrefs.getUserPref("PrintTableOnly").equals("y");
		
		// GANTT
		ganttDisplayToRight = OldUserPrefs.getUserPref("GanttDisplayToRight");			
		ganttDisplayProjectView = OldUserPrefs.getUserPref("DisplayMSProjectView").equals("y");
		ganttDrawDependencyArrows = OldUserPrefs.getUserPref("GanttDrawLinks").equals("y");
		
		// VIEW
		viewUseMPPDateFormat = OldUserPrefs.getUserPref("UseMppDateFormat").equals("y");
		// The open project file takes priority: when UseMppDateFormat is "y" and a file is loaded,
		// the date format, its order and its separator come from the file and the stored date keys
		// are ignored.
		SteelJFile file = SPVFrame.getSteeljFile();
		
		if( viewUseMPPDateFormat && file != null ){
			// take the date format directly from the open file
			SteelJDateFormat df = file.getDateFormat();
			
			String formatFirst;
			// DMY maps to days first and MDY to months first, and every other order falls through
			// to year first. viewDateFormatFirst receives the fixed token that
			// loadPrefsIntoComponents tests, while formatFirst receives the localized radio label
			// passed to OldDateTimeFormats.getDateFormat.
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
			
			viewDateFormat = OldDateTimeFormats.getDateFormat( df.getValue(), formatFirst );
			viewDateFormatSeparator = df.getDateSeparator();
		}
		else{
			viewDateFormat = OldUserPrefs.getUserPref("DateFormat");
			viewDateFormatSeparator = OldUserPrefs.getUserPref("DateFormatSeparator");
			// Here viewDateFormatFirst takes the token savePrefs writes to DateFormatFormatFirst,
			// which is DAYS, MONTHS or YEAR.
			viewDateFormatFirst = OldUserPrefs.getUserPref("DateFormatFormatFirst");
		}
		
		// EMAIL
		emailFrom   = OldUserPrefs.getUserPref("UserFromEmail");
		emailSMTP   = OldUserPrefs.getUserPref("UserSmtpServer");
		emailSMTPPort = OldUserPrefs.getUserPref("UserSmtpPort");
		// The password may hold the "NoPassword" marker that savePrefs writes when authentication
		// is off.
		emailPassword = OldUserPrefs.getUserPref("UserEmailPassword");
		
		// Rebuilds the date format list for the selected order; on the first call the combo does
		// not exist yet, so this does nothing.
		refreshComboDate();
		
		// Every path through this method returns true; a load problem only shows up as an
		// exception.
		return true;
		
	}	/* loadPrefs() */

	
	/**
	 * Saves the current preferences to the prefs file.
	 */
	private static boolean savePrefs() {
		
		// EMAIL
		emailFrom = textEmailFrom.getText();
		
		emailSMTP = textEmailSMTP.getText();
		
		emailSMTPPort = textEmailSMTPPort.getText();

		if( forceSetEmail ){
			if( emailFrom.equals(OldUserPrefs.getDefaultPref("UserFromEmail")) || 
					emailFrom.length()<6 ||
					emailSMTP.length()<3 ||
					emailSMTPPort.length()<1 ){
				  OutMan.reportToUser(20, "UPDATE_TASK_ENTER_EMAIL_INFO");
				  return false;
			}
		}
		
		// With authentication off, the fixed "NoPassword" marker is stored instead of an empty
		// value; loadPrefsIntoComponents turns it back into an empty field with the box unticked.
		if ( checkEmailUsesAuthentication.isSelected())
			 emailPassword = new String (textEmailPassword.getPassword());
		else
			 emailPassword = "NoPassword";
		
		// PRINT
		ButtonModel m = radioGroupPrintFitTo.getSelection();
		printFitTo = m.getActionCommand();
		// The chosen radio's action command is kept as printFitTo unless it equals the
		// fit-to-pages label, in which case it becomes "PagesWide" or "PagesTall" depending on the
		// combo choice.
		if (printFitTo.equals( SPVStrings.getString("PREFDLG_PRINT_FIT_TO_PAGES")) ) {
			
			String  strSelected = (String) comboPrintFitToPagesWideOrTall.getSelectedItem();
			String  strPages    = textPrintPages.getText();
			
			if (strSelected.equals( SPVStrings.getString("PREFDLG_WIDE")) ) {
				// Only the count for the chosen direction is read from the field, and an empty
				// field counts as 1; the other direction keeps the value it had.
				printPagesWide = ( strPages.length() > 0 ? Integer.parseInt(strPages) : 1 );
				printFitTo = "PagesWide";
			}
			else {
				printPagesTall = ( strPages.length() > 0 ? Integer.parseInt(strPages) : 1 );
				printFitTo = "PagesTall";
			}
			
		}
		String strPercent = textPrintAdjustPercentage.getText();
		// An empty percentage field keeps the previous percentage, which the clamp below then
		// limits.
		if (strPercent.length() > 0) {
			printAdjustPercentage = Integer.parseInt(strPercent);
		}
		printHeaders = (String) comboPrintAllTop.getSelectedItem();
		printPageNumbers = checkPrintPageNumbers.isSelected();
		printTableOnly = checkPrintLeftColumnOnly.isSelected();

		// GANTT
		m = radioGroupGantt.getSelection();
		ganttDisplayToRight = m.getActionCommand();
		ganttDisplayProjectView = checkDisplayProjectView.isSelected();
		ganttDrawDependencyArrows = checkDrawDependencyArrows.isSelected();
		
		// VIEW
		m = radioGroupDateFormatType.getSelection();
		// The order radio's label is turned into a DAYS, MONTHS or YEAR token before storing, so
		// the stored key does not depend on the interface language.
		viewDateFormatFirst = m.getActionCommand();
		String dateFormatFirst;
		if(viewDateFormatFirst.equals(daysFirstActionCommand) )
			dateFormatFirst = "DAYS";
		else if(viewDateFormatFirst.equals(monthsFirstActionCommand) )
			dateFormatFirst = "MONTHS";
		else
			dateFormatFirst = "YEAR";

		OldUserPrefs.setUserPref("DateFormatFormatFirst", dateFormatFirst);
		
		int dateFormatIndex = comboDateFormat.getSelectedIndex();
		// The stored DateFormat comes from the combo's position plus the order token, not from the
		// sample text it shows.
		viewDateFormat = OldDateTimeFormats.getDateFormat(dateFormatIndex, dateFormatFirst);
		viewDateFormatSeparator = (String) comboDateSeparator.getSelectedItem();
		viewUseMPPDateFormat = checkUseMPPDateFormat.isSelected();
		
		// sanity check values
		if (printAdjustPercentage < 1) {
			printAdjustPercentage = 1;
		}
		else if (printAdjustPercentage > 100) {
			printAdjustPercentage = 100;
		}
		
		printPagesWide = (printPagesWide < 1 ? 1 : printPagesWide);
		printPagesTall = (printPagesTall < 1 ? 1 : printPagesTall);
			
		// set the preference values
		OldUserPrefs.setUserPref("PrintFitToPagesOrScale", printFitTo);
		OldUserPrefs.setUserPref("PrintPercentNormal", Integer.toString(printAdjustPercentage));
		OldUserPrefs.setUserPref("PrintPagesWide", Integer.toString(printPagesWide));
		OldUserPrefs.setUserPref("PrintPagesTall", Integer.toString(printPagesTall));
		OldUserPrefs.setUserPref("PrintHeadersOnPages", printHeaders);
		OldUserPrefs.setUserPref("PrintPageNumbers", (printPageNumbers ? "y" : "n"));
		OldUserPrefs.setUserPref("PrintTableOnly", (printTableOnly ? "y" : "n"));
		OldUserPrefs.setUserPref("GanttDisplayToRight", ganttDisplayToRight);
		OldUserPrefs.setUserPref("DateFormat", viewDateFormat);
		OldUserPrefs.setUserPref("DateFormatSeparator", viewDateFormatSeparator);
		OldUserPrefs.setUserPref("UseMppDateFormat", (viewUseMPPDateFormat ? "y" : "n"));
		OldUserPrefs.setUserPref("DisplayMSProjectView", (ganttDisplayProjectView ? "y" : "n"));
		OldUserPrefs.setUserPref("GanttDrawLinks", (ganttDrawDependencyArrows ? "y" : "n"));
		OldUserPrefs.setUserPref("UserFromEmail",  emailFrom);
		OldUserPrefs.setUserPref("UserSmtpServer", emailSMTP);
		OldUserPrefs.setUserPref("UserSmtpPort", emailSMTPPort);
		OldUserPrefs.setUserPref("UserEmailPassword", emailPassword);
		
		return true ;
	
	}	/* savePrefs() */

	
	/**
	 * Handles the dialog buttons and the project view check box.
	 */
	public void actionPerformed(ActionEvent e) {
		
		// get the action command
		String actionCommand = e.getActionCommand();
		
		// CANCEL
		if (actionCommand.equals(ACTION_CANCEL)) {
			
			// Hiding the modal dialog returns control to showDialog; keys already reset by
			// Defaults stay reset, since nothing here writes the earlier values back.
			forceSetEmail = false;
			
			setVisible(false);
			DIALOG_STATUS = STATUS_CANCEL;
			
		}
		
		// OK
		else if (actionCommand.equals(ACTION_OK)) {
			
			// save the new preferences and close the dialog
			if (savePrefs()) {

				// When savePrefs refuses the email values, this is skipped, so the dialog stays
				// visible and the status stays OPEN.
				forceSetEmail = false;
	
				setVisible(false);
				DIALOG_STATUS = STATUS_OK;
				
			}
			
		}
		
		// DEFAULTS
		else if (actionCommand.equals(ACTION_DEFAULTS)) {
			
			// Any answer to the Defaults question drops the email requirement, including Cancel.
			forceSetEmail = false;
			
			// Yes resets every category and No only the current one; Cancel or closing the
			// question changes nothing.
			int response = JOptionPane.showConfirmDialog(this,
										SPVStrings.getString("PREFDLG_DEFAULTS_DLG_QUESTION_LINE1")  +
										SPVStrings.getString("PREFDLG_DEFAULTS_DLG_QUESTION_LINE2"),
										SPVStrings.getString("PREFDLG_DEFAULTS_DLG_QUESTION_TITLE"),
										JOptionPane.YES_NO_CANCEL_OPTION);
			
			switch (response) {
			
			// reset all categories
			case JOptionPane.YES_OPTION:
				
				// reset prefs for all categories
				resetPrefs(CATEGORY_PRINT);
				resetPrefs(CATEGORY_GANTT);
				resetPrefs(CATEGORY_VIEW );
				resetPrefs(CATEGORY_EMAIL);
				
				// repaint the current panel
				componentPane.revalidate();
				// Revalidate and repaint so the refreshed values and any added or removed password
				// row show in the open dialog.
				componentPane.repaint();
				
			break;
			
			// reset only current
			case JOptionPane.NO_OPTION:
				
				// just reset the values for the current category
				resetPrefs(currentCategory);
				
				// repaint the current panel
				componentPane.revalidate();
				componentPane.repaint();
				
			// The No case falls through into default, which only breaks.
			default:
			break;
			
			}	/* switch(response) */
			
		}
		
		else if (actionCommand.equals( SPVStrings.getString("PREFDLG_DISPLAY_PROJECT_VIEW")) ) {
			// Reached from the project view check box, which has the dialog as its listener, and
			// matched by its label. Ticking it disables the four right-hand display radios and
			// prompts the user to reload the file; unticking only re-enables them.
			setViewRadioButtons();
			if (checkDisplayProjectView.isSelected())
				OutMan.reportToUser(10, "PREFDLG_PROMPT_TO_RELOAD_FILE");
		}

		return;

	}	/* actionPerformed() */


	/** Enable/disable viewing options according to whether
	 *  the project view is being used.
	 */
	private static void setViewRadioButtons() {

		// The right-hand display choices apply only while the project view is off.
		boolean enabled = !checkDisplayProjectView.isSelected();

		radioGanttNone.setEnabled (enabled);
		radioGanttResources.setEnabled (enabled);
		radioGanttPercentage.setEnabled (enabled);
		radioGanttTaskName.setEnabled (enabled);
	}

	/**
	 * Replaces the centre pane with the one for the given category and mirrors the choice in the
	 * list. The first call, from initComponents, finds no pane to remove. An index outside 0 to 3
	 * matches no case, so the pane shown before is added back while currentCategory still takes
	 * the new value. Once valueChanged is registered, a selection change here fires it, which
	 * re-enters with the same index; that second setSelectedIndex changes nothing, so the
	 * recursion ends.
	 */
	private void categoryChanged(int category) {
		// remove the current pane
		if (null != componentPane) {
			getContentPane().remove(componentPane);
		}
		
		// add the new panel to the content pane
		currentCategory = category;
		switch (currentCategory) {
			case CATEGORY_PRINT: componentPane = panelPrint; break;
			case CATEGORY_GANTT: componentPane = panelGantt; break;
			case CATEGORY_VIEW:  componentPane = panelView;  break;
			case CATEGORY_EMAIL:        componentPane = panelEmail;       break;
		}
		getContentPane().add(componentPane, BorderLayout.CENTER);
		
		// set the selection in the list (no event fired)
		list.setSelectedIndex(currentCategory);
		
		// Revalidation is needed because a child of the content pane was swapped while the dialog
		// may already be on screen.
		componentPane.revalidate();
		componentPane.repaint();
	}
	
	
	/**
	 * User selected a new item from the JList.
	 */
	public void valueChanged(ListSelectionEvent e) {
		
		// Follows every selection event from the list, each time showing the pane at the selected
		// position.
		categoryChanged(list.getSelectedIndex());

		return;
		
	}	/* valueChanged() */
	

	/**
	 * Resets the preferences for the specified category,
	 * then reloads them into the components.
	 * 
	 * @param category		Category to reset
	 */
	private void resetPrefs(int category) {
		
		// Cases 0 to 3 are the CATEGORY_* values, and each one defaults the keys that loadPrefs
		// reads for that category; any other value defaults nothing. The store is then saved, read
		// back into the static fields and pushed into every component, so unsaved edits in other
		// categories are also replaced by their stored values.
		switch (category) {
		
			// print designer
			case 0:
				
				OldUserPrefs.defaultPref("PrintFitToPagesOrScale");
				OldUserPrefs.defaultPref("PrintPercentNormal");
				OldUserPrefs.defaultPref("PrintPagesWide");
				OldUserPrefs.defaultPref("PrintPagesTall");
				OldUserPrefs.defaultPref("PrintHeadersOnPages");
				OldUserPrefs.defaultPref("PrintPageNumbers");
				OldUserPrefs.defaultPref("PrintTableOnly");
				
			break;
			
			// gantt designer
			case 1:
				
				OldUserPrefs.defaultPref("GanttDisplayToRight");
				OldUserPrefs.defaultPref("DisplayMSProjectView");
				OldUserPrefs.defaultPref("GanttDrawLinks");
				
			break;
			
			// view
			case 2:
				
				OldUserPrefs.defaultPref("DateFormat");
				OldUserPrefs.defaultPref("DateFormatSeparator");
				OldUserPrefs.defaultPref("DateFormatFormatFirst");
				OldUserPrefs.defaultPref("UseMppDateFormat");
				
			break;
				
			// email
			case 3:
				
				OldUserPrefs.defaultPref("UserFromEmail");
				OldUserPrefs.defaultPref("UserSmtpServer");
				OldUserPrefs.defaultPref("UserSmtpPort");
				OldUserPrefs.defaultPref("UserEmailPassword");
				
			break;
			
			default:
			break;
		
		}	/* switch (category) */
		
		// save the preferences
		OldUserPrefs.forceSavePrefs();
		
		// reload the preferences
		loadPrefs();
		
		// load the new values into the components
		loadPrefsIntoComponents();
		
		return;
		
	}	/* resetPrefs(category) */

	
	/**
	 * Loads the preferences into their corresponding components.
	 */
	private static void loadPrefsIntoComponents() {
		
		// PRINT
		boolean usesScale = printFitTo.equals(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE"));
		// Any printFitTo other than the fit-to-scale label, such as "PagesWide" or "PagesTall",
		// selects the fit-to-pages radio.
		radioFitToScale.setSelected(usesScale);
		radioFitToPages.setSelected(!usesScale);
		textPrintAdjustPercentage.setText(Integer.toString(printAdjustPercentage));
		// Only "PagesTall" shows the tall count with Tall selected; every other value shows the
		// wide count with Wide selected. A change of combo selection also fires its item listener,
		// which writes the stored count for that direction into the same field.
		if (printFitTo.equals("PagesTall")) {
			textPrintPages.setText(Integer.toString(printPagesTall));
			comboPrintFitToPagesWideOrTall.setSelectedItem(SPVStrings.getString("PREFDLG_TALL"));
		}
		else {
			textPrintPages.setText(Integer.toString(printPagesWide));
			comboPrintFitToPagesWideOrTall.setSelectedItem(SPVStrings.getString("PREFDLG_WIDE"));
		}
		comboPrintAllTop.setSelectedItem(printHeaders);
		checkPrintPageNumbers.setSelected(printPageNumbers);
		checkPrintLeftColumnOnly.setSelected(printTableOnly);
			
		// GANTT
		if (ganttDisplayToRight.equals( SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_RES"))) {
			// Comparisons use the same localized labels as the radio texts, and a value matching
			// none of them selects None; the icon label text is not updated here.
			radioGanttResources.setSelected(true);
		}
		else if (ganttDisplayToRight.equals( SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_PERC"))) {
			radioGanttPercentage.setSelected(true);
		}
		else if (ganttDisplayToRight.equals( SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_TASKNAME"))) {
			radioGanttTaskName.setSelected(true);
		}
		else {
			radioGanttNone.setSelected(true);
		}
		
		// VIEW
		String formatFirst = viewDateFormatFirst;
		radioDateDaysFirst.setSelected(formatFirst.equals("DAYS"));
		radioDateMonthsFirst.setSelected(formatFirst.equals("MONTHS"));
		radioDateYearFirst.setSelected(formatFirst.equals("YEAR"));
		// A result of -1 falls back to the default format for the selected order.
		int index = OldDateTimeFormats.getIndexFromDateFormat();
		if( index != -1 )
			comboDateFormat.setSelectedIndex(index);
		else
			comboDateFormat.setSelectedItem( OldDateTimeFormats.getDefaultFormat( viewDateFormatFirst ));
		String dateSeparator = viewDateFormatSeparator;
		// When the value changes, this fires the separator combo's item listener, which rebuilds
		// the date format list.
		comboDateSeparator.setSelectedItem(dateSeparator);	// set the combo box.
		checkDisplayProjectView.setSelected(  ganttDisplayProjectView);
		setViewRadioButtons();
		checkDrawDependencyArrows.setSelected( ganttDrawDependencyArrows);
   		
   		// EMAIL
            textEmailFrom.setText(emailFrom);
        textEmailSMTP.setText(emailSMTP);
        textEmailSMTPPort.setText(emailSMTPPort);
        
        // The "NoPassword" marker becomes an empty field, and the authentication box is ticked
        // only for a non-empty password.
        if( emailPassword.equals("NoPassword"))
        	emailPassword = "";
        checkEmailUsesAuthentication.setSelected( !emailPassword.equals("") );
        
        textEmailPassword.setText(emailPassword);
        // Adds or removes the password row to match the box just set.
        setAuthenticationCheckbox();
        
		return;
		
	}	/* loadPrefsIntoComponents() */
	
	
	/**
	 * Initalizes the components in the Preferences dialog.
	 */
	private void initComponents() {
		
		// set attributes of the dialog
		setResizable(false);
		// Base size 430 by 320, passed through SPVUtils.scaleDimension; the dialog cannot be
		// resized.
		int width = (int)SPVUtils.scaleDimension(430);
		int height = (int)SPVUtils.scaleDimension(320);
		setSize(width, height);
		
		// create JList of categories
		Vector<String> v = new Vector<String>();
		v.add( SPVStrings.getString("PREFDLG_CATEGORY_PRINTING"));
		v.add( SPVStrings.getString("PREFDLG_CATEGORY_GANTT_CHART"));
		v.add( SPVStrings.getString("PREFDLG_CATEGORY_VIEW"));
		v.add( SPVStrings.getString("PREFDLG_CATEGORY_EMAIL"));
		// Entries must stay in CATEGORY_* order, because categoryChanged and valueChanged use list
		// positions as category numbers.
		list = new JList<String>(v);
		JScrollPane listScroller = new JScrollPane(list);
		listScroller.setPreferredSize(new Dimension(120, 40));
		listScroller.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		// create label for list of categories
		JPanel listPane = new JPanel();
		listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
		JLabel label = new JLabel(SPVStrings.getString("PREFDLG_CATEGORY_HEADER"));
		label.setLabelFor(list);
		listPane.add(label);
		listPane.add(Box.createRigidArea(new Dimension(0, 5)));
		listPane.add(listScroller);
		listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		// create preferences panels for each category
		createMultiPanels();
		
		// create current pane
		categoryChanged(CATEGORY_PRINT);
		
		// create bottom pane
		JPanel bottomPane = new JPanel();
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
		
		// add panels to the main content pane
		Container contentPane = getContentPane();
		// componentPane was set to the printing pane by the categoryChanged call above.
		contentPane.add(listPane, BorderLayout.WEST);
		contentPane.add(componentPane, BorderLayout.CENTER);
		contentPane.add(bottomPane, BorderLayout.PAGE_END);
		
		// now that we have the buttons created, include
		// them as the default button (for ENTER key)
		list.addListSelectionListener(this);
		// The list listener is attached only after the initial categoryChanged, so building the
		// dialog does not re-enter it; the Enter key then triggers OK and so savePrefs.
		getRootPane().setDefaultButton(btnOK);
		
		// load the preferences into the components
		loadPrefsIntoComponents();
		
		return;
		
	}	/* initComponents() */
	
	
	/**
	 * Panel width is SPVUtils.scaleDimension(220), widened by 1.3 when SPVUtils reports a foreign
	 * language; a scaled width of 220 becomes 286 pixels, with height 30. Each create*Panel reads
	 * the static fields filled by loadPrefs as its initial component values.
	 */
	private void createMultiPanels() {
		
		// Because some languages consume more space than the English language,
		// we need to increase the default size of the panel on which their text
		// components are placed.
		double languageModifier = SPVUtils.isUsingForeignLanguage() ? 1.3 : 1;
		Dimension defaultPanelSize = new Dimension((int) (SPVUtils.scaleDimension(220) * languageModifier), 30);
		final int VERTICAL_STRUT_SIZE = 12;
		
		createPrintPanel(defaultPanelSize, VERTICAL_STRUT_SIZE);
		createGanttPanel(defaultPanelSize, VERTICAL_STRUT_SIZE);
		createViewPanel(defaultPanelSize, VERTICAL_STRUT_SIZE);
		createEmailPanel(defaultPanelSize, VERTICAL_STRUT_SIZE);
	    
	} /* createMultiPanels */
	

	/**
	 * Labels go in a left column and fixed-size fields in a right column, side by side inside
	 * panelEmailWhole. The password label and field are created but not placed;
	 * setAuthenticationCheckbox adds them when the authentication box is ticked. Labels on the
	 * left are separated by spacers of scaleDimension(15).
	 */
	private void createEmailPanel(Dimension defaultPanelSize, 
			final int VERTICAL_STRUT_SIZE) {
		
		panelEmail = initComponentPane();
		
		int widthLeftPanel  = (int) SPVUtils.scaleDimension(65);
		int widthRightPanel = (int) SPVUtils.scaleDimension(160);

		int heightPanel     = (int) SPVUtils.scaleDimension(150);
		int verticalSpacer =  (int) SPVUtils.scaleDimension(15);	// spacing between the labels on the left side
		
		panelEmailLeft     = new MultiPanel(new Dimension(widthLeftPanel, heightPanel),  BoxLayout.PAGE_AXIS);
		panelEmailRight    = new MultiPanel(new Dimension(widthRightPanel, heightPanel),  BoxLayout.PAGE_AXIS);
		panelEmailWhole    = new MultiPanel(new Dimension((int) defaultPanelSize.getWidth(), 200),  BoxLayout.LINE_AXIS);

		// Now for left side of Panel:
		panelEmailLeft.addComponent(SPVUtils.addVerticalSpacer((int) SPVUtils.scaleDimension(4)));
		

		panelEmailLeft.addLabel( SPVStrings.getString("UPDATE_TASK_(FROM)"));
		panelEmailLeft.addComponent(SPVUtils.addVerticalSpacer(verticalSpacer));
		textEmailFrom = new EmailTextField();
		panelEmailRight.addComponent( textEmailFrom);
		panelEmailRight.addComponent(SPVUtils.addVerticalSpacer());

		panelEmailLeft.addLabel( SPVStrings.getString("UPDATE_TASK_SMTP"));
		panelEmailLeft.addComponent(SPVUtils.addVerticalSpacer(verticalSpacer));
		textEmailSMTP = new EmailTextField();
		panelEmailRight.addComponent(textEmailSMTP);
		panelEmailRight.addComponent(SPVUtils.addVerticalSpacer());

		panelEmailLeft.addLabel(SPVStrings.getString("UPDATE_TASK_SMTP_PORT"));
		panelEmailLeft.addComponent(SPVUtils.addVerticalSpacer(verticalSpacer));
		textEmailSMTPPort = new EmailTextField();
		panelEmailRight.addComponent( textEmailSMTPPort);
		panelEmailRight.addComponent(SPVUtils.addVerticalSpacer());
		
		textEmailPassword = new EmailPasswordField();
		textEmailPassword.enableInputMethods(true);	// allow the EMail password to be input in other languages.

		checkEmailUsesAuthentication         = new JCheckBox( SPVStrings.getString("REQUIRES_AUTHENTICATION") );
		// Keeps the password row in step with each click on the authentication box.
		AbstractAction actionAuthenticationChecked = new AbstractAction() {
			 public void actionPerformed(ActionEvent e){
				 setAuthenticationCheckbox();
			 }
		}; 
		
		checkEmailUsesAuthentication.addActionListener(actionAuthenticationChecked);
		
		labelPassword = new JLabel( SPVStrings.getString("PASSWORD") + ": " );
		
		panelEmailWhole.addComponent(panelEmailLeft);
		panelEmailWhole.addComponent(panelEmailRight);
		
		// Now add all components to the Panel:
		panelEmail.addComponent(new Component[] {
				createHeaderLabel( SPVStrings.getString("PREFDLG_CATEGORY_EMAIL")),
				Box.createVerticalStrut(VERTICAL_STRUT_SIZE),
				panelEmailWhole,
				checkEmailUsesAuthentication,
		});
	}	/* createEmailPanel() */
	
	
	/**
	 * Shows the password label and field when authentication is ticked and removes them otherwise,
	 * then revalidates both panels so the change appears in an open dialog. Called by the box's
	 * listener and by loadPrefsIntoComponents.
	 */
	private static void setAuthenticationCheckbox(){
		if( checkEmailUsesAuthentication.isSelected()) {
			panelEmailLeft.addComponent(labelPassword);		
			panelEmailRight.addComponent(textEmailPassword);
		}
		else {
			panelEmailLeft.remove(labelPassword);
			panelEmailRight.remove(textEmailPassword);
		}
		panelEmailLeft.revalidate();
		panelEmailLeft.repaint();
		
		panelEmailWhole.revalidate();
		panelEmailWhole.repaint();
		
	}	/* setAuthenticationCheckbox() */
	
	
	/**
	 * Builds five rows: fit to scale with its percentage, fit to pages with count and direction,
	 * table only, header placement and page numbers; their initial states come from the static
	 * print fields.
	 */
	private void createPrintPanel(Dimension defaultPanelSize, 
			final int VERTICAL_STRUT_SIZE) {

		panelPrint = initComponentPane();
		MultiPanel panelPrint1 = new MultiPanel(defaultPanelSize, BoxLayout.LINE_AXIS);
		MultiPanel panelPrint2 = new MultiPanel(defaultPanelSize, BoxLayout.LINE_AXIS);
		MultiPanel panelPrint3 = new MultiPanel(defaultPanelSize, BoxLayout.LINE_AXIS);
		MultiPanel panelPrint4 = new MultiPanel(defaultPanelSize, BoxLayout.LINE_AXIS);
		MultiPanel panelPrint5 = new MultiPanel(defaultPanelSize, BoxLayout.LINE_AXIS);
    	
		// Fit to Scale:		
		radioFitToScale = panelPrint1.addRadioButton( SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE"),
				printFitTo.equals( SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE")) );
		// ": " is appended to the radio text after creation.
		StringBuffer buf = new StringBuffer(radioFitToScale.getText());
		buf.append(": ");
		radioFitToScale.setText(buf.toString());
	    
		panelPrint1.addLabel(SPVStrings.getString("PREFDLG_ADJUST_TO"));
		textPrintAdjustPercentage = panelPrint1.addNumericTextField( Integer.toString(printAdjustPercentage),
				MIN_NUMERIC_VALUE, MAX_NUMERIC_VALUE, 3);
		panelPrint1.addLabel(SPVStrings.getString("PREFDLG_PCT_NORMAL_SIZE"));

		panelPrint1.setLayout( new BoxLayout(panelPrint1, BoxLayout.LINE_AXIS));  
	
		// Fit to Pages:

		// page counts below 1 are shown as 0
		if( printPagesWide < 1 ){
			// Counts below 1 are set to 0 in the static fields themselves, so the pages field
			// shows 0; savePrefs raises them back to at least 1.
			printPagesWide=0;
		}
		if( printPagesTall < 1 ){
			printPagesTall=0;
		}
	
		radioFitToPages = panelPrint2.addRadioButton( SPVStrings.getString("PREFDLG_PRINT_FIT_TO_PAGES"),
				printFitTo.equals("PagesWide")  ||
				printFitTo.equals("PagesTall"));
		buf = new StringBuffer(radioFitToPages.getText());
		buf.append(": ");
		radioFitToPages.setText(buf.toString());
	
		panelPrint2.addLabel( SPVStrings.getString("PREFDLG_FIT_TO"));
		
		Vector <String> v = new Vector <String>();
		
		// The "Wide" option should always be first, as it is the default.
		
		v.add( SPVStrings.getString("PREFDLG_WIDE"));
		// Wide comes first, at index 0, as the default direction.
		v.add( SPVStrings.getString("PREFDLG_TALL"));
		String strTallOrWide;
		String selected;
		// "PagesTall" shows the tall count with Tall selected; anything else, fit to scale
		// included, shows the wide count.
		if (printFitTo.equals("PagesTall"))
		{
			strTallOrWide = Integer.toString(printPagesTall);
			selected = SPVStrings.getString("PREFDLG_TALL");
		}
		else	// Default
		{
			strTallOrWide = Integer.toString(printPagesWide);
			selected = SPVStrings.getString("PREFDLG_WIDE");
		}
		textPrintPages = panelPrint2.addNumericTextField( strTallOrWide, MIN_NUMERIC_VALUE, MAX_NUMERIC_VALUE, 3);

		panelPrint2.addLabel(" ");

		comboPrintFitToPagesWideOrTall = panelPrint2.addComboBox( v, selected);

		// show the page count matching the selected direction
		ItemListener l = new ItemListener(){ 
			// On a direction change the field is overwritten with the static count for that
			// direction, so a number typed before switching is lost; with wide 2 and tall 5,
			// choosing Tall shows 5.
			public void itemStateChanged(ItemEvent e){
				if( e.getStateChange()==ItemEvent.SELECTED ){
					String text = (String)e.getItem();
					if( text.equals( SPVStrings.getString("PREFDLG_TALL")))
						textPrintPages.setText(Integer.toString(printPagesTall));
					else
						textPrintPages.setText(Integer.toString(printPagesWide));
				}
			}            		
		};

		comboPrintFitToPagesWideOrTall.addItemListener(l);
		
		boolean usesScale = printFitTo.equals( SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE"));
		// The selections given to addRadioButton above are replaced here by the same fit-to-scale
		// test that loadPrefsIntoComponents uses.
		radioFitToScale.setSelected(usesScale);
		radioFitToPages.setSelected(!usesScale);
		
		// add buttons to the radio group
		radioGroupPrintFitTo = new ButtonGroup();
		radioGroupPrintFitTo.add(radioFitToScale);
		radioGroupPrintFitTo.add(radioFitToPages);

		// checkBox
		checkPrintLeftColumnOnly = panelPrint3.addCheckBox( SPVStrings.getString("PREFDLG_LEFT_COLUMN_ONLY"), printTableOnly );

		// The combo box and 'pages' label on same JPanel line
		Vector<String> v2 = new Vector<String>();
		v2.add( SPVStrings.getString("PREFDLG_PRINT_HEADERS_ALL"));
		v2.add( SPVStrings.getString("PREFDLG_PRINT_HEADERS_TOP"));
		panelPrint4.addLabel( SPVStrings.getString("PREFDLG_HEADERS_ON"));
		// Starts on the stored header placement.
		comboPrintAllTop = panelPrint4.addComboBox (v2, printHeaders);
		panelPrint4.addLabel( SPVStrings.getString("PREFDLG_PAGES"));

		// CheckBox
		checkPrintPageNumbers = panelPrint5.addCheckBox(SPVStrings.getString("PREFDLG_PAGE_NUMBERS"), printPageNumbers);

    
		// add components to Print panel
		panelPrint.addComponent(new Component[] {
			createHeaderLabel( SPVStrings.getString("PREFDLG_PRINTING_HEADER")),
			Box.createVerticalStrut(VERTICAL_STRUT_SIZE),
			panelPrint1,
			panelPrint2,
			panelPrint3,
			panelPrint4,
			panelPrint5,
		});
		
	}	/* createPrintPanel() */

	/**
	 * Builds the Gantt pane: an icon label whose text previews the right-hand display choice, four
	 * exclusive radios, and the project view and dependency arrow check boxes. A stored value
	 * matching none of the four labels leaves the preview empty and no radio selected until
	 * loadPrefsIntoComponents selects None.
	 */
	private void createGanttPanel(Dimension defaultPanelSize, 
			final int VERTICAL_STRUT_SIZE){
		
		// Gantt Panel
		panelGantt = initComponentPane();
		MultiPanel panelGantt1 = new MultiPanel(defaultPanelSize, BoxLayout.LINE_AXIS);
		
		String strNone = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_NONE");
		String strRes  = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_RES");
		String strPerc = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_PERC");
		String strTask = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_TASKNAME");
		
		String iconText = "";
				
		// Picks the preview text for the stored choice; with no match it stays empty.
		if (ganttDisplayToRight.equals(strNone)) 
			iconText = GANTT_RIGHT_TEXT_NONE;
		else if (ganttDisplayToRight.equals(strRes)) 
			iconText = GANTT_RIGHT_TEXT_RESOURCES;
		else if (ganttDisplayToRight.equals(strPerc)) 
			iconText = GANTT_RIGHT_TEXT_PERCENTAGE;
		else if (ganttDisplayToRight.equals(strTask)) 
			iconText = GANTT_RIGHT_TEXT_TASKNAME;
				 
		// Bar image loaded from the icons directory that SPVUtils reports.
		ImageIcon iIcon = new ImageIcon( SPVUtils.getIconsDir() + "gantt_task_bar.gif");

		labelGanttIcon = panelGantt1.addLabel(iconText, iIcon );

		radioGanttNone = panelGantt1.addRadioButton( strNone, ganttDisplayToRight.equals(strNone));
		 
		radioGanttResources = panelGantt1.addRadioButton(strRes, ganttDisplayToRight.equals(strRes));
	
		radioGanttPercentage = panelGantt1.addRadioButton(strPerc,ganttDisplayToRight.equals(strPerc));
     
		radioGanttTaskName = panelGantt1.addRadioButton(strTask,ganttDisplayToRight.equals(strTask));
	
		radioGroupGantt = new ButtonGroup();
	  	radioGroupGantt.add(radioGanttNone);
	  	radioGroupGantt.add(radioGanttResources);
	  	radioGroupGantt.add(radioGanttPercentage);
	  	radioGroupGantt.add(radioGanttTaskName);

	  	// Each radio click updates the preview text on the icon label.
	  	radioGanttNone.addActionListener(new ActionListener() {
	  		public void actionPerformed(ActionEvent e) {
	  			labelGanttIcon.setText(GANTT_RIGHT_TEXT_NONE);
	  		}
	  	});
	  	radioGanttResources.addActionListener(new ActionListener() {
	  		public void actionPerformed(ActionEvent e) {
	  			labelGanttIcon.setText(GANTT_RIGHT_TEXT_RESOURCES);
	  		}
	  	});
	  	radioGanttPercentage.addActionListener(new ActionListener() {
	  		public void actionPerformed(ActionEvent e) {
	  			labelGanttIcon.setText(GANTT_RIGHT_TEXT_PERCENTAGE);
	  	}
	  	});
	  	radioGanttTaskName.addActionListener(new ActionListener() {
	  		public void actionPerformed(ActionEvent e) {
	  			labelGanttIcon.setText(GANTT_RIGHT_TEXT_TASKNAME);
	  		}
	  	});
	  
		MultiPanel panelViewAsProject = new MultiPanel(defaultPanelSize, BoxLayout.LINE_AXIS);
			
		checkDisplayProjectView = panelViewAsProject.addCheckBox(SPVStrings.getString("PREFDLG_DISPLAY_PROJECT_VIEW"), 
				ganttDisplayProjectView);
		// The dialog listens to this box; actionPerformed recognises it by its label text.
		checkDisplayProjectView.addActionListener(this);
		MultiPanel panelDrawDependencyArrows = new MultiPanel(defaultPanelSize, BoxLayout.LINE_AXIS);
		
	 	checkDrawDependencyArrows = panelDrawDependencyArrows.addCheckBox(
	 			SPVStrings.getString("PREFDLG_DRAW_DEPENDENCY_ARROWS"), ganttDrawDependencyArrows);

		// add components to panel
		panelGantt.addComponent(new Component[] {
			createHeaderLabel( SPVStrings.getString("PREFDLG_GANTT_CHART_HEADER")),
			Box.createVerticalStrut(VERTICAL_STRUT_SIZE),
			labelGanttIcon,
			radioGanttNone,
			radioGanttResources,
			radioGanttPercentage,
			radioGanttTaskName,
			panelViewAsProject,
			panelDrawDependencyArrows,
			});

	}	/* createGanttPanel() */
	
	
	/**
	 * Builds the date pane: three order radios, a separator combo, a format combo filled with
	 * samples of the current date, and the project date format box. The radios start unselected
	 * until loadPrefsIntoComponents selects one.
	 */
	private void createViewPanel(Dimension defaultPanelSize, 
			final int VERTICAL_STRUT_SIZE) {
		
		// View Panel
		panelView = initComponentPane();
		
		// add components to panel
		panelView.add( createHeaderLabel( SPVStrings.getString("PREFDLG_CATEGORY_VIEW")) );
		panelView.add(Box.createVerticalStrut(VERTICAL_STRUT_SIZE));

		panelView.addLabel( SPVStrings.getString("PREFDLG_SELECT_DATE_FORMAT"));
		radioDateDaysFirst = panelView.addRadioButton( daysFirstActionCommand,   false);
		radioDateMonthsFirst = panelView.addRadioButton( monthsFirstActionCommand, false);
		radioDateYearFirst = panelView.addRadioButton( yearFirstActionCommand,   false);

		// Choosing an order rebuilds the format list for that order.
		ActionListener listenerRefreshComboDateFormat = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshComboDate();
			}
		};

		radioDateDaysFirst.addActionListener(listenerRefreshComboDateFormat);
		radioDateMonthsFirst.addActionListener(listenerRefreshComboDateFormat);
		radioDateYearFirst.addActionListener(listenerRefreshComboDateFormat);

		// add buttons to the radio group
		radioGroupDateFormatType = new ButtonGroup();
		radioGroupDateFormatType.add(radioDateDaysFirst);
		radioGroupDateFormatType.add(radioDateMonthsFirst);
		radioGroupDateFormatType.add(radioDateYearFirst);
	    
		// Initial combo values are read straight from OldUserPrefs rather than from the static
		// fields filled by loadPrefs.
		String dateFormat = OldUserPrefs.getUserPref("DateFormat");
		String dateSeparator = OldUserPrefs.getUserPref("DateFormatSeparator");
		Date currentDate = Calendar.getInstance().getTime();
		Vector<String> vDateFormats = OldDateTimeFormats.createDateFormatVector( currentDate, OldUserPrefs.getUserPref("DateFormatFormatFirst") );
	
		MultiPanel panelComboFormat = new MultiPanel(defaultPanelSize, BoxLayout.LINE_AXIS);

		comboDateFormat = panelComboFormat.addComboBox(vDateFormats, dateFormat);

		MultiPanel panelComboSeparator = new MultiPanel(defaultPanelSize, BoxLayout.LINE_AXIS);
			  
		panelComboSeparator.addLabel("Date Separator :  ");
		comboDateSeparator = panelComboSeparator.addComboBox(SPVStrings.DATE_SEPARATORS, dateSeparator);

		// The new separator is written to the store only for the length of refreshComboDate, then
		// the earlier value is put back, so the saved separator changes only when savePrefs runs.
		comboDateSeparator.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e){
				String newSeparator = (String) comboDateSeparator.getSelectedItem();
				String savedSeparator = OldUserPrefs.getUserPref("DateFormatSeparator");
				OldUserPrefs.setUserPref("DateFormatSeparator",newSeparator);
				refreshComboDate();
				OldUserPrefs.setUserPref("DateFormatSeparator", savedSeparator);	 // Reset.
			}
		});

		panelView.add(panelComboSeparator);
		panelView.add(panelComboFormat);
		panelView.add(Box.createVerticalStrut(VERTICAL_STRUT_SIZE));
		    
		MultiPanel panelUseMPPDateFormat = new MultiPanel(defaultPanelSize, BoxLayout.LINE_AXIS);
	
	    checkUseMPPDateFormat = panelUseMPPDateFormat.addCheckBox("Use Project Date Format", viewUseMPPDateFormat);
	    panelView.add(checkUseMPPDateFormat);
	    
	}	/* createViewPanel() */

	
	/**
	 * Initializes a component pane with standard settings.
	 */
	private MultiPanel initComponentPane() {

		// Every category pane is 240 by 200, stacked vertically, with a 25 pixel top border.
		MultiPanel panel = new MultiPanel(new Dimension(240,200), BoxLayout.PAGE_AXIS);
		
		panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
		
		return panel;
		
	}	/* initComponentPane() */
	

	/**
	 * Creates a button with the specified action string
	 * listening for ActionEvents to this dialog.
	 */
	private JButton createButton(String actionString) {
		
		// Label and action command are the same string, which is what actionPerformed compares
		// against.
		JButton btn = new JButton(actionString);
		btn.setActionCommand(actionString);
		btn.addActionListener(this);
		
		return btn;
		
	}	/* createButton() */


	private JLabel createHeaderLabel(final String str) {
		
		JLabel label = new JLabel(str);
		// Same font face and size as the default label, only bold.
		label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
		
		return label;
		
	}	/* createHeaderLabel() */
	

	/**
	 * Rebuilds the date format combo for the selected order and keeps the selected position, so
	 * after a switch the entry at the same index in the new list stays chosen. With no combo yet
	 * it does nothing; with nothing selected before it picks getDefaultFormat for the order. If
	 * neither days nor months is ticked, year first is used.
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

			// The index is read before removeAllItems clears the selection.
			int originalIndex = comboDateFormat.getSelectedIndex();
			comboDateFormat.removeAllItems();
			Date currentDate = Calendar.getInstance().getTime();

			Vector<String> vDateFormats = OldDateTimeFormats
					.createDateFormatVector(currentDate, formatFirst);
			for (String vDateFormat : vDateFormats) {
				comboDateFormat.addItem(vDateFormat);
			}
			if (originalIndex != -1)
				comboDateFormat.setSelectedIndex(originalIndex);
			else
				comboDateFormat.setSelectedItem(OldDateTimeFormats
						.getDefaultFormat(formatFirst));
		}
		
	} /* refreshComboDate() */

    /** The next 2 classes ensure that the size of these components never changes
     * (even if the components are removed from their panel).
     */
    private class EmailTextField extends JTextField {
   	 /**
   	  * Reporting one fixed size as preferred, minimum and maximum stops BoxLayout from stretching
   	  * or shrinking the field.
   	  */
   	 public Dimension getPreferredSize(){
   		return defaultEmailTextFieldSize;
   	}

   	 public Dimension getMaximumSize(){
   		return defaultEmailTextFieldSize;
   	}

   	 public Dimension getMinimumSize(){
   		return defaultEmailTextFieldSize;
   	}
    }

    private class EmailPasswordField extends JPasswordField {
   	 /**
   	  * The password field keeps the same fixed size, so its row matches the other fields whenever
   	  * setAuthenticationCheckbox adds it back.
   	  */
   	 public Dimension getPreferredSize(){
   		return defaultEmailTextFieldSize;
   	}

   	 public Dimension getMaximumSize(){
   		return defaultEmailTextFieldSize;
   	}

   	 public Dimension getMinimumSize(){
   		return defaultEmailTextFieldSize;
   	}
    }
	
}
