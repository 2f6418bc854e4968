/*
 * Shows one selected record in a tabbed Swing panel. The details tab holds title, created and
 * modified dates, count, task type and value labels, plus a pair of relation tables that the radio
 * buttons switch between. The notes tab is filled from the record's attachments, and a third tab
 * appears only when the project has a description. All state is static: getInstance must create
 * the singleton first. load then copies a source and its selected record, buildUi builds the
 * widgets once, and updateLayout places the tables for the current view mode. Buttons, table
 * clicks and setSource all replace the static selection and call refreshDetails, which rewrites
 * every label, table model and the notes text.
 */
package com.brabeza.desktop;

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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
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

import com.brabeza.Attachment;
import com.brabeza.Attachments;
import com.brabeza.steelj.SteelJTaskType;
import com.brabeza.Record;

/**
 * Singleton panel with a private constructor. Every field is static, so the one instance and the
 * static helpers below all work on the same widgets.
 */
public class ResourceDetailsPanel extends FormPanel implements TableModelListener, Pane, SourceAware, ChangeListener {

    /**
     * Set only by getInstance. load refuses to run while it is null, and each table model is
     * constructed with it as its argument.
     */
    private static ResourceDetailsPanel instance = null;
    /**
     * Record whose values fill every label, table and the notes tab. It is replaced by load,
     * setSource, reloadCurrent, reloadPrevious and selectRow, and it must be non-null before
     * refreshDetails runs.
     */
    private static Record selection = null;
    /**
     * Supplies the selected, current and previous records and the canNavigate flag. refreshDetails
     * reads it unconditionally, so it has to be set before any refresh.
     */
    private static Refreshable source = null;

    private static FormPanel mainPanel = null;
    /**
     * Created when the class loads, so the constructor can register this panel as its
     * ChangeListener before buildUi adds any tab. refreshDetails addresses the notes tab by index
     * 1, which relies on the order buildUi adds tabs.
     */
    private static JTabbedPane tabs = new JTabbedPane();
    /**
     * Stays null until a description exists; stateChanged only toggles its visibility when it is
     * non-null.
     */
    private static DescriptionPanel optionalTab = null;

    /**
     * Chooses which two scroll panes updateLayout puts into tablesPanel.
     */
    private static ViewMode viewMode = ViewMode.RESOURCE_PREDECESSOR;

    private static JLabel titleLabel = null;
    private static JButton secondaryButton = null;

    private static JButton primaryButton = null;

    private static JLabel createdLabel = null;
    private static JLabel modifiedLabel = null;
    private static JLabel countLabel = null;
    private static JLabel stateLabel = null;
    private static JLabel valueLabel = null;

    /**
     * Horizontal box that updateLayout empties and refills on each call.
     */
    private static JPanel tablesPanel = null;

    private static JScrollPane resourcesScroll = null;
    private static JTable resourcesTable = null;

    private static JScrollPane predecessorsScroll = null;
    private static JTable predecessorsTable = null;

    private static JScrollPane dependenciesScroll = null;
    private static JTable dependenciesTable = null;

    private static JScrollPane successorsScroll = null;
    private static JTable successorsTable = null;

    private static JRadioButton resourcesRadio = null;
    private static JRadioButton predecessorsRadio = null;
    private static JRadioButton successorsRadio = null;
    private static ButtonGroup modeGroup = null;
    private static FormPanel radioPanel = null;

    /**
     * One DetailsCellRenderer, created lazily by getCellRenderer and shared by columns 0 and 2 of
     * all four tables.
     */
    private static DefaultTableCellRenderer cellRenderer = null;

    private static JTextArea summaryArea = null;

    /**
     * Bold variant of the application's base font at the same size, used by both label factories.
     */
    private static final Font labelFont = new Font(AppSupport.getBaseFont().getName(),
                                                  Font.BOLD,
                                                  AppSupport.getBaseFont().getSize());
    /**
     * Tab captions, resolved through StringDecoder.lookup from keys produced by unscramble. The
     * caption in emptyTabTitle replaces the notes caption whenever there is no notes text.
     */
    private static final String detailsTabTitle = StringDecoder.lookup(unscramble(toChars("")));
    private static final String notesTabTitle = StringDecoder.lookup(unscramble(toChars("")));
    private static final String emptyTabTitle = StringDecoder.lookup(unscramble(toChars("")));
    private static final String optionalTabTitle = StringDecoder.lookup(unscramble(toChars("")));

