/*
 * Drives a four-step Swing wizard that records a progress update for one task, then turns it into
 * a TaskUpdate that is applied to the task and reported back as a sent message. Every component
 * and the selected page live in static fields, with updateTaskDialog pointing at the one
 * constructed instance, so the static methods can rebuild the view. loadAppropriateUpdatePanel
 * clears the shared line panels and fills them for the page named by currentPanel. actionPerformed
 * moves from the choose page to a data page, or calls updateTask on a data page. After a
 * successful update, resetPanelDisplayed clears the fields and returns to the choose page.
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

/*
 *
 * This class is basically a 4-layered wizard, one for each state of the project:
 *  - Choose:  Allows the project manager to choose whether the task has not started,
 *             is in progress, or is completed. this determines which of the next 3 panels
 *             is next
 *  - Planned: the task has not begun -- get "planned" to begin and planned to finish info
 *  - Started: the task is in progress -- get started date, remaining duration, and % complete
 *  - Finished:the task is completed -- get started and completed date and actual work info
 *
 */

public class UpdateTaskDialog extends MultiPanel implements ActionListener
{
	public static final int STATUS_OK = 1;
	public static final int STATUS_CANCEL = 2;
	public static int DIALOG_STATUS = STATUS_CANCEL;

	/**
	 * Page identifiers held in currentPanel and switched on by loadAppropriateUpdatePanel,
	 * updateTask, actionPerformed and setBottomRowButtons; a value outside 0..3 builds no page
	 * body, leaving only the bottom button row.
	 */
	public static final int PANEL_CHOOSE = 0;
	public static final int PANEL_PLANNED = 1;
	public static final int PANEL_STARTED = 2;
	public static final int PANEL_FINISHED = 3;

	// static string literals
	private static final String CHOOSE_HASNT_STARTED = SPVStrings.getString("UPDATE_TASK_CHOOSE_HASNT_STARTED");
	/**
	 * These labels also identify the choice: actionPerformed compares the selected radio button's
	 * action command with these exact strings to pick the next page.
	 */
	private static final String CHOOSE_IN_PROGRESS = SPVStrings.getString("UPDATE_TASK_CHOOSE_IN_PROGRESS");
	private static final String CHOOSE_COMPLETED = SPVStrings.getString("UPDATE_TASK_CHOOSE_COMPLETED");

	private static final String ACTION_BACK = SPVStrings.getString("MENU_VIEW_BACK");
	private static final String ACTION_UPDATE_TASK = SPVStrings.getString("ACTION_UPDATE_TASK");
	private static final String ACTION_HELP = SPVStrings.getString("MENU_HELP");

	private static final String MINUTES = SPVStrings.getString("UPDATE_TASK_MINUTE(S)");
	private static final String HOURS = SPVStrings.getString("UPDATE_TASK_HOUR(S)");
	private static final String DAYS = SPVStrings.getString("UPDATE_TASK_DAY(S)");
	private static final String WEEKS = SPVStrings.getString("UPDATE_TASK_WEEK(S)");
	private static final String MONTHS = SPVStrings.getString("UPDATE_TASK_MONTH(S)");

	private static final String ADD_COMMENTS = SPVStrings.getString("UPDATE_TASK_ADD_COMMENTS");
	private static final String EDIT_COMMENTS = SPVStrings.getString("UPDATE_TASK_EDIT_COMMENTS");

	private static final int DIALOG_WIDTH = 700;
	private static final int LINE_WIDTH = DIALOG_WIDTH - 20;
	private static final int LINE_HEIGHT = 22;

	/**
	 * The list order fixes the combo index handed to SteelJTimeUnit.getInstance in updateTask: 0
	 * minutes, 1 hours, 2 days, 3 weeks, 4 months.
	 */
	private static Vector<String> vTimePeriods = new Vector<>();
	static {
		vTimePeriods.add(MINUTES);
		vTimePeriods.add(HOURS);
		vTimePeriods.add(DAYS);
		vTimePeriods.add(WEEKS);
		vTimePeriods.add(MONTHS);
	}

