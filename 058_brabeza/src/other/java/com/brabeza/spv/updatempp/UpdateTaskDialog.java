/*
 * Builds and drives one Swing panel where the user reports progress on a project task. The user
 * first says whether the task has not started, is in progress or is complete, and then fills in
 * dates or durations for that state. All widgets and the current task live in static fields that
 * the constructor fills, so a dialog must be constructed before any static method runs.
 * loadAppropriateUpdatePanel rebuilds the content for currentPanel from shared row panels.
 * actionPerformed either switches screens or calls updateTask, which validates the fields into a
 * TaskUpdate and returns to the choice screen when TaskUpdate.update reports no errors.
 */
package com.brabeza.spv.updatempp;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.MultiPanel;
import com.brabeza.spv.gui.NumericTextField;
import com.brabeza.spv.gui.SPVLabel;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.prf.DateTimeFormats;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.prf.PreferencesDialog;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTimeUnit;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Update task dialog. All data modification and validation takes place here.
 */
public class UpdateTaskDialog extends MultiPanel implements ActionListener
{
	public static final int STATUS_OK = 1;
	public static final int STATUS_CANCEL = 2;
	public static int DIALOG_STATUS = STATUS_CANCEL;

	// panels
	public static final int PANEL_CHOOSE = 0;
	/**
	 * Together with PANEL_CHOOSE these are the values currentPanel takes;
	 * loadAppropriateUpdatePanel, setBottomRowButtons, updateTask and actionPerformed all switch
	 * on them.
	 */
	public static final int PANEL_PLANNED = 1;
	public static final int PANEL_STARTED = 2;
	public static final int PANEL_FINISHED = 3;

	// task status choices
	private static final String CHOOSE_HASNT_STARTED = SPVStrings.getString("UPDATE_TASK_CHOOSE_HASNT_STARTED");
	/**
	 * These localized labels also identify the chosen radio button: actionPerformed compares the
	 * group's action command with them to pick the next screen.
	 */
	private static final String CHOOSE_IN_PROGRESS = SPVStrings.getString("UPDATE_TASK_CHOOSE_IN_PROGRESS");
	private static final String CHOOSE_COMPLETED = SPVStrings.getString("UPDATE_TASK_CHOOSE_COMPLETED");

	// accepted actions
	private static final String ACTION_BACK = SPVStrings.getString("MENU_VIEW_BACK");
	/**
	 * actionPerformed recognises button clicks by comparing the event's action command with these
	 * localized strings.
	 */
	private static final String ACTION_UPDATE_TASK = SPVStrings.getString("ACTION_UPDATE_TASK");
	private static final String ACTION_HELP = SPVStrings.getString("MENU_HELP");

	// combo box duration types
	private static final String MINUTES = SPVStrings.getString("UPDATE_TASK_MINUTE(S)");
	private static final String HOURS = SPVStrings.getString("UPDATE_TASK_HOUR(S)");
	private static final String DAYS = SPVStrings.getString("UPDATE_TASK_DAY(S)");
	private static final String WEEKS = SPVStrings.getString("UPDATE_TASK_WEEK(S)");
	private static final String MONTHS = SPVStrings.getString("UPDATE_TASK_MONTH(S)");

	// comments
	private static final String ADD_COMMENTS = SPVStrings.getString("UPDATE_TASK_ADD_COMMENTS");
	private static final String EDIT_COMMENTS = SPVStrings.getString("UPDATE_TASK_EDIT_COMMENTS");

	// panel fixed dimensions
	private static final int DIALOG_WIDTH = 700;
	private static final int LINE_WIDTH = 680;
	private static final int LINE_HEIGHT = 22;
	/**
	 * Order matters: updateTask passes the combo box's selected index straight to
	 * SteelJTimeUnit.getInstance, so minutes yield 0, hours 1, days 2, weeks 3 and months 4, and
	 * reordering changes the index each label yields.
	 */
	private static Vector<String> vTimePeriods = new Vector<String>();

	static
	{
		vTimePeriods.add(MINUTES);
		vTimePeriods.add(HOURS);
		vTimePeriods.add(DAYS);
		vTimePeriods.add(WEEKS);
		vTimePeriods.add(MONTHS);
	}

