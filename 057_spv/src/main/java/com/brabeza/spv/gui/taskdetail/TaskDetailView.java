/*
 * Shows one task's details in a tabbed panel that exists as a single static instance: its name,
 * dates, duration, type and percent complete, a pair of related-item tables, its notes and, when
 * the project has an update email, an update tab. Callers must call instance() before show().
 * show() takes the active-task source from the view info, builds the components once through
 * initComponents, and fillData then pushes the current task into every field and table model.
 * Nearly all state is static and shared, so the active top view and the task set by show,
 * activeTaskChanged or navigation drive every refill. The next and previous buttons and clicks on
 * task table rows move to another task, log the move and refill; clicks on resource rows open the
 * resource usage view instead.
 */
package com.brabeza.spv.gui.taskdetail;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.ActiveTaskChangeListener;
import com.brabeza.spv.gui.HasActiveTask;
import com.brabeza.spv.gui.MultiPanel;
import com.brabeza.spv.gui.SPVLabel;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.spv.gui.networkdiagram.NetworkDiagramView;
import com.brabeza.spv.gui.networkdiagram.box.NetworkBox;
import com.brabeza.spv.io.PathValidator;
import com.brabeza.spv.navigation.NavigationInfo;
import com.brabeza.spv.navigation.NavigationLog;
import com.brabeza.spv.prf.DateTimeFormats;
import com.brabeza.spv.updatempp.UpdateTaskDialog;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTaskNotes;
import com.brabeza.steelj.SteelJTaskType;
import com.brabeza.steelj.SteelJView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Serves both as an SPVView and as a com.brabeza.spv.Panel; getComponent and getViewType at the
 * end delegate to the SPVView getters.
 */
