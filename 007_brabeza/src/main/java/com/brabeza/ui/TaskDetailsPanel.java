/*
 * Shows one schedule task in a tabbed Swing panel. The first tab holds the task's name, dates,
 * duration, constraint and percent complete above a row of related-item tables; a notes tab and an
 * optional critical-path tab follow. All state sits in static fields behind one shared instance,
 * so getInstance must run before loadSchedule, which stores the selection model, builds the tabs
 * and lays out the tables for the current mode. goPrevious, goNext, selectTaskById and
 * selectionChanged each replace the static task and call refreshDetails. refreshDetails refills
 * every label, table model and the notes text from that task.
 */
package com.brabeza.ui;

import com.brabeza.ConstraintType;
import com.brabeza.FontScheme;
import com.brabeza.Item;
import com.brabeza.NoteLink;
import com.brabeza.NoteSet;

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
import javax.swing.table.TableModel;
import com.brabeza.spv.UiHelper;
import com.brabeza.spv.TableType;

/**
 * Single panel that acts as table-model listener, ribbon item and tab-change listener. Every
 * widget and the current task are static, so any second instance would share and rebuild the same
 * components.
 */
public class TaskDetailsPanel extends BasePanel2 implements TableModelListener, RibbonItem, Environment, ChangeListener {

    /**
     * Created lazily by getInstance; loadSchedule and buildTabs depend on it being set before they
     * run.
     */
    private static TaskDetailsPanel instance = null;
    /**
     * Task currently shown. Each refresh reads it, so it must be assigned before refreshDetails is
     * called.
     */
    private static Item task = null;
    /**
     * Selection model that supplies the current item, the previous/next navigation and the
     * selection passed to other views.
     */
    private static SelectionModel schedule = null;
    private static BasePanel2 contentPanel = null;
    /**
     * Created once at class load, so constructing the instance only has to register the tab-change
     * listener on it.
     */
    private static JTabbedPane tabs = new JTabbedPane();
    /**
     * Created only when the main document has a non-empty title; otherwise it stays null until
     * buildTabs toggles the critical-path tab on.
     */
    private static TransactionPanel criticalPanel = null;
    /**
     * Layout choice for tablesPanel. getInstance resets it to RESOURCE_PREDECESSOR on every call.
     */
    private static PredecessorType mode = PredecessorType.RESOURCE_PREDECESSOR;

    private static JLabel nameField = null;
    private static JButton upButton = null;
    private static JButton downButton = null;
    private static JLabel startDateLabel = null;
    private static JLabel finishDateLabel = null;
    private static JLabel durationLabel = null;
    private static JLabel constraintLabel = null;
    private static JLabel percentLabel = null;
    private static JPanel tablesPanel = null;

    // tables
    private static JScrollPane resourcesScroll = null;
    private static JTable resourcesTable = null;
    private static JScrollPane predecessorsScroll = null;
    private static JTable predecessorsTable = null;
    private static JScrollPane criticalScroll = null;
    private static JTable criticalTable = null;
    private static JScrollPane successorsScroll = null;
    private static JTable successorsTable = null;
    private static DefaultTableCellRenderer cellRenderer = null;

    private static JTextArea notesArea = null;

    /**
     * Bold variant of the shared UI font at the same size; used for both captions and value
     * labels.
     */
    private static final Font labelFont = new Font(UiHelper.getFont().getName(), Font.BOLD,
            UiHelper.getFont().getSize());

    private static final String detailsTabTitle;
    private static final String notesTabTitle;
    private static final String noNotesTabTitle;
    private static final String criticalTabTitle;

    /**
     * Read at the start of most methods. Zero gives the normal path; any other value changes which
     * branches, fall-throughs and early returns run.
     */
    public static int controlFlag;

    /**
     * Preferred size is 800 wide scaled by the UI scale. The height of 250 is scaled only when the
     * property flag is non-zero: at scale 1.5 that gives 1200 x 250, or 1200 x 375.
     */
    private TaskDetailsPanel() {
        super(new Dimension((int) (800 * UiHelper.getScale()),
                (UiHelper.getPropertyFlag() == 0 ? 250 : (int) (250 * UiHelper.getScale()))),
                1);
        tabs.addChangeListener(this);
    }

    /**
     * Also resets the table layout mode on every call, not just on first creation.
     */
    public static TaskDetailsPanel getInstance() {
        if (null == instance) {
            instance = new TaskDetailsPanel();
        }
        mode = PredecessorType.RESOURCE_PREDECESSOR;
        return instance;
    }

    /**
     * Throws if getInstance has not yet created the panel, because buildTabs installs its content
     * into that instance.
     */
    public static void loadSchedule(ScheduleSelection scheduleBundle) throws Exception {
        if (null == instance) {
            throw new Exception(stringTable[17]);
        }
        // The selection must be applied to the model before getCurrentItem, so the task read next
        // is the one the bundle points at.
        schedule = scheduleBundle.selectionModel;
        schedule.setSelection(scheduleBundle.selection);
        task = schedule.getCurrentItem();
        buildTabs();
        // Runs after buildTabs because setMode returns early while tablesPanel is still null.
        setMode(mode);
    }

    /** Shows the task the 017 main frame's detail pane is opened on, in the table it was picked from. */
    public static void update(SelectionEvent event) throws Exception {
        // Wraps the main frame's active tab model and the event's task into a bundle, then runs
        // the full load path.
        loadSchedule(new ScheduleSelection(SPVFrame.getActiveTab(), event.getTask()));
    }