	/**
	 * The single instance, set by the constructor; loadAppropriateUpdatePanel dereferences it, so
	 * the static rebuild methods throw NullPointerException until a dialog has been constructed.
	 */
	private static UpdateTaskDialog updateTaskDialog = null;
	private static MultiPanel panelChoose = null;// initialized in the constructor
	private static MultiPanel panelPlanned = null;// initialized in the constructor
	private static MultiPanel panelStarted = null;// initialized in the constructor
	private static MultiPanel panelFinished = null;// initialized in the constructor
	private static MultiPanel bottomPane = null;
	private static ButtonGroup radioGroup = null;
	private static JButton btnOK = null;
	private static JButton btnBack = null;
	private static JButton btnHelp = null;
	private static JButton btnComments = null;

	/**
	 * Set by show and setTask and read by updateTask, which attaches it to the TaskUpdate and
	 * passes it to update.
	 */
	private static SteelJTask currentTask = null;
	/**
	 * Starts as PANEL_PLANNED, but initComponents sets PANEL_CHOOSE before the first load.
	 */
	private static int currentPanel = PANEL_PLANNED;

	private static Dimension dimLinePanels = new Dimension(LINE_WIDTH, LINE_HEIGHT);
	/**
	 * All screens share these row panels. A Swing component has only one parent, so adding a row
	 * to the screen being built detaches it from the previous screen, and every load empties the
	 * rows before refilling them.
	 */
	private static MultiPanel panelLine1 = null;
	private static MultiPanel panelLine2 = null;
	private static MultiPanel panelLine3 = null;
	private static MultiPanel panelLine4 = null;
	private static MultiPanel panelLine5 = null;
	private static MultiPanel panelToEmail = null;

	// controls
	private static DateTextField textFieldLine1 = null;
	/**
	 * The two date fields are created once and reused on every screen, so text typed on one screen
	 * survives Back and a different choice until clearControlData runs; textFieldLine3 and
	 * textFieldLine4 are replaced each time a duration screen is built.
	 */
	private static DateTextField textFieldLine2 = null;
	private static NumericTextField textFieldLine3 = null;
	private static NumericTextField textFieldLine4 = null;
	/**
	 * Starts empty and is replaced by a populated combo whenever a duration screen is built;
	 * clearControlData checks its item count before selecting an entry.
	 */
	private static JComboBox comboDurationTypes = new JComboBox();
	private static JLabel labelDateFormat = null;
	private static JLabel labelDateFormat2 = null;

	// class-scope constants
	private static final Dimension dimMaxEmailFieldSize = new Dimension((int) SPVUtils.scaleDimension(180), LINE_HEIGHT);
	private static final Dimension dimMaxDateFieldSize = new Dimension((int) SPVUtils.scaleDimension(60), LINE_HEIGHT);
	private static final Dimension dimVerticalSpacer3 = new Dimension(0, 3);

	/**
	 * Creates the four screen panels, giving the choice screen a fixed width of 1000, and the two
	 * date fields, then builds the shared components and shows the choice screen. The date fields
	 * are made here because DateTextField is an inner class and needs an enclosing instance.
	 */
	public UpdateTaskDialog(Dimension dim, int layout, int uniformBorderGap)
	{
		super(dim, layout, uniformBorderGap);
		panelChoose = new MultiPanel(new Dimension(1000, (int) dim.getHeight()), layout, uniformBorderGap);
		panelPlanned = new MultiPanel(dim, layout, uniformBorderGap);
		panelStarted = new MultiPanel(dim, layout, uniformBorderGap);
		panelFinished = new MultiPanel(dim, layout, uniformBorderGap);

		// Must come before initComponents, which reaches this instance through the static field
		// when it loads the first screen.
		updateTaskDialog = this;
		textFieldLine1 = new DateTextField();
		textFieldLine2 = new DateTextField();
		initComponents();
	}

	/**
	 * Rebuilds only when the requested screen differs from the current one; asking for the screen
	 * already shown keeps its controls and entered text, and only the task changes.
	 */
	public static void show(SteelJTask task, int nPanel)
	{
		currentTask = task;
		if(nPanel != currentPanel)
		{
			currentPanel = nPanel;
			loadAppropriateUpdatePanel();
		}
	}