    /**
     * Keys addressed by position, 0 through 20. Most are passed to StringDecoder.lookup before
     * display, but entry 19 is used directly as an exception message and entry 20 directly as an
     * Action property key.
     */
    private final static String[] labels = new String[]{unscramble(toChars("")), unscramble(toChars("")),
                                                        unscramble(toChars("")), unscramble(toChars("")),
                                                        unscramble(toChars("")), unscramble(toChars("")),
                                                        unscramble(toChars("")), unscramble(toChars("")),
                                                        unscramble(toChars("")), unscramble(toChars("")),
                                                        unscramble(toChars("")), unscramble(toChars("")),
                                                        unscramble(toChars("")), unscramble(toChars("")),
                                                        unscramble(toChars("")), unscramble(toChars("")),
                                                        unscramble(toChars("")), unscramble(toChars("")),
                                                        unscramble(toChars("")), unscramble(toChars("")),
                                                        unscramble(toChars(""))};

    /**
     * The preferred width is always scaled, but the height is scaled only when the launch type is
     * not 0. With a scale of 1.5 this gives 1200x375, or 1200x250 for launch type 0.
     */
    private ResourceDetailsPanel() {
        super(new Dimension((int) (800.0F * AppSupport.getScaleFactor()),
                            AppSupport.getLaunchType() == 0 ? 250 : (int) (250.0F * AppSupport.getScaleFactor())),
              1);

        // add listeners
        tabs.addChangeListener(this);
    }

    /**
     * Lazily creates the single panel and returns it on later calls. This must run before load or
     * buildUi, because both use instance for setContent and for the table models.
     */
    public static ResourceDetailsPanel getInstance() {
        if (null == instance) {
            instance = new ResourceDetailsPanel();
        }
        return instance;
    }

    /**
     * Restores the snapshot's state into its source before asking for the selected record, so the
     * selection matches the snapshot. buildUi then either builds everything or only adjusts the
     * optional tab, and updateLayout applies the current view mode.
     */
    public static void load(SourceSnapshot data) throws Exception {
        if (null == instance) {
            throw new Exception(labels[19]);
        }
        source = data.source;
        source.setState(data.state);
        selection = source.getSelectedRecord();

        buildUi();

        updateLayout();
    }

    /**
     * Each mode re-adds a 30-pixel gap before each of its two scroll panes and selects the
     * matching radio button. RESOURCE_PREDECESSOR shows resources and predecessors,
     * RESOURCE_SUCCESSOR shows resources and dependencies, and PREDECESSOR_SUCCESSOR shows
     * predecessors and successors. This needs buildUi to have created the scroll panes and radios.
     * Any other mode leaves only the radio column.
     */
    private static void updateLayout() {
        Dimension gap = new Dimension(30, 0);
        tablesPanel.removeAll();
        switch (viewMode) {
            case RESOURCE_PREDECESSOR:
                tablesPanel.add(Box.createRigidArea(gap));
                tablesPanel.add(resourcesScroll);
                tablesPanel.add(Box.createRigidArea(gap));
                tablesPanel.add(predecessorsScroll);
                resourcesRadio.setSelected(true);
                predecessorsRadio.setSelected(false);
                successorsRadio.setSelected(false);
                break;
            case RESOURCE_SUCCESSOR:
                tablesPanel.add(Box.createRigidArea(gap));
                tablesPanel.add(resourcesScroll);
                tablesPanel.add(Box.createRigidArea(gap));
                tablesPanel.add(dependenciesScroll);
                resourcesRadio.setSelected(false);
                predecessorsRadio.setSelected(true);
                successorsRadio.setSelected(false);
                break;
            case PREDECESSOR_SUCCESSOR:
                tablesPanel.add(Box.createRigidArea(gap));
                tablesPanel.add(predecessorsScroll);
                tablesPanel.add(Box.createRigidArea(gap));
                tablesPanel.add(successorsScroll);
                resourcesRadio.setSelected(false);
                predecessorsRadio.setSelected(false);
                successorsRadio.setSelected(true);
                break;
            default:
                break;
        }

        // always add radio panel
        addRadioPanel();

        // The children change after the panel may already be on screen, so Swing has to lay it out
        // again and repaint. Without this the old tables would stay visible.
        tablesPanel.revalidate();
        tablesPanel.repaint();
    }

    /**
     * Appends a 20-pixel gap and then the radio column at the right end. Because updateLayout
     * cleared the panel first, the column appears once.
     */
    private static void addRadioPanel() {
        // always add radio panel
        tablesPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        tablesPanel.add(radioPanel);
    }

    private static void doNothing() {
    }

    /**
     * True when the project's description has at least one character. It decides whether the
     * optional tab exists.
     */
    private static boolean hasDescription() {
        return AppState.getProject().getDescription().length() != 0;
    }

