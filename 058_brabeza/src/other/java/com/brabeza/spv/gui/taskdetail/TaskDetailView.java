/*
 * Shows one project task in a singleton Swing panel with a details tab, a notes tab and, when the
 * loaded project has an update e-mail, an update tab. All state is static: instance() creates the
 * panel and show() must follow it. show() takes the active task from the supplied top view, builds
 * the components once in initComponents() and fills them through fillData(). Next/previous
 * buttons, the active-task listener callback and navigation-mode clicks in the task tables all
 * replace the shared task. They then refill every field and table, and the two task-changing paths
 * also record a navigation log entry.
 */
package com.brabeza.spv.gui.taskdetail;

import com.brabeza.spv.BrowserLauncher;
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
import javax.swing.Action;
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
 * Shows the details, notes and (optionally) the update panel of a single task.
 */
public class TaskDetailView extends MultiPanel implements TableModelListener, SPVView, ActiveTaskChangeListener, ChangeListener {

    /**
     * The single instance, created lazily by instance(); initComponents() adds the built content
     * into it and show() refuses to run while it is still null.
     */
    private static TaskDetailView thisPanel = null;

    // The currently being displayed task.
    private static SteelJTask task = null;

    /**
     * Top view that owns the active task; next/previous moves and table navigation go through it,
     * and show() and activeTaskChanged() replace it.
     */
    private static HasActiveTask activeTopView = null;

    /**
     * Besides holding the tabbed pane, a non-null value marks that the components were already
     * built, so initComponents() then only adjusts the update tab and refills.
     */
    private static MultiPanel panelMain = null;

    /**
     * Created at class load so the constructor can register its change listener before any tab
     * exists; tabs are added in the order details, notes, then the optional update tab.
     */
    private static JTabbedPane paneTabbed = new JTabbedPane();

    /**
     * Stays null until a loaded project has an update e-mail; stateChanged() and the show/hide
     * logic in initComponents() check for null before using it.
     */
    private static UpdateTaskDialog panelUpdate = null;

    // Which pair of tables is visible.
    public enum CURRENT_VIEW {RESOURCE_PREDECESSOR, CRITICAL_PREDECESSOR, SUCCESSOR_PREDECESSOR}

    // What kind of table is currently displayed.
    private static CURRENT_VIEW currentView = CURRENT_VIEW.RESOURCE_PREDECESSOR;

    /**
     * Read-only value labels built by createField() and refilled by fillData() for every task
     * change.
     */
    private static JLabel labelFieldTaskName = null;
    /**
     * Enabled or disabled by fillData() depending on which top view is showing.
     */
    private static JButton buttonNextTask = null;
    private static JButton buttonPrevTask = null;
    private static JLabel labelFieldStart = null;
    private static JLabel labelFieldFinish = null;
    private static JLabel labelFieldDuration = null;
    private static JLabel labelFieldTaskType = null;
    private static JLabel labelFieldPctComp = null;

    /**
     * Holds two table scroll panes at a time; switchActiveTables() chooses which, and it stays
     * null until initComponents() runs.
     */
    private static JPanel panelTables = null;

    /**
     * Each table is built once and kept in its scroll pane, so switchActiveTables() only moves the
     * scroll panes in and out of panelTables.
     */
    private static JScrollPane scrollerResourceTable = null;
    private static JTable tableResources = null;

    private static JScrollPane scrollerPredecessorTable = null;
    private static JTable tablePredecessors = null;

    private static JScrollPane scrollerCriticalPredecessorTable = null;
    private static JTable tableCriticalPredecessors = null;

    private static JScrollPane scrollerSuccessorTable = null;
    private static JTable tableSuccessors = null;

    // These are used just to line-up the numbers with the column headers.
    private static DefaultTableCellRenderer rightAlignedCellRenderler = null;

    /**
     * Read-only, line-wrapped notes text; a right-click on it offers the linked files of the
     * task's notes.
     */
    private static JTextArea textAreaNotes = null;

    /**
     * Bold variant of the localized font, shared by field values and their captions.
     */
    private static final Font fieldFont = new Font(SPVUtils.getLocalizedFont().getName(), Font.BOLD, SPVUtils.getLocalizedFont().getSize());

    /**
     * Tab index of the notes tab; it holds because the details tab is always added first and the
     * notes tab second.
     */
    private static final int PANE_NOTES = 1;

    /**
     * Type of table.
     */
    private enum TABLE_INDEXES {TABLE_RESOURCES, TABLE_PREDECESSORS, TABLE_CRITICAL_PREDECESSORS, TABLE_SUCCESSORS}

    /**
     * Tab titles are looked up once, when the class loads.
     */
    private static final String DETAILS_TAB_NAME = SPVStrings.getString("TASK_DETAILS");
    private static final String NOTES_TAB_NAME = SPVStrings.getString("COL_NAME_NOTES");
    private static final String NO_NOTES_TAB_NAME = SPVStrings.getString("NO_NOTES");
    private static final String UPDATE_TASK_TAB_NAME = SPVStrings.getString("ACTION_UPDATE_TASK");

    /**
     * Width is 800 scaled; the height stays 250 unscaled when osDetector() returns 0 and is scaled
     * otherwise.
     */
    private TaskDetailView() {
        super(new Dimension((int) (800 * SPVUtils.getOsScaler()), (SPVUtils.osDetector() == 0 ? 250 : (int) (250 * SPVUtils.getOsScaler()))), BoxLayout.Y_AXIS);
        // The view listens to its own tabbed pane so stateChanged() can show the update panel only
        // while its tab is selected.
        paneTabbed.addChangeListener(this);
    }

