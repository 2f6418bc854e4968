/*
 * Shows one task of a project in a tabbed Swing panel kept as a single shared instance: a details
 * tab with name, date, duration, type and percent labels above two side-by-side tables, a notes
 * tab, and an extra entry tab present only while the open document has a non-empty file path. All
 * widgets, the current project and the current task live in static fields, so getInstance must
 * create the instance before showTaskData stores the selection, builds or adjusts the layout and
 * picks which two tables to show. Each change of task, whether from the next and previous entry
 * points, a table-row click or a selection change, ends in refreshValues, which refills the
 * labels, the four table models and the notes text. Row clicks resolve a task id and either switch
 * the frame's view or select that task, after which notifyTaskChanged hands the frame a copy of
 * the current view key carrying the new selection.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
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

import com.brabeza.Catalog;
import com.brabeza.TaskLink;
import com.brabeza.TaskNotes;
import com.brabeza.TaskType;

/**
 * Serves as listener for its own table models, as tab content reporting view type 5, as project
 * selection listener and as change listener on its own tab pane; the constructor is private, so
 * getInstance is the one way to obtain the object.
 */
public class TaskDetailPanel extends ConstraintManager implements TableModelListener, TabContent, SelectionListener, ChangeListener {

    /**
     * Set lazily by getInstance; showTaskData refuses to run while it is null, the table models
     * are built with it as their owner, and the popup menu is shown on it.
     */
    private static TaskDetailPanel instance = null;

    /**
     * Task whose values are displayed; showTaskData, the next and previous steps, selectTask and
     * selectionChanged replace it, each before refreshValues reads it.
     */
    private static com.brabeza.Account currentTask;

    /**
     * Project model whose current index the next and previous steps move and whose navigability
     * decides the button state.
     */
    private static ProjectModel project = null;

    /**
     * Stays null until the first buildLayout, and that null test is what separates the full build
     * from the later add-or-remove of the extra tab.
     */
    private static FormPanel mainPanel = null;

    /**
     * Created at class load so the constructor can register its change listener before any tab
     * exists; the notes tab is always the second tab, index 1, which refreshValues relies on.
     */
    private static JTabbedPane tabs = new JTabbedPane();

    /**
     * Created only when the document has a file path; once created it stays set even after its tab
     * is removed, which stateChanged checks against the selected tab.
     */
    private static EntryPanel extraPanel = null;

    /**
     * Remembered across showTaskData calls so the same table pair is shown again, but getInstance
     * resets it to RESOURCE_PREDECESSOR on every call.
     */
    private static ViewMode currentView = ViewMode.RESOURCE_PREDECESSOR;

    private static JLabel nameLabel = null;

    /**
     * Enabled or disabled together by refreshValues, never individually.
     */
    private static JButton navigateBackButton = null;
    private static JButton navigateForwardButton = null;

    private static JLabel startDateLabel = null;
    private static JLabel finishDateLabel = null;
    private static JLabel durationLabel = null;
    private static JLabel typeLabel = null;
    private static JLabel percentLabel = null;

    /**
     * Horizontal box whose contents setView replaces; while it is null setView only records the
     * requested view.
     */
    private static JPanel tablesPanel = null;

    private static JScrollPane resourcesScroll = null;
    private static JTable resourcesTable = null;

    private static JScrollPane predecessorsScroll = null;
    private static JTable predecessorsTable = null;

    private static JScrollPane criticalScroll = null;
    private static JTable criticalTable = null;

    private static JScrollPane successorsScroll = null;
    private static JTable successorsTable = null;

    /**
     * One right-aligning renderer shared by columns 0 and 2 of all four tables, created on first
     * use by getCellRenderer.
     */
    private static DefaultTableCellRenderer cellRenderer = null;

    private static JTextArea notesArea = null;

    /**
     * Bold version of the application font at the same size, used by both caption and value
     * labels.
     */
    private static final Font labelFont = new Font(AppEnvironment.getFont().getName(), Font.BOLD, AppEnvironment.getFont().getSize());

    /**
     * Tab titles resolved through Messages once at class load; disabledTabTitle replaces the notes
     * title whenever the task has neither links nor text.
     */
    private static final String firstTabTitle = Messages.getMessage(unmask(toMaskedChars("")));
    private static final String secondTabTitle = Messages.getMessage(unmask(toMaskedChars("")));
    private static final String disabledTabTitle = Messages.getMessage(unmask(toMaskedChars("")));
    private static final String thirdTabTitle = Messages.getMessage(unmask(toMaskedChars("")));

    public static int refreshCount;

    /** Tested by the predecessor table's loop; 0 unless set. */
    public static int loopGuard;

    /** Tested by the resource table's model; 0 unless set. */
    public static int debugLevel;

    /**
     * Lookup texts by position: 0 to 7 feed captions and the two button actions, 8 and 9 the link
     * popup title and tooltip, 10 to 12 the type names, 13 to 15 the link-count phrase, 16 the
     * action property key for a link's address, 17 the exception message and 18 the printed row
     * prefix.
     */
    private static final String[] labels = {
        unmask(toMaskedChars("")),
        unmask(toMaskedChars("")),
        unmask(toMaskedChars("")),
        unmask(toMaskedChars("")),
        unmask(toMaskedChars("")),
        unmask(toMaskedChars("")),
        unmask(toMaskedChars("")),
        unmask(toMaskedChars("")),
        unmask(toMaskedChars("")),
        unmask(toMaskedChars("")),
        unmask(toMaskedChars("")),
        unmask(toMaskedChars("")),
        unmask(toMaskedChars("")),
        unmask(toMaskedChars("")),
        unmask(toMaskedChars("")),
        unmask(toMaskedChars("")),
        unmask(toMaskedChars("")),
        unmask(toMaskedChars("")),
        unmask(toMaskedChars(""))
    };