	/**
	 * Creates the row panels and the buttons kept across rebuilds. OK, Help and Back report to
	 * actionPerformed, while the comments button opens CommentsDialog directly. Ends by loading
	 * the choice screen.
	 */
	private void initComponents()
	{
		panelLine1 = new MultiPanel(dimLinePanels, BoxLayout.X_AXIS);
		panelLine2 = new MultiPanel(dimLinePanels, BoxLayout.X_AXIS);
		panelLine3 = new MultiPanel(dimLinePanels, BoxLayout.X_AXIS);
		panelLine4 = new MultiPanel(dimLinePanels, BoxLayout.X_AXIS);
		panelLine5 = new MultiPanel(dimLinePanels, BoxLayout.X_AXIS);
		panelToEmail = new MultiPanel(dimLinePanels, BoxLayout.X_AXIS);

		// The label is changed per screen with setText, showing Next on the choice screen.
		btnOK = SPVUtils.createButton(ACTION_UPDATE_TASK, this);
		bottomPane = new MultiPanel(dimLinePanels, BoxLayout.X_AXIS);
		bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		Action actionComments = new AbstractAction(ADD_COMMENTS)
		{
			public void actionPerformed(ActionEvent e)
			{
				CommentsDialog.showDialog(SPVFrame.spvFrame);
			}
		};
		btnComments = new JButton(actionComments);

		btnHelp = SPVUtils.createButton(ACTION_HELP, this);
		btnBack = SPVUtils.createButton(ACTION_BACK, this);

		currentPanel = UpdateTaskDialog.PANEL_CHOOSE;
		loadAppropriateUpdatePanel();
	}

	/**
	 * Wraps the medium date pattern, lower-cased, in an italic HTML hint in parentheses, so a
	 * pattern such as dd.MM.yyyy appears as (dd.mm.yyyy).
	 */
	private static String getDateFormatForLabel()
	{
		String dateFormat = DateTimeFormats.getMediumDateFormat().toPattern();
		return("<html>(<i>" + dateFormat.toLowerCase() + "</i>)");
	}

	private static void loadAppropriateUpdatePanel()
	{
		loadAppropriateUpdatePanel(currentPanel);
	}

	/**
	 * Loads main dialog with UI elements according to task status
	 *
	 * @param nPanel panel constant
	 */
	public static void loadAppropriateUpdatePanel(int nPanel)
	{
		// Stored first because setBottomRowButtons reads currentPanel rather than nPanel.
		currentPanel = nPanel;
		// The panel is hidden while all its children are removed and rebuilt, and is shown again
		// at the end.
		updateTaskDialog.setVisible(false);
		updateTaskDialog.removeAll();

		// date format labels are recreated on every load so they follow the current date format
		String dateFormat = DateTimeFormats.getMediumDateFormat().toPattern();
		labelDateFormat = new JLabel("<html>(<i>" + dateFormat.toLowerCase() + "</i>)");
		labelDateFormat2 = new JLabel("<html>(<i>" + dateFormat.toLowerCase() + "</i>)");

		// Only the choice screen fills this row, so it is emptied on every load.
		panelToEmail.removeAll();
		// clear previously set controls; the static line panels are refilled for each panel
		panelLine1.removeAll();
		panelLine2.removeAll();
		panelLine3.removeAll();
		panelLine4.removeAll();
		panelLine5.removeAll();

		// Any screen change discards the comment entered so far and resets the comments button to
		// its Add label.
		clearComments();

		// An unrecognised nPanel builds no screen content, leaving only the bottom row with Help
		// and OK.
		switch(nPanel)
		{
			case PANEL_CHOOSE:
				initPanelChoose();
				break;
			case PANEL_PLANNED:
				initPanelPlanned();
				break;
			case PANEL_STARTED:
				initPanelStarted();
				break;
			case PANEL_FINISHED:
				initPanelFinished();
				break;
		}

		// The bottom row is rebuilt and added last so it sits below the screen content.
		setBottomRowButtons();
		updateTaskDialog.add(bottomPane);
		updateTaskDialog.setVisible(true);
	}

	/**
	 * Returns the parsed date, or null after warning the user when the text is null, empty or
	 * unparsable; callers treat null as failure and move focus to the field.
	 */
	private Date validateDate(String strData)
	{
		if(null == strData || strData.length() == 0)
		{
			OutMan.warningMessage(SPVStrings.getString("MSG_INVALID_DATE_FORMAT"));
			return null;
		}

		SimpleDateFormat simpleDateFormat = DateTimeFormats.getMediumDateFormat();
		// Strict parsing rejects out-of-range parts, such as the 31st of a 30-day month, instead
		// of rolling them into the next month. parse(String) reads from the start of the text and
		// ignores anything after a valid date.
		simpleDateFormat.setLenient(false);
		try
		{
			Date date = simpleDateFormat.parse(strData);
			return date;
		}
		catch(ParseException p)
		{
			OutMan.warningMessage(SPVStrings.getString("MSG_INVALID_DATE_FORMAT"));
			return null;
		}
	}

