/*
 * Shows the details of one schedule activity in a tabbed panel: a header with its name, dates,
 * duration, type and percent, two of four related-item tables, a read-only notes tab and, when the
 * document has a file path, an assignments tab. All state is static and belongs to the one
 * instance that getInstance creates. open, or showRequest, must follow getInstance: it loads the
 * project, picks its start activity and calls buildPanels, which uses instance. Table clicks and
 * the navigation methods change currentActivity, then call publishSelection and refreshFields to
 * redraw the header, tables and notes.
 */
package com.brabeza.schedule;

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
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.brabeza.ActivityType;
import com.brabeza.DetailEntry;
import com.brabeza.DetailResult;
import com.brabeza.DetailResultValue;
import com.brabeza.ModelSpec;

/**
 * The single instance is the view returned by getView and the listener for tab changes, and each
 * table model receives it when created. Widgets and the selection live in static fields, so every
 * reference to the panel shares them.
 */
public class RelationsPanel extends AlignedPanel implements TableModelListener, RibbonItem, PageSpec, ChangeListener {

    /**
     * Set only by getInstance; open throws while it is still null.
     */
    private static RelationsPanel instance = null;
    /**
     * The activity whose data fill the header, tables and notes; replaced by open, setProject, the
     * navigation methods and selectActivity.
     */
    private static DetailResultValue currentActivity = null;
    private static PlanItem project = null;
    private static AlignedPanel tabContainer = null;
    /**
     * Created when the class loads, unlike the other widgets, so the constructor can register its
     * change listener before buildPanels adds any tab.
     */
    private static JTabbedPane tabs = new JTabbedPane();
    /**
     * Stays null when the document had no file path at the first build; a later build creates it
     * once a path exists.
     */
    private static TransactionPanel assignmentsPanel = null;
    /**
     * Chooses which two tables setViewMode places side by side; getInstance resets it to
     * RESOURCE_PREDECESSOR on every call.
     */
    private static ViewMode viewMode = ViewMode.RESOURCE_PREDECESSOR;

    /**
     * Value labels written by refreshFields; null until buildPanels runs.
     */
    private static JLabel nameField = null;
    private static JButton actionButton = null;
    private static JButton secondaryButton = null;
    private static JLabel startLabel = null;
    private static JLabel finishLabel = null;
    private static JLabel durationLabel = null;
    private static JLabel typeLabel = null;
    private static JLabel percentLabel = null;

    /**
     * Horizontal box whose children setViewMode replaces; while it is null, setViewMode only
     * stores the mode.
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
     * One renderer shared by the number columns of all four tables, created lazily by
     * getCellRenderer.
     */
    private static DefaultTableCellRenderer cellRenderer = null;

    private static JTextArea notesArea = null;

    /**
     * Bold form of the font that Settings.strings() describes, used for both caption and value
     * labels.
     */
    private static final Font labelFont = new Font(Settings.strings().getName(), Font.BOLD, Settings.strings().getSize());

    /**
     * Tab titles are resolved once, at class load, through LocalizedStrings; refreshFields
     * switches the notes tab between notesTabTitle and notesTabDisabledTitle.
     */
    private static final String detailsTabTitle = LocalizedStrings.getLocalized(unscrambleToString(toScrambledChars("")));
    private static final String notesTabTitle = LocalizedStrings.getLocalized(unscrambleToString(toScrambledChars("")));
    private static final String notesTabDisabledTitle = LocalizedStrings.getLocalized(unscrambleToString(toScrambledChars("")));
    private static final String assignmentsTabTitle = LocalizedStrings.getLocalized(unscrambleToString(toScrambledChars("")));

    /**
     * Texts and keys looked up by position; every index from 0 to 18 is used, for example
     * strings[1] as the exception text of open and strings[2] as the action key holding a file
     * path. Changing the order shifts every lookup.
     */
    private static final String[] strings = {
            unscrambleToString(toScrambledChars("")),
            unscrambleToString(toScrambledChars("")),
            unscrambleToString(toScrambledChars("")),
            unscrambleToString(toScrambledChars("")),
            unscrambleToString(toScrambledChars("")),
            unscrambleToString(toScrambledChars("")),
            unscrambleToString(toScrambledChars("")),
            unscrambleToString(toScrambledChars("")),
            unscrambleToString(toScrambledChars("")),
            unscrambleToString(toScrambledChars("")),
            unscrambleToString(toScrambledChars("")),
            unscrambleToString(toScrambledChars("")),
            unscrambleToString(toScrambledChars("")),
            unscrambleToString(toScrambledChars("")),
            unscrambleToString(toScrambledChars("")),
            unscrambleToString(toScrambledChars("")),
            unscrambleToString(toScrambledChars("")),
            unscrambleToString(toScrambledChars("")),
            unscrambleToString(toScrambledChars(""))
    };