    /**
     * Builds the UI on the first call; later calls only add or remove the optional tab.
     */
    public static void buildUi() {
        // Tab size scaled from 850x220. For example, a scale of 1.25 gives 1062x275 after
        // truncation.
        int w = (int) (850 * AppSupport.getScaleFactor());
        int h = (int) (220 * AppSupport.getScaleFactor());
        Dimension size = new Dimension(w, h);

        // A null mainPanel marks the first call. Only that call creates widgets; later calls fall
        // through to the optional-tab handling below.
        if (null == mainPanel) {

            // build UI

            int w2 = (int) (w * 0.966);

            // Horizontal spacers of 2, 5 and 10 pixels placed between caption and value labels in
            // the first two rows.
            Dimension h_gap3 = new Dimension(2, 0);
            Dimension h_gap5 = new Dimension(5, 0);
            Dimension h_gap10 = new Dimension(10, 0);

            mainPanel = new FormPanel(size, 1);

            FormPanel detailsTab = new FormPanel(size, 1, 5);
            FormPanel summaryTab = new FormPanel(size, 1, 5);
            // The description tab is created at first build only when a description already
            // exists; later calls can create it on demand.
            if (hasDescription()) {
                optionalTab = new DescriptionPanel(size, 1, 5);
            }

            // assemble the top row
            JPanel topPanel = new FormPanel(new Dimension(w2, 28), 0, 5);
            // Each row pairs a right-aligned caption label with a bordered white value label.
            // setLabelFor links the two, so the caption describes the value component.
            topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));
            FixedLabel temp = createLabelWithText(45, 18, StringDecoder.lookup(labels[16]));
            titleLabel = createLabel(400, 18);
            temp.setLabelFor(titleLabel);
            topPanel.add(temp);
            topPanel.add(Box.createRigidArea(h_gap3));
            topPanel.add(titleLabel);
            topPanel.add(Box.createRigidArea(new Dimension(47, 0)));
            // refreshDetails enables and disables both buttons together.
            SimpleAction secondaryAction = new SimpleAction(StringDecoder.lookup(labels[10]));
            AlternateAction primaryAction = new AlternateAction(StringDecoder.lookup(labels[6]));
            primaryButton = new JButton(primaryAction);
            secondaryButton = new JButton(secondaryAction);
            topPanel.add(primaryButton);
            topPanel.add(Box.createRigidArea(h_gap5));
            topPanel.add(secondaryButton);