    /**
     * Rebuilds the row of tables from scratch with a 30-pixel spacer before each scroll pane. The
     * value from OrdinalMaps.predecessorTypes picks the set of tables. With controlFlag 0: 1 shows
     * resources and predecessors, 2 shows resources and critical predecessors, 3 shows
     * predecessors and successors, and anything else leaves the row empty.
     */
    public static void setMode(PredecessorType mode) {
        int flag = controlFlag;
        TaskDetailsPanel.mode = mode;
        // Until buildTabs has run there is nothing to lay out, so only the mode is stored.
        if (tablesPanel == null) return;
        Dimension spacerSize = new Dimension(30, 0);
        tablesPanel.removeAll();
        // Breaking out of this labeled block skips the resources and critical section and jumps
        // straight to adding predecessors and successors.
        successors:
        {
            switch (OrdinalMaps.predecessorTypes[TaskDetailsPanel.mode.ordinal()]) {
                default:
                    tablesPanel.revalidate();
                    tablesPanel.repaint();
                    return;
                case 1: // resources and predecessors
                    tablesPanel.add(Box.createRigidArea(spacerSize));
                    tablesPanel.add(resourcesScroll);
                    tablesPanel.add(Box.createRigidArea(spacerSize));
                    tablesPanel.add(predecessorsScroll);
                    // With a non-zero flag, case 1 does not return. It continues below, also
                    // adding resources and critical, and then predecessors and successors.
                    if (flag != 0) break;
                    tablesPanel.revalidate();
                    tablesPanel.repaint();
                    return;
                case 2: // resources and critical predecessors
                    break;
                case 3: // predecessors and successors
                    break successors;
            }
            // Reached from case 2, or from case 1 when the flag is non-zero.
            tablesPanel.add(Box.createRigidArea(spacerSize));
            tablesPanel.add(resourcesScroll);
            tablesPanel.add(Box.createRigidArea(spacerSize));
            tablesPanel.add(criticalScroll);
            // With flag 0 the critical layout ends here. Otherwise execution leaves the block and
            // appends predecessors and successors as well.
            if (flag == 0) {
                tablesPanel.revalidate();
                tablesPanel.repaint();
                return;
            }
        }
        tablesPanel.add(Box.createRigidArea(spacerSize));
        tablesPanel.add(predecessorsScroll);
        tablesPanel.add(Box.createRigidArea(spacerSize));
        tablesPanel.add(successorsScroll);
        // revalidate and repaint are needed after removeAll/add on a panel that is already
        // showing, or the old layout stays on screen.
        tablesPanel.revalidate();
        tablesPanel.repaint();
    }
    private static void doNothing() {
    }

    /**
     * The critical-path tab is offered only while the main document's title is non-empty.
     */
    private static boolean hasTitle() {
        return MainWindow.getDocument().getTitle().length() != 0;
    }

