/*
 * A modal Swing dialog for editing printing, Gantt chart, view/date and email preferences, kept as
 * string values in OldUserPrefs. showDialog calls loadPrefs to copy the stored values into static
 * fields. On the first call it builds the dialog from those fields; on later calls
 * loadPrefsIntoComponents pushes the fields into the existing components. It then shows the dialog
 * and blocks until it is hidden. OK runs savePrefs, which reads the components back into the
 * fields, clamps numbers and writes every key, while Defaults resets categories and reloads. Every
 * component and value is static, so a single dialog and its state are shared, DIALOG_STATUS
 * records how the last showing ended, and the category list swaps which panel sits in the centre
 * of the content pane.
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
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Handles the user preferences dialog.
 * <p/>
 * The dialog is created on the first call of showDialog() and reused on later calls.
 */
@SuppressWarnings("serial")
public class OldPreferencesDialog extends JDialog
        implements ActionListener, ListSelectionListener {
    /**
     * The single shared dialog, null until the first showDialog builds it; later calls reuse it
     * together with the static components below.
     */
    private static OldPreferencesDialog dialog;
    /**
     * JList object for the categories list at the left of the dialog box.
     */
    private static JList list;
    /**
     * The DIALOG_STATUS is one of three constants. It is STATUS_OPEN while the dialog is
     * showing, and STATUS_OK or STATUS_CANCEL depending on how it was closed.
     */
    public static final int STATUS_OPEN = 0, STATUS_OK = 1, STATUS_CANCEL = 2;
    /**
     * Starts as STATUS_CANCEL so the first showDialog is not taken as already open; showDialog
     * returns at once while this is STATUS_OPEN.
     */
    public static int DIALOG_STATUS = STATUS_CANCEL;
    /**
     * Categories shown in the list at the left of the dialog box.
     */
    public static final int CATEGORY_PRINT = 0, CATEGORY_GANTT = 1, CATEGORY_VIEW = 2,
            CATEGORY_EMAIL = 3;

    //  BUTTON CAPTIONS
    private static final String
            ACTION_CANCEL = SPVStrings.getString("CANCEL_BUTTON"),
            ACTION_OK = SPVStrings.getString("OK_BUTTON"),
            ACTION_DEFAULTS = SPVStrings.getString("DEFAULTS_BUTTON");

    //  DISPLAY-TO-RIGHT OPTIONS
    private static final String
            GANTT_RIGHT_TEXT_NONE = "",
            GANTT_RIGHT_TEXT_RESOURCES = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_RESOURCES"),
            GANTT_RIGHT_TEXT_PERCENTAGE = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_PERCENTAGE"),
            GANTT_RIGHT_TEXT_TASKNAME = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TASKNAME");

    /* OBJECTS */
    //  PANEL COMPONENT
    private static JPanel componentPane = null;
    /**
     * One panel per category, plus three email sub-panels: left holds the labels, right holds the
     * text fields, and whole lays both out side by side. setAuthenticationCheckbox adds the
     * password row to left and right, or removes it.
     */
    private static MultiPanel
            panelPrint = null,
            panelGantt = null,
            panelView = null,
            panelEmail = null,
            panelEmailLeft = null,
            panelEmailRight = null,
            panelEmailWhole = null;
    //  PRINTING
    private static int currentCategory = CATEGORY_PRINT;
    /**
     * Percentage used in scale mode; its NumericTextField is created with the range
     * MIN_NUMERIC_VALUE to MAX_NUMERIC_VALUE and a width of 3.
     */
    private static NumericTextField
            textPrintAdjustPercentage = null;
    /**
     * Exactly one of these ends up selected, because both are set from one boolean before they are
     * put into radioGroupPrintFitTo.
     */
    private static JRadioButton
            radioFitToScale = null,
            radioFitToPages = null;
    /**
     * One field serves both page counts; the wide/tall combo decides which stored count it shows
     * and which count savePrefs updates.
     */
    private static NumericTextField
            textPrintPages = null;
    /**
     * Holds the PREFDLG_WIDE and PREFDLG_TALL captions in that order; savePrefs checks only for
     * the wide caption, so any other choice counts as tall.
     */
    private static JComboBox
            comboPrintFitToPagesWideOrTall = null;
    private static ButtonGroup
            radioGroupPrintFitTo = null;
    /**
     * Its state is stored under the PrintTableOnly key as "y" or "n".
     */
    private static JCheckBox
            checkPrintLeftColumnOnly = null;
    /**
     * Its selected item is stored as the PrintHeadersOnPages value.
     */
    private static JComboBox
            comboPrintAllTop = null;
    private static JCheckBox
            checkPrintPageNumbers = null;
    //  GANTT CHART
    private static JLabel
            labelGanttIcon = null;
    /**
     * The four "display to right" choices in radioGroupGantt; setViewRadioButtons disables them
     * all while the project view checkbox is ticked.
     */
    private static JRadioButton
            radioGanttNone = null,
            radioGanttResources = null,
            radioGanttPercentage = null,
            radioGanttTaskName = null;
    private static ButtonGroup
            radioGroupGantt = null;
    //  VIEW
    private static JComboBox
            comboDateSeparator = null,
            comboDateFormat = null;
    /**
     * Their captions are the localized day-, month- and year-first strings; savePrefs maps the
     * selected one to DAYS, MONTHS or YEAR.
     */
    private static JRadioButton
            radioDateDaysFirst = null,
            radioDateMonthsFirst = null,
            radioDateYearFirst = null;
    private static ButtonGroup
            radioGroupDateFormatType = null;
    /**
     * checkDisplayProjectView has the dialog itself as its action listener; the other two are only
     * read on save.
     */
    private static JCheckBox
            checkUseMPPDateFormat = null,
            checkDisplayProjectView = null,
            checkDrawDependencyArrows = null;
    //  EMAIL
    private static EmailTextField
            textEmailFrom = null,
            textEmailSMTP = null,
            textEmailSMTPPort = null;
    /**
     * Holds an EmailPasswordField, and is shown only while checkEmailUsesAuthentication is ticked.
     */
    private static JPasswordField
            textEmailPassword = null;
    private static JCheckBox
            checkEmailUsesAuthentication = null;
    private static JLabel
            labelPassword = null;
    /**
     * One shared Dimension returned by all the size methods of both email field classes, so
     * changing this object resizes every email field at once.
     */
    private static Dimension
            defaultEmailTextFieldSize = new Dimension(180, 20);

    /* FIELDS */
    //  PRINTING
    private static String printFitTo = "";
    /**
     * The wide and tall counts are kept separately, so switching the combo can show the other
     * stored count; loadPrefs fills them with Integer.parseInt, which throws NumberFormatException
     * on non-numeric text.
     */
    private static int
            printAdjustPercentage = 0,
            printPagesWide = 0,
            printPagesTall = 0;
    private static String printHeaders = "";
    private static boolean
            printPageNumbers = false,
            printTableOnly = false;
    //  GANTT CHART
    private static String ganttDisplayToRight = "";
    /**
     * The initial true is replaced by the stored "GanttDrawLinks" value on every loadPrefs.
     */
    private static boolean
            ganttDisplayProjectView = false,
            ganttDrawDependencyArrows = true;
    //  VIEW
    private static String
            viewDateFormat = "",
            viewDateFormatFirst = "",
            viewDateFormatSeparator = "/";
    /**
     * When true and a project file is loaded, loadPrefs takes the date settings from that file
     * instead of from the stored date keys.
     */
    private static boolean
            viewUseMPPDateFormat = true;
    //  EMAIL
    private static String
            emailFrom = "",
            emailSMTP = "",
            emailSMTPPort = "",
            emailPassword = "";
    //  EMAIL - SET WHEN OPENED ON THE EMAIL CATEGORY; SAVING THEN REQUIRES VALID EMAIL PREFS
    private static boolean forceSetEmail = false;

    /**
     * savePrefs clamps the percentage to both ends of this range but only raises the page counts
     * to the minimum; the numeric text fields are created with the same range.
     */
    private final static int
            MIN_NUMERIC_VALUE = 1,
            MAX_NUMERIC_VALUE = 100;

    /* DATE */
    private final static String
            daysFirstActionCommand = SPVStrings.getString("PREF_DLG_DAYS_FIRST"),
            monthsFirstActionCommand = SPVStrings.getString("PREF_DLG_MONTHS_FIRST"),
            yearFirstActionCommand = SPVStrings.getString("PREF_DLG_YEAR_FIRST");

    /**
     * Opens the dialog on the Printing category.
     */
    public static boolean showDialog(Frame parent) {
        return showDialog(parent, CATEGORY_PRINT);
    }

    /**
     * Shows the user preferences dialog, creating it on first use and otherwise reloading
     * the current preferences into its components.
     *
     * @param parent   The SPVFrame or some Frame derivative.
     * @param category This determines which category will be displayed first.
     * @return Returns true if the dialog was properly displayed.
     */
    public static boolean showDialog(Frame parent, int category) {
        // A call made while the dialog is still showing does nothing and reports success.
        if (DIALOG_STATUS == STATUS_OPEN) {
            return true;
        }
        // loadPrefs returns true whenever it completes; a parse failure comes out as an exception,
        // so the false branch below is reached only if that changes.
        if (loadPrefs()) {
            // The status is set before the dialog is built or shown, so a nested call during
            // construction or display hits the early return above.
            DIALOG_STATUS = STATUS_OPEN;
            if (dialog == null) {
                // The constructor builds every component from the fields just loaded and ends with
                // loadPrefsIntoComponents, so that call is only needed on the else branch.
                dialog = new OldPreferencesDialog(parent);
            } else {
                loadPrefsIntoComponents();
            }
            // Opening on the Email category makes savePrefs reject blank or default email
            // settings. The flag is cleared by Cancel, a successful OK, Defaults, or closing the
            // window.
            if (category == CATEGORY_EMAIL) {
                forceSetEmail = true;
            }
            // categoryChanged selects the list row, which can fire valueChanged and call
            // categoryChanged again with the same index; the repeat just re-adds the same panel.
            dialog.categoryChanged(category);
            dialog.setLocationRelativeTo(parent);
            // The dialog is modal, so this blocks until one of the buttons or the window frame
            // hides it.
            dialog.setVisible(true);
            // Still STATUS_OPEN here means the window was closed without OK or Cancel, since both
            // buttons set the status before returning.
            if (DIALOG_STATUS == STATUS_OPEN) {
                //  CLOSED WITHOUT OK OR CANCEL
                forceSetEmail = false;
                DIALOG_STATUS = STATUS_CANCEL;
            }
            // Returns true whether the user chose OK or Cancel; callers read DIALOG_STATUS to
            // learn which.
            return true;
        }
        DIALOG_STATUS = STATUS_CANCEL;
        return false;
    }

    private OldPreferencesDialog(Frame parent) {
        // The third argument makes the dialog modal, which is what lets showDialog block on
        // setVisible.
        super(parent, SPVStrings.getString("PREFDLG_TITLE"), true);
        initComponents();
    }

    /**
     * Reads the preferences from the UserPrefs object and into the local fields.
     *
     * @return Returns true if the load was successful.
     */
    private static boolean loadPrefs() {
        //  PRINTING
        printFitTo = OldUserPrefs.getUserPref("PrintFitToPagesOrScale");
        // A stored value such as "75" becomes 75; non-numeric text throws NumberFormatException
        // out of showDialog.
        printAdjustPercentage = Integer.parseInt(OldUserPrefs.getUserPref("PrintPercentNormal"));
        printPagesWide = Integer.parseInt(OldUserPrefs.getUserPref("PrintPagesWide"));
        printPagesTall = Integer.parseInt(OldUserPrefs.getUserPref("PrintPagesTall"));
        printHeaders = OldUserPrefs.getUserPref("PrintHeadersOnPages");
        // Only the exact string "y" gives true; "Y", "yes" or "n" all give false.
        printPageNumbers = (OldUserPrefs.getUserPref("PrintPageNumbers").equals("y")) ? true : false;
        printTableOnly = (OldUserPrefs.getUserPref("PrintTableOnly").equals("y")) ? true : false;
        //  GANTT CHART
        ganttDisplayToRight = OldUserPrefs.getUserPref("GanttDisplayToRight");
        ganttDisplayProjectView = (OldUserPrefs.getUserPref("DisplayMSProjectView").equals("y")) ? true : false;
        ganttDrawDependencyArrows = (OldUserPrefs.getUserPref("GanttDrawLinks").equals("y")) ? true : false;
        //  VIEW
        viewUseMPPDateFormat = (OldUserPrefs.getUserPref("UseMppDateFormat").equals("y")) ? true : false;
        // The project file's date format replaces the stored one only when the UseMppDateFormat
        // box is on and a file is loaded; the stored DateFormat keys stay untouched here.
        SteelJFile mppFile = SPVFrame.getSteeljFile();
        if (viewUseMPPDateFormat && mppFile != null) {
            String actionCommand;
            SteelJDateFormat mppDateFormat = mppFile.getDateFormat();
            // The file's field order is mapped to a radio caption and a code: DMY gives DAYS, MDY
            // gives MONTHS, and any other order falls to YEAR.
            switch (mppDateFormat.getFormatFirst()) {
                case DMY:
                    actionCommand = daysFirstActionCommand;
                    viewDateFormatFirst = "DAYS";
                    break;
                case MDY:
                    actionCommand = monthsFirstActionCommand;
                    viewDateFormatFirst = "MONTHS";
                    break;
                default:
                    actionCommand = yearFirstActionCommand;
                    viewDateFormatFirst = "YEAR";
            }
            // Passes the file's format value together with the localized order caption; the
            // separator also comes from the file.
            viewDateFormat = OldDateTimeFormats.getDateFormat(mppDateFormat.getValue(), actionCommand);
            viewDateFormatSeparator = mppDateFormat.getDateSeparator();
        } else {
            viewDateFormat = OldUserPrefs.getUserPref("DateFormat");
            viewDateFormatSeparator = OldUserPrefs.getUserPref("DateFormatSeparator");
            viewDateFormatFirst = OldUserPrefs.getUserPref("DateFormatFormatFirst");
        }
        //  EMAIL
        emailFrom = OldUserPrefs.getUserPref("UserFromEmail");
        emailSMTP = OldUserPrefs.getUserPref("UserSmtpServer");
        emailSMTPPort = OldUserPrefs.getUserPref("UserSmtpPort");
        emailPassword = OldUserPrefs.getUserPref("UserEmailPassword");
        //  UPDATE COMBO BOX TO INITIALIZE SELECTION
        refreshComboDate();
        return true;
    }

    /**
     * Saves preferences held in the local fields to the UserPrefs object.
     *
     * @return Returns true if save was successful.
     */
    private static boolean savePrefs() {
        //  GRAB EMAIL TEXT FIELDS
        emailFrom = textEmailFrom.getText();
        emailSMTP = textEmailSMTP.getText();
        emailSMTPPort = textEmailSMTPPort.getText();
        if (forceSetEmail) {
            //  DO NOT ALLOW A BLANK OR DEFAULT EMAIL
            boolean emailValid = true;
            if (emailFrom.equals(OldUserPrefs.getDefaultPref("UserFromEmail"))
                    || emailFrom.length() < 6
                    || emailSMTP.length() < 3
                    || emailSMTPPort.length() < 1) {
                emailValid = false;
            }
            if (!emailValid) {
                // Returning false keeps the dialog open with STATUS_OPEN, and no preference has
                // been written yet.
                OutMan.reportToUser(20, "UPDATE_TASK_ENTER_EMAIL_INFO");
                return false;
            }
        }
        // An unticked box stores the marker "NoPassword", which loadPrefsIntoComponents turns back
        // into an empty password and an unticked box.
        if (checkEmailUsesAuthentication.isSelected()) {
            emailPassword = new String(textEmailPassword.getPassword());
        } else {
            emailPassword = "NoPassword";
        }
        //  GRAB PRINTING TEXT FIELDS AND COMBOS
        printFitTo = radioGroupPrintFitTo.getSelection().getActionCommand();
        // In pages mode the stored value becomes "PagesWide" or "PagesTall" instead of the radio
        // caption; in scale mode the caption itself is stored.
        if (printFitTo.equals(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_PAGES"))) {
            String wideOrTall = (String) comboPrintFitToPagesWideOrTall.getSelectedItem();
            String pagesValue = textPrintPages.getText();
            if (wideOrTall.equals(SPVStrings.getString("PREFDLG_WIDE"))) {
                // An empty field counts as 1. Only the count for the chosen direction is updated;
                // the other keeps its earlier value.
                printPagesWide = ((pagesValue.length() > 0) ? Integer.parseInt(pagesValue) : 1);
                printFitTo = "PagesWide";
            } else {
                printPagesTall = ((pagesValue.length() > 0) ? Integer.parseInt(pagesValue) : 1);
                printFitTo = "PagesTall";
            }
        }
        String percentValue = textPrintAdjustPercentage.getText();
        // An empty percentage field leaves the previous percentage in place; the clamp below then
        // limits it.
        if (percentValue.length() > 0) {
            printAdjustPercentage = Integer.parseInt(percentValue);
        }
        printHeaders = (String) comboPrintAllTop.getSelectedItem();
        printPageNumbers = checkPrintPageNumbers.isSelected();
        printTableOnly = checkPrintLeftColumnOnly.isSelected();
        //  GRAB GANTT CHART RADIO BUTTONS
        ganttDisplayToRight = radioGroupGantt.getSelection().getActionCommand();
        ganttDisplayProjectView = checkDisplayProjectView.isSelected();
        ganttDrawDependencyArrows = checkDrawDependencyArrows.isSelected();
        //  TRANSLATE DATE FORMAT FROM STRING TO CODE
        viewDateFormatFirst = radioGroupDateFormatType.getSelection().getActionCommand();
        String format = "";
        if (viewDateFormatFirst.equals(daysFirstActionCommand)) {
            format = "DAYS";
        } else if (viewDateFormatFirst.equals(monthsFirstActionCommand)) {
            format = "MONTHS";
        } else {
            format = "YEAR";
        }
        // Written straight away because loadPrefs and the view panel read this key; every other
        // key is written after the sanity check.
        OldUserPrefs.setUserPref("DateFormatFormatFirst", format);
        // The format string is derived from the combo position and the order code, so the same
        // position gives a different pattern for DAYS than for MONTHS.
        viewDateFormat = OldDateTimeFormats.getDateFormat(comboDateFormat.getSelectedIndex(), format);
        viewDateFormatSeparator = (String) comboDateSeparator.getSelectedItem();
        viewUseMPPDateFormat = checkUseMPPDateFormat.isSelected();
        //  SANITY CHECK
        //  - VALUES MUST BE BETWEEN THE MINIMUM AND MAX NUMERICAL VALUES (1 AND 100)
        if (printAdjustPercentage < MIN_NUMERIC_VALUE) {
            printAdjustPercentage = MIN_NUMERIC_VALUE;
        } else if (printAdjustPercentage > MAX_NUMERIC_VALUE) {
            printAdjustPercentage = MAX_NUMERIC_VALUE;
        }
        // Only the lower bound is enforced for page counts; 0 or a negative count becomes 1.
        printPagesWide = (printPagesWide < MIN_NUMERIC_VALUE) ? MIN_NUMERIC_VALUE : printPagesWide;
        printPagesTall = (printPagesTall < MIN_NUMERIC_VALUE) ? MIN_NUMERIC_VALUE : printPagesTall;
        //  WRITE UPDATED VALUES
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
        OldUserPrefs.setUserPref("UserFromEmail", emailFrom);
        OldUserPrefs.setUserPref("UserSmtpServer", emailSMTP);
        OldUserPrefs.setUserPref("UserSmtpPort", emailSMTPPort);
        OldUserPrefs.setUserPref("UserEmailPassword", emailPassword);
        return true;
    }

    /**
     * Buttons from createButton use their caption as the action command, so commands are matched
     * against the captions. The project view checkbox is matched against its label, since
     * AbstractButton reports its text when no command is set.
     */
    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();
        if (action.equals(ACTION_CANCEL)) {
            forceSetEmail = false;
            setVisible(false);
            DIALOG_STATUS = STATUS_CANCEL;
        } else if (action.equals(ACTION_OK)) {
            // When savePrefs refuses the email settings, the dialog stays open and the status
            // stays STATUS_OPEN.
            if (savePrefs()) {
                forceSetEmail = false;
                setVisible(false);
                DIALOG_STATUS = STATUS_OK;
            }
        } else if (action.equals(ACTION_DEFAULTS)) {
            forceSetEmail = false;
            // Yes resets every category, No resets only the category on screen, and Cancel or
            // closing the prompt changes nothing.
            int result = JOptionPane.showConfirmDialog(
                    this,
                    SPVStrings.getString("PREFDLG_DEFAULTS_DLG_QUESTION_LINE1")
                            + SPVStrings.getString("PREFDLG_DEFAULTS_DLG_QUESTION_LINE2"),
                    SPVStrings.getString("PREFDLG_DEFAULTS_DLG_QUESTION_TITLE"),
                    JOptionPane.YES_NO_CANCEL_OPTION);
            switch (result) {
                case JOptionPane.YES_OPTION:
                    // Each resetPrefs call saves and reloads the whole set, so resetting all four
                    // repeats that work four times.
                    resetPrefs(CATEGORY_PRINT);
                    resetPrefs(CATEGORY_GANTT);
                    resetPrefs(CATEGORY_VIEW);
                    resetPrefs(CATEGORY_EMAIL);
                    // The panel's contents change in place, so it is re-laid out and redrawn
                    // rather than swapped.
                    componentPane.revalidate();
                    componentPane.repaint();
                    break;
                case JOptionPane.NO_OPTION:
                    resetPrefs(currentCategory);
                    componentPane.revalidate();
                    componentPane.repaint();
                    break;
            }
        } else if (action.equals(SPVStrings.getString("PREFDLG_DISPLAY_PROJECT_VIEW"))) {
            // Enables or disables the Gantt radios to match the box, and asks the user to reload
            // the file only when the box is being ticked.
            setViewRadioButtons();
            if (checkDisplayProjectView.isSelected()) {
                OutMan.reportToUser(10, "PREFDLG_PROMPT_TO_RELOAD_FILE");
            }
        }
    }

    /**
     * Enables or disables the gantt chart type options based on the status of the *Display as
     * MS Project View checkbox.
     */
    private static void setViewRadioButtons() {
        // Project view on means the radios are disabled; their selection is kept and still saved.
        boolean shouldBeEnabled = !checkDisplayProjectView.isSelected();
        radioGanttNone.setEnabled(shouldBeEnabled);
        radioGanttResources.setEnabled(shouldBeEnabled);
        radioGanttPercentage.setEnabled(shouldBeEnabled);
        radioGanttTaskName.setEnabled(shouldBeEnabled);
    }

    /**
     * Invoked when one of the category items is selected on the dialog. When this happens, the
     * other components on the dialog must change to reflect the chosen category.
     *
     * @param category This must be one of CATEGORY_PRINT, CATEGORY_GANTT, CATEGORY_VIEW or CATEGORY_EMAIL.
     */
    private void categoryChanged(int category) {
        // Removing the old panel first keeps only one category panel as a child of the content
        // pane.
        if (null != componentPane) {
            getContentPane().remove(componentPane);
        }
        OldPreferencesDialog.currentCategory = category;
        // An index outside the four categories matches no case, so the panel that was just removed
        // is added back.
        switch (OldPreferencesDialog.currentCategory) {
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
        }
        getContentPane().add(componentPane, BorderLayout.CENTER);
        // The list selection follows the category even when the change came from showDialog rather
        // than a click.
        list.setSelectedIndex(OldPreferencesDialog.currentCategory);
        componentPane.revalidate();
        componentPane.repaint();
    }

    /**
     * Called for every selection change; a cleared selection gives -1, which categoryChanged
     * treats as no change of panel.
     */
    public void valueChanged(ListSelectionEvent e) {
        categoryChanged(list.getSelectedIndex());
    }

    /**
     * Resets the preferences of the given category in the UserPref object to their defaults,
     * saves them, and reloads them into the preferences dialog.
     */
    private void resetPrefs(int category) {
        // Each key is set back to its default one at a time; the key groups match what loadPrefs
        // reads for each category.
        switch (category) {
            case CATEGORY_PRINT:
                OldUserPrefs.defaultPref("PrintFitToPagesOrScale");
                OldUserPrefs.defaultPref("PrintPercentNormal");
                OldUserPrefs.defaultPref("PrintPagesWide");
                OldUserPrefs.defaultPref("PrintPagesTall");
                OldUserPrefs.defaultPref("PrintHeadersOnPages");
                OldUserPrefs.defaultPref("PrintPageNumbers");
                OldUserPrefs.defaultPref("PrintTableOnly");
                break;
            case CATEGORY_GANTT:
                OldUserPrefs.defaultPref("GanttDisplayToRight");
                OldUserPrefs.defaultPref("DisplayMSProjectView");
                OldUserPrefs.defaultPref("GanttDrawLinks");
                break;
            case CATEGORY_VIEW:
                OldUserPrefs.defaultPref("DateFormat");
                OldUserPrefs.defaultPref("DateFormatSeparator");
                OldUserPrefs.defaultPref("DateFormatFormatFirst");
                OldUserPrefs.defaultPref("UseMppDateFormat");
                break;
            case CATEGORY_EMAIL:
                OldUserPrefs.defaultPref("UserFromEmail");
                OldUserPrefs.defaultPref("UserSmtpServer");
                OldUserPrefs.defaultPref("UserSmtpPort");
                OldUserPrefs.defaultPref("UserEmailPassword");
                break;
        }
        // The defaults are persisted, then every field is reloaded and pushed into every
        // component. Unsaved edits in the other categories are therefore replaced with their
        // stored values as well.
        OldUserPrefs.forceSavePrefs();
        loadPrefs();
        loadPrefsIntoComponents();
    }

    /**
     * Loads the selections and text field data from the local preference fields into the form
     * components of the dialog display.
     */
    private static void loadPrefsIntoComponents() {
        //  PRINTING
        boolean fitToScale = printFitTo.equals(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE"));
        radioFitToScale.setSelected(fitToScale);
        radioFitToPages.setSelected(!fitToScale);
        textPrintAdjustPercentage.setText(Integer.toString(printAdjustPercentage));
        // Only "PagesTall" shows the tall count; every other value shows the wide count with the
        // wide caption.
        if (printFitTo.equals("PagesTall")) {
            textPrintPages.setText(Integer.toString(printPagesTall));
            // Changing the combo selection also fires its item listener, which writes the same
            // count into the field again.
            comboPrintFitToPagesWideOrTall.setSelectedItem(SPVStrings.getString("PREFDLG_TALL"));
        } else {
            textPrintPages.setText(Integer.toString(printPagesWide));
            comboPrintFitToPagesWideOrTall.setSelectedItem(SPVStrings.getString("PREFDLG_WIDE"));
        }
        // If the stored value is not one of the combo's items, the combo keeps its current
        // selection.
        comboPrintAllTop.setSelectedItem(printHeaders);
        checkPrintPageNumbers.setSelected(printPageNumbers);
        checkPrintLeftColumnOnly.setSelected(printTableOnly);
        //  GANTT CHART
        if (ganttDisplayToRight.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_RES"))) {
            radioGanttResources.setSelected(true);
        } else if (ganttDisplayToRight.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_PERC"))) {
            radioGanttPercentage.setSelected(true);
        } else if (ganttDisplayToRight.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_TASKNAME"))) {
            radioGanttTaskName.setSelected(true);
        } else {
            radioGanttNone.setSelected(true);
        }
        //  VIEW - DATE FORMAT OPTIONS
        String fmtValue = viewDateFormatFirst;
        // In a ButtonGroup, setSelected(false) does not clear the current choice, so if the field
        // holds none of the three codes the earlier radio stays selected.
        radioDateDaysFirst.setSelected(fmtValue.equals("DAYS"));
        radioDateMonthsFirst.setSelected(fmtValue.equals("MONTHS"));
        radioDateYearFirst.setSelected(fmtValue.equals("YEAR"));
        //  - SELECT THE DATE IN THE COMBO BOX
        //  - FIRST, GET THE DATE FORMAT INDEX
        int fmtIndex = OldDateTimeFormats.getIndexFromDateFormat();
        if (fmtIndex != -1) {
            //  - SELECT THE INDEX
            comboDateFormat.setSelectedIndex(fmtIndex);
        } else {
            //  - USE DEFAULT FORMAT
            comboDateFormat.setSelectedItem(
                    OldDateTimeFormats.getDefaultFormat(viewDateFormatFirst));
        }
        //  - SELECT DATE SEPARATOR
        String separator = viewDateFormatSeparator;
        comboDateSeparator.setSelectedItem(separator);
        //  - SELECT PROJECT VIEW CHECKBOX
        checkDisplayProjectView.setSelected(ganttDisplayProjectView);
        // setSelected fires no action event, so the Gantt radios have to be enabled or disabled
        // here explicitly.
        setViewRadioButtons();
        checkDrawDependencyArrows.setSelected(ganttDrawDependencyArrows);
        //  EMAIL
        textEmailFrom.setText(emailFrom);
        textEmailSMTP.setText(emailSMTP);
        textEmailSMTPPort.setText(emailSMTPPort);
        // The "NoPassword" marker from savePrefs maps back to an empty password, which in turn
        // leaves the authentication box unticked.
        if (emailPassword.equals("NoPassword")) {
            emailPassword = "";
        }
        checkEmailUsesAuthentication.setSelected(!emailPassword.equals(""));
        textEmailPassword.setText(emailPassword);
        // Adds or removes the password row so the email panel matches the box state just set.
        setAuthenticationCheckbox();
    }

    /**
     * Initial component and dialog settings.
     */
    private void initComponents() {
        // The dialog has a fixed size, scaled by SPVUtils.scaleDimension from a base of 430 by
        // 320.
        setResizable(false);
        //  - GET DIALOG SIZE BASED ON REGIONALIZATION AND GIVEN BASE SIZE
        int width = (int) SPVUtils.scaleDimension(430.0f);
        int height = (int) SPVUtils.scaleDimension(320.0f);
        setSize(width, height);
        // The list order must match the CATEGORY_ constants, because the selected index is used
        // directly as the category.
        Vector categories = new Vector();
        categories.add(SPVStrings.getString("PREFDLG_CATEGORY_PRINTING"));
        categories.add(SPVStrings.getString("PREFDLG_CATEGORY_GANTT_CHART"));
        categories.add(SPVStrings.getString("PREFDLG_CATEGORY_VIEW"));
        categories.add(SPVStrings.getString("PREFDLG_CATEGORY_EMAIL"));
        //  CREATE LIST COMPONENT
        list = new JList(categories);
        JScrollPane sPane = new JScrollPane(list);
        sPane.setPreferredSize(new Dimension(120, 40));
        sPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        //  CREATE LIST COMPONENT PANEL
        JPanel listPane = new JPanel();
        listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
        JLabel labelLeft = new JLabel(SPVStrings.getString("PREFDLG_CATEGORY_HEADER"));
        labelLeft.setLabelFor(list);
        listPane.add(labelLeft);
        listPane.add(Box.createRigidArea(new Dimension(0, 5)));
        listPane.add(sPane);
        listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        //  CREATE COMPONENT PANELS
        createMultiPanels();
        //  INITIALIZE LEFT COMPONENT PANEL TO PRINTING
        categoryChanged(CATEGORY_PRINT);
        //  CREATE BUTTON PANEL
        JPanel pane = new JPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
        pane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        pane.add(Box.createHorizontalGlue());
        JButton buttonDefaults = createButton(ACTION_DEFAULTS);
        JButton buttonCancel = createButton(ACTION_CANCEL);
        // The buttons are laid out as Defaults, OK, Cancel, pushed to the right by the glue.
        JButton buttonOk = createButton(ACTION_OK);
        pane.add(buttonDefaults);
        pane.add(Box.createRigidArea(new Dimension(10, 0)));
        pane.add(buttonOk);
        pane.add(Box.createRigidArea(new Dimension(10, 0)));
        pane.add(buttonCancel);
        //  ADD ALL COMPONENTS TO THE CONTENT PANE
        Container cPane = getContentPane();
        cPane.add(listPane, BorderLayout.WEST);
        cPane.add(componentPane, BorderLayout.CENTER);
        cPane.add(pane, BorderLayout.PAGE_END);
        //  ADD LEFT COMPONENT LISTENER
        list.addListSelectionListener(this);
        //  SET BUTTON DEFAULT
        getRootPane().setDefaultButton(buttonOk);
        // The date radios are created unselected and the email password row is not yet added, so
        // this call selects the radios and builds that row from the loaded fields.
        loadPrefsIntoComponents();
    }

    /*************************************************
     * Multipanel Creation
     */

    /**
     * Creates the multipanel objects for all categories.
     */
    private void createMultiPanels() {
        //  DETERMINE FIELD LEFT ALIGN SPACE
        //  - IS A FOREIGN LANGUAGE BEING USED?
        double multiplier = SPVUtils.isUsingForeignLanguage() ? 1.3 : 1.0;
        //  - CREATE DIMENSION OBJECT FOR MULTIPANELS
        //    ROW_HEIGHT, RESIZED ACCORDING TO REGIONAL LANGUAGE
        int fieldWidth = (int) (SPVUtils.scaleDimension(220.0f) * multiplier);
        Dimension multiPanelDimensions = new Dimension(fieldWidth, 30);
        //  - SPACER HEIGHT
        int height = 12;
        // Each create method assigns the static component fields that loadPrefsIntoComponents and
        // savePrefs later use.
        createPrintPanel(multiPanelDimensions, height);
        createGanttPanel(multiPanelDimensions, height);
        createViewPanel(multiPanelDimensions, height);
        createEmailPanel(multiPanelDimensions, height);
    }

    private void createEmailPanel(Dimension panelDim, int spacerHeight) {
        panelEmail = initComponentPane();
        // INITIALIZE TWO PANELS - LEFT IS LABELS, RIGHT IS TEXT FIELD COMPONENTS
        int leftPanelWidth = (int)SPVUtils.scaleDimension(65.0f);
        int rightPanelWidth = (int)SPVUtils.scaleDimension(160.0f);
        int panelHeight = (int)SPVUtils.scaleDimension(150.0f);
        int vStrutHeight = (int)SPVUtils.scaleDimension(15.0f);
        panelEmailLeft = new MultiPanel(new Dimension(leftPanelWidth, panelHeight), SwingConstants.VERTICAL);
        panelEmailRight = new MultiPanel(new Dimension(rightPanelWidth, panelHeight), SwingConstants.VERTICAL);
        // The two columns sit side by side inside a row as wide as the other category rows and 200
        // pixels high.
        panelEmailWhole = new MultiPanel(new Dimension((int) panelDim.getWidth(), 200), SwingConstants.HORIZONTAL);
        // LEFT PANEL
        panelEmailLeft.addComponent(SPVUtils.addVerticalSpacer((int)SPVUtils.scaleDimension(4.0f)));
        panelEmailLeft.addLabel(SPVStrings.getString("UPDATE_TASK_(FROM)"));
        panelEmailLeft.addComponent(SPVUtils.addVerticalSpacer(vStrutHeight));
        panelEmailLeft.addLabel(SPVStrings.getString("UPDATE_TASK_SMTP"));
        panelEmailLeft.addComponent(SPVUtils.addVerticalSpacer(vStrutHeight));
        panelEmailLeft.addLabel(SPVStrings.getString("UPDATE_TASK_SMTP_PORT"));
        panelEmailLeft.addComponent(SPVUtils.addVerticalSpacer(vStrutHeight));
        //  FIXED-SIZE TEXT FIELDS ARE USED FOR THIS PANEL
        // RIGHT PANEL
        textEmailFrom = new EmailTextField();
        panelEmailRight.addComponent(textEmailFrom);
        panelEmailRight.addComponent(SPVUtils.addVerticalSpacer());
        textEmailSMTP = new EmailTextField();
        panelEmailRight.addComponent(textEmailSMTP);
        panelEmailRight.addComponent(SPVUtils.addVerticalSpacer());
        textEmailSMTPPort = new EmailTextField();
        panelEmailRight.addComponent(textEmailSMTPPort);
        panelEmailRight.addComponent(SPVUtils.addVerticalSpacer());
        // JPasswordField turns input methods off by default; this turns them back on for the
        // password field.
        textEmailPassword = new EmailPasswordField();
        textEmailPassword.enableInputMethods(true);
        // AUTHENTICATION
        checkEmailUsesAuthentication = new JCheckBox(SPVStrings.getString("REQUIRES_AUTHENTICATION"));
        // Each click on the box adds or removes the password row straight away.
        Action action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                setAuthenticationCheckbox();
            }
        };
        checkEmailUsesAuthentication.addActionListener(action);
        labelPassword = new JLabel(SPVStrings.getString("PASSWORD") + ": ");
        panelEmailWhole.addComponent(panelEmailLeft);
        panelEmailWhole.addComponent(panelEmailRight);
        //  CONSTRUCT EMAIL PANEL
        panelEmail.addComponent(new Component[]{
                createHeaderLabel(SPVStrings.getString(
                        "PREFDLG_CATEGORY_EMAIL")),
                Box.createVerticalStrut(spacerHeight),
                panelEmailWhole,
                checkEmailUsesAuthentication});
    }

    /**
     * Ticked appends the label and field to the end of their columns; unticked removes them. Both
     * panels are then re-laid out.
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

    /**
     * Creates the multipanel for displaying print options.
     *
     * @param panelDim     The size of the panel.
     * @param spacerHeight The height of the spacer fields between label/field objects.
     */
    private void createPrintPanel(Dimension panelDim, int spacerHeight) {
        // The print page stacks five horizontal rows: scale, pages, left column only, headers and
        // page numbers.
        panelPrint = initComponentPane();
        //  - SCALE PANEL
        MultiPanel scalePanel = new MultiPanel(panelDim, SwingConstants.HORIZONTAL);
        //  - PAGES PANEL
        MultiPanel pagesPanel = new MultiPanel(panelDim, SwingConstants.HORIZONTAL);
        //  - LEFT TABLE COLUMN PANEL
        MultiPanel leftPanel = new MultiPanel(panelDim, SwingConstants.HORIZONTAL);
        //  - ALL/TOP HEADERS
        MultiPanel headerPanel = new MultiPanel(panelDim, SwingConstants.HORIZONTAL);
        //  - PAGE NUMBERS
        MultiPanel pageNumPanel = new MultiPanel(panelDim, SwingConstants.HORIZONTAL);
        //  - BUILD SCALE PANEL OBJECTS
        radioFitToScale = scalePanel.addRadioButton(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE"),
                (printFitTo.equals(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE")) ? true : false));
        // A colon is appended after creation, so the button's text no longer equals the plain
        // caption that printFitTo is compared with.
        StringBuffer sb = new StringBuffer(radioFitToScale.getText());
        sb.append(": ");
        radioFitToScale.setText(sb.toString());
        scalePanel.addLabel(SPVStrings.getString("PREFDLG_ADJUST_TO"));
        // The percentage field accepts 1 to 100, with room for three digits.
        textPrintAdjustPercentage = scalePanel.addNumericTextField(Integer.toString(printAdjustPercentage),
                MIN_NUMERIC_VALUE, MAX_NUMERIC_VALUE, 3);
        scalePanel.addLabel(SPVStrings.getString("PREFDLG_PCT_NORMAL_SIZE"));
        //  LAY OUT THE SCALE ROW ALONG THE X AXIS
        scalePanel.setLayout(new BoxLayout(scalePanel, BoxLayout.X_AXIS));
        //  - BUILD PAGES PANEL OBJECTS
        //  - ENSURE PRINT PAGES ARE SET CORRECTLY
        printPagesWide = (printPagesWide < MIN_NUMERIC_VALUE) ? 0 : printPagesWide;
        printPagesTall = (printPagesTall < MIN_NUMERIC_VALUE) ? 0 : printPagesTall;
        radioFitToPages = pagesPanel.addRadioButton(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_PAGES"),
                (printFitTo.equals("PagesWide") || printFitTo.equals("PagesTall")) ? true : false);
        //  - APPEND A COLON TO THE RADIO BUTTON TEXT
        sb = new StringBuffer(radioFitToPages.getText());
        sb.append(": ");
        radioFitToPages.setText(sb.toString());
        pagesPanel.addLabel(SPVStrings.getString("PREFDLG_FIT_TO"));
        Vector vFitToPagesOptions = new Vector();
        vFitToPagesOptions.add(SPVStrings.getString("PREFDLG_WIDE"));
        vFitToPagesOptions.add(SPVStrings.getString("PREFDLG_TALL"));
        String printPages, printOptionChoice;
        // The tall count and the tall caption are shown only for "PagesTall"; anything else shows
        // the wide count.
        if (printFitTo.equals("PagesTall")) {
            printPages = Integer.toString(printPagesTall);
            printOptionChoice = SPVStrings.getString("PREFDLG_TALL");
        } else {
            printPages = Integer.toString(printPagesWide);
            printOptionChoice = SPVStrings.getString("PREFDLG_WIDE");
        }
        textPrintPages = pagesPanel.addNumericTextField(printPages, MIN_NUMERIC_VALUE, MAX_NUMERIC_VALUE, 3);
        pagesPanel.addLabel(" ");
        comboPrintFitToPagesWideOrTall = pagesPanel.addComboBox(vFitToPagesOptions, printOptionChoice);
        // On a change of direction the shared field shows the stored count for the new direction;
        // only SELECTED events act, so the deselection of the old item is ignored.
        ItemListener iListen = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    if (((String) e.getItem()).equals(SPVStrings.getString("PREFDLG_TALL"))) {
                        textPrintPages.setText(Integer.toString(printPagesTall));
                    } else {
                        textPrintPages.setText(Integer.toString(printPagesWide));
                    }
                }
            }
        };
        comboPrintFitToPagesWideOrTall.addItemListener(iListen);
        //  - FINALIZE RADIO CONTROLS
        boolean scale = printFitTo.equals(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE"));
        radioFitToScale.setSelected(scale);
        radioFitToPages.setSelected(!scale);
        // The group is formed after exactly one radio has been selected, so it starts with a
        // single choice.
        radioGroupPrintFitTo = new ButtonGroup();
        radioGroupPrintFitTo.add(radioFitToScale);
        radioGroupPrintFitTo.add(radioFitToPages);
        //  - BUILD LEFTCOLUMN PANEL OBJECTS
        checkPrintLeftColumnOnly = leftPanel.addCheckBox(SPVStrings.getString("PREFDLG_LEFT_COLUMN_ONLY"), printTableOnly);
        //  - BUILD HEADER PANEL OBJECTS
        Vector vAllTop = new Vector();
        vAllTop.add(SPVStrings.getString("PREFDLG_PRINT_HEADERS_ALL"));
        vAllTop.add(SPVStrings.getString("PREFDLG_PRINT_HEADERS_TOP"));
        headerPanel.addLabel(SPVStrings.getString("PREFDLG_HEADERS_ON"));
        // The combo starts on the stored header value.
        comboPrintAllTop = headerPanel.addComboBox(vAllTop, printHeaders);
        headerPanel.addLabel(SPVStrings.getString("PREFDLG_PAGES"));
        //  - BUILD PAGENUMBER PANEL OBJECTS
        checkPrintPageNumbers = pageNumPanel.addCheckBox(SPVStrings.getString("PREFDLG_PAGE_NUMBERS"), printPageNumbers);
        //  CONSTRUCT PRINTING PANEL
        panelPrint.addComponent(new Component[]{
                createHeaderLabel(SPVStrings.getString("PREFDLG_PRINTING_HEADER")),
                Box.createVerticalStrut(spacerHeight),
                scalePanel,
                pagesPanel,
                leftPanel,
                headerPanel,
                pageNumPanel});
    }

    /**
     * Multipanel creation for the Gantt Chart information.
     *
     * @param panelDim     The size of the panel.
     * @param spacerHeight The height of the spacer fields between label/field objects.
     */
    private void createGanttPanel(Dimension panelDim, int spacerHeight) {
        panelGantt = initComponentPane();
        //  - DISPLAY TO RIGHT PANEL
        MultiPanel rightPanel = new MultiPanel(panelDim, SwingConstants.HORIZONTAL);
        //  BUILD ACTION RADIO BUTTON OBJECTS
        String rNone = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_NONE"),
                rRes = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_RES"),
                rPer = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_PERC"),
                rTns = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_TASKNAME");
        //  - SET ICON LABEL TO ACCOMPLISH THE RIGHT TEXT DISPLAY ACTION
        String sICON = "";
        if (ganttDisplayToRight.equals(rNone)) {
            sICON = GANTT_RIGHT_TEXT_NONE;
        } else if (ganttDisplayToRight.equals(rRes)) {
            sICON = GANTT_RIGHT_TEXT_RESOURCES;
        } else if (ganttDisplayToRight.equals(rPer)) {
            sICON = GANTT_RIGHT_TEXT_PERCENTAGE;
        } else if (ganttDisplayToRight.equals(rTns)) {
            sICON = GANTT_RIGHT_TEXT_TASKNAME;
        }
        //  - ICON IS LOADED FROM THE ICONS DIRECTORY
        labelGanttIcon = rightPanel.addLabel(sICON, new ImageIcon(SPVUtils.getIconsDir() + "gantt_task_bar.gif"));
        // If the stored value matches none of the captions, no radio starts selected until
        // loadPrefsIntoComponents selects None.
        radioGanttNone = rightPanel.addRadioButton(rNone, ganttDisplayToRight.equals(rNone));
        radioGanttResources = rightPanel.addRadioButton(rRes, ganttDisplayToRight.equals(rRes));
        radioGanttPercentage = rightPanel.addRadioButton(rPer, ganttDisplayToRight.equals(rPer));
        radioGanttTaskName = rightPanel.addRadioButton(rTns, ganttDisplayToRight.equals(rTns));
        radioGroupGantt = new ButtonGroup();
        radioGroupGantt.add(radioGanttNone);
        radioGroupGantt.add(radioGanttResources);
        radioGroupGantt.add(radioGanttPercentage);
        radioGroupGantt.add(radioGanttTaskName);
        //  ADD ON-THE-FLY ACTION LISTENERS TO Gantt Chart RADIO BUTTONS
        radioGanttNone.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        labelGanttIcon.setText(GANTT_RIGHT_TEXT_NONE);
                    }
                }
        );
        radioGanttResources.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        labelGanttIcon.setText(GANTT_RIGHT_TEXT_RESOURCES);
                    }
                }
        );
        radioGanttPercentage.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        labelGanttIcon.setText(GANTT_RIGHT_TEXT_PERCENTAGE);
                    }
                }
        );
        radioGanttTaskName.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        labelGanttIcon.setText(GANTT_RIGHT_TEXT_TASKNAME);
                    }
                }
        );
        // DISPLAY PROJECT VIEW
        MultiPanel displayProjectView = new MultiPanel(panelDim, SwingConstants.HORIZONTAL);
        checkDisplayProjectView = displayProjectView.addCheckBox(SPVStrings.getString("PREFDLG_DISPLAY_PROJECT_VIEW"), ganttDisplayProjectView);
        // The dialog's actionPerformed toggles the Gantt radios and prompts for a reload when the
        // box is ticked.
        checkDisplayProjectView.addActionListener(this);
        // DRAW DEPENDENCY ARROWS
        MultiPanel panelDrawDependencyArrows = new MultiPanel(panelDim, SwingConstants.HORIZONTAL);
        checkDrawDependencyArrows = panelDrawDependencyArrows.addCheckBox(SPVStrings.getString("PREFDLG_DRAW_DEPENDENCY_ARROWS"), ganttDrawDependencyArrows);
        //  CONSTRUCT GANTT CHART PANEL
        panelGantt.addComponent(new Component[]{
                createHeaderLabel(SPVStrings.getString("PREFDLG_GANTT_CHART_HEADER")),
                Box.createVerticalStrut(spacerHeight),
                labelGanttIcon,
                radioGanttNone,
                radioGanttResources,
                radioGanttPercentage,
                radioGanttTaskName,
                displayProjectView,
                panelDrawDependencyArrows});
    }

    /**
     * Multipanel creation for the view/date format panel component
     *
     * @param panelDim     The size of the panel.
     * @param spacerHeight The height of the spacer fields between label/field objects.
     */
    private void createViewPanel(Dimension panelDim, int spacerHeight) {
        // This panel is filled with direct add, addLabel and addRadioButton calls rather than a
        // single component array.
        panelView = initComponentPane();
        MultiPanel mp;
        //  HEADER
        panelView.add(createHeaderLabel(SPVStrings.getString("PREFDLG_CATEGORY_VIEW")));
        panelView.add(Box.createVerticalStrut(spacerHeight));
        //  DATE FORMAT OPTIONS
        panelView.addLabel(SPVStrings.getString("PREFDLG_SELECT_DATE_FORMAT"));
        // All three start unselected; loadPrefsIntoComponents later selects one from
        // viewDateFormatFirst.
        radioDateDaysFirst = panelView.addRadioButton(daysFirstActionCommand, false);
        radioDateMonthsFirst = panelView.addRadioButton(monthsFirstActionCommand, false);
        radioDateYearFirst = panelView.addRadioButton(yearFirstActionCommand, false);
        // A single shared listener rebuilds the format combo whenever the date order changes.
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshComboDate();
            }
        };
        radioDateDaysFirst.addActionListener(listener);
        radioDateMonthsFirst.addActionListener(listener);
        radioDateYearFirst.addActionListener(listener);
        radioGroupDateFormatType = new ButtonGroup();
        radioGroupDateFormatType.add(radioDateDaysFirst);
        radioGroupDateFormatType.add(radioDateMonthsFirst);
        radioGroupDateFormatType.add(radioDateYearFirst);
        //  - GET THE DATETIME FORMAT NOW
        String format = OldUserPrefs.getUserPref("DateFormat");
        String dateSeparator = OldUserPrefs.getUserPref("DateFormatSeparator");
        // The sample entries are formatted from the current date in the stored order.
        Vector vDateFormats = OldDateTimeFormats.createDateFormatVector(
                Calendar.getInstance().getTime(),
                OldUserPrefs.getUserPref("DateFormatFormatFirst"));
        //  DATE SEPARATOR OPTIONS
        mp = new MultiPanel(panelDim, SwingConstants.HORIZONTAL);
        mp.addLabel("Date Separator :  ");
        // The combo starts on the stored separator.
        comboDateSeparator = mp.addComboBox(SPVStrings.DATE_SEPARATORS, dateSeparator);
        // Fires for both the deselected and the selected item, so it runs twice per change. Each
        // run briefly stores the chosen separator so refreshComboDate builds samples with it, then
        // restores the saved one, so the key really changes only on OK.
        comboDateSeparator.addItemListener(
                new ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        //  - TEMPORARILY SET THE PREF TO THE NEW DATE SEPARATOR
                        String savedSeparator = OldUserPrefs.getUserPref("DateFormatSeparator");
                        OldUserPrefs.setUserPref("DateFormatSeparator", (String) comboDateSeparator.getSelectedItem());
                        refreshComboDate();
                        // - RESTORE ORIGINAL DATE SEPARATOR
                        OldUserPrefs.setUserPref("DateFormatSeparator", savedSeparator);
                    }
                }
        );
        panelView.add(mp);
        mp = new MultiPanel(panelDim, SwingConstants.HORIZONTAL);
        //  DATE FORMAT OPTIONS
        comboDateFormat = mp.addComboBox(vDateFormats, format);
        panelView.add(mp);
        panelView.add(Box.createVerticalStrut(spacerHeight));
        //  USE MPP DATE FORMAT TO SET INTERNAL DATE FORMATS
        checkUseMPPDateFormat = new MultiPanel(panelDim, SwingConstants.HORIZONTAL).addCheckBox("Use Project Date Format", viewUseMPPDateFormat);
        panelView.add(checkUseMPPDateFormat);
    }

    /********************************************
     * Helper Methods
     */

    /**
     * A MultiPanel is used to hold the components for a given category.
     *
     * @return Returns a new MultiPanel object.
     */
    private MultiPanel initComponentPane() {
        // Every category page has the same 240 by 200 size and a 25-pixel top margin below the
        // dialog edge.
        MultiPanel multiPanel = new MultiPanel(new Dimension(240, 200), SwingConstants.VERTICAL);
        multiPanel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return multiPanel;
    }

    /**
     * Creates a new button for the dialog with the given caption.
     *
     * @param caption The caption of the desired button.
     * @return Returns a new JButton object initialized with the caption.
     */
    private JButton createButton(String caption) {
        // Setting the command equal to the caption is what lets actionPerformed tell the buttons
        // apart.
        JButton b = new JButton(caption);
        b.setActionCommand(caption);
        b.addActionListener(this);
        return b;
    }

    /**
     * Same font family and size as the default label font, only bold.
     */
    private JLabel createHeaderLabel(String caption) {
        JLabel label = new JLabel(caption);
        label.setFont(
                new Font(
                        label.getFont().getName(),
                        Font.BOLD,
                        label.getFont().getSize()));
        return label;
    }

    /**
     * Updates the DateFormat comboBox to reflect changes in preferences via a radio button or
     * date separator combo box selection with the appropriate selections.
     */
    private static void refreshComboDate() {
        // comboDateFormat is null until the view panel exists, for example during the first
        // showDialog's loadPrefs.
        if (null != comboDateFormat) {
            //  RETRIEVE THE SELECTED FORMAT-FIRST OPTION
            String formatFirst;
            // With no radio selected, the order falls to YEAR.
            if (radioDateDaysFirst.isSelected()) {
                formatFirst = "DAYS";
            } else if (radioDateMonthsFirst.isSelected()) {
                formatFirst = "MONTHS";
            } else {
                formatFirst = "YEAR";
            }
            //  SAVE THE INDEX OF THE DATE FORMAT
            int selectedIndex = comboDateFormat.getSelectedIndex();
            //  REMOVE ALL COMBO OPTIONS, AND ADD BACK THE UPDATED DATE FORMATS
            //  - THE UPDATED OPTIONS WILL BASE THEMSELVES OFF THE DEFAULT DATE FORMAT
            //    SEPARATOR OR THE RADIOBUTTON'S CHOICE AND THE NEW SELECTED DATE SEPARATOR
            comboDateFormat.removeAllItems();
            for (String s : OldDateTimeFormats.createDateFormatVector(
                    Calendar.getInstance().getTime(),
                    formatFirst)) {
                comboDateFormat.addItem(s);
            }
            //  SELECT THE INDEX
            //  - ALTHOUGH THE SELECTED INDEX POSITION IS THE SAME FOR THE PREVIOUS SELECTED
            //    FORMAT AND THE NEW FORMAT, THE ACTUAL FORMAT MIGHT BE DIFFERENT E.G.
            //    MM/DD/YYYY vs. DD/MM/YYYY, BUT THE INDEX WILL BE THE SAME
            if (selectedIndex != -1) {
                comboDateFormat.setSelectedIndex(selectedIndex);
            } else {
                comboDateFormat.setSelectedItem(OldDateTimeFormats.getDefaultFormat(formatFirst));
            }
        }
    }

    /**
     * Text field with a fixed size for the email panel.
     */
    private class EmailTextField extends JTextField {
        /**
         * Returning the same size for preferred, minimum and maximum stops BoxLayout from
         * stretching or shrinking the field.
         */
        public Dimension getPreferredSize() {
            return defaultEmailTextFieldSize;
        }

        public Dimension getMinimumSize() {
            return defaultEmailTextFieldSize;
        }

        public Dimension getMaximumSize() {
            return defaultEmailTextFieldSize;
        }
    }

    /**
     * Fixes the password field's size the same way, so it lines up with the email text fields.
     */
    private class EmailPasswordField extends JPasswordField {
        public Dimension getPreferredSize() {
            return defaultEmailTextFieldSize;
        }

        public Dimension getMinimumSize() {
            return defaultEmailTextFieldSize;
        }

        public Dimension getMaximumSize() {
            return defaultEmailTextFieldSize;
        }
    }
}