    /**
     * Create singleton instance of this view.
     *
     * @return the singleton.
     */
    public static TaskDetailView instance() {
        // Built on first call only; later calls return the same panel.
        if (null == thisPanel) {
            thisPanel = new TaskDetailView();
        }
        // The table pair is reset on every call, so the next show() starts with resources and
        // predecessors even if another pair was chosen earlier.
        currentView = CURRENT_VIEW.RESOURCE_PREDECESSOR;
        return thisPanel;
    }

    /**
     * Set up this panel
     *
     * @param info be sure and pass in the info object prior to calling show.
     */
    public static void show(TaskDetailViewInfo info) throws Exception {
        // Every static method that touches components relies on thisPanel, so show() fails fast
        // without instance().
        if (null == thisPanel)
            throw new Exception("Must call TaskDetailView.instance() prior to calling this method!");

        // The index is pushed into the top view first and the task is then read back from it, so
        // the displayed task is whatever that view reports as active.
        activeTopView = info.hasActiveTask;
        activeTopView.setActiveTask(info.activeTaskIndex);
        task = activeTopView.activeTask();

        // Builds components on the first call and always ends by filling them for the new task.
        initComponents();

        // Puts the default pair in place now that panelTables exists.
        switchActiveTables(currentView);   // forces resource-predecessor table as default.
    }

    public static void switchActiveTables(CURRENT_VIEW newView) {
        // The choice is stored even before the components exist; it then takes effect when show()
        // calls this method again after building them.
        currentView = newView;

        if (panelTables == null)
            return;

        // A 30-pixel-wide, zero-height spacer that goes before each of the two tables.
        Dimension dimThirtyWide = new Dimension(30, 0);

        // Only detaches the previous children; the scroll panes stay referenced in their static
        // fields and can be added back later.
        panelTables.removeAll();

        // Each pair is laid out spacer, left table, spacer, right table; for example
        // SUCCESSOR_PREDECESSOR puts predecessors on the left and successors on the right.
        switch (currentView) {
            case RESOURCE_PREDECESSOR:
                panelTables.add(Box.createRigidArea(dimThirtyWide));
                panelTables.add(scrollerResourceTable);
                panelTables.add(Box.createRigidArea(dimThirtyWide));
                panelTables.add(scrollerPredecessorTable);
                break;
            case CRITICAL_PREDECESSOR:
                panelTables.add(Box.createRigidArea(dimThirtyWide));
                panelTables.add(scrollerResourceTable);
                panelTables.add(Box.createRigidArea(dimThirtyWide));
                panelTables.add(scrollerCriticalPredecessorTable);
                break;
            case SUCCESSOR_PREDECESSOR:
                panelTables.add(Box.createRigidArea(dimThirtyWide));
                panelTables.add(scrollerPredecessorTable);
                panelTables.add(Box.createRigidArea(dimThirtyWide));
                panelTables.add(scrollerSuccessorTable);
                break;

        }

        // The child set changed after the panel may already be on screen, so the layout is
        // recomputed and the panel redrawn.
        panelTables.revalidate();
        panelTables.repaint();
    }

    private static void debugColors() {
    }