            // assemble second row
            JPanel centerPanel = new FormPanel(new Dimension(w2, 28), 0, 5);
            centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.X_AXIS));
            temp = createLabelWithText(40, 18, StringDecoder.lookup(labels[13]));
            createdLabel = createLabel(85, 18);
            createdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            temp.setLabelFor(createdLabel);
            centerPanel.add(temp);
            centerPanel.add(Box.createRigidArea(h_gap3));
            centerPanel.add(createdLabel);
            centerPanel.add(Box.createRigidArea(h_gap5));
            temp = createLabelWithText(45, 18, StringDecoder.lookup(labels[8]));
            modifiedLabel = createLabel(85, 18);
            modifiedLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            temp.setLabelFor(modifiedLabel);
            centerPanel.add(temp);
            centerPanel.add(Box.createRigidArea(h_gap3));
            centerPanel.add(modifiedLabel);
            centerPanel.add(Box.createRigidArea(h_gap10));
            temp = createLabelWithText(40, 18, StringDecoder.lookup(labels[7]));
            countLabel = createLabel(45, 18);
            countLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            temp.setLabelFor(countLabel);
            centerPanel.add(temp);
            centerPanel.add(Box.createRigidArea(h_gap3));
            centerPanel.add(countLabel);
            centerPanel.add(Box.createRigidArea(h_gap10));
            temp = createLabelWithText(40, 18, StringDecoder.lookup(labels[9]));
            stateLabel = createLabel(90, 18);
            temp.setLabelFor(stateLabel);
            centerPanel.add(temp);
            centerPanel.add(Box.createRigidArea(h_gap3));
            centerPanel.add(stateLabel);
            centerPanel.add(Box.createRigidArea(h_gap10));
            temp = createLabelWithText(55, 18, StringDecoder.lookup(labels[14]));
            valueLabel = createLabel(38, 18);
            valueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            temp.setLabelFor(valueLabel);
            centerPanel.add(temp);
            centerPanel.add(Box.createRigidArea(h_gap3));
            centerPanel.add(valueLabel);

            // assemble bottom row
            int h2 = (int) (125 * AppSupport.getScaleFactor());
            // Only radioPanel is added here. The scroll panes are inserted later by updateLayout,
            // which also clears and re-adds radioPanel.
            tablesPanel = new FormPanel(new Dimension(w2, h2), 0, 5);
            tablesPanel.setLayout(new BoxLayout(tablesPanel, BoxLayout.X_AXIS));

            // Each builder ends by loading its model from the static selection, so load has to set
            // selection before calling buildUi.
            buildResourcesTable();
            buildPredecessorsTable();
            buildDependenciesTable();
            buildSuccessorsTable();

            // One ViewModeListener serves all three radios, and the ButtonGroup keeps at most one
            // of them selected.
            ViewModeListener rbListener = new ViewModeListener();
            modeGroup = new ButtonGroup();
            resourcesRadio = new JRadioButton(StringDecoder.lookup(labels[15]));
            resourcesRadio.addActionListener(rbListener);
            modeGroup.add(resourcesRadio);
            predecessorsRadio = new JRadioButton(StringDecoder.lookup(labels[12]));
            predecessorsRadio.addActionListener(rbListener);
            modeGroup.add(predecessorsRadio);
            successorsRadio = new JRadioButton(StringDecoder.lookup(labels[11]));
            successorsRadio.addActionListener(rbListener);
            modeGroup.add(successorsRadio);
            radioPanel = new FormPanel(new Dimension(150, h2), 1);
            radioPanel.add(resourcesRadio);
            radioPanel.add(predecessorsRadio);
            radioPanel.add(successorsRadio);
            tablesPanel.add(radioPanel);

            // summary tab
            summaryArea = new JTextArea(5, 100);
            // Read-only, wrapped text that refreshDetails fills from the attachment count and the
            // attachment text.
            summaryArea.setEditable(false);
            summaryArea.setLineWrap(true);
            summaryArea.addMouseListener(new SummaryMouseListener());

            // assemble all together
            summaryTab.setContent(new JScrollPane(summaryArea));
            detailsTab.add(topPanel);
            detailsTab.add(centerPanel);
            detailsTab.add(tablesPanel);

            // This add order puts the notes tab at index 1, which refreshDetails uses for its
            // caption and enabled state.
            tabs.addTab(detailsTabTitle, detailsTab);
            tabs.addTab(notesTabTitle, summaryTab);
            if (hasDescription()) {
                tabs.addTab(optionalTabTitle, optionalTab);
            }

            mainPanel.setContent(tabs);
            // Needs getInstance to have run already, otherwise instance is null here.
            instance.setContent(mainPanel);
            doNothing();
            // Fills every label and table for the current selection right after the first build.
            refreshDetails();
            return;
        }

        // when no description is available - remove the optional tab
        if (!hasDescription()) {
            // On later calls with no description, the optional tab is removed if it exists;
            // otherwise only the details are refreshed.
            if (null == tabs || null == optionalTab) {
                refreshDetails();
                return;
            }

            tabs.remove(optionalTab);
            refreshDetails();
            return;
        }

        // when description is available - add the optional tab
        if (null == optionalTab) {
            // Created only once and reused whenever a description reappears.
            optionalTab = new DescriptionPanel(size, 1, 5);
        }

        tabs.addTab(optionalTabTitle, optionalTab);
        // The tab is scrolled to the top and hidden when added. stateChanged makes it visible
        // again only while it is the selected tab.
        DescriptionPanel.scrollTo(0);
        optionalTab.setVisible(false);

        refreshDetails();
    }

    /**
     * Builds a popup with a caption item and a separator, then one action for each file attachment
     * whose path is non-empty and yields a file name. The count is taken after the separator, so
     * the popup shows only if at least one document was added. For example, two usable files take
     * the count from 2 to 4 and the menu is shown.
     */
    private static void showContextMenu(MouseEvent event) {
        JPopupMenu popup = new JPopupMenu();
        popup.add(StringDecoder.lookup(labels[17]));
        popup.addSeparator();
        int before = popup.getComponentCount();
        Attachments resource = selection.getAttachments();
        if (null != resource) {
            Iterator documents = resource.getItems().iterator();
            Attachment doc;
            while (documents.hasNext()) {
                doc = (Attachment) documents.next();
                if (doc.isFile()) {
                    String path = doc.getPath();
                    if (null != path && path.length() > 0) {
                        AbstractAction action = createMenuAction(path);
                        if (null != action) {
                            popup.add(action);
                            // Set on the whole popup each time an action is added, always with the
                            // same text.
                            popup.setToolTipText(StringDecoder.lookup(labels[18]));
                        }
                    }
                }
            }
        }

        if (before < popup.getComponentCount()) {
            // The event's coordinates are applied relative to the singleton panel.
            popup.show(instance, event.getPoint().x, event.getPoint().y);
        }
    }

    /**
     * Returns null when AppSupport.getFileName gives an empty name, and the caller then skips the
     * path. Otherwise the action stores the full path under the property key labels[20].
     */
    private static AbstractAction createMenuAction(String path) {
        AbstractAction ret = null;

        String name = AppSupport.getFileName(path);
        if (name.length() > 0) {
            ret = new OpenDocumentAction(name, path, name);
            ret.putValue(labels[20], path);
        }
        return ret;
    }

    /**
     * Enables both buttons only when the source can navigate and the current view's type is not
     * 10; otherwise both are disabled. Record value slots 1 to 5 feed the title, created and
     * modified dates, count and value labels. Slots 2 and 3 are cast to Date and slots 4 and 5 are
     * converted with toString.
     */
    private static void refreshDetails() {
        // buttons
        if (source.canNavigate()) {
            if (AppState.currentView.getViewType() == 10) {
                secondaryButton.setEnabled(false);
                primaryButton.setEnabled(false);
            } else {
                secondaryButton.setEnabled(true);
                primaryButton.setEnabled(true);
            }
        } else {
            // force disable
            secondaryButton.setEnabled(false);
            primaryButton.setEnabled(false);
        }

        setLabelText(titleLabel, (String) selection.getValue(1));
        setLabelText(createdLabel, DateFormats.formatDefault((Date) selection.getValue(2)));
        setLabelText(modifiedLabel, DateFormats.formatDefault((Date) selection.getValue(3)));
        setLabelText(countLabel, selection.getValue(4).toString());
        String type;
        // Slot 180 picks the task-type caption: FIXED_DURATION gives labels[2], FIXED_WORK gives
        // labels[3], and every other value gives labels[0].
        SteelJTaskType priority = (SteelJTaskType) selection.getValue(180);
        switch (priority) {
            case FIXED_DURATION:
                type = StringDecoder.lookup(labels[2]);
                break;
            case FIXED_WORK:
                type = StringDecoder.lookup(labels[3]);
                break;
            default:
                type = StringDecoder.lookup(labels[0]);
                break;
        }
        setLabelText(stateLabel, type);

        setLabelText(valueLabel, selection.getValue(5).toString());

        // Each model is reloaded from the new selection; the refreshers skip any table that has
        // not been built yet.
        refreshResourcesModel();
        refreshPredecessors();
        refreshDependencies();
        refreshSuccessors();

        // When documents are attached, the notes text starts with the count, a word chosen by
        // number, and labels[4], followed by a blank line. The singular word labels[1] is used for
        // exactly 1 and labels[5] otherwise. For example, 3 documents give "3 <labels[5]>
        // <labels[4]>" and then the attachment text.
        Attachments res = ResourceDetailsPanel.selection.getAttachments();
        int inDocuments = res.getCount();

        String value = "";
        if (inDocuments > 0) {
            value += inDocuments + " " + ((inDocuments == 1) ? StringDecoder.lookup(labels[1]) : StringDecoder.lookup(labels[5])) + " " + StringDecoder.lookup(labels[4]) + "\n" + "\n";
        }
        value += res.getText();

        // With no text at all, the notes tab gets the empty caption and its component is disabled.
        // Any text restores the normal caption and enables it.
        if (value.length() > 0) {
            summaryArea.setText(value);
            tabs.setTitleAt(1, notesTabTitle);
            tabs.getComponentAt(1).setEnabled(true);
        } else {
            summaryArea.setText("");
            tabs.setTitleAt(1, emptyTabTitle);
            tabs.getComponentAt(1).setEnabled(false);
        }

        // Passes the same record to DescriptionPanel so the optional tab shows the selection too.
        DescriptionPanel.showRecord(ResourceDetailsPanel.selection);
    }

    /**
     * Value box with a black border and white fill. setOpaque(true) is needed because a label does
     * not paint its background otherwise.
     */
    private static FixedLabel createLabel(int w, int h) {
        FixedLabel t1 = new FixedLabel(w, h);
        t1.setBorder(LineBorder.createBlackLineBorder());
        t1.setOpaque(true);
        t1.setBackground(Color.WHITE);
        t1.setFont(labelFont);
        return t1;
    }

    /**
     * Right-aligned caption without a border, so it sits flush against the value box it describes.
     */
    private static FixedLabel createLabelWithText(int w, int h, String name) {
        FixedLabel t1 = new FixedLabel(w, h);
        setLabelText(t1, name);
        t1.setFont(labelFont);
        t1.setHorizontalAlignment(SwingConstants.RIGHT);
        return t1;
    }

    /**
     * The tooltip mirrors the text so a value cut off by the fixed label width can still be read
     * on hover.
     */
    private static void setLabelText(JLabel label, String text) {
        label.setText(text);
        label.setToolTipText(text);
    }

    /**
     * Switches to the source's current record, republishes the navigation entry and then redraws.
     * reloadPrevious does the same with the previous record.
     */
    private static void reloadCurrent() {
        selection = source.getCurrentRecord();
        publishSelection();
        refreshDetails();
    }

    private static void reloadPrevious() {
        selection = source.getPreviousRecord();
        publishSelection();
        refreshDetails();
    }

    /**
     * Snapshots the source with its present state and republishes the current history entry's
     * view, mode and key with that snapshot. Nothing is published when history has no current
     * entry. The local variable named selection hides the static field inside this method only.
     */
    private static void publishSelection() {
        SourceSnapshot data = new SourceSnapshot(source, source.getState());

        NavigationEntry selection = NavigationHistory.getCurrent();
        if (null != selection) {
            AppState.publish(new NavigationEntry(selection.getView(), selection.getMode(), selection.getKey(), data));
        }
    }

    /**
     * An event from a PredecessorsTableModel revalidates the predecessors table; an event from any
     * other model revalidates the resources table.
     */
    public void tableChanged(TableModelEvent e) {
        if (e.getSource() instanceof PredecessorsTableModel) {
            predecessorsTable.validate();
        } else {
            resourcesTable.validate();
        }
    }

    /**
     * The column widths 30, 152 and 45 sum to 227, the width of the scroll pane. Columns past
     * index 2 keep their defaults. The loop finds columns because configureTable turns on
     * auto-creation before setModel.
     */
    private static void buildResourcesTable() {
        resourcesTable = new JTable();
        configureTable(resourcesTable);

        Dimension tableDim = new Dimension(227, (int) (100 * AppSupport.getScaleFactor()));
        resourcesTable.setModel(new ResourcesTableModel(instance));

        resourcesScroll = new JScrollPane(resourcesTable);
        resourcesScroll.setPreferredSize(tableDim);
        resourcesScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        resourcesTable.setPreferredScrollableViewportSize(tableDim);

        attachListener(TableKind.TABLE_RESOURCES);

        for (int i = 0; i < resourcesTable.getColumnModel().getColumnCount(); ++i) {
            TableColumn column = resourcesTable.getColumnModel().getColumn(i);
            switch (i) {
                case 0:
                    column.setPreferredWidth((int) (30 * AppSupport.getScaleFactor()));
                    column.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    column.setPreferredWidth((int) (152 * AppSupport.getScaleFactor()));
                    break;
                case 2:
                    column.setPreferredWidth((int) (45 * AppSupport.getScaleFactor()));
                    column.setCellRenderer(getCellRenderer());
                    break;
            }
        }

        refreshResourcesModel();
    }

    /**
     * Unlike the other refreshers, this clears the old rows before loading the new record. It does
     * nothing until the table exists.
     */
    private static void refreshResourcesModel() {
        // clear the rows and load the current selection
        if (null != resourcesTable) {
            ResourcesTableModel resourcesModel = (ResourcesTableModel) resourcesTable.getModel();
            resourcesModel.clear();
            resourcesModel.setRecord(selection);
        }
    }

    /**
     * Same layout as the predecessors and successors tables: columns 30, 170 and 43 at scale 1 sum
     * to the scaled width of 243.
     */
    private static void buildDependenciesTable() {
        dependenciesTable = new JTable();
        configureTable(dependenciesTable);

        Dimension tableDim = new Dimension((int) (243 * AppSupport.getScaleFactor()), (int) (120 * AppSupport.getScaleFactor()));
        dependenciesTable.setModel(new DependenciesTableModel(instance));

        dependenciesScroll = new JScrollPane(dependenciesTable);
        dependenciesScroll.setPreferredSize(tableDim);
        dependenciesScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        dependenciesTable.setPreferredScrollableViewportSize(tableDim);

        attachListener(TableKind.TABLE_PREDECESSORS);

        for (int i = 0; i < dependenciesTable.getColumnModel().getColumnCount(); ++i) {
            TableColumn column = dependenciesTable.getColumnModel().getColumn(i);
            switch (i) {
                case 0:
                    column.setPreferredWidth((int) (30 * AppSupport.getScaleFactor()));
                    column.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    column.setPreferredWidth((int) (170 * AppSupport.getScaleFactor()));
                    break;
                case 2:
                    column.setPreferredWidth((int) (43 * AppSupport.getScaleFactor()));
                    column.setCellRenderer(getCellRenderer());
                    break;
            }
        }

        refreshDependencies();
    }

    /**
     * Built before the dependencies and successors tables by buildUi, and loaded from the static
     * selection at its end.
     */
    private static void buildPredecessorsTable() {
        predecessorsTable = new JTable();
        configureTable(predecessorsTable);

        Dimension tableDim = new Dimension((int) (243 * AppSupport.getScaleFactor()), (int) (120 * AppSupport.getScaleFactor()));
        predecessorsTable.setModel(new PredecessorsTableModel(instance));

        predecessorsScroll = new JScrollPane(predecessorsTable);
        predecessorsScroll.setPreferredSize(tableDim);
        predecessorsScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        predecessorsTable.setPreferredScrollableViewportSize(tableDim);

        attachListener(TableKind.TABLE_PREDECESSORS);

        for (int i = 0; i < predecessorsTable.getColumnModel().getColumnCount(); ++i) {
            TableColumn column = predecessorsTable.getColumnModel().getColumn(i);
            switch (i) {
                case 0:
                    column.setPreferredWidth((int) (30 * AppSupport.getScaleFactor()));
                    column.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    column.setPreferredWidth((int) (170 * AppSupport.getScaleFactor()));
                    break;
                case 2:
                    column.setPreferredWidth((int) (43 * AppSupport.getScaleFactor()));
                    column.setCellRenderer(getCellRenderer());
                    break;
            }
        }

        refreshPredecessors();
    }

    /**
     * Last of the four tables built; it is shown only in PREDECESSOR_SUCCESSOR mode.
     */
    private static void buildSuccessorsTable() {
        successorsTable = new JTable();
        configureTable(successorsTable);

        Dimension tableDim = new Dimension((int) (243 * AppSupport.getScaleFactor()), (int) (120 * AppSupport.getScaleFactor()));
        successorsTable.setModel(new SuccessorsTableModel(instance));

        successorsScroll = new JScrollPane(successorsTable);
        successorsScroll.setPreferredSize(tableDim);
        successorsScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        successorsTable.setPreferredScrollableViewportSize(tableDim);

        attachListener(TableKind.TABLE_SUCCESSORS);

        for (int i = 0; i < successorsTable.getColumnModel().getColumnCount(); ++i) {
            TableColumn column = successorsTable.getColumnModel().getColumn(i);
            switch (i) {
                case 0:
                    column.setPreferredWidth((int) (30 * AppSupport.getScaleFactor()));
                    column.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    column.setPreferredWidth((int) (170 * AppSupport.getScaleFactor()));
                    break;
                case 2:
                    column.setPreferredWidth((int) (43 * AppSupport.getScaleFactor()));
                    column.setCellRenderer(getCellRenderer());
                    break;
            }
        }

        refreshSuccessors();
    }

    /**
     * These three refreshers only replace the model's record, and each skips its table until it
     * has been built.
     */
    private static void refreshPredecessors() {
        if (null != predecessorsTable) {
            PredecessorsTableModel logicModel = (PredecessorsTableModel) predecessorsTable.getModel();
            logicModel.setRecord(selection);
        }
    }

    private static void refreshDependencies() {
        if (null != dependenciesTable) {
            DependenciesTableModel logicModel = (DependenciesTableModel) dependenciesTable.getModel();
            logicModel.setRecord(selection);
        }
    }

    private static void refreshSuccessors() {
        if (null != successorsTable) {
            SuccessorsTableModel logicModel = (SuccessorsTableModel) successorsTable.getModel();
            logicModel.setRecord(selection);
        }
    }

    /**
     * Every call returns the same renderer instance after the first.
     */
    private static DefaultTableCellRenderer getCellRenderer() {
        if (cellRenderer == null) {
            cellRenderer = new DetailsCellRenderer();
        }
        return cellRenderer;
    }

    /**
     * With auto-resize off, the preferred column widths hold and wide content scrolls instead of
     * shrinking. The grid colour equals the application background, so grid lines blend in. The
     * header cannot be resized or reordered, which keeps column indexes fixed for the click
     * handlers.
     */
    private static void configureTable(JTable table) {
        table.setAutoCreateColumnsFromModel(true);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setCellSelectionEnabled(false);
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        table.setRowHeight(19);
        table.setGridColor(AppSupport.backgroundColor);
    }

    /**
     * Reads model column 3 of the row under the pointer as an Integer and passes it as the only
     * parameter to command 2.
     */
    private static void onResourceClick(MouseEvent event) {
        Integer idx = (Integer) ((ResourcesTableModel) resourcesTable.getModel()).getValueAt(resourcesTable.rowAtPoint(event.getPoint()), 3);
        Vector<Integer> params = new Vector<Integer>();
        params.add(idx);
        AppState.runCommand(2, params);
    }

    /**
     * Column 3 of the clicked row holds the record's absolute id, which selectRow resolves.
     */
    private static void onPredecessorClick(MouseEvent event) {
        int row = predecessorsTable.rowAtPoint(event.getPoint());
        Integer id = (Integer) ((PredecessorsTableModel) predecessorsTable.getModel()).getValueAt(row, 3);
        selectRow(id);
    }

    /**
     * Same lookup as the predecessor click, against the dependencies table and its model.
     */
    private static void onDependencyClick(MouseEvent event) {
        int row = dependenciesTable.rowAtPoint(event.getPoint());
        Integer id = (Integer) ((DependenciesTableModel) dependenciesTable.getModel()).getValueAt(row, 3);
        selectRow(id);
    }

    private static void onSuccessorClick(MouseEvent event) {
        int row = predecessorsTable.rowAtPoint(event.getPoint());
        Integer id = (Integer) ((PredecessorsTableModel) predecessorsTable.getModel()).getValueAt(row, 3);
        selectRow(id);
    }

    /**
     * Maps the absolute id to a position in the schedule's details model; a result of -1 means the
     * id is unknown and nothing changes. In view type 10 the network canvas is scrolled so the
     * record's node sits near the centre. For example, a node at x 1000 in an 800-wide viewport
     * with scale(175) equal to 175 gives a horizontal value of 1000 - 400 + 175 = 775. The node is
     * also marked as the highlighted node.
     */
    private static void selectRow(Integer absoluteId) {

        DetailsModel details = AppState.getSchedule().getDetailsModel();
        int relativeId = details.indexOfId(absoluteId);

        if (relativeId > -1) {

            final Record row = details.getRecord(relativeId);
            if (AppState.currentView.getViewType() == 10) {
                NetworkView dd = (NetworkView) AppState.currentView;
                if (dd.getCanvas().nodes.containsKey(row)) {
                    final NodeComponent node = dd.getCanvas().nodes.get(row);
                    Rectangle rc = dd.getCanvas().getVisibleRect();
                    int x = node.getX() - (int) rc.getWidth() / 2;
                    int y = node.getY() - (int) rc.getHeight() / 2;
                    x += dd.getCanvas().scale(175);
                    y += dd.getCanvas().scale(62);
                    dd.getScrollPane().getHorizontalScrollBar().setValue(x);
                    dd.getScrollPane().getVerticalScrollBar().setValue(y);
                    node.highlighted = true;
                    NodeComponent.highlightedNode = node;
                    node.repaint();
                }
            }

            // The source selects the row only when the id in slot 181 is visible. The panel's
            // selection changes either way, so it can still show a record hidden in the source.
            if (null != row) {
                Integer id = (Integer) row.getValue(181);
                if (details.isVisibleId(id)) {
                    source.select(row);
                }
                selection = row;

                // publish
                publishSelection();

                refreshDetails();
            }
        }
    }

    /**
     * Creates a TableMouseListener tagged with the kind and adds it to one of the four tables,
     * chosen by the switch.
     */
    private static void attachListener(TableKind type) {
        TableMouseListener listener = new TableMouseListener(type);
        switch (type) {
            case TABLE_RESOURCES:
                resourcesTable.addMouseListener(listener);
                break;
            case TABLE_PREDECESSORS:
                dependenciesTable.addMouseListener(listener);
                break;
            case TABLE_DEPENDENCIES:
                successorsTable.addMouseListener(listener);
                break;
            default:
                predecessorsTable.addMouseListener(listener);
                break;
        }
    }

    /**
     * Unlike load, this neither restores a saved state nor publishes to history. It requires
     * buildUi to have run, since refreshDetails writes to the labels.
     */
    public void setSource(Refreshable refreshable) {
        source = refreshable;
        selection = source.getSelectedRecord();
        refreshDetails();
    }

    public int getPriority() {
        return 5;
    }

    /**
     * Returns the singleton rather than this; they are the same object when the panel comes from
     * getInstance.
     */
    public JComponent getView() {
        return instance;
    }

    /**
     * The optional tab is visible only while it is selected. On selection DescriptionPanel
     * refreshes and lays itself out, which undoes the hiding done when buildUi adds the tab.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        Component current = tabs.getSelectedComponent();
        if (null != optionalTab) {
            optionalTab.setVisible(current.equals(optionalTab));
            if (current.equals(optionalTab)) {
                DescriptionPanel.refresh();
                DescriptionPanel.relayout();
            }
        }
    }

    // entry points for the panel's listeners and actions

    static void reloadSource() {
        reloadCurrent();
    }

    static void reloadAlternate() {
        reloadPrevious();
    }

    /**
     * Only stores the mode. A caller must then call rebuildPanels, which runs updateLayout, for
     * the tables to change.
     */
    static ViewMode setViewMode(ViewMode mode) {
        viewMode = mode;
        return viewMode;
    }

    static void rebuildPanels() {
        updateLayout();
    }

    static void onTableMenu(MouseEvent event) {
        showContextMenu(event);
    }

    static void onResourceAction(MouseEvent event) {
        onResourceClick(event);
    }

    static void onDependencyAction(MouseEvent event) {
        onDependencyClick(event);
    }

    static void onSuccessorAction(MouseEvent event) {
        onSuccessorClick(event);
    }

    static void onPredecessorAction(MouseEvent event) {
        onPredecessorClick(event);
    }

    // string constants are stored scrambled and restored when the class loads
    private static char[] toChars(String s) {
        // Strings of at least two characters pass through unchanged. A single-character string has
        // its char XORed with 0x67 here, before unscramble applies its own XOR.
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x67;
        }
        return chars;
    }

    /**
     * XORs each char in place with a key that cycles every five positions through 52, 52, 110, 60
     * and 103. For example, index 7 gives 7 % 5 = 2 and key 110. Applying the same cycle twice
     * returns the input. Interning makes equal results share one String instance.
     */
    private static String unscramble(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 103;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