	// static class elements
	private static UpdateTaskDialog updateTaskDialog=null;
	private static MultiPanel panelChoose=null;
	private static MultiPanel panelPlanned=null;
	private static MultiPanel panelStarted=null;
	private static MultiPanel panelFinished=null;
	private static MultiPanel bottomPane=null;
	private static ButtonGroup radioGroup=null;
	private static JButton btnOK=null;
	private static JButton btnBack=null;
	private static JButton btnHelp=null;
	private static JButton btnComments=null;
	private static SteelJTask currentTask=null;
	/**
	 * initComponents sets this to PANEL_CHOOSE during construction, so this starting value only
	 * matters to code that runs before a dialog exists.
	 */
	private static int currentPanel = PANEL_PLANNED;

	// each component in the center of this control is on a one-line panel
	private static Dimension dimLinePanels = new Dimension(LINE_WIDTH,LINE_HEIGHT);

	/**
	 * The same five line panels are reused by every page and are emptied on each rebuild before
	 * the new page adds its children.
	 */
	private static MultiPanel panelLine1=null;
	private static MultiPanel panelLine2=null;
	private static MultiPanel panelLine3=null;
	private static MultiPanel panelLine4=null;
	private static MultiPanel panelLine5=null;
	private static MultiPanel panelToEmail=null;

	// used by more than one panel
	private static DateTextField textFieldLine1 = null;
	/**
	 * Both date fields are created once and moved between pages, so typed dates survive page
	 * switches until clearControlData blanks them.
	 */
	private static DateTextField textFieldLine2 = null;
	/**
	 * Unlike the date fields, these are replaced with new fields whenever a data page is built, so
	 * earlier values are dropped.
	 */
	private static NumericTextField textFieldLine3 = null;
	private static NumericTextField textFieldLine4 = null;
	private static JComboBox comboDurationTypes = new JComboBox();
	/**
	 * Recreated on every rebuild; two labels exist because a Swing component can sit in only one
	 * container and the finished page shows the format twice.
	 */
	private static JLabel labelDateFormat = null;
	private static JLabel labelDateFormat2 = null;

	// Dimension used to force size of text fields
	private static final Dimension dimMaxEmailFieldSize = new Dimension((int) SPVUtils.scaleDimension(180), LINE_HEIGHT);
	/**
	 * Fixed size given to DateTextField so the row layout neither stretches nor shrinks the date
	 * inputs.
	 */
	private static final Dimension dimMaxDateFieldSize = new Dimension((int) SPVUtils.scaleDimension(60), LINE_HEIGHT);
	private static final Dimension dimVerticalSpacer3 = new Dimension(0, 3);

/***********************************************************************************
 * Constructor & initialization
 */

	public UpdateTaskDialog(Dimension dimension, int width, int height)
	{
		super(dimension, width, height);
		// The choose page uses a fixed width of 1000 in place of the given dimension's width,
		// keeping only its height.
		panelChoose = new MultiPanel(new Dimension(1000, (int) dimension.getHeight()), width, height);
		panelPlanned = new MultiPanel(dimension, width, height);
		panelStarted = new MultiPanel(dimension, width, height);
		panelFinished = new MultiPanel(dimension, width, height);
		// Must be set before initComponents, since loadAppropriateUpdatePanel calls methods on
		// updateTaskDialog and would fail on null.
		updateTaskDialog = this;  // point static var to this so other static could access

		// DateTextField is a non-static inner class, so it can only be created with an instance at
		// hand; both fields must exist before the first page is built.
		textFieldLine1 = new DateTextField();

		textFieldLine2 = new DateTextField();

		initComponents();
	}

	/**
	 * Sets the task and rebuilds only when the requested page differs from the current one; if
	 * they are equal, the page keeps its field values and radio selection.
	 */
	public static void show( SteelJTask task, int initialPanel )
	{
		currentTask = task;
		if ( initialPanel != currentPanel )
		{
			currentPanel = initialPanel;
			loadAppropriateUpdatePanel();
		}
	}