    private TaskDetailPanel() {
        // Width scales with the display factor; height scales too unless the flavor is 0, e.g.
        // scale 1.5 gives 1200 by 375, but 1200 by 250 when the flavor is 0.
        super(new Dimension((int)(800f * AppEnvironment.getScale()), (int)(AppEnvironment.getFlavor() == 0 ? 250f : 250f * AppEnvironment.getScale())), 1);
        // Registering here means tab selection changes, including those caused by addTab during
        // the first build, reach stateChanged.
        TaskDetailPanel.tabs.addChangeListener(this);
    }

    public static TaskDetailPanel getInstance() {
        if (null == TaskDetailPanel.instance) {
            TaskDetailPanel.instance = new TaskDetailPanel();
        }
        // Each call sets the view back to the resource and predecessor pair, even when the
        // instance already existed.
        TaskDetailPanel.currentView = ViewMode.RESOURCE_PREDECESSOR;
        return TaskDetailPanel.instance;
    }

    /**
     * Precondition is that getInstance has run; otherwise it throws with the message at labels
     * index 17 before touching any state.
     */
    public static void showTaskData(final ProjectSelection projectSelectedTask) throws Exception {
        if (null == TaskDetailPanel.instance) {
            throw new Exception(TaskDetailPanel.labels[17]);
        }
        TaskDetailPanel.project = projectSelectedTask.project;
        // The index is set first so getCurrentRecord on the next line returns the selected task
        // rather than the previous one.
        TaskDetailPanel.project.setCurrentIndex(projectSelectedTask.task);
        TaskDetailPanel.currentTask = TaskDetailPanel.project.getCurrentRecord();
        // Must run before setView, because setView returns early until buildLayout has created the
        // tables panel.
        buildLayout();
        setView(TaskDetailPanel.currentView);
    }

    /**
     * The view is stored even when the panel does not exist yet, so a later showTaskData applies
     * it.
     */
    public static void setView(final ViewMode view) {
        TaskDetailPanel.currentView = view;
        if (TaskDetailPanel.tablesPanel == null) {
            return;
        }
        // A 30-pixel wide spacer is placed before each of the two tables.
        final Dimension tableSpace = new Dimension(30, 0);
        TaskDetailPanel.tablesPanel.removeAll();
        // The enum ordinal is mapped through ClickModeMap: 1 shows resources with predecessors, 2
        // resources with critical items, 3 predecessors with successors; any other value leaves
        // the panel empty after removeAll.
        switch (ClickModeMap.viewModeCases[TaskDetailPanel.currentView.ordinal()]) {

            case 1 : TaskDetailPanel.tablesPanel.add(Box.createRigidArea(tableSpace));
                TaskDetailPanel.tablesPanel.add(TaskDetailPanel.resourcesScroll);
                TaskDetailPanel.tablesPanel.add(Box.createRigidArea(tableSpace));
                TaskDetailPanel.tablesPanel.add(TaskDetailPanel.predecessorsScroll);
                break;
            case 2 : TaskDetailPanel.tablesPanel.add(Box.createRigidArea(tableSpace));
                TaskDetailPanel.tablesPanel.add(TaskDetailPanel.resourcesScroll);
                TaskDetailPanel.tablesPanel.add(Box.createRigidArea(tableSpace));
                TaskDetailPanel.tablesPanel.add(TaskDetailPanel.criticalScroll);
                break;
            case 3 : TaskDetailPanel.tablesPanel.add(Box.createRigidArea(tableSpace));
                TaskDetailPanel.tablesPanel.add(TaskDetailPanel.predecessorsScroll);
                TaskDetailPanel.tablesPanel.add(Box.createRigidArea(tableSpace));
                TaskDetailPanel.tablesPanel.add(TaskDetailPanel.successorsScroll);
                break;
        }
        // Needed after removeAll and add so the box layout recomputes and the old tables vanish
        // from the screen.
        TaskDetailPanel.tablesPanel.revalidate();
        TaskDetailPanel.tablesPanel.repaint();
    }

    private static void clearHandlers() {}

    /**
     * True only when the frame's document reports a non-empty file path; buildLayout reads it on
     * every call, so the extra tab follows the document.
     */
    private static boolean hasExtraTab() {
        return SPVFrame.getDocument().getFilePath().length() != 0;
    }