	/**
	 * Used on every screen load and after a successful update, so a comment never carries over to
	 * another update.
	 */
	private static void clearComments()
	{
		btnComments.setText(ADD_COMMENTS);
		CommentsDialog.setComments("");
	}

	/**
	 * Treats both an unchanged default value and an empty string as unset; in either case it shows
	 * a message and then opens the preferences dialog.
	 */
	public static void checkForEmailPreferences()
	{
		// a return e-mail is required to send task updates; ask the user for it if it is not set
		if(Preferences.emailFromEmail().isDefaultValue() || Preferences.emailFromEmail().getValue().equals(""))
		{
			OutMan.reportToUser(20, "UPDATE_TASK_ENTER_EMAIL_INFO");
			PreferencesDialog.showDialog(SPVFrame.spvFrame, 3);
		}
	}

	/**
	 * Builds the first screen: the project's update recipient in bold, an italic prompt and three
	 * mutually exclusive radio buttons. None is preselected, so OK does nothing until one is
	 * chosen.
	 */
	private static void initPanelChoose()
	{
		panelChoose.removeAll();

		// top panel with e-mail
		panelToEmail.addLabel(SPVStrings.getString("UPDATE_TASK_(TO)"));
		panelToEmail.addSpacer();
		Font currentFontLabel = panelToEmail.getFont();
		Font boldFontLabel = new Font(currentFontLabel.getName(), Font.BOLD, currentFontLabel.getSize());
		String emailToTemp = SPVFrame.getSteeljFile().getProjectUpdateEmail();
		SPVLabel labelToEmailValue = new SPVLabel(emailToTemp, dimMaxEmailFieldSize, boldFontLabel);
		panelToEmail.addComponent(labelToEmailValue);

		Font italicFontLabel = new Font(currentFontLabel.getName(), Font.ITALIC, currentFontLabel.getSize());
		SPVLabel labelPleaseChoose = new SPVLabel(SPVStrings.getString("UPDATE_TASK_PLEASE_CHOOSE"), dimMaxEmailFieldSize, italicFontLabel);
		panelLine1.addComponent(labelPleaseChoose);

		// and all other fields
		JRadioButton radioButtonHasntStarted = panelLine2.addRadioButton(CHOOSE_HASNT_STARTED, false);
		JRadioButton radioButtonInProgress = panelLine3.addRadioButton(CHOOSE_IN_PROGRESS, false);
		JRadioButton radioButtonCompleted = panelLine4.addRadioButton(CHOOSE_COMPLETED, false);
		// A new group each build, so radioGroup always refers to the buttons now on screen when
		// actionPerformed and updateTask read its selection.
		radioGroup = new ButtonGroup();
		radioGroup.add(radioButtonHasntStarted);
		radioGroup.add(radioButtonInProgress);
		radioGroup.add(radioButtonCompleted);

		// assemble it
		panelChoose.setLayout(new BoxLayout(panelChoose, BoxLayout.Y_AXIS));
		panelChoose.add(panelToEmail);
		panelChoose.add(panelLine1);
		panelChoose.add(panelLine2);
		panelChoose.add(panelLine3);
		panelChoose.add(panelLine4);

		// On this screen OK advances to a detail screen, so it is relabelled; the other screens
		// set the label back.
		btnOK.setText(SPVStrings.getString("TASK_DETAIL_NEXT"));
		bottomPane.add(btnBack);
		updateTaskDialog.add(panelChoose);
	}