public class TaskDetailView extends MultiPanel implements TableModelListener, SPVView, ActiveTaskChangeListener, ChangeListener,
		com.brabeza.spv.Panel {

	/**
	 * Created lazily by instance(). show() refuses to run while it is null, the table models
	 * receive it as their constructor argument, and the notes popup is shown relative to it.
	 */
	private static TaskDetailView thisPanel = null;

	/**
	 * The task on display. Every fill method reads it, so it must be set before fillData runs;
	 * show, nextTask, prevTask, navigatonHitTaskTable and activeTaskChanged assign it.
	 */
	private static SteelJTask task = null;

	/**
	 * Supplies the active task and the next and previous stepping; show and activeTaskChanged
	 * replace it.
	 */
	private static HasActiveTask activeTopView = null; // current view

	/**
	 * Also acts as the built flag: initComponents builds the whole hierarchy only while this is
	 * null.
	 */
	private static MultiPanel panelMain = null;
	/**
	 * Created eagerly because the constructor registers this view as its change listener before
	 * any tab exists; tabs are added in the order details, notes, then the optional update tab.
	 */
	private static JTabbedPane paneTabbed = new JTabbedPane();
	/**
	 * Stays null when the first build finds no update email; a later initComponents creates it
	 * once an email is configured.
	 */
	private static UpdateTaskDialog panelUpdate = null;

	/**
	 * Selects which two table scroll panes switchActiveTables places in panelTables.
	 */
	public enum CURRENT_VIEW {RESOURCE_PREDECESSOR, CRITICAL_PREDECESSOR, SUCCESSOR_PREDECESSOR}

	;

	/**
	 * Remembered so that show can apply the layout again; instance() resets it to
	 * RESOURCE_PREDECESSOR on every call.
	 */
	private static CURRENT_VIEW currentView = CURRENT_VIEW.RESOURCE_PREDECESSOR;

	/* fields */
	private static JLabel labelFieldTaskName = null;
	/**
	 * Both buttons are enabled together, and fillData turns them off while the active view is
	 * hidden or the top view is the network diagram.
	 */
	private static JButton buttonNextTask = null;
	private static JButton buttonPrevTask = null;

	/**
	 * Value fields built by createField; setTextForLabel gives each one a tooltip equal to its
	 * text.
	 */
	private static JLabel labelFieldStart = null;
	private static JLabel labelFieldFinish = null;
	private static JLabel labelFieldDuration = null;
	private static JLabel labelFieldTaskType = null;
	private static JLabel labelFieldPctComp = null;

	/* tables */
	private static JPanel panelTables = null;
	/**
	 * switchActiveTables adds these scroll panes to panelTables, never the tables themselves, so
	 * each pane is reused every time the layout changes.
	 */
	private static JScrollPane scrollerResourceTable = null;
	private static JTable tableResources = null;

	private static JScrollPane scrollerPredecessorTable = null;
	private static JTable tablePredecessors = null;

	private static JScrollPane scrollerCriticalPredecessorTable = null;
	private static JTable tableCriticalPredecessors = null;

	private static JScrollPane scrollerSuccessorTable = null;
	private static JTable tableSuccessors = null;

	/**
	 * Built once by getRightAlignedTableCellRenderer and shared by every right-aligned column of
	 * all four tables.
	 */
	private static DefaultTableCellRenderer rightAlignedCellRenderer = null;

	/* notes */
	private static JTextArea textAreaNotes = null;

	/* Fonts */
	private static final Font fieldFont = new Font(SPVUtils.getLocalizedFont().getName(),
			Font.BOLD, SPVUtils.getLocalizedFont().getSize());

	/**
	 * Tab index of the notes panel, which holds only because initComponents adds the details tab
	 * first and the notes tab second.
	 */
	private static final int PANE_NOTES = 1;

	/**
	 * Tells addMouseListenerToTable which table field receives the listener and which navigation
	 * handler a click runs.
	 */
	private enum TABLE_INDEXES {TABLE_RESOURCES, TABLE_PREDECESSORS, TABLE_CRITICAL_PREDECESSORS, TABLE_SUCCESSORS};

	private static final String DETAILS_TAB_NAME = SPVStrings.getString("TASK_DETAILS");
	private static final String NOTES_TAB_NAME = SPVStrings.getString("COL_NAME_NOTES");
	private static final String NO_NOTES_TAB_NAME = SPVStrings.getString("NO_NOTES");
	private static final String UPDATE_TASK_TAB_NAME = SPVStrings.getString("ACTION_UPDATE_TASK");

	/********************************************************************************************************************************************/
	/* Constructor & Initialization */
	/********************************************************************************************************************************************/

	private TaskDetailView() {

		// Width is always scaled; height stays at 250 unscaled when osDetector() returns OS_WINDOWS and is
		// scaled otherwise.
		super(new Dimension((int) (800.0F * SPVUtils.getOsScaler()),
				(SPVUtils.osDetector() == SPVUtils.OS_WINDOWS ? 250 : (int) (250.0F * SPVUtils.getOsScaler()))), BoxLayout.Y_AXIS);

		// The constructor runs only once through instance(), so this listener is registered a
		// single time.
		paneTabbed.addChangeListener(this);
	}

	/**
	 * Returns the single panel, creating it on the first call. Because currentView is reset on
	 * every call, a pair chosen through switchActiveTables before a later instance() call is lost
	 * when show applies currentView.
	 */
	public static TaskDetailView instance() {
		if (thisPanel == null) {
			thisPanel = new TaskDetailView();
		}

		// always reset the current view
		currentView = CURRENT_VIEW.RESOURCE_PREDECESSOR;

		return thisPanel;
	}

	/**
	 * The order matters: the top view's active task is set from the index first and then read
	 * back, so task is whatever that view reports for the index. initComponents builds or
	 * refreshes and fills the fields, and the table layout comes last because panelTables exists
	 * only after the first build.
	 */
	public static void show(TaskDetailViewInfo viewInfo) throws Exception {

		if (thisPanel == null) {
			throw new Exception("Must call TaskDetailView.instance() prior to calling this method!");
		}

		// Runs only after the null check above, so the singleton exists before any component is
		// built.
		activeTopView = viewInfo.hasActiveTask;
		activeTopView.setActiveTask(viewInfo.activeTaskIndex);
		task = activeTopView.activeTask();

		initComponents();

		switchActiveTables(currentView);
	}

	/**
	 * currentView is stored even when panelTables is not built yet, so a call made before the
	 * first show still takes effect when show calls this with currentView. Each layout places a
	 * 60-pixel gap before each of its two panes.
	 */
	public static void switchActiveTables(CURRENT_VIEW newView) {

		/* ensure that it is safe to call this method */
		currentView = newView;
		if (panelTables == null) {
			return;
		}

		Dimension innerGap = new Dimension(30, 0);
		Dimension borderGap = new Dimension(60, 0);

		/* clear out the table panel then repopulate properly */
		panelTables.removeAll();

		// panelTables was emptied first, so the previous pair does not stay next to the new one;
		// the SUCCESSOR_PREDECESSOR case shows the predecessors table on the left and the
		// successors table on the right.
		switch (currentView) {
			case RESOURCE_PREDECESSOR:
				panelTables.add(Box.createRigidArea(borderGap));
				panelTables.add(scrollerResourceTable);
				panelTables.add(Box.createRigidArea(borderGap));
				panelTables.add(scrollerPredecessorTable);
				break;
			case CRITICAL_PREDECESSOR:
				panelTables.add(Box.createRigidArea(borderGap));
				panelTables.add(scrollerResourceTable);
				panelTables.add(Box.createRigidArea(borderGap));
				panelTables.add(scrollerCriticalPredecessorTable);
				break;
			case SUCCESSOR_PREDECESSOR:
				panelTables.add(Box.createRigidArea(borderGap));
				panelTables.add(scrollerPredecessorTable);
				panelTables.add(Box.createRigidArea(borderGap));
				panelTables.add(scrollerSuccessorTable);
				break;
		}

		// Needed because children of a visible container changed; without it the old layout and
		// panes can stay on screen.
		panelTables.revalidate();
		panelTables.repaint();

	}

	private static void debugColors() {}

	/**
	 * True when the project's update email string is not empty. It is checked on the first build
	 * and again on every later initComponents call, so the update tab follows the current project
	 * file.
	 */
	private static boolean showUpdateTab() {
		return (SPVFrame.getSteeljFile().getProjectUpdateEmail().length() != 0);
	}

	/**
	 * The first call, while panelMain is null, builds the whole hierarchy; later calls only add or
	 * remove the update tab. Every call ends in fillData. At a scaler of 1.0 the minimum size is
	 * 1400 by 220 pixels.
	 */
	public static void initComponents() {
		int WIDTH = (int) (1400.0F * SPVUtils.getOsScaler());
		int HEIGHT = (int) (220.0F * SPVUtils.getOsScaler());
		int HEIGHT_FIELD = 18;
		Dimension minimumSize = new Dimension(WIDTH, HEIGHT);

		if (panelMain == null) {
			/* Draw Components */
			int width = (int) (WIDTH * 0.966);
			Dimension dimension_2 = new Dimension(2, 0);
			Dimension dimension_5 = new Dimension(5, 0);
			Dimension dimension_10 = new Dimension(10, 0);

			panelMain = new MultiPanel(minimumSize, BoxLayout.Y_AXIS);

			// The details and notes tabs share the main minimum size and differ only in content.
			MultiPanel panelDetails = new MultiPanel(minimumSize, BoxLayout.Y_AXIS, 5);
			MultiPanel panelNotes = new MultiPanel(minimumSize, BoxLayout.Y_AXIS, 5);

			if (showUpdateTab()) {
				panelUpdate = new UpdateTaskDialog(minimumSize, BoxLayout.Y_AXIS, 5);
			}

			// Name Panel
			JPanel panel = new MultiPanel(new Dimension(width, 28), BoxLayout.X_AXIS, 5);
			// Label and field widths in these rows are fixed pixel values and are not scaled,
			// unlike the table sizes.
			panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
			JLabel labelName = createLabelForField(45, HEIGHT_FIELD, SPVStrings.getString("TASK_DETAIL_NAME"));
			labelFieldTaskName = createField(400, HEIGHT_FIELD);
			// Ties the caption to its field for accessibility; the same pairing is repeated for
			// each field below.
			labelName.setLabelFor(labelFieldTaskName);
			panel.add(labelName);
			panel.add(Box.createRigidArea(dimension_2));
			panel.add(labelFieldTaskName);
			panel.add(Box.createRigidArea(new Dimension(47, 0))); // force right justification

			// The buttons are built from actions so their text comes from the action names; each
			// action steps the active top view and then logs and refills through nextTask or
			// prevTask.
			AbstractAction nextAction = new AbstractAction(SPVStrings.getString("TASK_DETAIL_NEXT")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					nextTask();
				}
			};
			AbstractAction prevAction = new AbstractAction(SPVStrings.getString("TASK_DETAIL_PREV")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					prevTask();
				}
			};
			// Previous is placed before next, after the 47-pixel gap that pushes both buttons to
			// the right.
			buttonPrevTask = new JButton(prevAction);
			buttonNextTask = new JButton(nextAction);
			panel.add(buttonPrevTask);
			panel.add(Box.createRigidArea(dimension_5));
			panel.add(buttonNextTask);

			// Dates Panel
			JPanel panelDates = new MultiPanel(new Dimension(width, 28), BoxLayout.X_AXIS, 5);
			// Start, finish, duration and percent are right-aligned; the type field keeps the
			// default alignment.
			panelDates.setLayout(new BoxLayout(panelDates, BoxLayout.X_AXIS));
			JLabel dateStart = createLabelForField(40, HEIGHT_FIELD, SPVStrings.getString("TASK_DETAIL_START"));
			labelFieldStart = createField(85, HEIGHT_FIELD);
			labelFieldStart.setHorizontalAlignment(SwingConstants.RIGHT);
			dateStart.setLabelFor(labelFieldStart);
			panelDates.add(dateStart);
			panelDates.add(Box.createRigidArea(dimension_2));
			panelDates.add(labelFieldStart);
			panelDates.add(Box.createRigidArea(dimension_5));
			JLabel dateFinish = createLabelForField(45, HEIGHT_FIELD, SPVStrings.getString("TASK_DETAIL_FINISH"));
			labelFieldFinish = createField(85, HEIGHT_FIELD);
			labelFieldFinish.setHorizontalAlignment(SwingConstants.RIGHT);
			dateFinish.setLabelFor(labelFieldFinish);
			panelDates.add(dateFinish);
			panelDates.add(Box.createRigidArea(dimension_2));
			panelDates.add(labelFieldFinish);
			panelDates.add(Box.createRigidArea(dimension_10));

			JLabel dur = createLabelForField(40, HEIGHT_FIELD, SPVStrings.getString("TASK_DETAIL_DUR"));
			labelFieldDuration = createField(45, HEIGHT_FIELD);
			labelFieldDuration.setHorizontalAlignment(SwingConstants.RIGHT);
			dur.setLabelFor(labelFieldDuration);
			panelDates.add(dur);
			panelDates.add(Box.createRigidArea(dimension_2));
			panelDates.add(labelFieldDuration);
			panelDates.add(Box.createRigidArea(dimension_10));

			JLabel taskType = createLabelForField(40, HEIGHT_FIELD, SPVStrings.getString("TASK_DETAIL_TYPE"));
			labelFieldTaskType = createField(90, HEIGHT_FIELD);
			taskType.setLabelFor(labelFieldTaskType);
			panelDates.add(taskType);
			panelDates.add(Box.createRigidArea(dimension_2));
			panelDates.add(labelFieldTaskType);
			panelDates.add(Box.createRigidArea(dimension_10));

			JLabel percComp = createLabelForField(55, HEIGHT_FIELD, SPVStrings.getString("TASK_DETAIL_PERC_COMP"));
			labelFieldPctComp = createField(38, HEIGHT_FIELD);
			labelFieldPctComp.setHorizontalAlignment(SwingConstants.RIGHT);
			percComp.setLabelFor(labelFieldPctComp);
			panelDates.add(percComp);
			panelDates.add(Box.createRigidArea(dimension_2));
			panelDates.add(labelFieldPctComp);

			// The table strip is 125 scaled pixels high, 125 at a scaler of 1.0.
			int height = (int) (125.0F * SPVUtils.getOsScaler());
			Dimension panelSize = new Dimension(width, height);
			panelTables = new MultiPanel(panelSize, BoxLayout.X_AXIS, 5);
			panelTables.setLayout(new BoxLayout(panelTables, BoxLayout.X_AXIS));

			/* setup the tables */
			constructResourceTable();
			// All four tables are built even though only two are shown; each construct method also
			// fills its table from task, which show has already set.
			constructPredecessorsTable();
			constructCriticalPredecessorTable();
			constructSuccessorsTable();

			/* setup the Notes Panel */
			textAreaNotes = new JTextArea(5, 100);
			// Read-only notes with line wrap; the only interaction is the right-click menu for
			// linked files.
			textAreaNotes.setEditable(false);
			textAreaNotes.setLineWrap(true);

			// The popup trigger is checked on press, release and click because Swing reports it on
			// different events on different platforms.
			textAreaNotes.addMouseListener(new MouseAdapter() {

				public void mouseReleased(MouseEvent e) {
					if (e.isPopupTrigger())
						handleRightClick(e);
				}

				public void mousePressed(MouseEvent e) {
					if (e.isPopupTrigger())
						handleRightClick(e);
				}

				public void mouseClicked(MouseEvent e) {
					if (e.isPopupTrigger())
						handleRightClick(e);
				}
			});

			// Wrapped in a scroll pane so long notes scroll inside the fixed tab size.
			panelNotes.addComponent(new JScrollPane(textAreaNotes));

			panelDetails.add(panel);
			panelDetails.add(panelDates);
			panelDetails.add(panelTables);

			// This order fixes PANE_NOTES at index 1, which fillData uses to retitle and enable
			// the notes tab.
			paneTabbed.addTab(DETAILS_TAB_NAME, panelDetails);
			paneTabbed.addTab(NOTES_TAB_NAME, panelNotes);

			// The update tab is added only when an update email exists at build time, as the third
			// tab.
			if (showUpdateTab()) {
				paneTabbed.addTab(UPDATE_TASK_TAB_NAME, panelUpdate);
			}

			// 1 Main Panel
			panelMain.addComponent(paneTabbed);

			// add to outer panel
			thisPanel.addComponent(panelMain);

			debugColors();

		} else {

			// Later calls remove the update tab once the email is gone. The else branch calls
			// addTab on each refresh; JTabbedPane moves a component that is already present
			// instead of adding a second tab.
			if (!showUpdateTab()) {
				if (paneTabbed != null && panelUpdate != null) {
					paneTabbed.remove(panelUpdate);
				}
			}
			else {
				if (panelUpdate == null) {
					panelUpdate = new UpdateTaskDialog(minimumSize, BoxLayout.Y_AXIS, 5);
				}
				paneTabbed.addTab(UPDATE_TASK_TAB_NAME, panelUpdate);
				// The update panel is reset to panel 0 and hidden; stateChanged makes it visible
				// only while its tab is selected.
				UpdateTaskDialog.loadAppropriateUpdatePanel(0);
				panelUpdate.setVisible(false);
			}
		}

		// Runs on every call, both the first build and later refreshes, so the fields always show
		// the current task.
		fillData();
	}

	/**
	 * Builds a popup with a fixed header item and a separator, then one entry per embedded object
	 * that links to a file with a non-empty name. It is shown only when something was added: the
	 * header and separator give a count of 2, so one link makes it 3 and the popup appears.
	 */
	private static void handleRightClick(MouseEvent e) {
		JPopupMenu popup = new JPopupMenu();
		popup.add(SPVStrings.getString("OPEN_LINKED_FILE"));
		popup.addSeparator();

		int initialCount = popup.getComponentCount(); // save initial count to see if it changes - if so then something was added

		// load the linked objects
		SteelJTaskNotes taskNotes = task.getNotesObject();
		if (taskNotes != null) {
			for (Iterator iterator = taskNotes.getEmbeddedObjects().iterator(); iterator.hasNext();) {
				SteelJTaskNotes.EmbeddedObject embeddedObject = (SteelJTaskNotes.EmbeddedObject) iterator.next();
				if (embeddedObject.isLinkToFile()) {
					String fileName = embeddedObject.getObjectFileName();
					if (fileName != null && fileName.length() > 0) {
						AbstractAction action = createOpenEmbeddedLinkAction(fileName);
						if (action != null) {
							popup.add(action);
							// The tooltip is set again for each added entry; the last one set
							// stays.
							popup.setToolTipText(SPVStrings.getString("RIGHT_CLICK_TO_OPEN_FILE"));
						}
					}
				}
			}
		}
		if (initialCount < popup.getComponentCount()) {
			popup.show(thisPanel, e.getPoint().x, e.getPoint().y);
		}
	}

	/**
	 * The entry's label is the file-name part of the path, and null comes back when that part is
	 * empty, which handleRightClick checks. The action first tries the stored path; if no file
	 * exists there, it tries the same file name in the directory of the open project file, and if
	 * that is also missing it returns without a message.
	 */
	private static AbstractAction createOpenEmbeddedLinkAction(final String fileName) {

		final String finalFileName = SPVUtils.getFileNameFromPath(fileName);
		if (finalFileName.length() > 0) {
			AbstractAction action =  new AbstractAction(finalFileName) {
				@Override
				public void actionPerformed(ActionEvent e) {

					try {
						File f = new File(fileName);
						if (!f.exists()) {
							// Rebuilds the location next to the project file; for example, a
							// stored path that no longer exists is retried as that directory
							// followed by the file's bare name.
							String path = SPVUtils.getPathFromFileName(SPVFrame.getSteeljFileName(), true);
							String newfile =  path + finalFileName;
							// The candidate path goes through PathValidator.CheckPath first; any
							// exception it throws ends the action through the catch below, which
							// shows it.
							PathValidator.CheckPath(new File(newfile).getCanonicalPath());
							f = new File(newfile);
							if (!f.exists()) {
								return;
							}
						}

						SPVUtils.openUrl(f.getAbsolutePath());

					} catch (Exception ex) {
						// Every exception, including one from the path check, is reported in an
						// error dialog titled with the file name instead of reaching the event
						// thread.
						JOptionPane.showMessageDialog(SPVFrame.spvFrame, ex.toString(), finalFileName, JOptionPane.ERROR_MESSAGE);
					}
				}

			};
			// Keeps the full stored path on the action under the key "Link", next to the short
			// display name.
			action.putValue("Link", fileName);
			return action;
		}
		else {
			return null;
		}
	}


	/**
	 * Displays the current task's data in the fields
	 */
	private static void fillData() {

		// The buttons work only while the active view is visible and the top view is not the
		// network diagram; in every other case both are disabled.
		if (activeTopView.isActiveTaskViewVisible()) {
			if ((SPVFrame.currentNavInfo.getTopView().getViewNum()) == SPVFrame.VIEW_NETWORK_DIAGRAM) {
				buttonNextTask.setEnabled(false);
				buttonPrevTask.setEnabled(false);

			} else {
				buttonNextTask.setEnabled(true);
				buttonPrevTask.setEnabled(true);
			}
		} else {
			buttonNextTask.setEnabled(false);
			buttonPrevTask.setEnabled(false);
		}

		// Fields are read from the task by numeric index; the value at index 1 is cast to String
		// and shown as the name.
		setTextForLabel(labelFieldTaskName, (String) task.get(1)); // taskname

		// A null value at index 2 or 3 leaves the start or finish field blank. The value at index
		// 4 is converted with toString without a check, so it must be non-null.
		if (task.get(2) != null) {
			setTextForLabel(labelFieldStart, DateTimeFormats.formatDate((Date) task.get(2)));
		} else {
			setTextForLabel(labelFieldStart, "");
		}

		if (task.get(3) != null) {
			setTextForLabel(labelFieldFinish, DateTimeFormats.formatDate((Date) task.get(3)));
		} else {
			setTextForLabel(labelFieldFinish, "");
		}

		setTextForLabel(labelFieldDuration, task.get(4).toString());

		// Switching on the value at index 180 requires it to be non-null. FIXED_DURATION and
		// FIXED_WORK get their own text, and every other type is shown as fixed units.
		SteelJTaskType st = (SteelJTaskType) task.get(180);

		String taskTypeText = "";
		switch (st) {

			case FIXED_DURATION:
				taskTypeText = SPVStrings.getString("FIXED_DURATION");
				break;

			case FIXED_WORK:
				taskTypeText = SPVStrings.getString("FIXED_WORK");
				break;

			default:
				taskTypeText = SPVStrings.getString("FIXED_UNITS");
				break;
		}
		setTextForLabel(labelFieldTaskType, taskTypeText);

		if (task.get(5) != null) {
			setTextForLabel(labelFieldPctComp, task.get(5).toString());
		} else {
			setTextForLabel(labelFieldPctComp, "");
		}

		// All four tables are refilled, including the two hidden ones, so switchActiveTables can
		// change the pair without refilling.
		fillResourceTable();
		fillPredecessorTable();
		fillCriticalPredecessorTable();
		fillSuccessorTable();

		// This requires the task to return a notes object. With linked files the text starts with
		// a count line; for 2 files it is "2 ", the plural text, a space, the right-click hint and
		// two newlines, followed by the notes themselves.
		SteelJTaskNotes taskNotes = task.getNotesObject();
		int embeddedFilesCount = taskNotes.getLinkedFileCount();
		String notes = "";
		if (embeddedFilesCount > 0) {

			String msg = embeddedFilesCount + " " + (embeddedFilesCount > 1 ?
					SPVStrings.getString("LINKED_FILES_ARE_EMBEDDED") : SPVStrings.getString("LINKED_FILE_IS_EMBEDDED"));
			msg = msg + " " + SPVStrings.getString("RIGHT_CLICK_TO_OPEN") + "\n" +"\n";
			notes = notes + msg;
		}
		notes = notes + taskNotes.getNotes();

		// When the combined text is empty, the notes tab is renamed to the no-notes title and its
		// panel disabled; otherwise the normal title and the enabled state come back.
		if (notes.length() > 0) {
			textAreaNotes.setText(notes);
			paneTabbed.setTitleAt(PANE_NOTES, NOTES_TAB_NAME);
			paneTabbed.getComponentAt(PANE_NOTES).setEnabled(true);
		} else {
			textAreaNotes.setText("");
			paneTabbed.setTitleAt(PANE_NOTES, NO_NOTES_TAB_NAME);
			paneTabbed.getComponentAt(PANE_NOTES).setEnabled(false);
		}

		// Passes the task to the update dialog's static state on every fill, whether or not the
		// update tab is present.
		UpdateTaskDialog.setTask(task);
	}

	/**
	 * A value field with a black border, white background and bold field font; setOpaque is needed
	 * because a JLabel paints its background only when opaque.
	 */
	private static SPVLabel createField(final int minimumWidth, final int height) {
		SPVLabel label = new SPVLabel(minimumWidth, height);
		LineBorder border = (LineBorder) LineBorder.createBlackLineBorder();
		label.setBorder(border);
		label.setOpaque(true);
		label.setBackground(Color.WHITE);
		label.setFont(fieldFont);

		return label;
	}

	/**
	 * A caption in the same bold font, right-aligned so its text ends next to the field it labels.
	 */
	private static SPVLabel createLabelForField(final int minimumWidth, final int height, String text) {
		SPVLabel label = new SPVLabel(minimumWidth, height);
		setTextForLabel(label, text);
		label.setFont(fieldFont);
		label.setHorizontalAlignment(SwingConstants.RIGHT);

		return label;
	}

	/**
	 * Sets the text of the label and uses the same text as its tooltip
	 *
	 * @param label
	 * @param text
	 */
	private static void setTextForLabel(JLabel label, String text) {
		// The tooltip repeats the text so a value cut off by a fixed field width can still be read
		// by hovering.
		label.setText(text);
		label.setToolTipText(text);
	}

	/**
	 * The task changes before addToNavLog runs, so the logged entry records the new active index.
	 */
	private static void nextTask() {
		task = activeTopView.nextActiveTask();
		addToNavLog();
		fillData();
	}

	/**
	 * Mirrors nextTask but steps the active view backwards; the same log-then-fill order applies.
	 */
	private static void prevTask() {
		task = activeTopView.prevActiveTask();
		addToNavLog();
		fillData();
	}

	/**
	 * Copies the current log entry and replaces only its task detail part with the active view and
	 * its current index. When there is no current entry nothing is logged.
	 */
	private static void addToNavLog() {
		TaskDetailViewInfo newTaskDetailViewInfo = new TaskDetailViewInfo(activeTopView,
				activeTopView.activeTaskIndex());
		NavigationInfo navInfo = NavigationLog.getCurrent();
		if (navInfo != null) {
			NavigationInfo newNavInfo = new NavigationInfo(navInfo.getTopView(), navInfo.getTopCenter(), navInfo.getBottomView(), newTaskDetailViewInfo, navInfo.getViewName());
			SPVFrame.addToNavLog(newNavInfo);
		}

	}

	/**
	 * Events from a predecessor table model revalidate the predecessors table; events from any
	 * other source revalidate the resources table.
	 */
	public void tableChanged(TableModelEvent e) {
		if (e.getSource() instanceof TaskDetailViewPredecessorTableModel) {
			tablePredecessors.validate();
		} else {
			tableResources.validate();
		}
	}

	/********************************************************************************************************************************************/
	/* Initializers for Tables */
	/********************************************************************************************************************************************/

	private static void constructResourceTable() {
		// The viewport is 227 pixels wide unscaled and 100 pixels high scaled; the columns at
		// indices 0, 1 and 2 get scaled widths of 30, 152 and 45.
		tableResources = new JTable();
		commonTableSetup(tableResources);

		Dimension resourceScrollPaneViewportSize = new Dimension(227, (int) (100.0F * SPVUtils.getOsScaler()));
		// The model must be set before the width loop, because autoCreateColumnsFromModel builds
		// the columns from it; with no model the loop would find no columns to size.
		tableResources.setModel(new TaskDetailViewResourceTableModel(thisPanel));

		scrollerResourceTable = new JScrollPane(tableResources);
		scrollerResourceTable.setPreferredSize(resourceScrollPaneViewportSize);
		int vsp = ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS;
		// The vertical scrollbar is always shown, so the pane keeps the same width whether or not
		// rows overflow.
		scrollerResourceTable.setVerticalScrollBarPolicy(vsp);

		tableResources.setPreferredScrollableViewportSize(resourceScrollPaneViewportSize);

		TableColumn column = null;

		// Called after tableResources is assigned, because addMouseListenerToTable reads the
		// static table field.
		addMouseListenerToTable(TABLE_INDEXES.TABLE_RESOURCES);

		for (int i = 0; i < tableResources.getColumnModel().getColumnCount(); i++) {
			column = tableResources.getColumnModel().getColumn(i);
			switch (i) {
				case 0:
					column.setPreferredWidth((int) (30.0F * SPVUtils.getOsScaler()));
					column.setCellRenderer(getRightAlignedTableCellRenderer());
					break;
				case 1:
					column.setPreferredWidth((int) (152.0F * SPVUtils.getOsScaler()));
					break;
				case 2:
					column.setPreferredWidth((int) (45.0F * SPVUtils.getOsScaler()));
					column.setCellRenderer(getRightAlignedTableCellRenderer());
					break;
			}
		}

		// Fills from task, so the table shows the current task as soon as it is built.
		fillResourceTable();
	}

	/**
	 * Skips silently before the table exists. This model is cleared before updateData, while the
	 * other three fill methods call updateData alone.
	 */
	private static void fillResourceTable() {
		if (tableResources == null) {
			return;
		}
		TaskDetailViewResourceTableModel resModel = (TaskDetailViewResourceTableModel) tableResources.getModel();
		resModel.clearData();
		resModel.updateData(task);
	}

	/**
	 * Uses a scaled viewport of 243 by 120 pixels and scaled widths of 30, 300 and 43 for the
	 * first three columns; the model is set before sizing for the same reason as in the resource
	 * table.
	 */
	private static void constructCriticalPredecessorTable() {
		tableCriticalPredecessors = new JTable();
		commonTableSetup(tableCriticalPredecessors);

		Dimension criticalPredecessorScrollPaneViewportSize = new Dimension((int) (243.0F * SPVUtils.getOsScaler()),
				(int) (120.0F * SPVUtils.getOsScaler()));
		tableCriticalPredecessors.setModel(new TaskDetailViewCriticalPredecessorTableModel(thisPanel));

		scrollerCriticalPredecessorTable = new JScrollPane(tableCriticalPredecessors);
		scrollerCriticalPredecessorTable.setPreferredSize(criticalPredecessorScrollPaneViewportSize);
		final int vsp = ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS;
		scrollerCriticalPredecessorTable.setVerticalScrollBarPolicy(vsp);

		tableCriticalPredecessors.setPreferredScrollableViewportSize(criticalPredecessorScrollPaneViewportSize);

		TableColumn column = null;

		addMouseListenerToTable(TABLE_INDEXES.TABLE_CRITICAL_PREDECESSORS);

		for (int i = 0; i < tableCriticalPredecessors.getColumnModel().getColumnCount(); i++) {
			column = tableCriticalPredecessors.getColumnModel().getColumn(i);
			switch (i) {
				case 0:
					column.setPreferredWidth((int) (30.0F * SPVUtils.getOsScaler()));
					column.setCellRenderer(getRightAlignedTableCellRenderer());
					break;
				case 1:
					column.setPreferredWidth((int) (300.0F * SPVUtils.getOsScaler()));
					break;
				case 2:
					column.setPreferredWidth((int) (43.0F * SPVUtils.getOsScaler()));
					column.setCellRenderer(getRightAlignedTableCellRenderer());
					break;
			}
		}

		fillCriticalPredecessorTable();
	}

	/**
	 * Initialize the predecessor table
	 */
	private static void constructPredecessorsTable() {
		// Same structure as the critical predecessor table, except that four columns are sized:
		// 30, 300, 43 and 43 scaled pixels.
		tablePredecessors = new JTable();
		commonTableSetup(tablePredecessors);

		Dimension predecessorScrollPaneViewportSize = new Dimension((int) (243.0F * SPVUtils.getOsScaler()),
				(int) (120.0F * SPVUtils.getOsScaler()));

		tablePredecessors.setModel(new TaskDetailViewPredecessorTableModel(thisPanel));

		scrollerPredecessorTable = new JScrollPane(tablePredecessors);
		scrollerPredecessorTable.setPreferredSize(predecessorScrollPaneViewportSize);
		int vsp = ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS;
		scrollerPredecessorTable.setVerticalScrollBarPolicy(vsp);

		tablePredecessors.setPreferredScrollableViewportSize(predecessorScrollPaneViewportSize);

		TableColumn column = null;

		addMouseListenerToTable(TABLE_INDEXES.TABLE_PREDECESSORS);

		for (int i = 0; i < tablePredecessors.getColumnModel().getColumnCount(); i++) {
			column = tablePredecessors.getColumnModel().getColumn(i);

			switch (i) {
				case 0:
					column.setPreferredWidth((int) (30.0F * SPVUtils.getOsScaler()));
					column.setCellRenderer(getRightAlignedTableCellRenderer());
					break;
				case 1:
					column.setPreferredWidth((int) (300.0F * SPVUtils.getOsScaler()));
					break;
				case 2:
					column.setPreferredWidth((int) (43.0F * SPVUtils.getOsScaler()));
					column.setCellRenderer(getRightAlignedTableCellRenderer());
					break;
				case 3:
					column.setPreferredWidth((int) (43.0F * SPVUtils.getOsScaler()));
					column.setCellRenderer(getRightAlignedTableCellRenderer());
					break;
			}
		}

		fillPredecessorTable();
	}

	/**
	 * Initialize the successor table
	 */
	private static void constructSuccessorsTable() {
		// Same structure as the predecessor tables with three sized columns; clicks here read the
		// task ID from model column 2 instead of 3.
		tableSuccessors = new JTable();
		commonTableSetup(tableSuccessors);

		Dimension successorScrollPaneViewportSize = new Dimension((int) (243.0F * SPVUtils.getOsScaler()),
				(int) (120.0F * SPVUtils.getOsScaler()));

		tableSuccessors.setModel(new TaskDetailViewSuccessorTableModel(thisPanel));

		scrollerSuccessorTable = new JScrollPane(tableSuccessors);
		scrollerSuccessorTable.setPreferredSize(successorScrollPaneViewportSize);
		final int vsp = ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS;
		scrollerSuccessorTable.setVerticalScrollBarPolicy(vsp);

		tableSuccessors.setPreferredScrollableViewportSize(successorScrollPaneViewportSize);

		TableColumn column = null;

		addMouseListenerToTable(TABLE_INDEXES.TABLE_SUCCESSORS);

		for (int i = 0; i < tableSuccessors.getColumnModel().getColumnCount(); i++) {
			column = tableSuccessors.getColumnModel().getColumn(i);

			switch (i) {
				case 0:
					column.setPreferredWidth((int) (30.0F * SPVUtils.getOsScaler()));
					column.setCellRenderer(getRightAlignedTableCellRenderer());
					break;
				case 1:
					column.setPreferredWidth((int) (300.0F * SPVUtils.getOsScaler()));
					break;
				case 2:
					column.setPreferredWidth((int) (43.0F * SPVUtils.getOsScaler()));
					column.setCellRenderer(getRightAlignedTableCellRenderer());
					break;
			}
		}

		fillSuccessorTable();
	}

	/**
	 * The null guard lets fillData run before the predecessor table exists.
	 */
	private static void fillPredecessorTable() {
		if (tablePredecessors == null) {
			return;
		}
		TaskDetailViewPredecessorTableModel m = (TaskDetailViewPredecessorTableModel) tablePredecessors.getModel();
		m.updateData(task);
	}

	/**
	 * The null guard lets fillData run before the critical predecessor table exists.
	 */
	private static void fillCriticalPredecessorTable() {
		if (tableCriticalPredecessors == null) {
			return;
		}
		TaskDetailViewCriticalPredecessorTableModel m = (TaskDetailViewCriticalPredecessorTableModel) tableCriticalPredecessors
				.getModel();
		m.updateData(task);
	}

	/**
	 * The null guard lets fillData run before the successor table exists.
	 */
	private static void fillSuccessorTable() {
		if (tableSuccessors == null) {
			return;
		}
		TaskDetailViewSuccessorTableModel m = (TaskDetailViewSuccessorTableModel) tableSuccessors.getModel();
		m.updateData(task);
	}

	/**
	 * Gets a DefaultTableCellRenderer that allows for Right Justified column data
	 */
	private static DefaultTableCellRenderer getRightAlignedTableCellRenderer() {
		// Created on first use and shared by all tables. Alignment is forced on every call because
		// DefaultTableCellRenderer returns itself as the component for each cell.
		if (rightAlignedCellRenderer == null) {
			rightAlignedCellRenderer = new DefaultTableCellRenderer() {
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
						boolean hasFocus, int row, int column) {
					Component renderer;

					renderer = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					DefaultTableCellRenderer dtcr = (DefaultTableCellRenderer) renderer;
					dtcr.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
					return (renderer);
				}
			};

		}
		return rightAlignedCellRenderer;
	}

	/**
	 * Header resizing and reordering are turned off, so column indices stay fixed for the sizing
	 * loops and the navigation handlers. Rows are 19 pixels high unscaled, and cell selection is
	 * disabled.
	 */
	private static void commonTableSetup(JTable _table) {
		_table.setAutoCreateColumnsFromModel(true);
		_table.setCellSelectionEnabled(false);
		_table.getTableHeader().setResizingAllowed(false);
		_table.getTableHeader().setReorderingAllowed(false);
		_table.setRowHeight(19);
		_table.setGridColor(SPVUtils.COLOR_TABLE_GRIDLINES);
	}

	/********************************************************************************************************************************************/
	/* Navigation */
	/********************************************************************************************************************************************/

	private static void navigationHitResourceTable(MouseEvent e) {
		// Reads model column 3 of the clicked row as the resource unique ID and passes it, wrapped
		// in a one-element vector, to the resource usage view.
		int row = tableResources.rowAtPoint(e.getPoint());
		TaskDetailViewResourceTableModel model = (TaskDetailViewResourceTableModel) tableResources.getModel();
		Integer resourceUniqueID = (Integer) model.getValueAt(row, 3);
		Vector<Integer> v = new Vector<>();
		v.add(resourceUniqueID);

		// unlike the task navigations, this one is not added to the navigation log
		SPVFrame.navigate(SPVFrame.VIEW_RESOURCE_USAGE, v);
	}

	/**
	 * Reads model column 3 of the clicked row as the task unique ID and hands it to
	 * navigatonHitTaskTable.
	 */
	private static void navigationHitPredecessorTable(MouseEvent e) {
		int row = tablePredecessors.rowAtPoint(e.getPoint());
		System.out.println("navigationHitPredecessorTable: " + row);
		TaskDetailViewPredecessorTableModel model = (TaskDetailViewPredecessorTableModel) tablePredecessors
				.getModel();
		navigatonHitTaskTable((Integer) model.getValueAt(row, 3));
	}

	/**
	 * Same as the predecessor handler, using the critical predecessor model and its column 3.
	 */
	private static void navigationHitCriticalPredecessorTable(MouseEvent e) {
		int row = tableCriticalPredecessors.rowAtPoint(e.getPoint());
		TaskDetailViewCriticalPredecessorTableModel model = (TaskDetailViewCriticalPredecessorTableModel) tableCriticalPredecessors
				.getModel();
		navigatonHitTaskTable(
				(Integer) model.getValueAt(row, 3));
	}

	/**
	 * Takes the task unique ID from model column 2, which differs from the column used by both
	 * predecessor handlers.
	 */
	private static void navigationHitSuccessorTable(MouseEvent e) {
		int row = tableSuccessors.rowAtPoint(e.getPoint());
		TaskDetailViewSuccessorTableModel model = (TaskDetailViewSuccessorTableModel) tableSuccessors.getModel();
		navigatonHitTaskTable((Integer) model.getValueAt(row, 2));
	}

	/**
	 * Sets Selected Task To Task Associated With the Unique ID & Adds it to the
	 * Navigation log
	 *
	 * @param uniqueTaskID
	 */
	private static void navigatonHitTaskTable(Integer uniqueTaskID) {
		// The unique ID is looked up in the current Gantt table model; -1 means no such row, and
		// then nothing changes. If the network diagram is the top view and has a box for the task,
		// the view scrolls to it: a box at x 1000 in a visible width of 800 gives 1000 - 400 =
		// 600, and getScaledValue(175) is then added.
		GanttTableModel tableModel = SPVFrame.getCurrentGantt().getTaskTableModel();
		int row = tableModel.getModelRowFromUniqueId(uniqueTaskID);
		if (row > -1) {
			SteelJTask nextTask = tableModel.getTaskFromModelRow(row);

			/* Scroll to and highlight the task's box when the network diagram is the top view */
			if (SPVFrame.currentNavInfo.getTopView().getViewNum() == SPVFrame.VIEW_NETWORK_DIAGRAM) {

				NetworkDiagramView networkDiagramView = (NetworkDiagramView) SPVFrame.currentNavInfo.getTopView();
				if (networkDiagramView.getNetworkDiagramPane().taskBoxMap.containsKey(nextTask)) {
					NetworkBox nextBox = (NetworkBox) networkDiagramView.getNetworkDiagramPane().taskBoxMap.get(nextTask);

					Rectangle rect = networkDiagramView.getNetworkDiagramPane().getVisibleRect();
					int newHorizontalScrollPosition = nextBox.getX() - (int) rect.getWidth() / 2;
					int newVerticalScrollPosition = nextBox.getY() - (int) rect.getHeight() / 2;

					newHorizontalScrollPosition = newHorizontalScrollPosition + networkDiagramView.getNetworkDiagramPane().getScaledValue(175);
					newVerticalScrollPosition = newVerticalScrollPosition + networkDiagramView.getNetworkDiagramPane().getScaledValue(62);
					networkDiagramView.getNetworkScrollPane().getHorizontalScrollBar().setValue(newHorizontalScrollPosition);
					networkDiagramView.getNetworkScrollPane().getVerticalScrollBar().setValue(newVerticalScrollPosition);

					// Marks the box as selected and stores it as oldSelectedBox, then repaints it
					// so the highlight shows at once.
					nextBox.isBoxSelected = true;
					NetworkBox.oldSelectedBox = nextBox;
					nextBox.repaint();
				}
			}

			// The active view is moved only when the task's unique ID, taken from index 181, is
			// visible in the Gantt table. task is replaced in every case, so the detail view can
			// show a task the top view cannot select.
			if (nextTask != null) {
				if (tableModel.uniqueIdIsVisible((Integer) nextTask.get(181))) {
					/* set activeTask in case new task is visible */
					activeTopView.setActiveTask(nextTask);
				}

				// Then the move is logged and the fields refilled, in the same order as nextTask.
				task = nextTask;
				addToNavLog();
				fillData();
			}
		}
	}

	/********************************************************************************************************************************************/
	/* Mouse Listeners for Navigation */
	/********************************************************************************************************************************************/

	private static void addMouseListenerToTable(final TABLE_INDEXES whichTable) {
		// One listener per table. Entering a table shows the hand cursor only when navigation mode
		// is on for that event, leaving it restores the default cursor, and a click navigates only
		// in navigation mode.
		MouseListener resourcesTableMouseListener = new MouseListener() {

			public void mouseReleased(MouseEvent e) {

			}

			public void mousePressed(MouseEvent e) {

			}

			public void mouseExited(MouseEvent e) {
				SPVFrame.setDefaultCursor(true);
			}

			public void mouseEntered(MouseEvent e) {
				if (SPVFrame.isNavModeEnabled(e)) {
					SPVFrame.setHandCursor();
				} else {
					SPVFrame.setDefaultCursor(true);
				}

			}

			public void mouseClicked(MouseEvent e) {
				if (SPVFrame.isNavModeEnabled(e)) {
					switch (whichTable) {
						case TABLE_RESOURCES:
							navigationHitResourceTable(e);
							break;
						case TABLE_CRITICAL_PREDECESSORS:
							navigationHitCriticalPredecessorTable(e);
							break;
						case TABLE_SUCCESSORS:
							navigationHitSuccessorTable(e);
							break;
						// The default branch covers TABLE_PREDECESSORS.
						default:
							navigationHitPredecessorTable(e);
							break;
					}
				}
			}

		};

		// Attaches to the static field that matches the enum, so that table must already be
		// assigned.
		switch (whichTable) {
			case TABLE_RESOURCES:
				tableResources.addMouseListener(resourcesTableMouseListener);
				break;
			case TABLE_CRITICAL_PREDECESSORS:
				tableCriticalPredecessors.addMouseListener(resourcesTableMouseListener);
				break;
			case TABLE_SUCCESSORS:
				tableSuccessors.addMouseListener(resourcesTableMouseListener);
				break;
			default:
				tablePredecessors.addMouseListener(resourcesTableMouseListener);
				break;
		}
	}

	/********************************************************************************************************************************************/
	/* ActiveTaskChangeListener methods */
	/********************************************************************************************************************************************/

	@Override
	public void activeTaskChanged(HasActiveTask activeTopView) {
		// The parameter hides the static field, so the class name is needed to assign it; the new
		// view's task is read and the fields refilled.
		TaskDetailView.activeTopView = activeTopView;
		task = activeTopView.activeTask();
		fillData();

	}

	/********************************************************************************************************************************************/
	/* SPVView interface methods */
	/********************************************************************************************************************************************/
	@Override
	public void initialize() {
		/* no state implementation */
	}

	/**
	 * Both getViewNum and getViewType report the task detail view constant.
	 */
	@Override
	public int getViewNum() {
		return SPVFrame.VIEW_TASK_DETAIL;
	}

	@Override
	public JComponent getView() {
		// Returns the singleton rather than this; they are the same object whenever the panel came
		// from instance().
		return thisPanel;
	}

	/**
	 * Runs when the selected tab changes. The update panel is visible only while its own tab is
	 * selected, and selecting it rechecks the email preferences and resets the panel shown.
	 */
	public void stateChanged(ChangeEvent e) {
		Component selectedComponent = paneTabbed.getSelectedComponent(); // gets the selected component
		if (null != panelUpdate) {
			panelUpdate.setVisible(selectedComponent.equals(panelUpdate)); // the update panel is only visible while its tab is selected

			if (selectedComponent.equals(panelUpdate)) {
				UpdateTaskDialog.checkForEmailPreferences();
				UpdateTaskDialog.resetPanelDisplayed();
			}
		}
	}

	@Override
	public SteelJView getSteelJView() {
		// There is no backing SteelJView for this panel, so null is returned.
		return null;
	}
	@Override
	public void expandCollapse(SteelJTask task) {

	}

	/** The panel, as the detail view of the spv-package frames ({@link com.brabeza.spv.Panel}). */
	@Override
	public JComponent getComponent() {
		// Delegates to getView, so it returns the same singleton.
		return getView();
	}

	@Override
	public int getViewType() {
		return getViewNum();
	}
}