    /**
     * The first call builds every widget, then later calls only add or remove the extra tab; both
     * paths end in refreshValues, so project and currentTask must already be set.
     */
    public static void buildLayout() {
        final int mainPanelWidth = (int)(675f * AppEnvironment.getScale());
        final int mainPanelHeight = (int)(220f * AppEnvironment.getScale());
        final Dimension mainPanelDimension = new Dimension(mainPanelWidth, mainPanelHeight);
        if (null == TaskDetailPanel.mainPanel) {
            // Rows are 96.6 percent of the panel width, e.g. scale 1 gives 675 and a row width of
            // 652.
            final int maxWidth = (int)(0.966 * mainPanelWidth);
            final Dimension small = new Dimension(2, 0);
            final Dimension medium = new Dimension(5, 0);
            final Dimension big = new Dimension(10, 0);
            TaskDetailPanel.mainPanel = new FormPanel(mainPanelDimension, 1);
            final FormPanel tab1 = new FormPanel(mainPanelDimension, 1, 5);
            final FormPanel tab2 = new FormPanel(mainPanelDimension, 1, 5);
            // The extra panel is created before the tabs so it can be added as the third tab
            // further down.
            if (hasExtraTab()) {
                TaskDetailPanel.extraPanel = new EntryPanel(mainPanelDimension, 1, 5);
            }
            final JPanel nameLayout = new FormPanel(new Dimension(maxWidth, 28), 0, 5);
            nameLayout.setLayout(new BoxLayout(nameLayout, BoxLayout.X_AXIS));
            final JLabel nameCaption = createLabel(45, 18, Messages.getMessage(TaskDetailPanel.labels[6]));
            TaskDetailPanel.nameLabel = createValueLabel(400, 18);
            nameCaption.setLabelFor(TaskDetailPanel.nameLabel);
            nameLayout.add(nameCaption);
            nameLayout.add(Box.createRigidArea(small));
            nameLayout.add(TaskDetailPanel.nameLabel);
            nameLayout.add(Box.createRigidArea(new Dimension(47, 0)));
            // The back button carries NavigateBackAction and the forward button carries
            // ViewAction; their captions come from labels index 4 and 5.
            final ViewAction viewAction = new ViewAction(Messages.getMessage(TaskDetailPanel.labels[5]));
            final NavigateBackAction navigateBackAction = new NavigateBackAction(Messages.getMessage(TaskDetailPanel.labels[4]));
            TaskDetailPanel.navigateBackButton = new JButton(navigateBackAction);
            TaskDetailPanel.navigateForwardButton = new JButton(viewAction);
            nameLayout.add(TaskDetailPanel.navigateBackButton);
            nameLayout.add(Box.createRigidArea(medium));
            nameLayout.add(TaskDetailPanel.navigateForwardButton);
            final JPanel dateLayout = new FormPanel(new Dimension(maxWidth, 28), 0, 5);
            dateLayout.setLayout(new BoxLayout(dateLayout, BoxLayout.X_AXIS));
            final JLabel startCaption = createLabel(40, 18, Messages.getMessage(TaskDetailPanel.labels[7]));
            (TaskDetailPanel.startDateLabel = createValueLabel(85, 18)).setHorizontalAlignment(SwingConstants.RIGHT);
            startCaption.setLabelFor(TaskDetailPanel.startDateLabel);
            dateLayout.add(startCaption);
            dateLayout.add(Box.createRigidArea(small));
            dateLayout.add(TaskDetailPanel.startDateLabel);
            dateLayout.add(Box.createRigidArea(medium));
            final JLabel finishCaption = createLabel(45, 18, Messages.getMessage(TaskDetailPanel.labels[3]));
            (TaskDetailPanel.finishDateLabel = createValueLabel(85, 18)).setHorizontalAlignment(SwingConstants.RIGHT);
            finishCaption.setLabelFor(TaskDetailPanel.finishDateLabel);
            dateLayout.add(finishCaption);
            dateLayout.add(Box.createRigidArea(small));
            dateLayout.add(TaskDetailPanel.finishDateLabel);
            dateLayout.add(Box.createRigidArea(big));
            final JLabel durationCaption = createLabel(40, 18, Messages.getMessage(TaskDetailPanel.labels[2]));
            (TaskDetailPanel.durationLabel = createValueLabel(45, 18)).setHorizontalAlignment(SwingConstants.RIGHT);
            durationCaption.setLabelFor(TaskDetailPanel.durationLabel);
            dateLayout.add(durationCaption);
            dateLayout.add(Box.createRigidArea(small));
            dateLayout.add(TaskDetailPanel.durationLabel);
            dateLayout.add(Box.createRigidArea(big));
            final JLabel typeCaption = createLabel(40, 18, Messages.getMessage(TaskDetailPanel.labels[0]));
            TaskDetailPanel.typeLabel = createValueLabel(90, 18);
            typeCaption.setLabelFor(TaskDetailPanel.typeLabel);
            dateLayout.add(typeCaption);
            dateLayout.add(Box.createRigidArea(small));
            dateLayout.add(TaskDetailPanel.typeLabel);
            dateLayout.add(Box.createRigidArea(big));
            final JLabel percentCaption = createLabel(55, 18, Messages.getMessage(TaskDetailPanel.labels[1]));
            (TaskDetailPanel.percentLabel = createValueLabel(38, 18)).setHorizontalAlignment(SwingConstants.RIGHT);
            percentCaption.setLabelFor(TaskDetailPanel.percentLabel);
            dateLayout.add(percentCaption);
            dateLayout.add(Box.createRigidArea(small));
            dateLayout.add(TaskDetailPanel.percentLabel);
            // Table area is 125 scaled pixels high, a little above the scaled table heights of 100
            // and 120.
            final int tablePanelHeight = (int)(125f * AppEnvironment.getScale());
            TaskDetailPanel.tablesPanel = new FormPanel(new Dimension(maxWidth, tablePanelHeight), 0, 5);
            TaskDetailPanel.tablesPanel.setLayout(new BoxLayout(TaskDetailPanel.tablesPanel, BoxLayout.X_AXIS));
            // Each builder hands the instance to its table model and registers a click dispatcher,
            // so the instance and the table field must exist before addTableListener runs.
            buildResourcesTable();
            buildPredecessorsTable();
            buildCriticalTable();
            buildSuccessorsTable();
            (TaskDetailPanel.notesArea = new JTextArea(5, 100)).setEditable(false);
            TaskDetailPanel.notesArea.setLineWrap(true);
            TaskDetailPanel.notesArea.addMouseListener(new NotesMouseListener());
            final JScrollPane notesScroll = new JScrollPane(TaskDetailPanel.notesArea);
            // Notes go on the second tab and the detail rows on the first, fixing the notes tab at
            // index 1.
            tab2.addComponent(notesScroll);
            tab1.add(nameLayout);
            tab1.add(dateLayout);
            tab1.add(TaskDetailPanel.tablesPanel);
            TaskDetailPanel.tabs.addTab(TaskDetailPanel.firstTabTitle, tab1);
            TaskDetailPanel.tabs.addTab(TaskDetailPanel.secondTabTitle, tab2);
            if (hasExtraTab()) {
                TaskDetailPanel.tabs.addTab(TaskDetailPanel.thirdTabTitle, TaskDetailPanel.extraPanel);
            }
            TaskDetailPanel.mainPanel.addComponent(TaskDetailPanel.tabs);
            // Needs the instance to be non-null, which showTaskData checks before calling here.
            TaskDetailPanel.instance.addComponent(TaskDetailPanel.mainPanel);
            clearHandlers();
            refreshValues();
            return;
        }
        else if (!hasExtraTab()) {
            // The extra panel is removed from the tabs but its field is kept, so a later call with
            // a file path reuses it.
            if (null != TaskDetailPanel.tabs && null != TaskDetailPanel.extraPanel) {
                TaskDetailPanel.tabs.remove(TaskDetailPanel.extraPanel);
                refreshValues();
                return;
            }
            refreshValues();
            return;
        }
        // Reached on later calls when a file path exists; the panel is made if it was never
        // created.
        if (null == TaskDetailPanel.extraPanel) {
            TaskDetailPanel.extraPanel = new EntryPanel(mainPanelDimension, 1, 5);
        }
        TaskDetailPanel.tabs.addTab(TaskDetailPanel.thirdTabTitle, TaskDetailPanel.extraPanel);
        // Resets the entry panel's mode and hides it; stateChanged makes it visible again only
        // when its tab is selected.
        EntryPanel.setMode(0);
        TaskDetailPanel.extraPanel.setVisible(false);
        refreshValues();
    }