    /**
     * Width is 800 scaled; height is a flat 250 in layout mode 0 and scaled otherwise, so a scale
     * of 1.5 gives 1200 by 250 or 1200 by 375.
     */
    private RelationsPanel() {
        super(new Dimension((int) (800 * Settings.getScale()), Settings.getLayoutMode() == 0 ? 250 : (int)(250 * Settings.getScale())), BoxLayout.Y_AXIS);
        // Listening from construction means stateChanged also runs when buildPanels adds the first
        // tab, which JTabbedPane selects by itself.
        tabs.addChangeListener(this);
    }

    /**
     * Creates the singleton on the first call. Because viewMode is reset here, open applies
     * RESOURCE_PREDECESSOR unless setViewMode is called after getInstance.
     */
    public static RelationsPanel getInstance() {
        if (null == instance) {
            instance = new RelationsPanel();
        }
        viewMode = ViewMode.RESOURCE_PREDECESSOR;
        return instance;
    }

    /**
     * Requires getInstance to have run. Stores the requested item, gives it the request's index
     * and starts at its start activity before building or refreshing the panels.
     */
    public static void open(DetailRequest subject) throws Exception {
        if (null == instance) {
            throw new Exception(strings[1]);
        }
        project = subject.item;
        project.setIndex(subject.index);

        currentActivity = project.getStart();

        // Must follow the assignment of currentActivity, because the table builders and
        // refreshFields read it.
        buildPanels();

        // Lays out the tables now that tablesPanel exists; a mode stored earlier while the panel
        // was null takes effect here.
        setViewMode(viewMode);

    }

    /** Opaque flags of the detail tables' models; 0 unless set. */
    public static int branchFlag = 0;
    public static int mode = 0;

    /**
     * Stores the mode and, once the tables exist, refills tablesPanel with two scroll panes, each
     * preceded by a 30-pixel gap. A mode not listed in the switch leaves the panel empty.
     */
    public static void setViewMode(ViewMode mode) {
        viewMode = mode;
        if (null == tablesPanel) {
            return;
        }

        Dimension sideSpacing = new Dimension(30, 0);

        // Clearing first lets the same scroll pane move between modes without being added twice.
        tablesPanel.removeAll();

        switch (viewMode) {
            case RESOURCE:
                tablesPanel.add(Box.createRigidArea(sideSpacing));
                tablesPanel.add(resourcesScroll);
                tablesPanel.add(Box.createRigidArea(sideSpacing));
                tablesPanel.add(predecessorsScroll);
                break;
            // This default mode pairs the resources table with the critical table.
            case RESOURCE_PREDECESSOR:
                tablesPanel.add(Box.createRigidArea(sideSpacing));
                tablesPanel.add(resourcesScroll);
                tablesPanel.add(Box.createRigidArea(sideSpacing));
                tablesPanel.add(criticalScroll);
                break;
            case PREDECESSOR:
                tablesPanel.add(Box.createRigidArea(sideSpacing));
                tablesPanel.add(predecessorsScroll);
                tablesPanel.add(Box.createRigidArea(sideSpacing));
                tablesPanel.add(successorsScroll);

        }
        // revalidate lays out the new children again, and repaint clears what the removed panes
        // had drawn.
        tablesPanel.revalidate();
        tablesPanel.repaint();
    }

    private static void reset() {
    }

    /**
     * The assignments tab is offered only when the open document's file path is non-empty.
     */
    private static boolean hasAssignments() {
        return MainFrame3.getDocument().getFilePath().length() != 0;
    }