    /**
     * The first call builds the whole widget tree and returns after a refresh. Later calls, or a
     * first call with a non-zero flag, only add or remove the critical-path tab to match hasTitle,
     * then refresh.
     */
    public static void buildTabs() {
        int f = controlFlag;
        // Sizes follow the UI scale: at scale 1.0 the panel is 675 x 220, and the inner rows use
        // 96.6% of that width, 652 pixels.
        final int PANEL_WIDTH = (int) (675 * UiHelper.getScale());
        final int PANEL_HEIGHT = (int) (220 * UiHelper.getScale());
        Dimension panelSize = new Dimension(PANEL_WIDTH, PANEL_HEIGHT);
        // contentPanel doubles as the built-once marker: all fields below are assigned only on
        // this first pass.
        if (null == contentPanel) {

            int tableWidth = (int) (PANEL_WIDTH * 0.966);
            //
            // Details Panel initialization
            //
            Dimension spacer = new Dimension(2, 0);
            Dimension doubleSpacer = new Dimension(5, 0);
            Dimension bigSpacer = new Dimension(10, 0);
            contentPanel = new BasePanel2(panelSize, 1);
            BasePanel2 taskDetailsPanel = new BasePanel2(panelSize, 1, 5);
            BasePanel2 notesPanel = new BasePanel2(panelSize, 1, 5);
            // Created here only if a title exists, so the later addTab for it happens under the
            // same condition.
            if (hasTitle()) {
                criticalPanel = new TransactionPanel(panelSize, 1, 5);
            }
            // panel for name and up/down buttons
            JPanel namePanel = new BasePanel2(new Dimension(tableWidth, 28), 0, 5);
            namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));
            // name
            JLabel nameLabel = createCaptionLabel(45, 18, Messages.getMessage(stringTable[12]));
            nameField = createFieldLabel(400, 18);
            nameLabel.setLabelFor(nameField);
            namePanel.add(nameLabel);
            namePanel.add(Box.createRigidArea(spacer));
            namePanel.add(nameField);
            // navigation buttons
            namePanel.add(Box.createRigidArea(new Dimension(47, 0)));
            PreviousTaskAction upAction = new PreviousTaskAction(Messages.getMessage(stringTable[9]));
            NextTaskAction nextAction = new NextTaskAction(Messages.getMessage(stringTable[7]));
            downButton = new JButton(nextAction);
            upButton = new JButton(upAction);
            namePanel.add(downButton);
            namePanel.add(Box.createRigidArea(doubleSpacer));
            namePanel.add(upButton);
            // panel for dates and duration
            JPanel dataPanel = new BasePanel2(new Dimension(tableWidth, 28), 0, 5);
            dataPanel.setLayout(new BoxLayout(dataPanel, BoxLayout.X_AXIS));
            // start date
            JLabel startDateCaption = createCaptionLabel(40, 18, Messages.getMessage(stringTable[6]));
            startDateLabel = createFieldLabel(85, 18);
            startDateLabel.setHorizontalAlignment(JLabel.RIGHT);
            startDateCaption.setLabelFor(startDateLabel);
            dataPanel.add(startDateCaption);
            dataPanel.add(Box.createRigidArea(spacer));
            dataPanel.add(startDateLabel);
            dataPanel.add(Box.createRigidArea(doubleSpacer));
            // finish date
            JLabel finishDateCaption = createCaptionLabel(45, 18, Messages.getMessage(stringTable[11]));
            finishDateLabel = createFieldLabel(85, 18);
            finishDateLabel.setHorizontalAlignment(JLabel.RIGHT);
            finishDateCaption.setLabelFor(finishDateLabel);
            dataPanel.add(finishDateCaption);
            dataPanel.add(Box.createRigidArea(spacer));
            dataPanel.add(finishDateLabel);
            dataPanel.add(Box.createRigidArea(bigSpacer));
            // duration
            JLabel durationCaption = createCaptionLabel(40, 18, Messages.getMessage(stringTable[13]));
            durationLabel = createFieldLabel(45, 18);
            durationLabel.setHorizontalAlignment(JLabel.RIGHT);
            durationCaption.setLabelFor(durationLabel);
            dataPanel.add(durationCaption);
            dataPanel.add(Box.createRigidArea(spacer));
            dataPanel.add(durationLabel);
            dataPanel.add(Box.createRigidArea(bigSpacer));
            // constraint
            JLabel constraintCaption = createCaptionLabel(40, 18, Messages.getMessage(stringTable[10]));
            constraintLabel = createFieldLabel(90, 18);
            constraintCaption.setLabelFor(constraintLabel);
            dataPanel.add(constraintCaption);
            dataPanel.add(Box.createRigidArea(spacer));
            dataPanel.add(constraintLabel);
            dataPanel.add(Box.createRigidArea(bigSpacer));
            // percent complete
            JLabel percentCaption = createCaptionLabel(55, 18, Messages.getMessage(stringTable[8]));
            percentLabel = createFieldLabel(38, 18);
            percentLabel.setHorizontalAlignment(JLabel.RIGHT);
            percentCaption.setLabelFor(percentLabel);
            dataPanel.add(percentCaption);
            dataPanel.add(Box.createRigidArea(spacer));
            dataPanel.add(percentLabel);
            // tables panel
            final int TABLES_HEIGHT = (int) (125 * UiHelper.getScale());
            tablesPanel = new BasePanel2(new Dimension(tableWidth, TABLES_HEIGHT), 0, 5);
            tablesPanel.setLayout(new BoxLayout(tablesPanel, BoxLayout.X_AXIS));

            // Needs tablesPanel and instance to exist already. Each builder also registers its
            // mouse listener and loads rows for the current task.
            buildResourcesTable();
            buildPredecessorsTable();
            buildCriticalTable();
            buildSuccessorsTable();

            // notes panel
            notesArea = new JTextArea(5, 100);
            notesArea.setEditable(false);
            notesArea.setLineWrap(true);
            notesArea.addMouseListener(new NotesMouseListener());

            // put things together
            notesPanel.setContent(new JScrollPane(notesArea));

            taskDetailsPanel.add(namePanel);
            taskDetailsPanel.add(dataPanel);
            taskDetailsPanel.add(tablesPanel);

            // The notes tab must be at index 1, because refreshDetails retitles and enables the
            // tab at that fixed index.
            tabs.addTab(detailsTabTitle, taskDetailsPanel);
            tabs.addTab(notesTabTitle, notesPanel);
            if (hasTitle()) {
                tabs.addTab(criticalTabTitle, criticalPanel);
            }
            contentPanel.setContent(tabs);