	/**
	 * Builds the screen for a task that has not started: a planned start date, then either an
	 * estimated work duration with a unit or a planned finish date.
	 */
	private static void initPanelPlanned()
	{
		MultiPanel thisPanel = panelPlanned;

		panelLine1.addLabel(SPVStrings.getString("UPDATE_TASK_PLAN_TO_BEGIN"));
		panelLine1.add(SPVUtils.addSpacer());
		panelLine1.add(textFieldLine1);
		panelLine1.add(SPVUtils.addSpacer());
		panelLine1.addLabel(getDateFormatForLabel());

		panelLine2.addLabel(SPVStrings.getString("UPDATE_TASK_PLEASE_CHOOSE"));
		JRadioButton radioButtonTaskWillTake = panelLine3.addRadioButton(SPVStrings.getString("UPDATE_TASK_ESTIMATE_WILL_TAKE"), false);
		panelLine3.add(SPVUtils.addSpacer());
		// Whole-number field limited to 0 through Short.MAX_VALUE (32767); updateTask reads it
		// with Integer.parseInt.
		textFieldLine3 = panelLine3.addNumericTextField("", 0, Short.MAX_VALUE, 3);
		panelLine3.add(SPVUtils.addSpacer());
		// Defaults to hours, index 1 in vTimePeriods.
		comboDurationTypes = panelLine3.addComboBox(vTimePeriods, HOURS);

		// plan to finish
		JRadioButton radioButtonTaskPlannedFinish = panelLine4.addRadioButton(SPVStrings.getString("UPDATE_TASK_PLAN_TO_FINISH"), false);
		// updateTask reads the planned finish from this field and parses it with validateDate.
		textFieldLine4 = new NumericTextField("", 6);
		panelLine4.add(SPVUtils.addSpacer());
		panelLine4.add(textFieldLine4);
		panelLine4.add(SPVUtils.addSpacer());
		panelLine4.add(labelDateFormat2);

		radioGroup = new ButtonGroup();
		radioGroup.add(radioButtonTaskWillTake);
		radioGroup.add(radioButtonTaskPlannedFinish);

		panelLine5.add(btnComments);

		// once more reset the entire content
		thisPanel.removeAll();

		thisPanel.add(panelLine1);
		thisPanel.add(panelLine2);
		thisPanel.add(panelLine3);
		thisPanel.add(panelLine4);
		thisPanel.add(Box.createRigidArea(dimVerticalSpacer3));
		thisPanel.add(panelLine5);

		btnOK.setText(ACTION_UPDATE_TASK);
		bottomPane.remove(btnBack);
		updateTaskDialog.add(thisPanel);
	}

	/**
	 * Builds the screen for a task in progress: the actual start date, then either percent
	 * complete or the further work still expected, in a chosen unit.
	 */
	private static void initPanelStarted()
	{
		panelLine1.addLabel(SPVStrings.getString("UPDATE_TASK_STARTED_ON"));
		panelLine1.add(SPVUtils.addSpacer());
		panelLine1.add(textFieldLine1);
		panelLine1.add(SPVUtils.addSpacer());
		panelLine1.add(labelDateFormat);

		panelLine2.addLabel(SPVStrings.getString("UPDATE_TASK_PLEASE_CHOOSE"));
		JRadioButton radioButtonTaskEstimate = panelLine3.addRadioButton(SPVStrings.getString("UPDATE_TASK_ESTIMATE_TASK_IS"), false);
		panelLine3.add(SPVUtils.addSpacer());
		// Range 0 to 100; updateTask passes the value to setPercentage.
		textFieldLine3 = panelLine3.addNumericTextField("", 0, 100, 10);
		panelLine3.add(SPVUtils.addSpacer());
		panelLine3.addLabel(SPVStrings.getString("UPDATE_TASK_PERCENT_COMPLETE"));

		// more than
		JRadioButton radioButtonTaskExpectToTake = panelLine4.addRadioButton(SPVStrings.getString("UPDATE_TASK_EXPECT_TASK_TO_TAKE"), false);
		panelLine4.add(SPVUtils.addSpacer());
		textFieldLine4 = panelLine4.addNumericTextField("", 0, Short.MAX_VALUE, 10);
		panelLine4.add(SPVUtils.addSpacer());
		panelLine4.addLabel(SPVStrings.getString("UPDATE_TASK_MORE"));
		panelLine4.add(SPVUtils.addSpacer());
		comboDurationTypes = panelLine4.addComboBox(vTimePeriods, HOURS);
		panelLine4.add(SPVUtils.addSpacer());
		panelLine4.addLabel(SPVStrings.getString("UPDATE_TASK_TO_COMPLETE"));

		// assemble it
		radioGroup = new ButtonGroup();
		radioGroup.add(radioButtonTaskEstimate);
		radioGroup.add(radioButtonTaskExpectToTake);

		panelLine5.add(btnComments);

		// once more reset the entire content

		panelStarted.removeAll();

		panelStarted.add(panelLine1);
		panelStarted.add(panelLine2);
		panelStarted.add(panelLine3);
		panelStarted.add(panelLine4);
		panelStarted.add(Box.createRigidArea(dimVerticalSpacer3));
		panelStarted.add(panelLine5);

		btnOK.setText(ACTION_UPDATE_TASK);

		bottomPane.add(btnBack);

		updateTaskDialog.add(panelStarted);
	}