    /**
     * Builds a fresh popup on each call with a title item and a separator, then adds one action
     * per usable link of the current task.
     */
    private static void showPopupMenu(final MouseEvent me) {
        final JPopupMenu popupMenu = new JPopupMenu();
        popupMenu.add(Messages.getMessage(TaskDetailPanel.labels[8]));
        popupMenu.addSeparator();
        // Counts the title and separator so the check at the end can tell whether any link action
        // was added.
        final int componentCount = popupMenu.getComponentCount();
        final TaskNotes notes = TaskDetailPanel.currentTask.getNotes();
        if (null != notes) {
            final Iterator iterator = notes.getLinks().iterator();
            while (iterator.hasNext()) {
                final TaskLink link = (TaskLink) iterator.next();
                // A link is skipped when unavailable, when its name is null or empty, or when
                // createLinkAction yields nothing for it.
                if (link.isAvailable()) {
                    final String url = link.getName();
                    if (null == url || url.length() <= 0) {
                        continue;
                    }
                    final AbstractAction action = createLinkAction(url);
                    if (null == action) {
                        continue;
                    }
                    popupMenu.add(action);
                    // The tooltip is set on the whole popup, not on the single link item.
                    popupMenu.setToolTipText(Messages.getMessage(TaskDetailPanel.labels[9]));
                }
            }
        }
        // With no link added the menu is never shown, so a task with no usable links gives no
        // popup.
        if (componentCount < popupMenu.getComponentCount()) {
            popupMenu.show(TaskDetailPanel.instance, me.getPoint().x, me.getPoint().y);
        }
    }

    /**
     * Uses the base name of the address as both the item text and the third constructor argument;
     * an empty base name gives null, which the caller skips.
     */
    private static AbstractAction createLinkAction(final String url) {
        final String text = AppEnvironment.baseName(url);
        if (text.length() > 0) {
            final AbstractAction action = new TaskLinkAction(text, url, text);
            // The full address is kept on the action under the key at labels index 16.
            action.putValue(TaskDetailPanel.labels[16], url);
            return action;
        }
        return null;
    }