	/**
	 * Order matters: the line panels and btnComments must exist before loadAppropriateUpdatePanel
	 * runs, because it empties the panels and clearComments resets the button text.
	 */
	private void initComponents()
	{
		// initialize many panels before any parent ui put children into them
		panelLine1 = new MultiPanel(dimLinePanels, 0);
		panelLine2 = new MultiPanel(dimLinePanels, 0);
		panelLine3 = new MultiPanel(dimLinePanels, 0);
		panelLine4 = new MultiPanel(dimLinePanels, 0);
		panelLine5 = new MultiPanel(dimLinePanels, 0);
		panelToEmail = new MultiPanel(dimLinePanels, 0);

		btnOK = SPVUtils.createButton(ACTION_UPDATE_TASK, this);
		bottomPane = new MultiPanel(dimLinePanels, 0);
		bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		// Comments typed in this dialog are read back with CommentsDialog.getComments when
		// updateTask builds the TaskUpdate.
		final AbstractAction addCommentsAction = new AbstractAction(ADD_COMMENTS)
		{
			public void actionPerformed(ActionEvent evt)
			{
				CommentsDialog.showDialog(SPVFrame.spvFrame);
			}
		};
		btnComments = new JButton(addCommentsAction);

		btnHelp = SPVUtils.createButton(ACTION_HELP, this);
		btnBack = SPVUtils.createButton(ACTION_BACK, this);
		currentPanel=0;
		loadAppropriateUpdatePanel();
	}

	private static String getDateFormatForLabel()
	{
		SimpleDateFormat format = DateTimeFormats.getMediumDateFormat();
		String datePattern = format.toPattern();

		// The pattern is lowercased and italicised; a pattern such as "MMM d, yyyy" would display
		// as (mmm d, yyyy).
		return "<html>" + "(<i>" + datePattern.toLowerCase() + "</i>)";
	}

	// loads the appropriate ui panel depending on the value of private static var "currentPanel"
	private static void loadAppropriateUpdatePanel()
	{
		loadAppropriateUpdatePanel( currentPanel );
	}

	/**
	 * Rebuilds the whole dialog for the given page: it hides the view, drops all children, refills
	 * the shared line panels, rebuilds the bottom row and shows the view again.
	 */
	public static void loadAppropriateUpdatePanel( final int initialPanel )
	{
		currentPanel = initialPanel;
		updateTaskDialog.setVisible( false );
		updateTaskDialog.removeAll();

		// initialize the date format display labels
		SimpleDateFormat format = DateTimeFormats.getMediumDateFormat();
		String datePattern = format.toPattern();

		labelDateFormat = new JLabel("<html>" + "(<i>" + datePattern.toLowerCase() + "</i>)");
		labelDateFormat2 = new JLabel("<html>" + "(<i>" + datePattern.toLowerCase() + "</i>)");

		// Removing the old children first keeps the previous page's rows from piling up in the
		// reused line panels.
		panelToEmail.removeAll();
		panelLine1.removeAll();
		panelLine2.removeAll();
		panelLine3.removeAll();
		panelLine4.removeAll();
		panelLine5.removeAll();
		// Every page change, including Back, discards comments already entered and resets the
		// comments button to its "add" text.
		clearComments();

		switch ( currentPanel )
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

		// Runs after the page builders, and its removeAll discards whatever they put in
		// bottomPane, so the button row depends only on currentPanel.
		setBottomRowButtons();

		updateTaskDialog.add( bottomPane );
		updateTaskDialog.setVisible( true );
	}