            // Installs the tree into the singleton, which is why loadSchedule refuses to run
            // before getInstance.
            instance.setContent(contentPanel);
            doNothing();
            // With flag 0, a first build never reaches the toggle code below; the tab set was
            // already chosen by hasTitle above.
            if (f == 0) {
                refreshDetails();
                return;
            }
        }
        // toggle critical path panel
        if (!hasTitle()) {
            if (null == tabs || null == criticalPanel) {
                refreshDetails();
                return;
            }
            tabs.remove(criticalPanel);
            if (f == 0) {
                refreshDetails();
                return;
            }
        }
        // A title now exists but the panel was never made on the first build, so create it on
        // demand.
        if (null == criticalPanel) {
            criticalPanel = new TransactionPanel(panelSize, 1, 5);
        }
        // JTabbedPane removes a component that is already present before inserting it, so repeated
        // calls leave one critical-path tab, moved to the end.
        tabs.addTab(criticalTabTitle, criticalPanel);
        TransactionPanel.switchMode(0);
        // The panel stays hidden until its tab is selected; stateChanged shows it and resets its
        // mode.
        criticalPanel.setVisible(false);
        refreshDetails();
    }

    /**
     * Builds a popup with a fixed title item and a separator, then one entry per shown note link
     * that has a non-empty path. The popup opens at the click point only if at least one link
     * entry was added.
     */
    static void showContextMenu(MouseEvent e) {
        int f = controlFlag;
        final String stripString = Messages.getMessage(stringTable[16]);
        JPopupMenu pMenu = new JPopupMenu();
        pMenu.add(stripString);
        pMenu.addSeparator();
        // Two components at this point, the title item and the separator; this count is the
        // threshold for showing the menu.
        int originalMenuSize = pMenu.getComponentCount();
        int shownLimit = originalMenuSize;

        // The task may have no note set, in which case only the two fixed entries exist and the
        // menu is not shown.
        NoteSet relations = NoteSet.of(task);
        if (null != relations) {
            Iterator<NoteLink> iter = relations.getLinks().iterator();
            while (iter.hasNext()) {
                NoteLink relation = iter.next();
                boolean showNote = relation.isShown();
                // With a non-zero flag, the loop stops at the first link and lowers the threshold
                // to 1 or 0. The two fixed entries then make the menu show.
                if (f != 0) {
                    shownLimit = showNote ? 1 : 0;
                    break;
                }
                if (showNote) {
                    String link = relation.getPath();
                    if (null != link) {
                        if (link.length() > 0) {
                            AbstractAction menuItemAction = createLinkAction(link);
                            if (null != menuItemAction) {
                                // The tooltip is set on the whole popup each time a link is added,
                                // not on the entry itself.
                                pMenu.add(menuItemAction);
                                pMenu.setToolTipText(Messages.getMessage(stringTable[15]));
                            }
                        }
                    }
                }
            }
        }
        // Example: two valid links give four components; 2 < 4, so the menu is shown.
        if (shownLimit < pMenu.getComponentCount()) {
            pMenu.show(TaskDetailsPanel.instance, e.getPoint().x, e.getPoint().y);
        }
    }

    /**
     * Uses the file-name part of the path as the menu text and tooltip, and returns null when that
     * part is empty so no blank entry is added.
     */
    private static AbstractAction createLinkAction(String link) {
        String linkText = UiHelper.getFileName(link);
        if (linkText.length() > 0) {
            AbstractAction action = new OpenLinkAction(
                    linkText,
                    link,
                    linkText);
            // The full path is also stored on the action under a key from stringTable.
            action.putValue(stringTable[18], link);
            return action;
        }
        return null;
    }

    /**
     * Pushes the static task into every widget: the navigation buttons, the five value labels, all
     * four table models, the notes tab and the critical-path panel. Needs task, schedule and the
     * widgets from buildTabs; a null task or schedule would fail on first use.
     */
    private static void refreshDetails() {
        int f = controlFlag;
        // disable up/down buttons if appropriate
        if (schedule.hasNavigation()) {
            if (MainWindow.currentView.getActiveView().getViewType() == 10) {
                upButton.setEnabled(false);
                downButton.setEnabled(false);
            } else {
                upButton.setEnabled(true);
                downButton.setEnabled(true);
                if (f != 0) {
                    upButton.setEnabled(false);
                    downButton.setEnabled(false);
                }
            }
        } else {
            upButton.setEnabled(false);
            downButton.setEnabled(false);
        }
        // fill main table
        setLabelText(nameField, (String) task.getAttribute(1));
        setLabelText(startDateLabel, DateFormats2.formatUserPattern((Date) task.getAttribute(2)));
        setLabelText(finishDateLabel, DateFormats2.formatUserPattern((Date) task.getAttribute(3)));
        setLabelText(durationLabel, task.getAttribute(4).toString());
        // Attribute 180 is the task's ConstraintType. Its OrdinalMaps value picks one of three
        // captions: 1 and 2 each have their own text, and anything else uses a default.
        switch (OrdinalMaps.constraintTypes[((ConstraintType) task.getAttribute(180)).ordinal()]) {
            case 1:
                setLabelText(constraintLabel, Messages.getMessage(stringTable[0]));
                // With a non-zero flag, the cases fall through, so every constraint ends up
                // showing the default caption.
                if (f == 0) break;
            case 2:
                setLabelText(constraintLabel, Messages.getMessage(stringTable[5]));
                if (f == 0) break;
            default:
                setLabelText(constraintLabel, Messages.getMessage(stringTable[4]));
        }
        setLabelText(percentLabel, task.getAttribute(5).toString());
        // fill tables
        refreshResourcesModel();
        refreshPredecessorsModel();
        refreshCriticalModel();
        refreshSuccessorsModel();
        // fill notes tab
        NoteSet relations = NoteSet.of(task);
        String notice = "";
        final int NOTEBOOKS = relations.getNotebookCount();
        if (NOTEBOOKS > 0) {
            notice += NOTEBOOKS + " " + (NOTEBOOKS == 1 ? Messages.getMessage(stringTable[2])
                    : Messages.getMessage(stringTable[1])) + " " + Messages.getMessage(stringTable[3]) + "\n" + "\n";
        }
        notice += relations.getNotesText();
        // An empty result greys out the notes tab and switches it to the no-notes title; a
        // non-empty one restores the normal title.
        if (notice.length() > 0) {
            notesArea.setText(notice);
            tabs.setTitleAt(1, notesTabTitle);
            tabs.getComponentAt(1).setEnabled(true);
            // A non-zero flag clears and disables the notes tab even when notes exist.
            if (f != 0) {
                notesArea.setText("");
                tabs.setTitleAt(1, noNotesTabTitle);
                tabs.getComponentAt(1).setEnabled(false);
            }
        } else {
            notesArea.setText("");
            tabs.setTitleAt(1, noNotesTabTitle);
            tabs.getComponentAt(1).setEnabled(false);
        }
        // refresh critical path panel
        TransactionPanel.setItem(task);
    }

    /**
     * Filled once by the static initializer below. It holds message keys, captions and the
     * exception text, all indexed by position.
     */
    private static final String[] stringTable;

    /**
     * Builds an empty value label: white, opaque so the background paints, black border, bold
     * font.
     */
    private static LabelField createFieldLabel(int width, int height) {
        LabelField label = new LabelField(width, height);
        label.setBorder(LineBorder.createBlackLineBorder());
        label.setOpaque(true);
        label.setBackground(Color.WHITE);
        label.setFont(labelFont);
        return label;
    }

    /**
     * Caption variant: transparent, no border, text right-aligned so it sits next to its value
     * label.
     */
    private static LabelField createCaptionLabel(int width, int height, String text) {
        LabelField label = new LabelField(width, height);
        setLabelText(label, text);
        label.setFont(labelFont);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        return label;
    }

    /**
     * The tooltip repeats the text, so values cut off by the fixed label widths can still be read.
     */
    private static void setLabelText(JLabel label, String text) {
        label.setText(text);
        label.setToolTipText(text);
    }

    /**
     * The task must be replaced before broadcasting and refreshing, since both read the static
     * fields.
     */
    static void goPrevious() {
        task = schedule.previousItem();
        broadcastSelection();
        refreshDetails();
    }

    static void goNext() {
        task = schedule.nextItem();
        broadcastSelection();
        refreshDetails();
    }

    /**
     * Copies the main window's current view state and replaces only the selection with this
     * panel's model and selection. Nothing is sent when no current state exists.
     */
    private static void broadcastSelection() {
        ScheduleSelection controlFlagModel = new ScheduleSelection(schedule, schedule.getSelection());
        ViewState currentState = FeatureFlags.getCurrentState();
        if (null != currentState) {
            MainWindow.updateActions(new ViewState(currentState.getView(),
                    currentState.getParameters(), currentState.getSettings(), controlFlagModel, currentState.getOptions()));
        }
    }

    /**
     * Revalidates the predecessors table for events from its model. Any other event, or a
     * predecessors event with a non-zero flag, revalidates the resources table.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        int f = controlFlag;
        if (e.getSource() instanceof PredecessorsTableModel) {
            predecessorsTable.validate();
            if (f == 0) return;
        }
        resourcesTable.validate();
    }

    /**
     * Builds the resources table in a scroll pane whose vertical bar is always shown. The width
     * stays 227 unscaled while the height scales (100 at scale 1.0). After registering the mouse
     * listener, it sizes the columns and loads rows for the current task.
     */
    private static void buildResourcesTable() {
        int f = controlFlag;
        // create table
        resourcesTable = new JTable();
        configureTable(resourcesTable);
        final int TABLE_WIDTH = 227;
        final int TABLE_HEIGHT = (int) (100 * UiHelper.getScale());
        Dimension tableSize = new Dimension(TABLE_WIDTH, TABLE_HEIGHT);
        // The model gets the singleton, so instance must already exist.
        resourcesTable.setModel(new ResourcesTableModel(instance));
        // configure table
        resourcesScroll = new JScrollPane(resourcesTable);
        resourcesScroll.setPreferredSize(tableSize);
        resourcesScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        resourcesTable.setPreferredScrollableViewportSize(tableSize);

        addTableListener(TableType.TABLE_RESOURCES);
        // With flag 0: column 0 is 30 wide and column 2 is 45 wide, both drawn by the shared
        // number renderer; column 1 is 152 wide, all scaled. Other columns keep their defaults.
        for (int c = 0; c < resourcesTable.getColumnModel().getColumnCount(); c++) {
            TableColumn column = resourcesTable.getColumnModel().getColumn(c);
            // A non-zero flag leaves the method on the first column, skipping column sizing and
            // the initial refresh.
            if (f != 0) return;
            switch (c) {
                case 0:
                    column.setPreferredWidth((int) (30 * UiHelper.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    if (f != 0) continue;
                    break;
                case 2:
                    column.setPreferredWidth((int) (45 * UiHelper.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    if (f == 0) break;
                case 1:
                    column.setPreferredWidth((int) (152 * UiHelper.getScale()));
            }
        }
        refreshResourcesModel();
    }

    /**
     * Clears existing rows before loading, whereas the other three refresh helpers call loadRows
     * without an explicit clear.
     */
    private static void refreshResourcesModel() {
        if (null == resourcesTable) return;
        TableModel model = resourcesTable.getModel();
        ResourcesTableModel resourcesModel = (ResourcesTableModel) model;
        resourcesModel.clearRows();
        resourcesModel.loadRows(task);
    }

    /**
     * Same layout as the resources table but scaled to 243 x 120 at scale 1.0, with columns 0, 2
     * and 1 at 30, 43 and 170.
     */
    private static void buildCriticalTable() {
        int f = controlFlag;
        // create table
        criticalTable = new JTable();
        configureTable(criticalTable);
        final int TABLE_WIDTH = (int) (243 * UiHelper.getScale());
        final int TABLE_HEIGHT = (int) (120 * UiHelper.getScale());
        Dimension tableSize = new Dimension(TABLE_WIDTH, TABLE_HEIGHT);
        criticalTable.setModel(new CriticalPredecessorsTableModel(instance));
        // configure table
        criticalScroll = new JScrollPane(criticalTable);
        criticalScroll.setPreferredSize(tableSize);
        criticalScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        criticalTable.setPreferredScrollableViewportSize(tableSize);

        addTableListener(TableType.TABLE_CRITICAL_PREDECESSORS);
        for (int c = 0; c < criticalTable.getColumnModel().getColumnCount(); c++) {
            TableColumn column = criticalTable.getColumnModel().getColumn(c);
            if (f != 0) return;
            switch (c) {
                case 0:
                    column.setPreferredWidth((int) (30 * UiHelper.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    if (f != 0) continue;
                    break;
                case 2:
                    column.setPreferredWidth((int) (43 * UiHelper.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    if (f == 0) break;
                case 1:
                    column.setPreferredWidth((int) (170 * UiHelper.getScale()));
            }
        }
        refreshCriticalModel();
    }

    /**
     * Same layout and column widths as the critical table, over a PredecessorsTableModel.
     */
    private static void buildPredecessorsTable() {
        int f = controlFlag;
        // create table
        predecessorsTable = new JTable();
        configureTable(predecessorsTable);
        final int TABLE_WIDTH = (int) (243 * UiHelper.getScale());
        final int TABLE_HEIGHT = (int) (120 * UiHelper.getScale());
        Dimension tableSize = new Dimension(TABLE_WIDTH, TABLE_HEIGHT);
        predecessorsTable.setModel(new PredecessorsTableModel(instance));
        // configure table
        predecessorsScroll = new JScrollPane(predecessorsTable);
        predecessorsScroll.setPreferredSize(tableSize);
        predecessorsScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        predecessorsTable.setPreferredScrollableViewportSize(tableSize);

        addTableListener(TableType.TABLE_PREDECESSORS);
        for (int c = 0; c < predecessorsTable.getColumnModel().getColumnCount(); c++) {
            TableColumn column = predecessorsTable.getColumnModel().getColumn(c);
            if (f != 0) return;
            switch (c) {
                case 0:
                    column.setPreferredWidth((int) (30 * UiHelper.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    if (f != 0) continue;
                    break;
                case 2:
                    column.setPreferredWidth((int) (43 * UiHelper.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    if (f == 0) break;
                case 1:
                    column.setPreferredWidth((int) (170 * UiHelper.getScale()));
            }
        }
        refreshPredecessorsModel();
    }

    /**
     * Same layout and column widths as the predecessors table, over a SuccessorsTableModel.
     */
    private static void buildSuccessorsTable() {
        int f = controlFlag;
        // create table
        successorsTable = new JTable();
        configureTable(successorsTable);
        final int TABLE_WIDTH = (int) (243 * UiHelper.getScale());
        final int TABLE_HEIGHT = (int) (120 * UiHelper.getScale());
        Dimension tableSize = new Dimension(TABLE_WIDTH, TABLE_HEIGHT);
        successorsTable.setModel(new SuccessorsTableModel(instance));
        // configure table
        successorsScroll = new JScrollPane(successorsTable);
        successorsScroll.setPreferredSize(tableSize);
        successorsScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        successorsTable.setPreferredScrollableViewportSize(tableSize);

        addTableListener(TableType.TABLE_SUCCESSORS);
        for (int c = 0; c < successorsTable.getColumnModel().getColumnCount(); c++) {
            TableColumn column = successorsTable.getColumnModel().getColumn(c);
            if (f != 0) return;
            switch (c) {
                case 0:
                    column.setPreferredWidth((int) (30 * UiHelper.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    if (f != 0) continue;
                    break;
                case 2:
                    column.setPreferredWidth((int) (43 * UiHelper.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    if (f == 0) break;
                case 1:
                    column.setPreferredWidth((int) (170 * UiHelper.getScale()));
            }
        }
        refreshSuccessorsModel();
    }

    private static void refreshPredecessorsModel() {
        if (null == predecessorsTable) return;
        TableModel model = predecessorsTable.getModel();
        PredecessorsTableModel predecessorsModel = (PredecessorsTableModel) model;
        predecessorsModel.loadRows(task);
    }

    private static void refreshCriticalModel() {
        if (null == criticalTable) return;
        TableModel model = criticalTable.getModel();
        CriticalPredecessorsTableModel criticalModel = (CriticalPredecessorsTableModel) model;
        criticalModel.loadRows(task);
    }

    private static void refreshSuccessorsModel() {
        if (null == successorsTable) return;
        TableModel model = successorsTable.getModel();
        SuccessorsTableModel successorsModel = (SuccessorsTableModel) model;
        successorsModel.loadRows(task);
    }

    /**
     * One NumberCellRenderer instance, created on first use and shared by the numeric columns of
     * all four tables.
     */
    private static DefaultTableCellRenderer getCellRenderer() {
        if (cellRenderer == null) {
            cellRenderer = new NumberCellRenderer();
        }
        return cellRenderer;
    }

    private static void configureTable(JTable table) {
        table.setAutoCreateColumnsFromModel(true);
        // Auto-resize off keeps the preferred column widths set by the builders instead of
        // stretching columns to the viewport.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setCellSelectionEnabled(false);
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        table.setRowHeight(19);
        table.setGridColor(UiHelper.backgroundColor);
    }

    /**
     * Opens main-window view 2 with the clicked resource's id, taken from model column 3, as its
     * only parameter.
     */
    static void onResourceClicked(MouseEvent e) {
        TableModel model = resourcesTable.getModel();
        int row = resourcesTable.rowAtPoint(e.getPoint());
        ResourcesTableModel resourceModel = (ResourcesTableModel) model;
        Integer taskId = (Integer) resourceModel.getValueAt(row, 3);
        Vector parameters = new Vector();
        parameters.add(taskId);
        MainWindow.switchView(2, parameters);
    }

    /**
     * Logs the clicked row to standard output, then selects the task whose id is in model column
     * 3.
     */
    static void onPredecessorClicked(MouseEvent e) {
        int row = predecessorsTable.rowAtPoint(e.getPoint());
        System.out.println(stringTable[14] + row);
        TableModel model = predecessorsTable.getModel();
        PredecessorsTableModel predecessorsModel = (PredecessorsTableModel) model;
        selectTaskById((Integer) predecessorsModel.getValueAt(row, 3));
    }

    static void onCriticalClicked(MouseEvent e) {
        int row = criticalTable.rowAtPoint(e.getPoint());
        TableModel model = criticalTable.getModel();
        CriticalPredecessorsTableModel criticalModel = (CriticalPredecessorsTableModel) model;
        selectTaskById((Integer) criticalModel.getValueAt(row, 3));
    }

    static void onSuccessorClicked(MouseEvent e) {
        int row = successorsTable.rowAtPoint(e.getPoint());
        TableModel model = successorsTable.getModel();
        SuccessorsTableModel successorsModel = (SuccessorsTableModel) model;
        // Successors keep the task id in model column 2, not column 3 as in the other tables.
        selectTaskById((Integer) successorsModel.getValueAt(row, 2));
    }

    /**
     * Finds the id in the current tab's task model and does nothing if it is absent (index -1).
     * When the active view is type 10, it first scrolls the diagram to the task's cell and
     * highlights it. It then makes the task current, broadcasts the selection and refreshes.
     */
    private static void selectTaskById(Integer taskId) {
        TaskTreeModel taskTableModel = MainWindow.getCurrentTab().getModel();
        int row = taskTableModel.indexOf(taskId);
        if (row > -1) {
            Item schedTask = taskTableModel.getItem(row);

            if (MainWindow.currentView.getActiveView().getViewType() == 10) {
                // scroll the view so that the item's cell is in sight and mark it
                ComponentSource comp = (ComponentSource) MainWindow.currentView.getActiveView();
                if (comp.getDiagram().cells.containsKey(schedTask)) {
                    NetworkCell cell = comp.getDiagram().cells.get(schedTask);
                    Rectangle currentView = comp.getDiagram().getVisibleRect();
                    // The cast binds before the division: with the cell at x = 1000 and a visible
                    // width of 601, the base is 1000 - 300 = 700. The diagram's scaled 175 is then
                    // added, and y works the same way with 62.
                    int targetX = cell.getX() - (int) currentView.getWidth() / 2;
                    int targetY = cell.getY() - (int) currentView.getHeight() / 2;
                    targetX += comp.getDiagram().scale(175);
                    targetY += comp.getDiagram().scale(62);
                    comp.getScrollPane().getHorizontalScrollBar().setValue(targetX);
                    comp.getScrollPane().getVerticalScrollBar().setValue(targetY);
                    // Also becomes the diagram's single selected cell; the repaint shows the
                    // highlight at once.
                    cell.highlighted = true;
                    NetworkCell.selectedCell = cell;
                    cell.repaint();
                }
            }

            if (null != schedTask) {
                // select new task
                if (taskTableModel.isPrimary((Integer) schedTask.getAttribute(181))) {
                    schedule.select(schedTask);
                }
                TaskDetailsPanel.task = schedTask;
                broadcastSelection();
                refreshDetails();
            }
        }
    }

    /**
     * Attaches one new mouse listener for the given table type. The OrdinalMaps value picks the
     * table: 1 resources, 2 critical, 3 successors, and anything else predecessors. With a
     * non-zero flag the cases fall through, so the same listener is attached to later tables too.
     */
    private static void addTableListener(TableType tableId) {
        int f = controlFlag;
        DetailTableMouseListener listener = new DetailTableMouseListener(tableId);
        switch (OrdinalMaps.tableTypes[tableId.ordinal()]) {
            default:
                predecessorsTable.addMouseListener(listener);
                return;
            case 1:
                resourcesTable.addMouseListener(listener);
                if (f == 0) return;
            case 2:
                criticalTable.addMouseListener(listener);
                if (f == 0) return;
            case 3:
                successorsTable.addMouseListener(listener);
                if (f == 0) return;
                predecessorsTable.addMouseListener(listener);
        }
    }

    // implement SelectionListener
    @Override
    public void selectionChanged(SelectionModel selection) {
        // The incoming model replaces the stored one, so later navigation and broadcasts use it.
        TaskDetailsPanel.schedule = selection;
        TaskDetailsPanel.task = schedule.getCurrentItem();
        refreshDetails();
    }

    @Override
    public int getPriority() {
        // Fixed priority value reported to whatever orders these listeners.
        return 5;
    }

    // implement RibbonItem
    @Override
    public JComponent getRibbonComponent() {
        // The ribbon shows the singleton itself.
        return instance;
    }

    // implement ChangeListener
    @Override
    public void stateChanged(ChangeEvent ce) {
        // Keeps the critical-path panel visible only while its tab is selected, and re-checks its
        // setup and resets its mode each time that tab is chosen.
        Component currentTab = tabs.getSelectedComponent();
        if (null == criticalPanel) return;
        criticalPanel.setVisible(currentTab.equals(criticalPanel));
        if (currentTab.equals(criticalPanel)) {
            TransactionPanel.checkSetup();
            TransactionPanel.resetMode();
        }
    }

    @Override
    public FontScheme getFontScheme() {
        // No font scheme is provided.
        return null;
    }

    /**
     * The next five methods are package-level entry points that forward to the matching private
     * handlers above.
     */
    static void previousTask() {
        goPrevious();
    }

    static void nextTask() {
        goNext();
    }

    static void handleContextMenu(MouseEvent e) {
        showContextMenu(e);
    }

    static void handleResourceClick(MouseEvent e) {
        onResourceClicked(e);
    }

    static void handleCriticalClick(MouseEvent e) {
        onCriticalClicked(e);
    }

    static void handleSuccessorClick(MouseEvent e) {
        onSuccessorClicked(e);
    }

    static void handlePredecessorClick(MouseEvent e) {
        onPredecessorClicked(e);
    }

    static {
        // java custom xor encryption
        String[] m_aStrings = new java.lang.String[19];
        // tmp is a step counter starting at -1: the default case stores slot 0 and moves to step
        // 0; each step n stores slot n + 1; step 17 stores slot 18 and leaves the loop. That fills
        // all 19 slots in order.
        int tmp = -1;
        java.lang.String temp = "";
        int index = 0;
        decode:
        while (true) {
            // Each pass runs temp through toCharsXor and then fromCharsXor before the current step
            // stores it.
            temp = fromCharsXor(toCharsXor(temp));
            switch (tmp) {
                case 0:
                    m_aStrings[index] = temp;
                    index = 2; temp = ""; tmp = 1; continue;
                case 1:
                    m_aStrings[index] = temp;
                    index = 3; temp = ""; tmp = 2; continue;
                case 2:
                    m_aStrings[index] = temp;
                    index = 4; temp = ""; tmp = 3; continue;
                case 3:
                    m_aStrings[index] = temp;
                    index = 5; temp = ""; tmp = 4; continue;
                case 4:
                    m_aStrings[index] = temp;
                    index = 6; temp = ""; tmp = 5; continue;
                case 5:
                    m_aStrings[index] = temp;
                    index = 7; temp = ""; tmp = 6; continue;
                case 6:
                    m_aStrings[index] = temp;
                    index = 8; temp = ""; tmp = 7; continue;
                case 7:
                    m_aStrings[index] = temp;
                    index = 9; temp = ""; tmp = 8; continue;
                case 8:
                    m_aStrings[index] = temp;
                    index = 10; temp = ""; tmp = 9; continue;
                case 9:
                    m_aStrings[index] = temp;
                    index = 11; temp = ""; tmp = 10; continue;
                case 10:
                    m_aStrings[index] = temp;
                    index = 12; temp = ""; tmp = 11; continue;
                case 11:
                    m_aStrings[index] = temp;
                    index = 13; temp = ""; tmp = 12; continue;
                case 12:
                    m_aStrings[index] = temp;
                    index = 14; temp = ""; tmp = 13; continue;
                case 13:
                    m_aStrings[index] = temp;
                    index = 15; temp = ""; tmp = 14; continue;
                case 14:
                    m_aStrings[index] = temp;
                    index = 16; temp = ""; tmp = 15; continue;
                case 15:
                    m_aStrings[index] = temp;
                    index = 17; temp = ""; tmp = 16; continue;
                case 16:
                    m_aStrings[index] = temp;
                    index = 18; temp = ""; tmp = 17; continue;
                case 17:
                    m_aStrings[index] = temp;
                    break decode;
                default:
                    m_aStrings[index] = temp;
                    index = 1; temp = ""; tmp = 0; continue;
            }
        }
        // Published only after every slot is filled; the rest of the class reads messages through
        // this array.
        stringTable = m_aStrings;

        // The four tab titles are resolved through Messages.getMessage from keys produced the same
        // way as the table entries.
        temp = fromCharsXor(toCharsXor(""));
        detailsTabTitle = Messages.getMessage(temp);
        temp = fromCharsXor(toCharsXor(""));
        notesTabTitle = Messages.getMessage(temp);
        temp = fromCharsXor(toCharsXor(""));
        noNotesTabTitle = Messages.getMessage(temp);
        temp = fromCharsXor(toCharsXor(""));
        criticalTabTitle = Messages.getMessage(temp);
    }

    /**
     * Item changes are ignored here; only selection changes and navigation refresh the panel.
     */
    @Override
    public void itemChanged(Item task) {

    }


    // java xor
    private static char[] toCharsXor(java.lang.String string) {
        // toCharArray returns a new array, so the caller's string is not altered by the XOR steps
        // that follow.
        char chars[] = string.toCharArray();
        int length = chars.length;
        // Arrays of two or more chars pass through unchanged; only a one-char array gets its first
        // char XORed with 0x36.
        if (length >= 2) return chars;
        // an empty input never leaves this loop
        while (length == 0) {
        }
        chars[0] ^= 0x36;
        return chars;
    }
    /**
     * XORs each char in place with a key picked by its position mod 5; for example, index 7 uses
     * the key for remainder 2. A one-char input from toCharsXor gets 0x36 and then 0x4F at
     * position 0, a combined 0x79.
     */
    private static java.lang.String fromCharsXor(char[] chars) {
        int length = chars.length;
        if (length > 0) {
            for (int i = 0; i < length; ++i) {
                switch (i % 5) {
                    case 0:
                        chars[i] ^= 0x4F;
                        break;
                    case 1:
                        chars[i] ^= 0x73;
                        break;
                    case 2:
                        chars[i] ^= 0x39;
                        break;
                    case 3:
                        chars[i] ^= 0x75;
                        break;
                    default:
                        chars[i] ^= 0x36;
                }
            }
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }



}