    private static void refreshValues() {
        // Both buttons are on only when the project is navigable and the active view type is not
        // 10; otherwise both are off.
        if (TaskDetailPanel.project.isNavigable()) {
            // navigation is disabled while the tree view (sort order 10) is active
            if (SPVFrame.currentView.getActiveView().getViewType() == 10) {
                TaskDetailPanel.navigateForwardButton.setEnabled(false);
                TaskDetailPanel.navigateBackButton.setEnabled(false);
            }
            else {
                TaskDetailPanel.navigateForwardButton.setEnabled(true);
                TaskDetailPanel.navigateBackButton.setEnabled(true);
            }
        }
        else {
            TaskDetailPanel.navigateForwardButton.setEnabled(false);
            TaskDetailPanel.navigateBackButton.setEnabled(false);
        }
        // Attributes 1 to 5 are read as name, start date, finish date, duration and percent; 2 and
        // 3 must be Date values and 4 and 5 must be non-null for toString.
        setLabelText(TaskDetailPanel.nameLabel, (String) TaskDetailPanel.currentTask.getAttribute(1));
        setLabelText(TaskDetailPanel.startDateLabel, DateFormats.formatDate((Date)TaskDetailPanel.currentTask.getAttribute(2)));
        setLabelText(TaskDetailPanel.finishDateLabel, DateFormats.formatDate((Date)TaskDetailPanel.currentTask.getAttribute(3)));
        setLabelText(TaskDetailPanel.durationLabel, TaskDetailPanel.currentTask.getAttribute(4).toString());
        String type;
        // The task type ordinal is mapped through ClickModeMap: 1 and 2 pick labels index 10 and
        // 12, every other value index 11.
        switch (ClickModeMap.taskTypeCases[((TaskType) TaskDetailPanel.currentTask.getAttribute(180)).ordinal()]) {

            case 1 : type = Messages.getMessage(TaskDetailPanel.labels[10]);
                break;
            case 2 : type = Messages.getMessage(TaskDetailPanel.labels[12]);
                break;
            default : type = Messages.getMessage(TaskDetailPanel.labels[11]);
                break;
        }
        setLabelText(TaskDetailPanel.typeLabel, type);
        setLabelText(TaskDetailPanel.percentLabel, TaskDetailPanel.currentTask.getAttribute(5).toString());
        // All four tables are reloaded for the new task, even the two that setView currently
        // hides.
        refreshResourcesModel();
        refreshPredecessors();
        refreshCritical();
        refreshSuccessors();
        // With links present the text starts with a count phrase and a blank line, e.g. 1 link
        // uses the singular at index 13, 3 links the plural at index 14, both followed by index
        // 15.
        String notesText = "";
        final TaskNotes taskNotes = TaskDetailPanel.currentTask.getNotes();
        final int linkCount = taskNotes.count();
        if (linkCount > 0) {
            notesText = notesText + linkCount + " " + ((1 == linkCount) ? Messages.getMessage(TaskDetailPanel.labels[13]) : Messages.getMessage(TaskDetailPanel.labels[14])) + " " + Messages.getMessage(TaskDetailPanel.labels[15]) + "\n" + "\n";
        }
        notesText += taskNotes.getText();
        // Empty text greys out the notes tab and swaps its title, so the tab reflects whether the
        // task has anything to show.
        if (notesText.length() > 0) {
            TaskDetailPanel.notesArea.setText(notesText);
            TaskDetailPanel.tabs.setTitleAt(1, TaskDetailPanel.secondTabTitle);
            TaskDetailPanel.tabs.getComponentAt(1).setEnabled(true);
        }
        else {
            TaskDetailPanel.notesArea.setText("");
            TaskDetailPanel.tabs.setTitleAt(1, TaskDetailPanel.disabledTabTitle);
            TaskDetailPanel.tabs.getComponentAt(1).setEnabled(false);
        }
        // Passes the displayed task to the entry panel last, after all visible values are current.
        EntryPanel.setOwner(TaskDetailPanel.currentTask);
    }

    /**
     * Value fields are bordered, opaque and white so they read as boxes, unlike the plain captions
     * from createLabel.
     */
    private static FixedSizeLabel createValueLabel(final int width, final int height) {
        final FixedSizeLabel valueLabel = new FixedSizeLabel(width, height);
        valueLabel.setBorder(LineBorder.createBlackLineBorder());
        valueLabel.setOpaque(true);
        valueLabel.setBackground(Color.WHITE);
        valueLabel.setFont(TaskDetailPanel.labelFont);
        return valueLabel;
    }

    /**
     * Captions are right-aligned so they sit flush against the value box that follows them.
     */
    private static FixedSizeLabel createLabel(final int width, final int height, final String text) {
        final FixedSizeLabel label = new FixedSizeLabel(width, height);
        setLabelText(label, text);
        label.setFont(TaskDetailPanel.labelFont);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        return label;
    }

    /**
     * The tooltip repeats the text so values cut off by a fixed-size label can still be read in
     * full.
     */
    private static void setLabelText(final JLabel label, final String value) {
        label.setText(value);
        label.setToolTipText(value);
    }

    /**
     * Advances the project with nextRecord, then informs the frame and redraws; the order matters
     * because notifyTaskChanged reads the project's new current index.
     */
    private static void refreshCurrent() {
        TaskDetailPanel.currentTask = TaskDetailPanel.project.nextRecord();
        notifyTaskChanged();
        refreshValues();
    }

    /**
     * Mirror of refreshCurrent that steps back with previousRecord.
     */
    private static void refreshPrevious() {
        TaskDetailPanel.currentTask = TaskDetailPanel.project.previousRecord();
        notifyTaskChanged();
        refreshValues();
    }

    /**
     * Does nothing when no view key is registered; otherwise the key is copied with the same
     * owner, value, secondary and label but a selection for the project's current index.
     */
    private static void notifyTaskChanged() {
        final ProjectSelection ps = new ProjectSelection(TaskDetailPanel.project, TaskDetailPanel.project.getCurrentIndex());
        final CacheKey cacheId = ViewRegistry.current();
        if (null != cacheId) {
            final CacheKey newCacheId = new CacheKey(cacheId.getOwner(), cacheId.getValue(), cacheId.getSecondary(), ps, cacheId.getLabel());
            SPVFrame.applyViewState(newCacheId);
        }
    }

    @Override
    public void tableChanged(final TableModelEvent e) {
        // Events from the predecessors model validate the predecessors table; events from any
        // other model, including critical and successors models, validate the resources table.
        if (e.getSource() instanceof EventTableModel) {
            TaskDetailPanel.predecessorsTable.validate();
            return;
        }
        TaskDetailPanel.resourcesTable.validate();
    }