    /**
     * The first call, while tabContainer is null, builds every widget. Later calls only add or
     * remove the assignments tab and then refresh from currentActivity. instance, project and
     * currentActivity must already be set.
     */
    public static void buildPanels() {
        int panelWidth = (int) (675 * Settings.getScale());
        int panelHeight = (int) (220 * Settings.getScale());
        Dimension panelDimension = new Dimension(panelWidth, panelHeight);

        if (null == tabContainer) {
            // Inner rows get 96.6% of the panel width: at scale 1, 675 times .966 is 652.05, which
            // truncates to 652.
            panelWidth = (int) (.966 * panelWidth);
            Dimension separatorSpacing = new Dimension(2, 0);
            Dimension dataSpacing = new Dimension(5, 0);
            Dimension groupSpacing = new Dimension(10, 0);

            tabContainer = new AlignedPanel(panelDimension, BoxLayout.Y_AXIS);
            AlignedPanel fieldPanel = new AlignedPanel(panelDimension, BoxLayout.Y_AXIS, 5);
            AlignedPanel notesPanel = new AlignedPanel(panelDimension, BoxLayout.Y_AXIS, 5);

            // Created before the tabs, so the stateChanged that fires when the first tab is added
            // already hides it.
            if (hasAssignments()) assignmentsPanel = new TransactionPanel(panelDimension, BoxLayout.Y_AXIS, 5);

            // nameLabel
            JPanel nameContainer = new AlignedPanel(new Dimension(panelWidth, 28), BoxLayout.X_AXIS, 5);
            nameContainer.setLayout(new BoxLayout(nameContainer, BoxLayout.X_AXIS));

            JLabel nameLabel = createTextLabel(45, 18, LocalizedStrings.getLocalized(strings[8]));
            nameField = createValueLabel(400, 18);

            nameLabel.setLabelFor(nameField);

            nameContainer.add(nameLabel);
            nameContainer.add(Box.createRigidArea(separatorSpacing));
            nameContainer.add(nameField);
            nameContainer.add(Box.createRigidArea(new Dimension(47, 0)));

            // Both buttons are enabled or disabled later by refreshFields, according to the
            // project and the current item.
            ToolbarAction actionLink = new ToolbarAction(LocalizedStrings.getLocalized(strings[5]));
            SecondaryAction secondaryLink = new SecondaryAction(LocalizedStrings.getLocalized(strings[10]));

            secondaryButton = new JButton(secondaryLink);
            actionButton = new JButton(actionLink);

            nameContainer.add(secondaryButton);
            nameContainer.add(Box.createRigidArea(dataSpacing));
            nameContainer.add(actionButton);

            //  fields
            JPanel fieldsContainer = new AlignedPanel(new Dimension(panelWidth, 28), BoxLayout.X_AXIS, 5);
            fieldsContainer.setLayout(new BoxLayout(fieldsContainer, BoxLayout.X_AXIS));

            // Each field pairs a right-aligned caption with a bordered value label, 2 pixels
            // apart, with 5- or 10-pixel gaps between groups; setLabelFor links each caption to
            // its value.
            JLabel startLbl = createTextLabel(40, 18, LocalizedStrings.getLocalized(strings[11]));
            startLabel = createValueLabel(85, 18);
            startLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            startLbl.setLabelFor(startLabel);
            fieldsContainer.add(startLbl);
            fieldsContainer.add(Box.createRigidArea(separatorSpacing));
            fieldsContainer.add(startLabel);
            fieldsContainer.add(Box.createRigidArea(dataSpacing));

            JLabel finishLbl = createTextLabel(45, 18, LocalizedStrings.getLocalized(strings[7]));
            finishLabel = createValueLabel(85, 18);
            finishLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            finishLbl.setLabelFor(finishLabel);
            fieldsContainer.add(finishLbl);
            fieldsContainer.add(Box.createRigidArea(separatorSpacing));
            fieldsContainer.add(finishLabel);
            fieldsContainer.add(Box.createRigidArea(groupSpacing));

            JLabel durationLbl = createTextLabel(40, 18, LocalizedStrings.getLocalized(strings[6]));
            durationLabel = createValueLabel(45, 18);
            durationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            durationLbl.setLabelFor(durationLabel);
            fieldsContainer.add(durationLbl);
            fieldsContainer.add(Box.createRigidArea(separatorSpacing));
            fieldsContainer.add(durationLabel);
            fieldsContainer.add(Box.createRigidArea(groupSpacing));

            JLabel typeLbl = createTextLabel(40, 18, LocalizedStrings.getLocalized(strings[9]));
            typeLabel = createValueLabel(90, 18);
            typeLbl.setLabelFor(typeLabel);
            fieldsContainer.add(typeLbl);
            fieldsContainer.add(Box.createRigidArea(separatorSpacing));
            fieldsContainer.add(typeLabel);
            fieldsContainer.add(Box.createRigidArea(groupSpacing));

            JLabel percentLbl = createTextLabel(55, 18, LocalizedStrings.getLocalized(strings[12]));
            percentLabel = createValueLabel(38, 18);
            percentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            percentLbl.setLabelFor(percentLabel);
            fieldsContainer.add(percentLbl);
            fieldsContainer.add(Box.createRigidArea(separatorSpacing));
            fieldsContainer.add(percentLabel);

            // tables
            int tableHeight = (int) (125 * Settings.getScale());
            // Scaled height 125 holds scroll panes that ask for 100 or 120 scaled.
            tablesPanel = new AlignedPanel(new Dimension(panelWidth, tableHeight), BoxLayout.X_AXIS, 5);
            tablesPanel.setLayout(new BoxLayout(tablesPanel, BoxLayout.X_AXIS));

            // All four tables are built here although setViewMode shows only two, so switching
            // modes only swaps scroll panes.
            buildResourcesTable();

            buildPredecessorsTable();

            buildCriticalTable();

            buildSuccessorsTable();


            // notes panel
            notesArea = new JTextArea(5, 100);

            // Notes are read-only, and wrapping keeps long lines inside the 100-column area.
            notesArea.setEditable(false);
            notesArea.setLineWrap(true);

            notesArea.addMouseListener(new PopupMouseListener());

            JScrollPane scroller = new JScrollPane(notesArea);
            notesPanel.setContent(scroller);

            // consolidate all panels
            fieldPanel.add(nameContainer);
            fieldPanel.add(fieldsContainer);
            fieldPanel.add(tablesPanel);

            // add them all to panel and add to the base panel
            tabs.addTab(detailsTabTitle, fieldPanel);
            tabs.addTab(notesTabTitle, notesPanel);

            if (hasAssignments()) tabs.addTab(assignmentsTabTitle, assignmentsPanel);

            tabContainer.setContent(tabs);
            // Needs instance to be non-null, which is why open checks it first.
            instance.setContent(tabContainer);

            reset();

        } else {
            // On later builds the assignments tab follows the document's file path. It is removed
            // when the path is empty; otherwise it is added and hidden until it is selected.
            boolean hasAssignments = hasAssignments();
            if (!hasAssignments) {
                if (null != tabs && null != assignmentsPanel) {
                    tabs.remove(assignmentsPanel);
                }
                refreshFields();
                return;
            } else if (null == assignmentsPanel) {
                assignmentsPanel = new TransactionPanel(panelDimension, BoxLayout.Y_AXIS, 5);
            }
            tabs.addTab(assignmentsTabTitle, assignmentsPanel);
            TransactionPanel.showMode(0);
            // Kept hidden until stateChanged sees this tab selected.
            assignmentsPanel.setVisible(false);
        }
        // Both the first build and later builds with a path end by refreshing the fields.
        refreshFields();


    }