	// returns a valid date object if the pass in is a date in the medium format -- null otherwise
	private Date validateDate( final String sDate )
	{
		// An empty or null string warns the user and returns null, as an unparseable one does, so
		// callers only need to test for null.
		if ( null == sDate || sDate.length() == 0 ) {
			OutMan.warningMessage(SPVStrings.getString("MSG_INVALID_DATE_FORMAT"));
			return null;
		}

		SimpleDateFormat format = DateTimeFormats.getMediumDateFormat();
		// Strict parsing rejects out-of-range parts such as a 31st of a 30-day month, instead of
		// rolling them into the next month.
		format.setLenient(false);
		try {
			return format.parse(sDate);
		} catch( ParseException pe ) {
			OutMan.warningMessage(SPVStrings.getString("MSG_INVALID_DATE_FORMAT"));
			return null;
		}
	}

	private static void clearComments()
	{
		// clear any comments that may have been set
		btnComments.setText(ADD_COMMENTS);
		CommentsDialog.setComments("");
	}

	public static void checkForEmailPreferences()
	{
		// Prompts when the sender-address preference still has its default value or is an empty
		// string, then opens the preferences dialog with the argument 3.
		if (Preferences.emailFromEmail().isDefaultValue() ||
		    Preferences.emailFromEmail().getValue().equals("")) {
			OutMan.reportToUser(20,"UPDATE_TASK_ENTER_EMAIL_INFO");
			PreferencesDialog.showDialog( SPVFrame.spvFrame, 3 );
		}
	}

	private static void initPanelChoose()
	{
		panelChoose.removeAll();
		panelToEmail.addLabel(SPVStrings.getString("UPDATE_TASK_(TO)"));
		panelToEmail.addSpacer();
		final Font bodyFont = panelToEmail.getFont();
		final Font boldBodyFont = new Font(bodyFont.getName(), Font.BOLD, bodyFont.getSize());
		// The project's update e-mail address is shown in bold after the "(To)" label, on its own
		// row above the choices.
		final String from = SPVFrame.getSteeljFile().getProjectUpdateEmail();
		final SPVLabel cDestEmailLabel = new SPVLabel(from, dimMaxEmailFieldSize, boldBodyFont);
		panelToEmail.addComponent(cDestEmailLabel);
		final Font italicBodyFont = new Font(bodyFont.getName(), Font.ITALIC, bodyFont.getSize());
		final SPVLabel cPleaseChooseLabel = new SPVLabel(SPVStrings.getString("UPDATE_TASK_PLEASE_CHOOSE"),
		                                                 dimMaxEmailFieldSize, italicBodyFont);
		panelLine1.addComponent(cPleaseChooseLabel);

		final JRadioButton rd1 = panelLine2.addRadioButton(CHOOSE_HASNT_STARTED, false);
		final JRadioButton rd2 = panelLine3.addRadioButton(CHOOSE_IN_PROGRESS, false);
		final JRadioButton rd3 = panelLine4.addRadioButton(CHOOSE_COMPLETED, false);

		// A new group replaces the previous page's group; updateTask and actionPerformed read the
		// selection from whichever group was built last.
		radioGroup = new ButtonGroup();
		radioGroup.add( rd1 );
		radioGroup.add( rd2 );
		radioGroup.add( rd3 );

		panelChoose.setLayout(new BoxLayout(panelChoose, BoxLayout.Y_AXIS));

		// add components to the panelChoose panel
		panelChoose.add(panelToEmail);
		panelChoose.add(panelLine1);
		panelChoose.add(panelLine2);
		panelChoose.add(panelLine3);
		panelChoose.add(panelLine4);

		btnOK.setText(SPVStrings.getString("TASK_DETAIL_NEXT"));
		bottomPane.add(btnBack);

		updateTaskDialog.add(panelChoose);
	}