	/**
	 * Builds the screen for a finished task: the actual start date, then either the completion
	 * date in the second date field or the total work the task took.
	 */
	private static void initPanelFinished()
	{
		panelLine1.addLabel(SPVStrings.getString("UPDATE_TASK_STARTED_ON"));
		panelLine1.add(SPVUtils.addSpacer());
		panelLine1.add(textFieldLine1);
		panelLine1.add(SPVUtils.addSpacer());
		panelLine1.add(labelDateFormat);

		panelLine2.addLabel(SPVStrings.getString("UPDATE_TASK_PLEASE_CHOOSE"));
		JRadioButton radioButtonTaskCompletedOn = panelLine3.addRadioButton(SPVStrings.getString("UPDATE_TASK_COMPLETED_TASK_ON"), false);
		panelLine3.add(SPVUtils.addSpacer());
		panelLine3.add(textFieldLine2);
		panelLine3.add(SPVUtils.addSpacer());
		panelLine3.add(labelDateFormat2);

		JRadioButton radioButtonTaskTook = panelLine4.addRadioButton(SPVStrings.getString("UPDATE_TASK_THIS_TASK_TOOK"), false);
		panelLine4.add(SPVUtils.addSpacer());
		textFieldLine4 = panelLine4.addNumericTextField("", 0, Short.MAX_VALUE, 10);
		panelLine4.add(SPVUtils.addSpacer());
		comboDurationTypes = panelLine4.addComboBox(vTimePeriods, HOURS);

		// assemble it
		radioGroup = new ButtonGroup();
		radioGroup.add(radioButtonTaskCompletedOn);
		radioGroup.add(radioButtonTaskTook);

		panelLine5.add(btnComments);

		// once more reset the entire content

		panelFinished.removeAll();

		panelFinished.add(panelLine1);
		panelFinished.add(panelLine2);
		panelFinished.add(panelLine3);
		panelFinished.add(panelLine4);
		panelFinished.add(Box.createRigidArea(dimVerticalSpacer3));
		panelFinished.add(panelLine5);


		btnOK.setText(ACTION_UPDATE_TASK);
		bottomPane.add(btnBack);

		updateTaskDialog.add(panelFinished);
	}

	/**
	 * Returns to the choice screen with emptied fields; actionPerformed calls it after a
	 * successful update.
	 */
	public static void resetPanelDisplayed()
	{
		currentPanel = PANEL_CHOOSE;
		clearControlData();
		loadAppropriateUpdatePanel();
	}

	public static void setTask(SteelJTask task)
	{
		currentTask = task;
	}

	/**
	 * textFieldLine3 and textFieldLine4 stay null until a duration screen has been built, hence
	 * the checks. The combo is reset to its first entry (minutes), but the next duration screen
	 * replaces it with a fresh combo defaulting to hours.
	 */
	private static void clearControlData()
	{
		if(null != textFieldLine1)
		{
			textFieldLine1.setText("");
		}
		if(null != textFieldLine2)
		{
			textFieldLine2.setText("");
		}
		if(null != textFieldLine3)
		{
			textFieldLine3.setText("");
		}
		if(null != textFieldLine4)
		{
			textFieldLine4.setText("");
		}
		if(null != comboDurationTypes && comboDurationTypes.getItemCount() > 0)
		{
			comboDurationTypes.setSelectedIndex(0);
		}
	}