    private static void buildResourcesTable() {
        TaskDetailPanel.resourcesTable = new JTable();
        configureTable(TaskDetailPanel.resourcesTable);
        // Width stays 227 pixels at every scale while the height scales, unlike the other three
        // tables whose widths scale.
        final Dimension resourcesSize = new Dimension(227, (int)(100f * AppEnvironment.getScale()));
        TaskDetailPanel.resourcesTable.setModel(new ItemTableModel2(TaskDetailPanel.instance));
        TaskDetailPanel.resourcesScroll = new JScrollPane(TaskDetailPanel.resourcesTable);
        TaskDetailPanel.resourcesScroll.setPreferredSize(resourcesSize);
        TaskDetailPanel.resourcesScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        TaskDetailPanel.resourcesTable.setPreferredScrollableViewportSize(resourcesSize);
        addTableListener(ClickMode.TABLE_RESOURCES);
        // Column count comes from the model because columns are auto-created; only columns 0 to 2
        // get widths, and 0 and 2 get right alignment.
        for (int i = 0; i < TaskDetailPanel.resourcesTable.getColumnModel().getColumnCount(); ++i) {
            final TableColumn col = TaskDetailPanel.resourcesTable.getColumnModel().getColumn(i);
            switch (i) {
                case 0: {
                    col.setPreferredWidth((int)(30f * AppEnvironment.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    continue;
                }
                case 1: {
                    col.setPreferredWidth((int)(152f * AppEnvironment.getScale()));
                    continue;
                }
                case 2: {
                    col.setPreferredWidth((int)(45f * AppEnvironment.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
        // Fills the new model at once so the table is not blank on first display.
        refreshResourcesModel();
    }

    /**
     * Clears before loading so rows of the previous task do not stay; the null check covers calls
     * made before the table is built.
     */
    private static void refreshResourcesModel() {
        if (null != TaskDetailPanel.resourcesTable) {
            final ItemTableModel2 rtm = (ItemTableModel2) TaskDetailPanel.resourcesTable.getModel();
            rtm.clearRows();
            rtm.loadRows(TaskDetailPanel.currentTask);
        }
    }

    private static void buildCriticalTable() {
        TaskDetailPanel.criticalTable = new JTable();
        configureTable(TaskDetailPanel.criticalTable);
        // Same scaled size as the predecessors and successors tables, e.g. scale 1.5 gives 364 by
        // 180 after truncation.
        final Dimension criticalSize = new Dimension((int)(243f * AppEnvironment.getScale()), (int)(120f * AppEnvironment.getScale()));
        TaskDetailPanel.criticalTable.setModel(new ItemTableModel(TaskDetailPanel.instance));
        TaskDetailPanel.criticalScroll = new JScrollPane(TaskDetailPanel.criticalTable);
        TaskDetailPanel.criticalScroll.setPreferredSize(criticalSize);
        TaskDetailPanel.criticalScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        TaskDetailPanel.criticalTable.setPreferredScrollableViewportSize(criticalSize);
        addTableListener(ClickMode.TABLE_CRITICAL_PREDECESSORS);
        for (int i = 0; i < TaskDetailPanel.criticalTable.getColumnModel().getColumnCount(); ++i) {
            final TableColumn col = TaskDetailPanel.criticalTable.getColumnModel().getColumn(i);
            switch (i) {
                case 0: {
                    col.setPreferredWidth((int)(30f * AppEnvironment.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    continue;
                }
                case 1: {
                    col.setPreferredWidth((int)(170f * AppEnvironment.getScale()));
                    continue;
                }
                case 2: {
                    col.setPreferredWidth((int)(43f * AppEnvironment.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
        // Loads the current task into the fresh model right after creation.
        refreshCritical();
    }

    private static void buildPredecessorsTable() {
        TaskDetailPanel.predecessorsTable = new JTable();
        configureTable(TaskDetailPanel.predecessorsTable);
        final Dimension predecessorsSize = new Dimension((int)(243f * AppEnvironment.getScale()), (int)(120f * AppEnvironment.getScale()));
        // Its model type is what tableChanged tests to tell predecessor events from the rest.
        TaskDetailPanel.predecessorsTable.setModel(new EventTableModel(TaskDetailPanel.instance));
        TaskDetailPanel.predecessorsScroll = new JScrollPane(TaskDetailPanel.predecessorsTable);
        TaskDetailPanel.predecessorsScroll.setPreferredSize(predecessorsSize);
        TaskDetailPanel.predecessorsScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        TaskDetailPanel.predecessorsTable.setPreferredScrollableViewportSize(predecessorsSize);
        addTableListener(ClickMode.TABLE_PREDECESSORS);
        for (int i = 0; i < TaskDetailPanel.predecessorsTable.getColumnModel().getColumnCount(); ++i) {
            final TableColumn col = TaskDetailPanel.predecessorsTable.getColumnModel().getColumn(i);
            switch (i) {
                case 0: {
                    col.setPreferredWidth((int)(30f * AppEnvironment.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    continue;
                }
                case 1: {
                    col.setPreferredWidth((int)(170f * AppEnvironment.getScale()));
                    continue;
                }
                case 2: {
                    col.setPreferredWidth((int)(43f * AppEnvironment.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
        // Loads the current task into the predecessors model right after creation.
        refreshPredecessors();
    }

    private static void buildSuccessorsTable() {
        TaskDetailPanel.successorsTable = new JTable();
        configureTable(TaskDetailPanel.successorsTable);
        final Dimension successorsSize = new Dimension((int)(243f * AppEnvironment.getScale()), (int)(120f * AppEnvironment.getScale()));
        TaskDetailPanel.successorsTable.setModel(new SuccessorsTableModel(TaskDetailPanel.instance));
        TaskDetailPanel.successorsScroll = new JScrollPane(TaskDetailPanel.successorsTable);
        TaskDetailPanel.successorsScroll.setPreferredSize(successorsSize);
        TaskDetailPanel.successorsScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        TaskDetailPanel.successorsTable.setPreferredScrollableViewportSize(successorsSize);
        addTableListener(ClickMode.TABLE_SUCCESSORS);
        for (int i = 0; i < TaskDetailPanel.successorsTable.getColumnModel().getColumnCount(); ++i) {
            final TableColumn col = TaskDetailPanel.successorsTable.getColumnModel().getColumn(i);
            switch (i) {
                case 0: {
                    col.setPreferredWidth((int)(30f * AppEnvironment.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    continue;
                }
                case 1: {
                    col.setPreferredWidth((int)(170f * AppEnvironment.getScale()));
                    continue;
                }
                case 2: {
                    col.setPreferredWidth((int)(43f * AppEnvironment.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
        // Loads the current task into the successors model right after creation.
        refreshSuccessors();
    }

    private static void refreshPredecessors() {
        if (null != TaskDetailPanel.predecessorsTable) {
            final EventTableModel cpm = (EventTableModel) TaskDetailPanel.predecessorsTable.getModel();
            // Hands the whole task to the model, which derives its rows from it.
            cpm.addEvent(TaskDetailPanel.currentTask);
        }
    }

    private static void refreshCritical() {
        if (null != TaskDetailPanel.criticalTable) {
            final ItemTableModel cpm = (ItemTableModel) TaskDetailPanel.criticalTable.getModel();
            // Critical rows come from the same task object as the other tables.
            cpm.loadItems(TaskDetailPanel.currentTask);
        }
    }

    private static void refreshSuccessors() {
        if (null != TaskDetailPanel.successorsTable) {
            final SuccessorsTableModel stm = (SuccessorsTableModel) TaskDetailPanel.successorsTable.getModel();
            // Successor rows are derived by the model from the current task.
            stm.loadSuccessors(TaskDetailPanel.currentTask);
        }
    }

    /**
     * Lazy creation means all tables share one renderer instance.
     */
    private static DefaultTableCellRenderer getCellRenderer() {
        if (TaskDetailPanel.cellRenderer == null) {
            TaskDetailPanel.cellRenderer = new RightAlignRenderer();
        }
        return TaskDetailPanel.cellRenderer;
    }

    private static void configureTable(final JTable table) {
        table.setAutoCreateColumnsFromModel(true);
        // Automatic resizing is off so the preferred widths the builders set are kept instead of
        // being stretched to fit.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setCellSelectionEnabled(false);
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        // Fixed row height of 19 pixels, not scaled like the table sizes.
        table.setRowHeight(19);
        table.setGridColor(AppEnvironment.defaultBackground);
    }

    /**
     * Reads the id from column 3 of the clicked row and asks the frame to switch to view 2 with
     * that id as its only parameter.
     */
    private static void onResourceClicked(final MouseEvent me) {
        final ItemTableModel2 rtm = (ItemTableModel2) TaskDetailPanel.resourcesTable.getModel();
        final int row = TaskDetailPanel.resourcesTable.rowAtPoint(me.getPoint());
        final Integer id = (Integer) rtm.getValueAt(row, 3);
        final Vector<Object> params = new Vector<Object>();
        params.add(id);
        SPVFrame.switchView(2, params);
    }

    private static void onPredecessorClicked(final MouseEvent me) {
        final int row = TaskDetailPanel.predecessorsTable.rowAtPoint(me.getPoint());
        // Writes the clicked row index to standard output with the prefix at labels index 18.
        System.out.println(TaskDetailPanel.labels[18] + row);
        final EventTableModel cpm = (EventTableModel) TaskDetailPanel.predecessorsTable.getModel();
        // Predecessor and critical models keep the task id in column 3.
        final Integer id = (Integer) cpm.getValueAt(row, 3);
        selectTask(id);
    }

    private static void onCriticalClicked(final MouseEvent me) {
        final int row = TaskDetailPanel.criticalTable.rowAtPoint(me.getPoint());
        final ItemTableModel cpm = (ItemTableModel) TaskDetailPanel.criticalTable.getModel();
        final Integer id = (Integer) cpm.getValueAt(row, 3);
        selectTask(id);
    }

    private static void onSuccessorClicked(final MouseEvent me) {
        final int row = TaskDetailPanel.successorsTable.rowAtPoint(me.getPoint());
        final SuccessorsTableModel stm = (SuccessorsTableModel) TaskDetailPanel.successorsTable.getModel();
        // The successors model keeps the task id in column 2, one column earlier than the other
        // models.
        final Integer id = (Integer) stm.getValueAt(row, 2);
        selectTask(id);
    }

    /**
     * Finds the task by id in the current page's table model; when indexOfId gives -1 nothing
     * changes.
     */
    private static void selectTask(final Integer taskId) {
        final RecordTableModel model = SPVFrame.getCurrentPage().getTableModel();
        final int row = model.indexOfId(taskId);
        if (row > -1) {
            // This local shadows the static currentTask, and the local currentView below shadows
            // the static field too; the static task is only replaced further down.
            final com.brabeza.Account currentTask = model.getRecord(row);
            if (SPVFrame.currentView.getActiveView().getViewType() == 10) {
                final TreeView currentView = (TreeView)SPVFrame.currentView.getActiveView();
                if (currentView.getView().nodeComponents.containsKey(currentTask)) {
                    // centre the tree view on the selected node and highlight it
                    final BaseOptionPanel bop = (BaseOptionPanel) currentView.getView().nodeComponents.get(currentTask);
                    final Rectangle visibleRect = currentView.getView().getVisibleRect();
                    // Scrolls so the node lands near the centre, e.g. a 800 by 400 visible area
                    // and a node at 1000, 600 give targets 600 and 400 before the scaled 175 and
                    // 62 offsets are added.
                    final int deltaWidth = (int) visibleRect.getWidth() / 2;
                    final int deltaHeight = (int) visibleRect.getHeight() / 2;
                    final int targetX = bop.getX() - deltaWidth;
                    final int targetY = bop.getY() - deltaHeight;
                    final int scaledTargetX = targetX + currentView.getView().scaled(175);
                    final int scaledTargetY = targetY + currentView.getView().scaled(62);
                    currentView.getScrollPane().getHorizontalScrollBar().setValue(scaledTargetX);
                    currentView.getScrollPane().getVerticalScrollBar().setValue(scaledTargetY);
                    // Marks the node as the focused and highlighted panel, then repaints it so the
                    // mark shows.
                    bop.highlighted = true;
                    BaseOptionPanel.focusedPanel = bop;
                    bop.repaint();
                }
            }
            if (null != currentTask) {
                // The project's current record changes only when the row given by attribute 181 is
                // selected in the page model; the panel switches to the task either way.
                if (model.isRowSelected((Integer) currentTask.getAttribute(181))) {
                    TaskDetailPanel.project.setCurrentRecord(currentTask);
                }
                TaskDetailPanel.currentTask = currentTask;
                notifyTaskChanged();
                refreshValues();
            }
        }
    }

    private static void addTableListener(final ClickMode mode) {
        final ClickDispatcher mouseListener = new ClickDispatcher(mode);
        // The mode ordinal is mapped through ClickModeMap: 1 resources, 2 critical, 3 successors,
        // any other value the predecessors table.
        switch (ClickModeMap.clickModeCases[mode.ordinal()]) {
            case 1: {
                TaskDetailPanel.resourcesTable.addMouseListener(mouseListener);
                break;
            }
            case 2: {
                TaskDetailPanel.criticalTable.addMouseListener(mouseListener);
                break;
            }
            case 3: {
                TaskDetailPanel.successorsTable.addMouseListener(mouseListener);
                break;
            }
            default: {
                TaskDetailPanel.predecessorsTable.addMouseListener(mouseListener);
                break;
            }
        }
    }

    @Override
    public void selectionChanged(final ProjectModel pm) {
        // Adopts the new model's current record and redraws; buildLayout must have run first
        // because refreshValues uses the buttons and labels.
        TaskDetailPanel.project = pm;
        TaskDetailPanel.currentTask = TaskDetailPanel.project.getCurrentRecord();
        refreshValues();
    }

    @Override
    public int getViewType() {
        // Fixed type code 5 identifies this tab content to its host.
        return 5;
    }

    @Override
    public JComponent getComponent() {
        // Returns the shared instance, which is null until getInstance has run.
        return TaskDetailPanel.instance;
    }

    @Override
    public void stateChanged(final ChangeEvent e) {
        // The extra panel is visible only while its own tab is selected; selecting it also checks
        // registration and resets the entry panel.
        final Component tab = TaskDetailPanel.tabs.getSelectedComponent();
        if (null != TaskDetailPanel.extraPanel) {
            TaskDetailPanel.extraPanel.setVisible(tab.equals(TaskDetailPanel.extraPanel));
            if (tab.equals(TaskDetailPanel.extraPanel)) {
                EntryPanel.checkRegistration();
                EntryPanel.reset();
            }
        }
    }

    @Override
    public Catalog getConfig() {
        // Provides no configuration catalog.
        return null;
    }

    @Override
    public void handleEvent(final com.brabeza.Account selected) {}

    static void reloadCurrent() {
        // Despite its name this moves to the next record through refreshCurrent.
        refreshCurrent();
    }

    static void requestPrevious() {
        // Moves to the previous record through refreshPrevious.
        refreshPrevious();
    }

    static void popupRequested(final MouseEvent me) {
        // Package-level entry points such as this one expose the private handlers to other code in
        // the package.
        showPopupMenu(me);
    }

    static void onResourceMouse(final MouseEvent me) {
        // Forwards a resource table click to the handler that switches to view 2.
        onResourceClicked(me);
    }

    static void onCriticalMouse(final MouseEvent me) {
        // Forwards a critical table click to the handler that selects the clicked task.
        onCriticalClicked(me);
    }

    static void onSuccessorMouse(final MouseEvent me) {
        // Forwards a successor table click to the handler that reads the id from column 2.
        onSuccessorClicked(me);
    }

    static void onPredecessorMouse(final MouseEvent me) {
        // Forwards a predecessor table click to the handler that prints the row and selects the
        // task.
        onPredecessorClicked(me);
    }

    // first step of the encoded string scheme: single-character values get an extra xor
    private static char[] toMaskedChars(final String text) {
        // Arrays of two or more characters come back unchanged; a single character is first xored
        // with 0x68 before unmask processes it.
        final char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x68;
        return chars;
    }

    // second step of the encoded string scheme: rolling five-value xor
    private static String unmask(final char[] chars) {
        int index = 0;
        do {
            final int key;
            // Keys repeat every five positions, e.g. index 7 gives 7 mod 5 equals 2 and key 11,
            // index 9 gives key 104.
            switch (index % 5) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 104;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        // The decoded result is interned, so equal texts share one String object.
        return new String(chars).intern();
    }
}