	private static void initPanelPlanned()
	{
		panelLine1.addLabel( SPVStrings.getString("UPDATE_TASK_PLAN_TO_BEGIN") );
		panelLine1.add(SPVUtils.addSpacer());
		panelLine1.add( textFieldLine1 );
		panelLine1.add(SPVUtils.addSpacer());
		panelLine1.addLabel( getDateFormatForLabel() );

		panelLine2.addLabel( SPVStrings.getString("UPDATE_TASK_PLEASE_CHOOSE") );
		final JRadioButton rd1 = panelLine3.addRadioButton( SPVStrings.getString("UPDATE_TASK_ESTIMATE_WILL_TAKE"), false );
		panelLine3.add(SPVUtils.addSpacer());
		// Duration in whole units is entered here; updateTask reads it with Integer.parseInt and
		// pairs it with the unit chosen in the combo beside it.
		textFieldLine3 = panelLine3.addNumericTextField( "", 0, 32767, 3);  // limit 0 - 32767 = 2 bytes

		panelLine3.add(SPVUtils.addSpacer());
		comboDurationTypes = panelLine3.addComboBox( vTimePeriods, HOURS );

		final JRadioButton rd2 = panelLine4.addRadioButton( SPVStrings.getString("UPDATE_TASK_PLAN_TO_FINISH"), false );
		textFieldLine4 = new NumericTextField( "", 6 );
		panelLine4.add(SPVUtils.addSpacer());
		panelLine4.add(textFieldLine4);
		panelLine4.add(SPVUtils.addSpacer());
		panelLine4.add(labelDateFormat2);

		radioGroup = new ButtonGroup();
		radioGroup.add( rd1 );
		radioGroup.add( rd2 );

		// add the button that allows adding comments to the task
		panelLine5.add(btnComments);

		// add components to the panelPlanned panel
		panelPlanned.removeAll();
		panelPlanned.add(panelLine1);
		panelPlanned.add(panelLine2);
		panelPlanned.add(panelLine3);
		panelPlanned.add(panelLine4);
		panelPlanned.add( Box.createRigidArea(dimVerticalSpacer3));
		panelPlanned.add(panelLine5);

		btnOK.setText( ACTION_UPDATE_TASK );
		bottomPane.remove( btnBack );

		updateTaskDialog.add( panelPlanned );
	}

	private static void initPanelStarted()
	{
		// initialize the "started" update panel
		panelLine1.addLabel( SPVStrings.getString("UPDATE_TASK_STARTED_ON") );
		panelLine1.add(SPVUtils.addSpacer());
		panelLine1.add( textFieldLine1 );
		panelLine1.add(SPVUtils.addSpacer());
		panelLine1.add( labelDateFormat );

		panelLine2.addLabel( SPVStrings.getString("UPDATE_TASK_PLEASE_CHOOSE") );
		final JRadioButton rd1 = panelLine3.addRadioButton( SPVStrings.getString("UPDATE_TASK_ESTIMATE_TASK_IS"), false );
		panelLine3.add(SPVUtils.addSpacer());
		// Percent complete, bounded by the arguments 0 and 100; updateTask passes it to
		// setPercentage as an int.
		textFieldLine3 = panelLine3.addNumericTextField( "", 0, 100, 10);
		panelLine3.add(SPVUtils.addSpacer());
		panelLine3.addLabel( SPVStrings.getString("UPDATE_TASK_PERCENT_COMPLETE") );

		final JRadioButton rd2 = panelLine4.addRadioButton( SPVStrings.getString("UPDATE_TASK_EXPECT_TASK_TO_TAKE"), false );// false=deselected
		panelLine4.add(SPVUtils.addSpacer());
		textFieldLine4 = panelLine4.addNumericTextField("", 0, 32767, 10);  // limit 0 - 32767 = 2 bytes
		panelLine4.add(SPVUtils.addSpacer());
		panelLine4.addLabel( SPVStrings.getString("UPDATE_TASK_MORE") );
		panelLine4.add(SPVUtils.addSpacer());
		comboDurationTypes = panelLine4.addComboBox( vTimePeriods, HOURS );
		panelLine4.add(SPVUtils.addSpacer());
		panelLine4.addLabel( SPVStrings.getString("UPDATE_TASK_TO_COMPLETE") );

		radioGroup = new ButtonGroup();
		radioGroup.add( rd1 );
		radioGroup.add( rd2 );

		// add the button that allows adding comments to the task
		panelLine5.add(btnComments);

		// add components to the panelStarted panel
		panelStarted.removeAll();
		panelStarted.add(panelLine1);
		panelStarted.add(panelLine2);
		panelStarted.add(panelLine3);
		panelStarted.add(panelLine4);
		panelStarted.add( Box.createRigidArea(dimVerticalSpacer3));
		panelStarted.add(panelLine5);

		btnOK.setText( ACTION_UPDATE_TASK );
		bottomPane.add( btnBack );

		updateTaskDialog.add( panelStarted );
	}