	/**
	 * Collects the visible screen's inputs into a TaskUpdate and returns true only if every check
	 * passes and TaskUpdate.update reports no errors; each failed check informs the user and
	 * focuses the field at fault. Example: on the in-progress screen with a valid start date, the
	 * percent option and 40 entered, the update carries that actual start and percentage 40.
	 */
	private boolean updateTask()
	{
		TaskUpdate taskUpdate = new TaskUpdate();
		taskUpdate.setTask(currentTask);

		// all panels have a date field on the first line
		String strDate = textFieldLine1.getText();
		// Validated before the selection is checked, so an empty or bad start date shows its
		// warning even when no option is chosen; the null date is acted on only after the
		// selection checks.
		Date date = validateDate(strDate);

		ButtonModel btnModel = radioGroup.getSelection();
		if(null == btnModel)
		{
			OutMan.reportToUser("UPDATE_TASK_MUST_SELECT");
			return false;
		}

		// The selected option is identified by matching this command against the localized label
		// strings the radio buttons were created with.
		String actionCommand = btnModel.getActionCommand();
		if(null == actionCommand)
		{
			return false;
		}

		if(null == date)
		{
			textFieldLine1.requestFocusInWindow();
			return false;
		}

		taskUpdate.setComments(CommentsDialog.getComments());
		// There is no PANEL_CHOOSE case because actionPerformed calls this method only from the
		// detail screens.
		switch(currentPanel)
		{
			case PANEL_PLANNED:
				taskUpdate.setPlannedStart(date);
				if(actionCommand.equals(SPVStrings.getString("UPDATE_TASK_ESTIMATE_WILL_TAKE")))
				{
					// The combo index selects the unit; for example index 2 is DAYS in
					// vTimePeriods.
					SteelJTimeUnit timeUnit = SteelJTimeUnit.getInstance(comboDurationTypes.getSelectedIndex());
					String textLine3 = textFieldLine3.getText();
					if(textLine3.length() == 0)
					{
						OutMan.reportToUser("UPDATE_TASK_VALID_ESTIMATED_DURATION");
						textFieldLine3.requestFocusInWindow();
						return false;
					}
					// The whole-number text is parsed as an int and widened to double for
					// SteelJDuration.
					double duration = Integer.parseInt(textLine3); // value is already validated
					taskUpdate.setPlannedDurationWork(new SteelJDuration(duration, timeUnit, SPVFrame.getSteeljFile()));
				}
				else
				{
					strDate = textFieldLine4.getText();
					date = validateDate(strDate);
					if(null == date)
					{
						textFieldLine4.requestFocusInWindow();
						return false;
					}
					taskUpdate.setPlannedFinish(date);
				}
				break;
			case PANEL_STARTED:
				// Both the in-progress and finished screens record the first date field as the
				// actual start.
				taskUpdate.setActualStart(date);
				if(actionCommand.equals(SPVStrings.getString("UPDATE_TASK_ESTIMATE_TASK_IS")))
				{
					// count percentage
					String textLine3 = textFieldLine3.getText();
					if(textLine3.length() == 0)
					{
						OutMan.reportToUser("UPDATE_TASK_VALID_PERCENT_COMPLETE");
						textFieldLine3.requestFocusInWindow();
						return false;
					}
					taskUpdate.setPercentage(Integer.parseInt(textLine3)); // value is already validated
				}
				else
				{
					// set remaining duration
					SteelJTimeUnit timeUnit = SteelJTimeUnit.getInstance(comboDurationTypes.getSelectedIndex());
					String textLine4 = textFieldLine4.getText();
					if(textLine4.length() == 0)
					{
						OutMan.reportToUser("UPDATE_TASK_VALID_ESTIMATED_DURATION");
						textFieldLine4.requestFocusInWindow();
						return false;
					}
					// Unlike the planned screen, this value is parsed with Double.parseDouble.
					double duration = Double.parseDouble(textLine4); // value is already validated
					taskUpdate.setRemainingDurationWork(new SteelJDuration(duration, timeUnit, SPVFrame.getSteeljFile()));
				}
				break;
			case PANEL_FINISHED:
				taskUpdate.setActualStart(date);
				if(actionCommand.equals(SPVStrings.getString("UPDATE_TASK_COMPLETED_TASK_ON")))
				{
					strDate = textFieldLine2.getText();
					date = validateDate(strDate);
					if(null == date)
					{
						textFieldLine2.requestFocusInWindow();
						return false;
					}
					taskUpdate.setActualFinish(date);
				}
				else
				{
					SteelJTimeUnit timeUnit = SteelJTimeUnit.getInstance(comboDurationTypes.getSelectedIndex());
					String textLine4 = textFieldLine4.getText();
					if(textLine4.length() == 0)
					{
						OutMan.reportToUser("UPDATE_TASK_VALID_ACTUAL_DURATION");
						textFieldLine4.requestFocusInWindow();
						return false;
					}
					double duration = Double.parseDouble(textLine4); // value is already validated
					taskUpdate.setActualDurationWork(new SteelJDuration(duration, timeUnit, SPVFrame.getSteeljFile()));
				}
				break;
		}

		// The returned list holds error messages; only the first is shown, and the screen keeps
		// its input so the user can correct it.
		ArrayList errors = taskUpdate.update(currentTask);
		if(errors.isEmpty())
		{
			// The confirmation names the recipient address that TaskUpdate reports.
			String msg = SPVStrings.getString("UPDATE_TASK_MESSAGE_WAS_SENT") + " " + taskUpdate.getEmailTo();
			OutMan.forceReportToUser(10, msg);
			clearComments();
			return true;
		}
		else
		{
			String error = (String) errors.get(0);
			OutMan.forceReportToUser(10, error);
			return false;
		}
	}