    private static boolean showUpdateTab() {
        // Read on every call, so the answer follows the currently loaded project file rather than
        // the one present when the panel was built.
        String email = SPVFrame.getSteeljFile().getProjectUpdateEmail();
        if (email.length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Set up the components of this panel.
     */
    public static void initComponents() {

        // The details tab and update tab share the same size.
        int tabWidth = (int) (675 * SPVUtils.getOsScaler());
        // Both sizes are scaled, and the details, notes and update panels all share this
        // dimension.
        int tabHeight = (int) (220 * SPVUtils.getOsScaler());
        Dimension dimTab = new Dimension(tabWidth, tabHeight);
        // The first call builds everything; later calls take the else branch and reuse the
        // existing components.
        if (null == panelMain) {
            // Rows are 96.6 percent of the tab width; at a scaler of 1.0 that is 675 * 0.966 =
            // 652.05, truncated to 652.
            int panelWidth = (int) (tabWidth * 0.966);
            // Field heights, date widths and gaps are fixed pixel sizes and are not scaled.
            int fieldHeight = 18;
            int dateFieldWidth = 85;
            int panelBorderGap = 5;
            Dimension dimTwoWide = new Dimension(2, 0);
            Dimension dimFiveWide = new Dimension(5, 0);
            Dimension dimTenWide = new Dimension(10, 0);

            panelMain = new MultiPanel(dimTab, BoxLayout.Y_AXIS);

            MultiPanel panelDetails = new MultiPanel(dimTab, BoxLayout.Y_AXIS, 5);
            MultiPanel panelNotes = new MultiPanel(dimTab, BoxLayout.Y_AXIS, 5);
            // The update panel is created only when needed here; the else branch creates it later
            // if a project with an update e-mail is loaded afterwards.
            if(showUpdateTab()) {
                panelUpdate = new UpdateTaskDialog(dimTab, BoxLayout.Y_AXIS, 5);
            }
            // Task Name, duration and next previous
            JPanel panelNameDurationNextPrev = new MultiPanel(new Dimension(panelWidth, 28), BoxLayout.X_AXIS, 5);
            // Replaces the panel's layout with a horizontal BoxLayout bound to this panel, so the
            // label, field and buttons sit in one row.
            panelNameDurationNextPrev.setLayout(new BoxLayout(panelNameDurationNextPrev, BoxLayout.X_AXIS));
            JLabel labelTaskName = createLabelForField(45, fieldHeight, SPVStrings.getString("TASK_DETAIL_NAME"));
            labelFieldTaskName = createField(400, fieldHeight);
            labelTaskName.setLabelFor(labelFieldTaskName);
            panelNameDurationNextPrev.add(labelTaskName);
            panelNameDurationNextPrev.add(Box.createRigidArea(dimTwoWide));
            panelNameDurationNextPrev.add(labelFieldTaskName);
            // A 47-pixel gap separates the name field from the previous/next buttons.
            panelNameDurationNextPrev.add(Box.createRigidArea(new Dimension(47, 0)));

            // Both actions change the task through the top view; whether they can be pressed is
            // set in fillData().
            Action actionNextTask = new AbstractAction(SPVStrings.getString("TASK_DETAIL_NEXT")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    nextTask();
                }
            };
            Action actionPrevTask = new AbstractAction(SPVStrings.getString("TASK_DETAIL_PREV")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    prevTask();
                }
            };

            buttonPrevTask = new JButton(actionPrevTask);
            buttonNextTask = new JButton(actionNextTask);

            panelNameDurationNextPrev.add(buttonPrevTask);
            panelNameDurationNextPrev.add(Box.createRigidArea(dimFiveWide));
            panelNameDurationNextPrev.add(buttonNextTask);

            // Start / Finish / Duration / Type / Pct Complete
            JPanel panelStartFinishPctComp = new MultiPanel(new Dimension(panelWidth, 28), BoxLayout.X_AXIS, 5);
            // Second row: start, finish, duration, type and percent complete, each a caption label
            // followed by a bordered value label.
            panelStartFinishPctComp.setLayout(new BoxLayout(panelStartFinishPctComp, BoxLayout.X_AXIS));
            JLabel labelStart = createLabelForField(40, fieldHeight, SPVStrings.getString("TASK_DETAIL_START"));
            labelFieldStart = createField(dateFieldWidth, fieldHeight);
            labelFieldStart.setHorizontalAlignment(SwingConstants.RIGHT);
            labelStart.setLabelFor(labelFieldStart);

            panelStartFinishPctComp.add(labelStart);
            panelStartFinishPctComp.add(Box.createRigidArea(dimTwoWide));
            panelStartFinishPctComp.add(labelFieldStart);
            panelStartFinishPctComp.add(Box.createRigidArea(dimFiveWide));

            JLabel labelFinish = createLabelForField(45, fieldHeight, SPVStrings.getString("TASK_DETAIL_FINISH"));
            labelFieldFinish = createField(dateFieldWidth, fieldHeight);
            labelFieldFinish.setHorizontalAlignment(SwingConstants.RIGHT);
            labelFinish.setLabelFor(labelFieldFinish);
            panelStartFinishPctComp.add(labelFinish);
            panelStartFinishPctComp.add(Box.createRigidArea(dimTwoWide));
            panelStartFinishPctComp.add(labelFieldFinish);
            panelStartFinishPctComp.add(Box.createRigidArea(dimTenWide));

            JLabel labelDuration = createLabelForField(40, fieldHeight, SPVStrings.getString("TASK_DETAIL_DUR"));
            labelFieldDuration = createField(45, fieldHeight);
            labelFieldDuration.setHorizontalAlignment(SwingConstants.RIGHT);
            labelDuration.setLabelFor(labelFieldDuration);
            panelStartFinishPctComp.add(labelDuration);
            panelStartFinishPctComp.add(Box.createRigidArea(dimTwoWide));
            panelStartFinishPctComp.add(labelFieldDuration);
            panelStartFinishPctComp.add(Box.createRigidArea(dimTenWide));

            JLabel labelTaskType = createLabelForField(40, fieldHeight, SPVStrings.getString("TASK_DETAIL_TYPE"));
            labelFieldTaskType = createField(90, fieldHeight);
            labelTaskType.setLabelFor(labelFieldTaskType);
            panelStartFinishPctComp.add(labelTaskType);
            panelStartFinishPctComp.add(Box.createRigidArea(dimTwoWide));
            panelStartFinishPctComp.add(labelFieldTaskType);
            panelStartFinishPctComp.add(Box.createRigidArea(dimTenWide));

            JLabel labelPctComp = createLabelForField(55, fieldHeight, SPVStrings.getString("TASK_DETAIL_PERC_COMP"));
            labelFieldPctComp = createField(38, fieldHeight);
            labelFieldPctComp.setHorizontalAlignment(SwingConstants.RIGHT);
            labelPctComp.setLabelFor(labelFieldPctComp);
            panelStartFinishPctComp.add(labelPctComp);
            panelStartFinishPctComp.add(Box.createRigidArea(dimTwoWide));
            panelStartFinishPctComp.add(labelFieldPctComp);

            // This panel holds a left side and a right side table; which ones is chosen in switchActiveTables().
            int panelTablesHeight = (int) (125 * SPVUtils.getOsScaler());
            panelTables = new MultiPanel(new Dimension(panelWidth, panelTablesHeight), BoxLayout.X_AXIS, 5);
            panelTables.setLayout(new BoxLayout(panelTables, BoxLayout.X_AXIS));

            // All four tables are built now, although only two are shown at once; each construct
            // call also fills its table, so task must already be set.
            constructResourceTable();
            constructPredecessorsTable();
            constructCriticalPredecessorTable();
            constructSuccessorsTable();

            // Five rows by 100 columns is only the preferred size; the scroll pane added below
            // handles longer notes.
            textAreaNotes = new JTextArea(5, 100);
            textAreaNotes.setEditable(false);
            textAreaNotes.setLineWrap(true);

            // Which mouse event counts as the popup trigger varies by platform, so the check is
            // repeated in pressed, released and clicked.
            textAreaNotes.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent e) {
                    if (e.isPopupTrigger()) {
                        TaskDetailView.handleRightClick(e);
                    }
                }

                @Override
                public void mousePressed(MouseEvent e) {
                    if (e.isPopupTrigger()) {
                        TaskDetailView.handleRightClick(e);
                    }
                }

                @Override
                public void mouseClicked(MouseEvent e) {
                    if (e.isPopupTrigger()) {
                        TaskDetailView.handleRightClick(e);
                    }
                }

            });

            panelNotes.addComponent(new JScrollPane(textAreaNotes));


            // The details tab stacks the two field rows above the table pair.
            panelDetails.add(panelNameDurationNextPrev);
            panelDetails.add(panelStartFinishPctComp);
            panelDetails.add(panelTables);

            // This order fixes the notes tab at index PANE_NOTES, which fillData() relies on when
            // retitling it.
            paneTabbed.addTab(DETAILS_TAB_NAME, panelDetails);
            paneTabbed.addTab(NOTES_TAB_NAME, panelNotes);

            // The update tab is only shown when the project has an update e-mail.
            if(showUpdateTab()) {
                paneTabbed.addTab(UPDATE_TASK_TAB_NAME, panelUpdate);
            }

            panelMain.addComponent(paneTabbed);

            // The built content goes into the singleton, so instance() must have run before this
            // method.
            thisPanel.addComponent(panelMain);

            debugColors();

        } else {
            // Dynamically show / hide the update tab.
            if(!showUpdateTab()) {
                if (null != paneTabbed && null != panelUpdate) {
                    paneTabbed.remove(panelUpdate);
                }
            } else {
                // Created here if the earlier projects never needed it.
                if (null == panelUpdate) {
                    panelUpdate = new UpdateTaskDialog(dimTab, BoxLayout.Y_AXIS, 5);
                }
                // Swing's addTab first removes a component that is already a tab, so repeated
                // calls leave a single update tab at the end.
                paneTabbed.addTab(UPDATE_TASK_TAB_NAME, panelUpdate);
                // The update panel is reloaded and hidden; stateChanged() makes it visible again
                // only when its tab is selected.
                UpdateTaskDialog.loadAppropriateUpdatePanel(0);
                panelUpdate.setVisible(false);

            }
        }
        // Runs on both paths, so every call shows the current task's data.
        fillData();
    }

    private static void handleRightClick(MouseEvent e) {
        // The menu starts with the caption text and a separator; open actions for linked files
        // follow them.
        JPopupMenu menu = new JPopupMenu();

        String linkedFileText = SPVStrings.getString("OPEN_LINKED_FILE");


        menu.add(linkedFileText);
        menu.addSeparator();

        // Counted after the caption and separator (2 items), so any larger count means at least
        // one file was added; two linked files give 4, and the menu is shown.
        int menuCountPreFiles = menu.getComponentCount();
        // Set up and display a menu of the linked file(s).
        SteelJTaskNotes notesObject = task.getNotesObject();

        // Only embedded objects marked as file links with a non-empty path get an entry, and only
        // when an action could be built for them.
        if (null != notesObject) {
            Iterator iter = notesObject.getEmbeddedObjects().iterator();
            while (iter.hasNext()) {
                // Get a linked to file name and add it to the list.
                SteelJTaskNotes.EmbeddedObject embeddedObject = (SteelJTaskNotes.EmbeddedObject) iter.next();
                if (embeddedObject.isLinkToFile()) {
                    String filePath = embeddedObject.getObjectFileName();
                    if (null != filePath && filePath.length() > 0) {
                        AbstractAction actionOpenLink = createOpenEmbeddedLinkAction(filePath);
                        if (null != actionOpenLink) {
                            menu.add(actionOpenLink);
                            menu.setToolTipText(SPVStrings.getString("RIGHT_CLICK_TO_OPEN_FILE"));
                        }
                    }
                }
            }

        }

        // See if any menu items got added.
        if (menuCountPreFiles < menu.getComponentCount()) {
            // Shown at the event's coordinates, taken relative to thisPanel.
            menu.show(thisPanel, (int) e.getPoint().x, (int) e.getPoint().y);
        }

    }

    private static AbstractAction createOpenEmbeddedLinkAction(String path) {
        // The menu text is the file-name part of the path; when that part is empty no action is
        // made and null is returned.
        String finalFileName = SPVUtils.getFileNameFromPath(path);
        if (finalFileName.length() > 0) {
            AbstractAction actionOpenLink = new AbstractAction(finalFileName) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // See if the path exists - if it does nothing to do.
                        File file = new File(path);
                        // A path that exists is opened unchanged; otherwise the same file name is
                        // looked for in the directory of the loaded steelj file.
                        if (!file.exists()) {
                            // Path isn't valid.  Assume it is in the same directory as the steelj file.
                            // Strip off extra path then add this filename.
                            String pathOnly = SPVUtils.getPathFromFileName(SPVFrame.getSteeljFileName(), true);
                            // The directory string returned for the steelj file and the file name
                            // are joined by plain concatenation.
                            String filePath = pathOnly + finalFileName;
                            // Once we have a path that should be valid, check it.
                            PathValidator.CheckPath(new File(filePath).getCanonicalPath());
                            file = new File(filePath);
                            if (!file.exists()) {
                                // A file missing from both places is skipped quietly, with no
                                // message.
                                return;
                            }
                        }

                        // The absolute path is handed to BrowserLauncher.openURL.
                        BrowserLauncher.openURL(file.getAbsolutePath());
                    } catch (Exception err) {
                        // Any failure in the lookup, the check or the launch is shown in an error
                        // dialog titled with the file name.
                        JOptionPane.showMessageDialog(thisPanel, err.toString(), finalFileName, JOptionPane.ERROR_MESSAGE);
                    }
                }
            };
            // Keep the link on the action.
            actionOpenLink.putValue("Link", path);
            return actionOpenLink;
        }
        return null;
    }

    private static void fillData() {
        // If next/prev is not applicable - disable them.
        if (activeTopView.isActiveTaskViewVisible()) {
            if (SPVFrame.currentNavInfo.getTopView().getViewNum() == 10) {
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


        // Task values are read by fixed index: 1 for the name, 2 and 3 for the start and finish
        // dates, 4 for the duration.
        setTextForLabel(labelFieldTaskName, (String) task.get(1));
        setTextForLabel(labelFieldStart, DateTimeFormats.formatDate((Date) task.get(2)));
        setTextForLabel(labelFieldFinish, DateTimeFormats.formatDate((Date) task.get(3)));
        setTextForLabel(labelFieldDuration, task.get(4).toString());

        SteelJTaskType steeljTaskType = (SteelJTaskType) task.get(180);
        String type;
        // FIXED_DURATION and FIXED_WORK get their own texts; every other type is shown as fixed
        // units.
        switch (steeljTaskType) {
            case FIXED_DURATION:
                type = SPVStrings.getString("FIXED_DURATION");
                break;
            case FIXED_WORK:
                type = SPVStrings.getString("FIXED_WORK");
                break;
            default:
                type = SPVStrings.getString("FIXED_UNITS");
        }
        setTextForLabel(labelFieldTaskType, type);

        Object percent = task.get(5);
        // A missing percentage leaves the field blank instead of showing text.
        if (percent != null) {
            setTextForLabel(labelFieldPctComp, task.get(5).toString());
        } else {
            setTextForLabel(labelFieldPctComp, "");
        }

        // All four tables are refreshed, including the pair that is hidden, so
        // switchActiveTables() never needs to refill.
        fillResourceTable();
        fillPredecessorTable();
        fillCriticalPredecessorTable();
        fillSuccessorTable();

        SteelJTaskNotes notesObject = task.getNotesObject();
        int linkedFileCount = notesObject.getLinkedFileCount();
        String notes = "";
        // With linked files the notes begin with a count sentence and a blank line, for example "2
        // " + the plural embedded text + " " + the right-click hint + two newlines.
        if (linkedFileCount > 0) {
            // Built from separately localized parts.
            notes += linkedFileCount + " " +
                    (linkedFileCount == 1 ? SPVStrings.getString("LINKED_FILE_IS_EMBEDDED") : SPVStrings.getString("LINKED_FILES_ARE_EMBEDDED")) +
                    " " +
                    SPVStrings.getString("RIGHT_CLICK_TO_OPEN") + "\n" +
                    "\n";

        }
        notes += notesObject.getNotes();
        // When the combined text is empty, the tab is retitled to the no-notes name and its panel
        // disabled; the tab itself can still be selected.
        if (notes.length() > 0) {
            textAreaNotes.setText(notes);
            paneTabbed.setTitleAt(PANE_NOTES, NOTES_TAB_NAME);
            paneTabbed.getComponentAt(PANE_NOTES).setEnabled(true);
        } else {
            textAreaNotes.setText("");
            paneTabbed.setTitleAt(PANE_NOTES, NO_NOTES_TAB_NAME);
            paneTabbed.getComponentAt(PANE_NOTES).setEnabled(false);
        }

        // Notify UpdateTaskDialog about the new task.
        UpdateTaskDialog.setTask(task);
    }

    /**
     * Fields are opaque white labels with a black line border and the bold field font.
     */
    private static SPVLabel createField(int width, int height) {
        // A label with a line border stands in for a field.
        SPVLabel labelField = new SPVLabel(width, height);
        labelField.setBorder(LineBorder.createBlackLineBorder());
        labelField.setOpaque(true);
        labelField.setBackground(Color.WHITE);
        labelField.setFont(fieldFont);
        return labelField;
    }

    /**
     * Captions are right-aligned so they sit against the field that follows them.
     */
    private static SPVLabel createLabelForField(int width, int height, String text) {
        SPVLabel label = new SPVLabel(width, height);
        setTextForLabel(label, text);
        label.setFont(fieldFont);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        return label;
    }

    private static void setTextForLabel(JLabel label, String text) {
        label.setText(text);
        // The tooltip repeats the text so a value cut off by a narrow field can still be read in
        // full.
        label.setToolTipText(text);
    }

    private static void nextTask() {
        // The top view advances its own active task and this view adopts the result; the step is
        // logged before the fields are refilled.
        task = activeTopView.nextActiveTask();
        addToNavLog();
        fillData();
    }

    private static void prevTask() {
        // Mirrors nextTask(), moving backwards.
        task = activeTopView.prevActiveTask();
        addToNavLog();
        fillData();
    }


    private static void addToNavLog() {
        // Copies the current log entry but swaps in detail-view info that carries the top view's
        // current active index; nothing is recorded when there is no current entry.
        TaskDetailViewInfo viewInfo = new TaskDetailViewInfo(activeTopView, activeTopView.activeTaskIndex());
        NavigationInfo info = NavigationLog.getCurrent();
        if (null != info) {
            SPVFrame.addToNavLog(new NavigationInfo(info.getTopView(), info.getTopCenter(), info.getBottomView(), viewInfo, info.getViewName()));
        }
    }

    /**
     * This is called every time the table(s) have new data added.
     * @param e the change data.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        Object ob = e.getSource();
        // Changes from the predecessor model revalidate the predecessor table; changes from any
        // other source revalidate the resource table.
        if (ob instanceof TaskDetailViewPredecessorTableModel) {
            tablePredecessors.validate();
        } else {
            tableResources.validate();
        }
    }

    private static void constructResourceTable() {
        tableResources = new JTable();
        commonTableSetup(tableResources);

        // The column widths below add up to the 227 width used here: 30 + 152 + 45.
        Dimension preferredSizeTable = new Dimension(227, (int) (100 * SPVUtils.getOsScaler()));
        tableResources.setModel(new TaskDetailViewResourceTableModel(thisPanel));

        scrollerResourceTable = new JScrollPane(tableResources);
        scrollerResourceTable.setPreferredSize(preferredSizeTable);
        scrollerResourceTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tableResources.setPreferredScrollableViewportSize(preferredSizeTable);

        // Add a mouse listener.
        addMouseListenerToTable(TABLE_INDEXES.TABLE_RESOURCES);

        // Columns 0 and 2 are right-aligned and given fixed widths; column 1 only gets a width,
        // and any column past 2 keeps the default.
        for (int column = 0; column < tableResources.getColumnModel().getColumnCount(); column++) {
            TableColumn tableColumn = tableResources.getColumnModel().getColumn(column);
            switch (column) {
                case 0:
                    tableColumn.setPreferredWidth((int) (30 * SPVUtils.getOsScaler()));
                    tableColumn.setCellRenderer(getRightAlignedTableCellRenderer());
                    break;
                case 1:
                    tableColumn.setPreferredWidth((int) (152 * SPVUtils.getOsScaler()));
                    break;
                case 2:
                    tableColumn.setPreferredWidth((int) (45 * SPVUtils.getOsScaler()));
                    tableColumn.setCellRenderer(getRightAlignedTableCellRenderer());
                    break;
            }
        }

        fillResourceTable();
    }

    private static void fillResourceTable() {
        if (null != tableResources) {
            TaskDetailViewResourceTableModel model = ((TaskDetailViewResourceTableModel) tableResources.getModel());
            // The resource model is cleared before refilling; the other three fills only call
            // updateData().
            model.clearData();
            model.updateData(task);
        }

    }


    private static void constructCriticalPredecessorTable() {
        tableCriticalPredecessors = new JTable();
        commonTableSetup(tableCriticalPredecessors);
        // The column widths below add up to the 243 width used here (30 + 170 + 43), scaled the
        // same way.
        Dimension pereferredSizeTable = new Dimension((int) (243 * SPVUtils.getOsScaler()), (int) (120 * SPVUtils.getOsScaler()));
        tableCriticalPredecessors.setModel(new TaskDetailViewCriticalPredecessorTableModel(thisPanel));

        scrollerCriticalPredecessorTable = new JScrollPane(tableCriticalPredecessors);
        scrollerCriticalPredecessorTable.setPreferredSize(pereferredSizeTable);
        scrollerCriticalPredecessorTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tableCriticalPredecessors.setPreferredScrollableViewportSize(pereferredSizeTable);

        // Set up a mouse listen on the columns for navigation.
        addMouseListenerToTable(TABLE_INDEXES.TABLE_CRITICAL_PREDECESSORS);

        for (int column = 0; column < tableCriticalPredecessors.getColumnModel().getColumnCount(); column++) {
            TableColumn tableColumn = tableCriticalPredecessors.getColumnModel().getColumn(column);
            switch (column) {
                case 0:
                    tableColumn.setPreferredWidth((int) (30 * SPVUtils.getOsScaler()));
                    tableColumn.setCellRenderer(getRightAlignedTableCellRenderer());
                    break;
                case 1:
                    tableColumn.setPreferredWidth((int) (170 * SPVUtils.getOsScaler()));
                    break;
                case 2:
                    tableColumn.setPreferredWidth((int) (43 * SPVUtils.getOsScaler()));
                    tableColumn.setCellRenderer(getRightAlignedTableCellRenderer());
                    break;
            }
        }

        fillCriticalPredecessorTable();
    }

    private static void constructPredecessorsTable() {
        tablePredecessors = new JTable();
        commonTableSetup(tablePredecessors);
        // Same sizes and column widths as the critical predecessor table: 30 + 170 + 43 = 243.
        Dimension pereferredSizeTable = new Dimension((int) (243 * SPVUtils.getOsScaler()), (int) (120 * SPVUtils.getOsScaler()));
        tablePredecessors.setModel(new TaskDetailViewPredecessorTableModel(thisPanel));

        scrollerPredecessorTable = new JScrollPane(tablePredecessors);
        scrollerPredecessorTable.setPreferredSize(pereferredSizeTable);
        scrollerPredecessorTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tablePredecessors.setPreferredScrollableViewportSize(pereferredSizeTable);

        // Set up a mouse listen on the columns for navigation.
        addMouseListenerToTable(TABLE_INDEXES.TABLE_PREDECESSORS);

        for (int column = 0; column < tablePredecessors.getColumnModel().getColumnCount(); column++) {
            TableColumn tableColumn = tablePredecessors.getColumnModel().getColumn(column);
            switch (column) {
                case 0:
                    tableColumn.setPreferredWidth((int) (30 * SPVUtils.getOsScaler()));
                    tableColumn.setCellRenderer(getRightAlignedTableCellRenderer());
                    break;
                case 1:
                    tableColumn.setPreferredWidth((int) (170 * SPVUtils.getOsScaler()));
                    break;
                case 2:
                    tableColumn.setPreferredWidth((int) (43 * SPVUtils.getOsScaler()));
                    tableColumn.setCellRenderer(getRightAlignedTableCellRenderer());
                    break;
            }
        }

        fillPredecessorTable();
    }

    private static void constructSuccessorsTable() {
        tableSuccessors = new JTable();
        commonTableSetup(tableSuccessors);
        // Same sizes and column widths as the predecessor tables.
        Dimension pereferredSizeTable = new Dimension((int) (243 * SPVUtils.getOsScaler()), (int) (120 * SPVUtils.getOsScaler()));
        tableSuccessors.setModel(new TaskDetailViewSuccessorTableModel(thisPanel));

        scrollerSuccessorTable = new JScrollPane(tableSuccessors);
        scrollerSuccessorTable.setPreferredSize(pereferredSizeTable);
        scrollerSuccessorTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tableSuccessors.setPreferredScrollableViewportSize(pereferredSizeTable);

        addMouseListenerToTable(TABLE_INDEXES.TABLE_SUCCESSORS);

        for (int column = 0; column < tableSuccessors.getColumnModel().getColumnCount(); column++) {
            TableColumn tableColumn = tableSuccessors.getColumnModel().getColumn(column);
            switch (column) {
                case 0:
                    tableColumn.setPreferredWidth((int) (30 * SPVUtils.getOsScaler()));
                    tableColumn.setCellRenderer(getRightAlignedTableCellRenderer());
                    break;
                case 1:
                    tableColumn.setPreferredWidth((int) (170 * SPVUtils.getOsScaler()));
                    break;
                case 2:
                    tableColumn.setPreferredWidth((int) (43 * SPVUtils.getOsScaler()));
                    tableColumn.setCellRenderer(getRightAlignedTableCellRenderer());
                    break;
            }
        }

        fillSuccessorTable();
    }

    private static void fillPredecessorTable() {
        if (null != tablePredecessors) {
            TaskDetailViewPredecessorTableModel model = ((TaskDetailViewPredecessorTableModel) tablePredecessors.getModel());
            // Both fill methods do nothing when their table has not been built yet, so fillData()
            // can call them at any time.
            model.updateData(task);
        }
    }

    private static void fillCriticalPredecessorTable() {
        if (null != tableCriticalPredecessors) {
            TaskDetailViewCriticalPredecessorTableModel model = ((TaskDetailViewCriticalPredecessorTableModel) tableCriticalPredecessors.getModel());
            model.updateData(task);
        }
    }

    private static void fillSuccessorTable() {
        if (null != tableSuccessors) {
            TaskDetailViewSuccessorTableModel model = ((TaskDetailViewSuccessorTableModel) tableSuccessors.getModel());
            model.updateData(task);
        }
    }

    private static DefaultTableCellRenderer getRightAlignedTableCellRenderer() {
        // One renderer instance, created on first use, serves every right-aligned column of all
        // four tables; the alignment is set on each render.
        if (rightAlignedCellRenderler == null) {
            rightAlignedCellRenderler = new DefaultTableCellRenderer() {
                @Override
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    setHorizontalAlignment(SwingConstants.RIGHT);
                    return this;
                }
            };
        }
        return rightAlignedCellRenderler;
    }

    private static void commonTableSetup(JTable table) {
        table.setAutoCreateColumnsFromModel(true);
        // With auto-resize off, the preferred widths set in the construct methods are kept as
        // given.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setCellSelectionEnabled(false);
        // Columns cannot be resized or reordered, so the fixed widths and the column indexes read
        // during navigation stay valid.
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        table.setRowHeight(19);
        table.setGridColor(SPVUtils.COLOR_TABLE_GRIDLINES);
    }


    // For now navigate back to the resource list and show only that resource.
    private static void navigationHitResourceTable(MouseEvent e) {
        // Reads the unique id in model column 3 of the clicked row; no row sorter is installed, so
        // the view row and the model row are the same.
        TaskDetailViewResourceTableModel tableModel = (TaskDetailViewResourceTableModel) tableResources.getModel();
        Integer uniqueId = (Integer) tableModel.getValueAt(tableResources.rowAtPoint(e.getPoint()), 3);
        Vector<Integer> vId = new Vector<Integer>();
        vId.add(uniqueId);
        // The single id is passed in a one-element Vector together with the number 2 to
        // SPVFrame.navigate().
        SPVFrame.navigate(2, vId);
    }

    private static void navigationHitPredecessorTable(MouseEvent e) {
        int rowClicked = tablePredecessors.rowAtPoint(e.getPoint());
        System.out.println("navigationHitPredecessorTable: " + rowClicked);
        TaskDetailViewPredecessorTableModel predTableModel = (TaskDetailViewPredecessorTableModel) tablePredecessors.getModel();
        // Predecessor rows keep the unique id in column 3, as in the critical predecessor table;
        // successor rows keep it in column 2.
        Integer uniqueId = (Integer) predTableModel.getValueAt(rowClicked, 3);
        navigatonHitTaskTable(uniqueId);
    }

    private static void navigationHitCriticalPredecessorTable(MouseEvent e) {
        int rowClicked = tableCriticalPredecessors.rowAtPoint(e.getPoint());
        TaskDetailViewCriticalPredecessorTableModel predTableModel = (TaskDetailViewCriticalPredecessorTableModel) tableCriticalPredecessors.getModel();
        Integer uniqueId = (Integer) predTableModel.getValueAt(rowClicked, 3);
        navigatonHitTaskTable(uniqueId);

    }

    private static void navigationHitSuccessorTable(MouseEvent e) {
        int rowClicked = tableSuccessors.rowAtPoint(e.getPoint());
        TaskDetailViewSuccessorTableModel successorTableModel = (TaskDetailViewSuccessorTableModel) tableSuccessors.getModel();
        Integer uniqueId = (Integer) successorTableModel.getValueAt(rowClicked, 2);
        navigatonHitTaskTable(uniqueId);
    }

    private static void navigatonHitTaskTable(Integer uniqueId) {
        GanttTableModel ganttModel = SPVFrame.getCurrentGantt().getTaskTableModel();
        // The id is looked up among the current Gantt's tasks; -1 means it was not found, and then
        // nothing happens.
        int row = ganttModel.getModelRowFromUniqueId(uniqueId);
        if (row > -1) {
            SteelJTask taskToDisplay = ganttModel.getTaskFromModelRow(row);

            // In the network diagram, select and center the task's box.
            if (SPVFrame.currentNavInfo.getTopView().getViewNum() == 10) {
                NetworkDiagramView netView = (NetworkDiagramView) SPVFrame.currentNavInfo.getTopView();
                if (netView.getNetworkDiagramPane().taskBoxMap.containsKey(taskToDisplay)) {
                    NetworkBox box = (NetworkBox) netView.getNetworkDiagramPane().taskBoxMap.get(taskToDisplay);
                    Rectangle rect = netView.getNetworkDiagramPane().getVisibleRect();
                    // Offset is box position minus half the visible area; for example a box at x =
                    // 1000 in a 600-wide view gives 1000 - 300 = 700, before the scaled 175 is
                    // added.
                    int hValue = box.getX() - (int) rect.getWidth() / 2;
                    int vValue = box.getY() - (int) rect.getHeight() / 2;
                    hValue += netView.getNetworkDiagramPane().getScaledValue((int) 175);
                    vValue += netView.getNetworkDiagramPane().getScaledValue((int) 62);
                    netView.getNetworkScrollPane().getHorizontalScrollBar().setValue(hValue);
                    netView.getNetworkScrollPane().getVerticalScrollBar().setValue(vValue);
                    // The box is marked selected and stored as the last selected box, then
                    // repainted.
                    box.isBoxSelected = true;
                    NetworkBox.oldSelectedBox = box;
                    box.repaint();
                }
            }

            if (null != taskToDisplay) {
                // Only make it the active task if it isn't filtered out.
                if (!ganttModel.uniqueIdIsVisible((Integer) taskToDisplay.get(181))) {
                    // Hidden by a filter: leave the active task alone.
                } else {
                    // We can navigate backwards to the new task.
                    activeTopView.setActiveTask(taskToDisplay);
                }

                // Either record this new task or re-record the new tasks at a different slot.
                task = taskToDisplay;
                addToNavLog();
                fillData();
            }
        }
    }

    /**
     * Each table gets its own listener instance, bound to the table's enum value; anything not
     * matched falls through to the predecessor table.
     */
    private static void addMouseListenerToTable(final TABLE_INDEXES whichTable) {

        MouseListener mouseListener = new MouseListener() {

            /**
             * Invoked when the mouse button has been clicked (pressed
             * and released) on a component.
             */
            @Override
            public void mouseClicked(MouseEvent e) {
                // Nav mode check.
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
                        case TABLE_PREDECESSORS:
                        default:
                            navigationHitPredecessorTable(e);
                            break;
                    }
                }
            }


            /**
             * Invoked when a mouse button has been pressed on a component.
             */
            @Override
            public void mousePressed(MouseEvent e) {

            }


            /**
             * Invoked when a mouse button has been released on a component.
             */
            @Override
            public void mouseReleased(MouseEvent e) {

            }


            /**
             * Invoked when the mouse enters a component.
             */
            @Override
            public void mouseEntered(MouseEvent e) {
                // The hand cursor signals that a click will navigate; leaving the table always
                // restores the default cursor.
                if (SPVFrame.isNavModeEnabled(e)) {
                    SPVFrame.setHandCursor();
                } else {
                    SPVFrame.setDefaultCursor(true);
                }
            }


            /**
             * Invoked when the mouse exits a component.
             */
            @Override
            public void mouseExited(MouseEvent e) {
                SPVFrame.setDefaultCursor(true);
            }
        };

        switch (whichTable) {
            case TABLE_RESOURCES:
                tableResources.addMouseListener(mouseListener);
                break;
            case TABLE_CRITICAL_PREDECESSORS:
                tableCriticalPredecessors.addMouseListener(mouseListener);
                break;
            case TABLE_SUCCESSORS:
                tableSuccessors.addMouseListener(mouseListener);
                break;
            case TABLE_PREDECESSORS:
            default:
                tablePredecessors.addMouseListener(mouseListener);
                break;
        }
    }


    // From ActiveTaskChangeListener
    @Override
    public void activeTaskChanged(HasActiveTask view) {
        // Adopts the notifying view and its active task; the components must already exist,
        // because fillData() writes into them.
        activeTopView = view;
        task = view.activeTask();
        fillData();
    }


    @Override
    public void initialize() {
    }

    @Override
    public int getViewNum() {
        return 5;
    }

    @Override
    public JComponent getView() {
        // Returns null until instance() has been called.
        return thisPanel;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        Component component = paneTabbed.getSelectedComponent();
        // The update panel is visible only while its own tab is selected; choosing that tab also
        // rechecks the e-mail preferences and resets which panel is displayed.
        if (null != panelUpdate) {
            panelUpdate.setVisible(component.equals(panelUpdate));
            if (component.equals(panelUpdate)) {
                UpdateTaskDialog.checkForEmailPreferences();
                UpdateTaskDialog.resetPanelDisplayed();
            }
        }
    }

    @Override
    public SteelJView getSteelJView() {
        // No SteelJ view is tied to this panel, so callers always get null.
        return null;
    }

	/**
	 * Does nothing in this view.
	 */
	@Override
	public void expandCollapse(SteelJTask task) {
		
	}

}