    /**
     * Builds a popup with a header item and a separator, then one open-file action for each
     * enabled entry of the current activity's result that has a non-empty name. fileMarker is the
     * item count before those actions, so the menu appears only if at least one was added; two
     * named entries, for example, give four items.
     */
    private static void showContextMenu(MouseEvent e) {
        JPopupMenu menu = new JPopupMenu();

        menu.add(LocalizedStrings.getLocalized(strings[4]));

        menu.addSeparator();

        int fileMarker = menu.getComponentCount();
        DetailResult result = currentActivity.getResult();
        if (result != null) {
            Iterator iterator = result.getEntries().iterator();
            while (iterator.hasNext()) {
                DetailEntry reference = (DetailEntry) iterator.next();
                boolean visible = reference.isEnabled();
                if (visible) {
                    String name = reference.getName();
                    if (null != name && name.length() > 0) {
                        AbstractAction fileOpenAction = createMenuAction(name);
                        if (null != fileOpenAction) {
                            menu.add(fileOpenAction);
                            // The same tooltip is set on the whole menu each time an action is
                            // added.
                            menu.setToolTipText(LocalizedStrings.getLocalized(strings[3]));

                        }
                    }
                }
            }
        }
        if (fileMarker < menu.getComponentCount()) {
            menu.show(instance, e.getPoint().x, e.getPoint().y);
        }
    }

    /**
     * Returns null when Settings.cleanName leaves nothing of the path, and showContextMenu then
     * skips that entry. The cleaned name serves as both label and name arguments, and the full
     * path is stored under strings[2].
     */
    private static AbstractAction createMenuAction(String path) {
        final String fileName = Settings.cleanName(path);
        if (fileName.length() > 0) {
            AbstractAction fileOpenAction =
                    new OpenFileAction(fileName, path, fileName);
            fileOpenAction.putValue(strings[2], path);
            return fileOpenAction;
        }
        return null;
    }