	private static void initPanelFinished()
	{
		// initialize the "finished" update panel
		panelLine1.addLabel( SPVStrings.getString("UPDATE_TASK_STARTED_ON") );
		panelLine1.add( SPVUtils.addSpacer());
		panelLine1.add( textFieldLine1 );
		panelLine1.add( SPVUtils.addSpacer());
		panelLine1.add( labelDateFormat );

		panelLine2.addLabel( SPVStrings.getString("UPDATE_TASK_PLEASE_CHOOSE") );
		final JRadioButton rd1 = panelLine3.addRadioButton( SPVStrings.getString("UPDATE_TASK_COMPLETED_TASK_ON"), false );
		panelLine3.add(SPVUtils.addSpacer());
		// textFieldLine2 appears only on the finished page, as the actual finish date.
		panelLine3.add(textFieldLine2);
		panelLine3.add(SPVUtils.addSpacer());
		panelLine3.add(labelDateFormat2);

		final JRadioButton rd2 = panelLine4.addRadioButton( SPVStrings.getString("UPDATE_TASK_THIS_TASK_TOOK"), false );
		panelLine4.add(SPVUtils.addSpacer());
		textFieldLine4 = panelLine4.addNumericTextField( "", 0, 32767, 10);  // limit 0 - 32767 = 2 bytes
		panelLine4.add(SPVUtils.addSpacer());
		comboDurationTypes = panelLine4.addComboBox( vTimePeriods, HOURS );

		radioGroup = new ButtonGroup();
		radioGroup.add( rd1 );
		radioGroup.add( rd2 );

		// add the button that allows adding comments to the task
		panelLine5.add(btnComments);

		// add components to the panelFinished panel
		panelFinished.removeAll();
		panelFinished.add(panelLine1);
		panelFinished.add(panelLine2);
		panelFinished.add(panelLine3);
		panelFinished.add(panelLine4);
		panelFinished.add( Box.createRigidArea(dimVerticalSpacer3));
		panelFinished.add(panelLine5);

		btnOK.setText( ACTION_UPDATE_TASK );
		bottomPane.add( btnBack );

		updateTaskDialog.add( panelFinished );
	}

	// used when the completion of a task update causes the panels to be reset
	public static void resetPanelDisplayed()
	{
		// Clearing happens before the rebuild, so reused date fields come back empty; combos and
		// numeric fields are recreated by the page builders anyway.
		currentPanel = PANEL_CHOOSE;
		clearControlData();
		loadAppropriateUpdatePanel();
	}

	public static void setTask( final SteelJTask task )
	{
		currentTask = task;
	}

	private static void clearControlData()
	{
		if (null != textFieldLine1)
			textFieldLine1.setText("");

		if (null != textFieldLine2)
			textFieldLine2.setText("");

		if (null != textFieldLine3)
			textFieldLine3.setText("");

		if (null != textFieldLine4)
			textFieldLine4.setText("");

		// The guard avoids setSelectedIndex(0) on an empty combo, which Swing rejects; index 0
		// selects minutes.
		if (null != comboDurationTypes && comboDurationTypes.getItemCount() > 0)
			comboDurationTypes.setSelectedIndex(0);
	}