	/**
	 * Handles OK, Back and Help by comparing the action command with the localized labels. The
	 * wait cursor is shown while the event is handled and is then restored.
	 */
	public void actionPerformed(ActionEvent e)
	{
		SPVFrame.setWaitCursor();
		String actionCommand = e.getActionCommand();

		if(actionCommand.equals(ACTION_UPDATE_TASK))
		{
			switch(currentPanel)
			{
				// On the choice screen, OK only switches to the screen that matches the selected
				// radio button. With no selection or an unrecognised command, the screen stays as
				// it is.
				case UpdateTaskDialog.PANEL_CHOOSE:
					ButtonModel m = radioGroup.getSelection();
					if(null != m)
					{
						String btnActionCommand = m.getActionCommand();
						if(btnActionCommand.equals(CHOOSE_HASNT_STARTED))
						{
							currentPanel = PANEL_PLANNED;
						}
						else if(btnActionCommand.equals(CHOOSE_IN_PROGRESS))
						{
							currentPanel = PANEL_STARTED;
						}
						else if(btnActionCommand.equals(CHOOSE_COMPLETED))
						{
							currentPanel = PANEL_FINISHED;
						}
						else
						{
							break;
						}
						loadAppropriateUpdatePanel();
					}
					break;
				default:
					// On success the dialog returns to an empty choice screen; on failure the
					// current screen and its input stay for correction.
					if(updateTask())
					{
						resetPanelDisplayed();
					}
					break;
			}
		}
		else if(actionCommand.equals(ACTION_BACK))
		{
			// Back reloads the choice screen, which clears the comment but keeps any text in the
			// reused date fields.
			loadAppropriateUpdatePanel(PANEL_CHOOSE);
		}
		// show help
		else if(actionCommand.equals(ACTION_HELP))
		{
			SPVUtils.openUrl(SPVUtils.getHelpDir() + "TaskUpdateMain.html");
		}
		SPVFrame.setDefaultCursor();
	}

	/**
	 * Rebuilds the bottom row from scratch: glue pushes the buttons to the right, Back appears
	 * only on the three detail screens, then Help and OK follow, separated by 10-pixel gaps.
	 * Because it empties the row first, it alone decides the final bottom row, whatever the init
	 * methods added or removed.
	 */
	private static void setBottomRowButtons()
	{
		// Main cell on the bottom
		bottomPane.removeAll();
		bottomPane.add(Box.createHorizontalGlue());

		switch(currentPanel)
		{
			case PANEL_PLANNED:
			case PANEL_STARTED:
			case PANEL_FINISHED:
				bottomPane.add(btnBack);
				bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
				break;
		}
		bottomPane.add(btnHelp);
		bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
		bottomPane.add(btnOK);
	}

	/**
	 * Called with whether a comment now exists, so the button reads Edit when there is text and
	 * Add otherwise.
	 */
	static void commentsDialogClosed(boolean hasComment)
	{
		btnComments.setText(hasComment ? EDIT_COMMENTS : ADD_COMMENTS);
	}

	/**
	 * Reports one fixed size for preferred, minimum and maximum, so BoxLayout rows keep the date
	 * fields narrow instead of stretching them across the 680-pixel row.
	 */
	private class DateTextField extends JTextField
	{
		public Dimension getPreferredSize()
		{
			return dimMaxDateFieldSize;
		}

		public Dimension getMaximumSize()
		{
			return dimMaxDateFieldSize;
		}

		public Dimension getMinimumSize()
		{
			return dimMaxDateFieldSize;
		}
	}
}