    /**
     * Needs project, currentActivity and the header labels to exist. Buttons are enabled only when
     * the project is active and the current item's getIndex2 is not 10, the value selectActivity
     * treats as the hierarchy view. Header values come from fixed slots of currentActivity: 1
     * name, 2 and 3 start and finish dates, 4 duration, 5 percent and 180 activity type.
     */
    private static void refreshFields() {

        if (project.isActive()) {
            if (MainFrame3.currentState.getCurrentItem().getIndex2() == 10) {
                actionButton.setEnabled(false);
                secondaryButton.setEnabled(false);
            } else {
                actionButton.setEnabled(true);
                secondaryButton.setEnabled(true);
            }
        } else {
            actionButton.setEnabled(false);
            secondaryButton.setEnabled(false);
        }

        setLabelText(nameField, (String) currentActivity.getValue(1));

        setLabelText(startLabel, DateFormats2.formatDate((Date) currentActivity.getValue(2)));
        setLabelText(finishLabel, DateFormats2.formatDate((Date) currentActivity.getValue(3)));
        setLabelText(durationLabel, currentActivity.getValue(4).toString());
        // FIXED_START and FIXED_FINISH each get their own text; every other ActivityType value
        // shows the default text.
        switch ((ActivityType) currentActivity.getValue(180)) {
            case FIXED_START:
                setLabelText(typeLabel, LocalizedStrings.getLocalized(strings[13]));
                break;
            case FIXED_FINISH:
                setLabelText(typeLabel, LocalizedStrings.getLocalized(strings[15]));
                break;
            default:
                setLabelText(typeLabel, LocalizedStrings.getLocalized(strings[17]));
        }
        setLabelText(percentLabel, currentActivity.getValue(5).toString());

        refreshResources();

        refreshPredecessors();

        refreshCritical();

        refreshSuccessors();

        // The notes text is an optional count line followed by the result text. A count of 1 uses
        // the singular key strings[14]; a count of 3 gives "3 ", strings[18], strings[16] and two
        // newlines.
        DetailResult result = currentActivity.getResult();
        int count = result.getCount();

        String reference = "";
        if (count > 0) {
            reference += count + " " + (count == 1 ? LocalizedStrings.getLocalized(strings[14]) : LocalizedStrings.getLocalized(strings[18])) + " " + LocalizedStrings.getLocalized(strings[16]) + "\n" + "\n";
        }

        String notes = reference + result.getText();

        // With neither count nor text, the notes tab is retitled and its content disabled rather
        // than removed, which keeps the tab indices stable.
        if (notes.length() > 0) {
            notesArea.setText(notes);
            tabs.setTitleAt(1, notesTabTitle);
            tabs.getComponentAt(1).setEnabled(true);
        } else {
            notesArea.setText("");
            tabs.setTitleAt(1, notesTabDisabledTitle);
            tabs.getComponentAt(1).setEnabled(false);
        }

        // Points the assignments panel at the shown activity, whether or not its tab is present.
        TransactionPanel.setOwner(currentActivity);
    }


    /**
     * Value cells have a fixed size, a white opaque background and a black line border, so an
     * empty value still shows its box.
     */
    private static FixedSizeLabel createValueLabel(int width, int height) {
        FixedSizeLabel label = new FixedSizeLabel(width, height);
        label.setBorder(LineBorder.createBlackLineBorder());
        label.setOpaque(true);
        label.setBackground(Color.WHITE);
        label.setFont(labelFont);
        return label;
    }

    /**
     * Captions are right-aligned so they sit against their value label.
     */
    private static FixedSizeLabel createTextLabel(int width, int height, String text) {
        FixedSizeLabel label = new FixedSizeLabel(width, height);
        setLabelText(label, text);
        label.setFont(labelFont);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        return label;
    }

    /**
     * The tooltip repeats the text, so values cut off by the fixed label widths can still be read.
     */
    private static void setLabelText(JLabel label, String value) {
        label.setText(value);
        label.setToolTipText(value);
    }

    /**
     * Makes the project's end activity current, publishes it and refreshes; refreshPanel calls
     * this.
     */
    private static void refreshFromProject() {
        currentActivity = project.getEnd();
        publishSelection();
        refreshFields();
    }

    /**
     * Makes the activity returned by project.getDuration current, publishes it and refreshes;
     * refreshPrevious calls this.
     */
    private static void refreshFromSource() {
        currentActivity = project.getDuration();
        publishSelection();
        refreshFields();
    }


    /**
     * Rebuilds the current binding with a new subject, project at index project.getCount(),
     * keeping its primary, primary value, secondary and label. Without a current binding the page
     * state is left unchanged.
     */
    private static void publishSelection() {
        DetailRequest subject = new DetailRequest(project, project.getCount());
        BindingInfo current = ReportSession.getCurrentBinding();
        if (null != current) {
            BindingInfo binding = new BindingInfo(current.getPrimary(), current.getPrimaryValue(), current.getSecondary(), subject, current.getLabel());
            MainFrame3.refreshPageState(binding);
        }
    }
 