	// returns true if the update succeeded
	private boolean updateTask()
	{
		// Validates the current page's inputs and builds a TaskUpdate from them. It returns false,
		// after a message or a focus change, at the first missing or invalid value. It returns
		// true only when update.update reports no reasons for refusal.
		final TaskUpdate update = new TaskUpdate();
		update.setTask(currentTask);

		// The start date is validated before the radio check, so an empty date shows its warning
		// even when no option is chosen yet.
		final Date txtDate = validateDate(textFieldLine1.getText());
		final ButtonModel model = radioGroup.getSelection();
		if (null == model) {
			OutMan.reportToUser("UPDATE_TASK_MUST_SELECT");
			return false;
		}

		final String selection = model.getActionCommand();
		if (null == selection) {
			return false;
		}

		// Focus goes back to the start-date field so the user can correct the date that
		// validateDate already warned about.
		if (null == txtDate) {
			textFieldLine1.requestFocusInWindow();
			return false;
		}

		update.setComments(CommentsDialog.getComments());

		switch (currentPanel)
		{
			case PANEL_PLANNED:
				update.setPlannedStart(txtDate);

				// The selection is matched against the same string used as the radio button's
				// label; the other button is handled by the else branch.
				if (selection.equals(SPVStrings.getString("UPDATE_TASK_ESTIMATE_WILL_TAKE")))
				{
					// The combo index picks the unit; for example, 5 with Hours selected gives
					// index 1 and a five-hour planned duration.
					final SteelJTimeUnit unit = SteelJTimeUnit.getInstance(comboDurationTypes.getSelectedIndex());
					final String text = textFieldLine3.getText();
					if (text.length() == 0) {
						OutMan.reportToUser("UPDATE_TASK_VALID_ESTIMATED_DURATION");
						textFieldLine3.requestFocusInWindow();
						return false;
					}

					// The parsed integer widens to a double for SteelJDuration, whereas the
					// started and finished branches parse with Double.parseDouble.
					final double duration = Integer.parseInt(text);
					update.setPlannedDurationWork(new SteelJDuration(duration, unit, SPVFrame.getSteeljFile()));
				}
				else {
					final Date finishText = validateDate(textFieldLine4.getText());
					if (null == finishText) {
						textFieldLine4.requestFocusInWindow();
						return false;
					}
					update.setPlannedFinish(finishText);
				}
				break;

			case PANEL_STARTED:
				update.setActualStart( txtDate );
				if (selection.equals(SPVStrings.getString("UPDATE_TASK_ESTIMATE_TASK_IS"))) {
					final String percent = textFieldLine3.getText();
					if (percent.length() == 0) {
						OutMan.reportToUser("UPDATE_TASK_VALID_PERCENT_COMPLETE");
						textFieldLine3.requestFocusInWindow();
						return false;
					}

					update.setPercentage(Integer.parseInt(percent));
				} else {
					final SteelJTimeUnit unit = SteelJTimeUnit.getInstance(comboDurationTypes.getSelectedIndex());
					final String text = textFieldLine4.getText();
					if (text.length() == 0) {
						OutMan.reportToUser("UPDATE_TASK_VALID_ESTIMATED_DURATION");
						textFieldLine4.requestFocusInWindow();
						return false;
					}
					// Remaining work, not total: "3" with Days means three more days are expected
					// until completion.
					final double duration = Double.parseDouble(text);
					update.setRemainingDurationWork(new SteelJDuration(duration, unit, SPVFrame.getSteeljFile()));
				}
				break;

			case PANEL_FINISHED:
				update.setActualStart(txtDate);

				if (selection.equals(SPVStrings.getString("UPDATE_TASK_COMPLETED_TASK_ON"))) {
					final Date txt2 = validateDate(textFieldLine2.getText());
					if (null == txt2) {
						textFieldLine2.requestFocusInWindow();
						return false;
					}
					update.setActualFinish(txt2);
				} else {
					final SteelJTimeUnit unit = SteelJTimeUnit.getInstance(comboDurationTypes.getSelectedIndex());
					final String text = textFieldLine4.getText();
					if (text.length() == 0) {
						OutMan.reportToUser("UPDATE_TASK_VALID_ACTUAL_DURATION");
						textFieldLine4.requestFocusInWindow();
						return false;
					}
					final double duration = Double.parseDouble(text);
					update.setActualDurationWork(new SteelJDuration(duration, unit, SPVFrame.getSteeljFile()));
				}
				break;
		}
		// An empty list from update.update means the update was applied; otherwise each entry is a
		// reason string, and only the first is shown.
		ArrayList whyNot = update.update(currentTask);

		if (whyNot.isEmpty()) {
			OutMan.forceReportToUser(10,
			                         SPVStrings.getString("UPDATE_TASK_MESSAGE_WAS_SENT") + " " + update.getEmailTo());
			// Comments are reset only on success, so a refused update keeps them for another
			// attempt.
			clearComments();
			return true;
		}
		else
		{
			OutMan.copyableReportToUser( 10, (String) whyNot.get(0) );
			return false;
		}
	}



	// event handlers

	public void actionPerformed( final ActionEvent event )
	{
		// The wait cursor covers all branches and is restored after the last if-else, including
		// when nothing happens.
		SPVFrame.setWaitCursor();
		final String sClick = event.getActionCommand();

		if (sClick.equals(ACTION_UPDATE_TASK))
		{
			switch ( currentPanel )
			{
				case PANEL_CHOOSE:
					final ButtonModel model = radioGroup.getSelection();
					// With no option chosen, Next does nothing and the choose page stays up.
					if (null == model)
						break;
					String selection = model.getActionCommand();

					// if one of the 3 text value buttons, then go to the appropriate next panel
					if (selection.equals(CHOOSE_HASNT_STARTED)) {
						currentPanel = PANEL_PLANNED;
					} else if (selection.equals(CHOOSE_IN_PROGRESS)) {
						currentPanel = PANEL_STARTED;
					} else if (selection.equals(CHOOSE_COMPLETED)) {
						currentPanel = PANEL_FINISHED;
					} else {
						break;
					}
					loadAppropriateUpdatePanel();
					break;

				default:
					// A successful update sends the wizard back to a cleared choose page; a
					// failure leaves the page and its values in place for correction.
					if (updateTask()) {
						resetPanelDisplayed();
					}
					break;
			}
		}
		else if (sClick.equals(ACTION_BACK)) {
			// Returning to the choose page keeps the date text fields' contents, but the page
			// rebuild discards the numeric fields and the comments.
			loadAppropriateUpdatePanel( PANEL_CHOOSE );
		}
		else if (sClick.equals(ACTION_HELP)) {
			// The help page is opened from the application's help directory by file name.
			SPVUtils.openUrl(SPVUtils.getHelpDir() + "TaskUpdateMain.html");
		}

		SPVFrame.setDefaultCursor();
	}

	// sets the buttons used for navigation in this dialog based on the panel displayed
	private static void setBottomRowButtons()
	{
		bottomPane.removeAll();
		// Horizontal glue first pushes all the buttons to the right edge of the row.
		bottomPane.add( Box.createHorizontalGlue() );

		// Back appears only on the three data pages; Help and the OK/Next button appear on every
		// page, separated by 10-pixel gaps.
		switch( currentPanel )
		{
			case PANEL_PLANNED:
			case PANEL_STARTED:
			case PANEL_FINISHED:
				bottomPane.add( btnBack );
				bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
				break;
		}

		bottomPane.add( btnHelp );
		bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
		bottomPane.add(btnOK);
	}

	static void commentsDialogClosed( boolean changed )
	{
		// The comments button label shows whether the comments dialog reported a change.
		btnComments.setText( changed ? EDIT_COMMENTS : ADD_COMMENTS );
	}

/********************************************************************************************
 * A JTextField whose preferred, minimum and maximum sizes are all fixed to the date field size
 */
	private class DateTextField extends JTextField
	{
		/**
		 * All three size queries return the same dimension, so layouts treat the date field as
		 * rigid.
		 */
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