    /**
     * Events from the predecessors table's ProjectTableModel revalidate that table; events from
     * any other source revalidate the resources table.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        if (e.getSource() instanceof ProjectTableModel) {
            predecessorsTable.validate();
            return;
        }
        resourcesTable.validate();
    }

    /**
     * Uses an ItemTableModel. The preferred width of 227 is unscaled and equals the three column
     * widths at scale 1 (30 + 152 + 45); the height is 100 scaled. setModel then creates the
     * columns from the model.
     */
    private static void buildResourcesTable() {
        resourcesTable = new JTable();

        configureTable(resourcesTable);
        Dimension preferredSize = new Dimension(227, (int) (100 * Settings.getScale()));

        TableModel model = new ItemTableModel(instance);
        resourcesTable.setModel(model);

        resourcesScroll = new JScrollPane(resourcesTable);
        resourcesScroll.setPreferredSize(preferredSize);
        // Showing the vertical bar at all times keeps the column layout from shifting when rows
        // overflow.
        resourcesScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        resourcesTable.setPreferredScrollableViewportSize(preferredSize);

        addTableListener(TableKind.TABLE_RESOURCES);

        // Only columns 0 to 2 are sized, and the first and last use the shared number renderer;
        // any further column keeps the JTable defaults.
        for (int i = 0; i < resourcesTable.getColumnModel().getColumnCount(); i++) {
            TableColumn column = resourcesTable.getColumnModel().getColumn(i);
            switch (i) {
                case 0:
                    column.setPreferredWidth((int)(30* Settings.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    column.setPreferredWidth((int)(152* Settings.getScale()));
                    break;
                case 2:
                    column.setPreferredWidth((int)(45* Settings.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
            }
        }
        refreshResources();
    }

    /**
     * Empties the model, then loads the current activity's items. The null check lets
     * refreshFields run before the table is built.
     */
    private static void refreshResources() {
        if (null != resourcesTable) {
            ItemTableModel model = (ItemTableModel) resourcesTable.getModel();
            model.clearRows();
            model.setItems(currentActivity);
        }
    }

    /**
     * Same steps as the resources table, with an AssignmentTableModel; the width of 243 scaled
     * matches 30 + 170 + 43 at scale 1.
     */
    private static void buildCriticalTable() {
        criticalTable = new JTable();

        configureTable(criticalTable);
        Dimension criticalSize = new Dimension((int)(243*Settings.getScale()), (int)(120*Settings.getScale()));

        TableModel model = new AssignmentTableModel(instance);
        criticalTable.setModel(model);

        criticalScroll = new JScrollPane(criticalTable);
        criticalScroll.setPreferredSize(criticalSize);
        criticalScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        criticalTable.setPreferredScrollableViewportSize(criticalSize);

        addTableListener(TableKind.TABLE_CRITICAL_PREDECESSORS);

        for (int i = 0; i < criticalTable.getColumnModel().getColumnCount(); i++) {
            TableColumn column = criticalTable.getColumnModel().getColumn(i);
            switch (i) {
                case 0:
                    column.setPreferredWidth((int)(30*Settings.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    column.setPreferredWidth((int)(170*Settings.getScale()));
                    break;
                case 2:
                    column.setPreferredWidth((int)(43*Settings.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
            }
        }
        refreshCritical();
    }

    /**
     * Built on a ProjectTableModel, the class tableChanged uses to recognise this table's events.
     */
    private static void buildPredecessorsTable() {
        predecessorsTable = new JTable();

        configureTable(predecessorsTable);
        Dimension predecessorSize = new Dimension((int) (243 * Settings.getScale()), (int) (120 * Settings.getScale()));

        TableModel model = new ProjectTableModel(instance);
        predecessorsTable.setModel(model);

        predecessorsScroll = new JScrollPane(predecessorsTable);
        predecessorsScroll.setPreferredSize(predecessorSize);
        predecessorsScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        predecessorsTable.setPreferredScrollableViewportSize(predecessorSize);

        addTableListener(TableKind.TABLE_PREDECESSORS);

        for (int i = 0; i < predecessorsTable.getColumnModel().getColumnCount(); i++) {
            TableColumn column = predecessorsTable.getColumnModel().getColumn(i);
            switch (i) {
                case 0:
                    column.setPreferredWidth((int)(30*Settings.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    column.setPreferredWidth((int)(170*Settings.getScale()));
                    break;
                case 2:
                    column.setPreferredWidth((int)(43*Settings.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
            }
        }
        refreshPredecessors();
    }

    /**
     * Built on a SuccessorTableModel; clicks on this table read the id from column 2 rather than
     * 3.
     */
    private static void buildSuccessorsTable() {
        successorsTable = new JTable();

        configureTable(successorsTable);

        Dimension successorSize = new Dimension((int) (243 * Settings.getScale()), (int) (120 * Settings.getScale()));


        TableModel model = new SuccessorTableModel(instance);
        successorsTable.setModel(model);

        successorsScroll = new JScrollPane(successorsTable);
        successorsScroll.setPreferredSize(successorSize);
        successorsScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        successorsTable.setPreferredScrollableViewportSize(successorSize);

        addTableListener(TableKind.TABLE_SUCCESSORS);

        for (int i = 0; i < successorsTable.getColumnModel().getColumnCount(); i++) {
            TableColumn column = successorsTable.getColumnModel().getColumn(i);
            switch (i) {
                case 0:
                    column.setPreferredWidth((int)(30* Settings.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    column.setPreferredWidth((int)(170*Settings.getScale()));
                    break;
                case 2:
                    column.setPreferredWidth((int)(43*Settings.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
            }
        }
        refreshSuccessors();
    }

    /**
     * Unlike refreshResources, this makes no clearRows call; loadRows receives the activity
     * directly.
     */
    private static void refreshPredecessors() {
        if (null != predecessorsTable) {
            ProjectTableModel model = (ProjectTableModel) predecessorsTable.getModel();
            model.loadRows(currentActivity);
        }
    }

    private static void refreshCritical() {
        if (null != criticalTable) {
            AssignmentTableModel model = (AssignmentTableModel) criticalTable.getModel();
            model.loadAssignments(currentActivity);
        }
    }

    private static void refreshSuccessors() {
        if (null != successorsTable) {
            SuccessorTableModel model = (SuccessorTableModel) successorsTable.getModel();
            model.loadRows(currentActivity);
        }
    }

    /**
     * Made once and shared, so all tables draw their number cells the same way.
     */
    private static DefaultTableCellRenderer getCellRenderer() {
        if (null == cellRenderer) {
            cellRenderer = new ValueCellRenderer();
        }
        return cellRenderer;
    }

    /**
     * AUTO_RESIZE_OFF keeps the preferred column widths the builders set, and the fixed header
     * keeps that layout from being dragged apart.
     */
    private static void configureTable(JTable table) {
        table.setAutoCreateColumnsFromModel(true);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setCellSelectionEnabled(false);
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        // Row height 19 is not scaled, unlike the column widths.
        table.setRowHeight(19);
        table.setGridColor(Settings.backgroundColor);
    }

    /**
     * Reads the item id from model column 3 of the clicked row and asks the main frame to show
     * page 2 for a one-element Vector holding it. rowAtPoint returns -1 for a point below the last
     * row.
     */
    private static void onResourceClick(MouseEvent e) {
        int row = resourcesTable.rowAtPoint(e.getPoint());
        Integer value = (Integer) ((ItemTableModel) resourcesTable.getModel()).getValueAt(row, 3);
        Vector<Integer> subject = new Vector<Integer>();
        subject.add(value);
        MainFrame3.showPage(2, subject);
    }

    /**
     * Prints the clicked row after strings[0] to standard output, then selects the activity whose
     * id is in column 3.
     */
    private static void onPredecessorClick(MouseEvent e) {
        int row = predecessorsTable.rowAtPoint(e.getPoint());
        System.out.println(strings[0] + row);
        Integer value = (Integer) ((ProjectTableModel) predecessorsTable.getModel()).getValueAt(row, 3);
        selectActivity(value);
    }

    private static void onCriticalClick(MouseEvent e) {
        int row = criticalTable.rowAtPoint(e.getPoint());
        AssignmentTableModel model = (AssignmentTableModel) criticalTable.getModel();
        Integer value = (Integer) model.getValueAt(row, 3);
        selectActivity(value);
    }

    /**
     * In SuccessorTableModel the ids are in column 2.
     */
    private static void onSuccessorClick(MouseEvent e) {
        int row = successorsTable.rowAtPoint(e.getPoint());
        SuccessorTableModel model = (SuccessorTableModel) successorsTable.getModel();
        Integer value = (Integer) model.getValueAt(row, 2);
        selectActivity(value);
    }

    /**
     * Looks up the id in the active page's entry table; an id not found there, index -1, changes
     * nothing. In the hierarchy view, where getIndex2 is 10, it also scrolls the graph so the node
     * lands near the centre of the viewport and marks the node as active.
     */
    private static void selectActivity(Integer sourceId) {
        EntryTableModel model = MainFrame3.getActivePage().getEntryTable();
        int activityIndex = model.indexOfId(sourceId);
        if (activityIndex > -1) {
            DetailResultValue activity = model.getEntry(activityIndex);
            if (MainFrame3.currentState.getCurrentItem().getIndex2() == 10) { // Hierarchy
                Hierarchy hierarchy = (Hierarchy) MainFrame3.currentState.getCurrentItem();
                if (hierarchy.getGraph().nodes.containsKey(activity)) {
                    GridPanel node = (GridPanel) hierarchy.getGraph().nodes.get(activity);

                    Rectangle viewport = hierarchy.getGraph().getVisibleRect();
                    // The origin is the node's position minus half the viewport. The (int) cast
                    // binds before the division, so a width of 601.0 gives 601 / 2 = 300, and a
                    // node at x 1000 yields 700 before the scaled offset of 175 is added.
                    int originX = node.getX() - (int) viewport.getWidth() / 2;
                    int originY = node.getY() - (int) viewport.getHeight() / 2;

                    originX += hierarchy.getGraph().scaleValue(175);
                    originY += hierarchy.getGraph().scaleValue(62);

                    hierarchy.getScrollPane().getHorizontalScrollBar().setValue(originX);
                    hierarchy.getScrollPane().getVerticalScrollBar().setValue(originY);
                    // Flags the node and records it in GridPanel.activePanel before repainting it.
                    node.dirty = true;
                    GridPanel.activePanel = node;
                    node.repaint();
                }
            }
            if (null != activity) {
                // The activity's slot 181 is passed to isSelected, and only a true result changes
                // the project's target.
                if (model.isSelected((Integer) activity.getValue(181))) {
                    project.setTarget(activity);
                }
                // The clicked activity then becomes current, is published to the page state and is
                // shown.
                currentActivity = activity;
                publishSelection();
                refreshFields();
            }
        }
    }


    /**
     * Attaches a click listener tagged with the table kind to the matching table. default covers
     * TABLE_PREDECESSORS and any other kind, wherever it stands in the switch, so those listeners
     * go on the predecessors table.
     */
    private static void addTableListener(TableKind kind) {
        TableClickListener listener = new TableClickListener(kind);
        switch (kind) {
            case TABLE_RESOURCES:
                resourcesTable.addMouseListener(listener);
                return;
            default:
                predecessorsTable.addMouseListener(listener);
                return;
            case TABLE_CRITICAL_PREDECESSORS:
                criticalTable.addMouseListener(listener);
                return;
            case TABLE_SUCCESSORS:
                successorsTable.addMouseListener(listener);
                return;
        }
    }

    /**
     * Switches projects without rebuilding the widgets, so buildPanels must already have run.
     * Shows the new project's start activity but does not call publishSelection.
     */
    @Override
    public void setProject(PlanItem selected) {
        project = selected;
        currentActivity = project.getStart();
        refreshFields();
    }

    @Override
    public int getIndex2() {
        return 5;
    }

    @Override
    public JComponent getView() {
        return instance;
    }

    /**
     * Registered in the constructor. Shows the assignments panel only while its tab is selected
     * and hides it for any other tab; each time that tab is selected, the license check and form
     * reset run.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        Component selected = tabs.getSelectedComponent();
        if (null != assignmentsPanel) {
            assignmentsPanel.setVisible(selected.equals(assignmentsPanel));
            if (selected.equals(assignmentsPanel)) {
                TransactionPanel.checkLicense();
                TransactionPanel.resetForm();
            }
        }
    }

    @Override
    public ModelSpec getModel2() {
        return null;
    }

    @Override
    public void setActivity(DetailResultValue selection) {

    }

    // First stage of decoding the obfuscated string constants
    private static char[] toScrambledChars(String encoded) {
        // The loop body runs once: arrays of length 0 or of at least 2 come back unchanged, and
        // only a one-character array has its character XORed with 45.
        char[] sourceArray = encoded.toCharArray();
        int length;
        do {
            length = sourceArray.length;
            if (length >= 2 || length == 0) {
                return sourceArray;
            }
        } while (length == 0);
        sourceArray[0] ^= 45;
        return sourceArray;
    }

    // Second stage: XOR with a repeating five-value key
    private static String unscrambleToString(char[] phrase) {
        // XORs each character with one of five values chosen by its index modulo 5, so index 7
        // uses the third value; applying this twice restores the input. The result is interned, so
        // equal texts share one String.
        int i = 0;
        if (phrase.length > 0) do {
            int keyOffset;
            switch (i % 5) {
                case 0:
                    keyOffset = 6;
                    break;
                case 1:
                    keyOffset = 109;
                    break;
                case 2:
                    keyOffset = 127;
                    break;
                case 3:
                    keyOffset = 108;
                    break;
                default:
                    keyOffset = 45;
                    break;
            }
            phrase[i] = (char) (phrase[i] ^ keyOffset);
            i++;
        } while (i < phrase.length);
        return new String(phrase).intern();
    }

    // ---- The panel under the names its buttons, menus and the main window call it by ----

    /** Shows the next task of the list. */
    static void refreshPanel() {
        // Runs refreshFromProject, which makes the project's end activity current.
        refreshFromProject();
    }

    /** Shows the previous task of the list. */
    static void refreshPrevious() {
        // Runs refreshFromSource, which makes project.getDuration() the current activity.
        refreshFromSource();
    }

    static void showMenuFor(MouseEvent e) {
        showContextMenu(e);
    }

    /**
     * Same as open, including its exception when getInstance has not yet run.
     */
    static void showRequest(DetailRequest subject) throws Exception {
        open(subject);
    }

    /** A click on a row of one of the panel's tables. */
    static void handleClick(TableKind kind, MouseEvent e) {
        // Dispatches by kind in the same way addTableListener attaches listeners:
        // TABLE_PREDECESSORS and any unlisted kind fall to default.
        switch (kind) {
            case TABLE_RESOURCES:
                onResourceClick(e);
                break;
            case TABLE_CRITICAL_PREDECESSORS:
                onCriticalClick(e);
                break;
            case TABLE_SUCCESSORS:
                onSuccessorClick(e);
                break;
            default:
                onPredecessorClick(e);
                break;
        }
    }
}
