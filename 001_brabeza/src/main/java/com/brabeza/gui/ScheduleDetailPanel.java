/*
 * Shows one selected task record in a tabbed Swing panel: a details tab with name, date, duration,
 * type and cost labels above a row of table views, a tab with the record's link count and
 * description, and a third tab added only when the open document has a file path. All state is
 * static and shared through the single instance from getInstance, which must exist before load is
 * called. load picks the record, buildPanels creates the widgets on its first run, and
 * refreshDetails fills them. Table clicks reach private handlers through the package-level on...
 * methods; these move the selection and push a new view state to the frame. The public
 * suppressFlag is copied at the start of most methods and changes their switch fall-through and
 * early exits.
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
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import com.brabeza.Account;
import com.brabeza.Attachment;
import com.brabeza.Attachments;
import com.brabeza.TaskType;
import com.brabeza.Catalog;

/**
 * Singleton detail view, sized through the ConstraintManager constructor. It listens to its own
 * tabbed pane through ChangeListener, and as TabContent it reports view type 5 and a null config.
 */
public class ScheduleDetailPanel extends ConstraintManager implements TableModelListener,
        TabContent, SelectionListener, ChangeListener
{

    /**
     * Nineteen caption and message texts, filled once in the static block. By use: 0 is the load
     * error message, 1 the action key for link URLs, 2 to 6 menu and description words, 7 to 9
     * task type names, 10 a console prefix, and 11 to 18 field captions and button names.
     */
    private static final String[] labels;

    /*
     * The label texts are stored encoded and decoded once on class load.
     */
    static
    {
        String[] encoded = new String[] {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        // The loop below reads encoded by the same index, so encoded must hold at least 19
        // entries; a shorter array throws during class initialization and the class can't be used.
        labels = new String[19];
        for (int index = 0; index < labels.length; index++) {
            // Each entry is passed through prepare and then decode, and the interned result is
            // stored.
            labels[index] = decode(prepare(encoded[index]));
        }
    }

    /**
     * Shared instance for the application.
     */
    private static ScheduleDetailPanel instance = null;

    /**
     * Shared account instance
     */
    private static Account selectedTask = null;

    /**
     * Shared project reference.
     */
    private static ProjectModel project = null;

    /**
     * Primary panel
     */
    private static FormPanel tabRoot = null;
    /**
     * Tabbed main panel
     */
    private static JTabbedPane tabbedPane = new JTabbedPane();

    /**
     * Created either on the first build when hasGantt is true, or later by buildPanels once a file
     * path appears; stays null otherwise, which stateChanged checks.
     */
    private static TransactionPanel ganttPanel = null;
    /**
     * View mode.
     */
    private static PredecessorType viewMode = PredecessorType.RESOURCE_PREDECESSOR;

    /**
     * Value labels below are created by createValueLabel in buildPanels and rewritten by
     * refreshDetails for every selected record.
     */
    private static JLabel nameField = null;

    /**
     * Their enabled state is recomputed on each refreshDetails from the project's navigability,
     * the active view type and suppressFlag.
     */
    private static JButton addButton = null;
    private static JButton deleteButton = null;
    private static JLabel startDateField = null;
    private static JLabel finishDateField = null;
    private static JLabel durationField = null;
    private static JLabel typeField = null;
    private static JLabel costField = null;

    /**
     * Holds the two table scrolls chosen by setViewMode; null until the first buildPanels, so
     * setViewMode only records the mode before that.
     */
    private static JPanel detailPanel = null;

    /**
     * Each table below shares its scroll pane with one model type and one TableClickListener mode:
     * resources, predecessors, critical predecessors and successors.
     */
    private static JScrollPane resourceScroll = null;
    private static JTable resourceTable = null;

    private static JScrollPane predecessorScroll = null;
    private static JTable predecessorTable = null;

    private static JScrollPane criticalScroll = null;
    private static JTable criticalTable = null;

    private static JScrollPane successorScroll = null;
    private static JTable successorTable = null;

    /**
     * Created lazily by getCellRenderer and shared by columns 0 and 2 of all four tables.
     */
    private static DefaultTableCellRenderer cellRenderer = null;

    private static JTextArea descriptionArea = null;

    /**
     * Bold variant of the custom font at the same size, applied to both captions and value labels.
     */
    private static final Font labelFont = new Font(
            Utilities.getCustomFont().getName(), Font.BOLD,
            Utilities.getCustomFont().getSize());

    /**
     * Tab titles are looked up once at class load; emptyTabTitle replaces linksTabTitle on tab 1
     * whenever there is no description text.
     */
    private static final String detailsTabTitle = Messages.lookup(decode(prepare("")));

    private static final String linksTabTitle = Messages.lookup(decode(prepare("")));

    private static final String emptyTabTitle = Messages.lookup(decode(prepare("")));

    private static final String ganttTabTitle = Messages.lookup(decode(prepare("")));

    /**
     * Read into a local at the start of most methods; when true, switches fall through into later
     * cases, column setup returns early and some branches are overridden.
     */
    public static boolean suppressFlag;

    private ScheduleDetailPanel()
    {
        // Width is 800 times the font scale; height is a fixed 250 in launch mode 0, else scaled
        // too. At scale 1.5 the size is 1200 by 375, or 1200 by 250 in mode 0.
        super(new Dimension((int) (800.0f * Utilities.getFontScale()),
                              0 == Utilities.getLaunchMode() ? 250 : (int) (250.0f * Utilities.getFontScale()
                                      )), BoxLayout.Y_AXIS);

        // Registers on the shared tabbed pane so tab switches reach stateChanged and toggle the
        // gantt panel.
        tabbedPane.addChangeListener(this);

    }

    /**
     * Creates the single instance on first call. Every call resets viewMode, so the next load
     * shows the resource and predecessor tables even if another mode was set earlier.
     */
    public static ScheduleDetailPanel getInstance()
    {
        if (null == instance) {
            instance = new ScheduleDetailPanel();
        }
        viewMode = PredecessorType.RESOURCE_PREDECESSOR;
        return instance;
    }

    /**
     * Precondition: getInstance has run, otherwise an Exception carrying labels[0] is thrown. The
     * project's index is set before the current record is read, so selectedTask is the record at
     * _detailRequest.task. buildPanels then fills the widgets and setViewMode lays out the tables.
     */
    public static void load(ProjectSelection _detailRequest) throws Exception
    {
        if (null == instance) {
            throw new Exception(labels[0]);
        }
        project = _detailRequest.project;
        project.setCurrentIndex(_detailRequest.task);
        selectedTask = project.getCurrentRecord();
        buildPanels();
        setViewMode(viewMode);
    }

    /**
     * The mode is stored before the null check, so a mode set before the first build is applied by
     * the later call from load.
     */
    public static void setViewMode(PredecessorType _viewMode)
    {
        boolean suppress_flag = suppressFlag;
        viewMode = _viewMode;

        if (null == detailPanel) {
            return;
        }

        Dimension separator_size = new Dimension(30, 0);
        // Clearing first lets each mode rebuild the row from scratch; each case adds a 30-pixel
        // spacer before each of its two scrolls.
        detailPanel.removeAll();

        // RESOURCE_PREDECESSOR shows resources and predecessors, CRITICAL_PREDECESSOR resources
        // and critical predecessors, SUCCESSOR_PREDECESSOR predecessors and successors. With
        // suppressFlag set, a case also runs the cases after it, and a scroll added twice is moved
        // rather than duplicated, since a Swing component has a single parent.
        switch (viewMode) {

        case RESOURCE_PREDECESSOR:
            detailPanel.add(Box.createRigidArea(separator_size));
            detailPanel.add(resourceScroll);
            detailPanel.add(Box.createRigidArea(separator_size));
            detailPanel.add(predecessorScroll);
            if (!suppress_flag) {
                break;
            }
            // fall through

        case CRITICAL_PREDECESSOR:
            detailPanel.add(Box.createRigidArea(separator_size));
            detailPanel.add(resourceScroll);
            detailPanel.add(Box.createRigidArea(separator_size));
            detailPanel.add(criticalScroll);
            if (!suppress_flag) {
                break;
            }
            // fall through

        case SUCCESSOR_PREDECESSOR:
            detailPanel.add(Box.createRigidArea(separator_size));
            detailPanel.add(predecessorScroll);
            detailPanel.add(Box.createRigidArea(separator_size));
            detailPanel.add(successorScroll);
            break;

        default:
            break;
        }
        // Needed after removeAll and add so the BoxLayout is recomputed and removed scrolls stop
        // painting.
        detailPanel.revalidate();
        detailPanel.repaint();
    }

    private static void refreshLayout()
    {

    }

    /**
     * True when the open document has a non-empty file path; this alone decides whether the gantt
     * tab exists.
     */
    private static boolean hasGantt()
    {
        return 0 != SPVFrame.getDocument().getFilePath().length();
    }

    public static void buildPanels()
    {
        boolean suppress_flag = suppressFlag;
        // Base size 675 by 220 times the font scale; at scale 1.0 the rows below are 96.6 percent
        // wide, (int) 652.05 = 652 pixels.
        Dimension mainDetailPanelSize = new Dimension((int) (675.0f * Utilities.getFontScale(
                )), (int) (220.0f * Utilities.getFontScale()));
        // Widgets are built only on the first call; later calls skip to the gantt tab handling
        // below.
        if (null == tabRoot) {
            int tableElementWidth = (int) (mainDetailPanelSize.width * 0.966);
            Dimension smallSeparator = new Dimension(2, 0);
            Dimension mediumSeparator = new Dimension(5, 0);
            Dimension largeSeparator = new Dimension(10, 0);
            tabRoot = new FormPanel(mainDetailPanelSize, BoxLayout.Y_AXIS);
            FormPanel detailsPanel = new FormPanel(mainDetailPanelSize, BoxLayout.Y_AXIS, 5);
            FormPanel linkPanel = new FormPanel(mainDetailPanelSize, BoxLayout.Y_AXIS, 5);

            if (hasGantt()) {
                ganttPanel = new TransactionPanel(mainDetailPanelSize, BoxLayout.Y_AXIS, 5);
            }

            JPanel titlePanel = new FormPanel(new Dimension(tableElementWidth, 28), BoxLayout.X_AXIS, 5);
            // Replaces the panel's layout with a horizontal BoxLayout so name, spacer and buttons
            // sit in one row.
            titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.X_AXIS));

            JLabel nameLabel = createLabel(45, 18, Messages.lookup(labels[15]));
            nameField = createValueLabel(400, 18);
            nameLabel.setLabelFor(nameField);
            titlePanel.add(nameLabel);
            titlePanel.add(Box.createRigidArea(smallSeparator));
            titlePanel.add(nameField);

            titlePanel.add(Box.createRigidArea(new Dimension(47, 0)));
            // Button captions come from labels 16 and 18; the delete button is placed before the
            // add button.
            AddAction addAction = new AddAction(Messages.lookup(labels[16]));
            DeleteAction deleteAction = new DeleteAction(Messages.lookup(labels[18]));

            deleteButton = new JButton(deleteAction);
            addButton = new JButton(addAction);
            titlePanel.add(deleteButton);
            titlePanel.add(Box.createRigidArea(mediumSeparator));
            titlePanel.add(addButton);

            // Second row: start, finish, duration, type and cost, each a right-aligned caption
            // plus a bordered value label with a 2-pixel gap.
            JPanel datePanel = new FormPanel(new Dimension(tableElementWidth, 28), BoxLayout.X_AXIS, 5);
            datePanel.setLayout(new BoxLayout(datePanel, BoxLayout.X_AXIS));

            JLabel startDateLabel = createLabel(40, 18, Messages.lookup(labels[11]));
            startDateField = createValueLabel(85, 18);
            startDateField.setHorizontalAlignment(SwingConstants.RIGHT);
            startDateLabel.setLabelFor(startDateField);
            datePanel.add(startDateLabel);
            datePanel.add(Box.createRigidArea(smallSeparator));
            datePanel.add(startDateField);

            datePanel.add(Box.createRigidArea(mediumSeparator));

            JLabel finishDateLabel = createLabel(45, 18, Messages.lookup(labels[12]));
            finishDateField = createValueLabel(85, 18);
            finishDateField.setHorizontalAlignment(SwingConstants.RIGHT);
            finishDateLabel.setLabelFor(finishDateField);
            datePanel.add(finishDateLabel);
            datePanel.add(Box.createRigidArea(smallSeparator));
            datePanel.add(finishDateField);

            datePanel.add(Box.createRigidArea(largeSeparator));

            JLabel durationLabel = createLabel(40, 18, Messages.lookup(labels[14]));
            durationField = createValueLabel(45, 18);
            durationField.setHorizontalAlignment(SwingConstants.RIGHT);
            durationLabel.setLabelFor(durationField);
            datePanel.add(durationLabel);
            datePanel.add(Box.createRigidArea(smallSeparator));
            datePanel.add(durationField);

            datePanel.add(Box.createRigidArea(largeSeparator));

            JLabel typeLabel = createLabel(40, 18, Messages.lookup(labels[13]));
            typeField = createValueLabel(90, 18);
            typeLabel.setLabelFor(typeField);
            datePanel.add(typeLabel);
            datePanel.add(Box.createRigidArea(smallSeparator));
            datePanel.add(typeField);

            datePanel.add(Box.createRigidArea(largeSeparator));
            JLabel costLabel = createLabel(55, 18, Messages.lookup(labels[17]));
            costField = createValueLabel(38, 18);
            costField.setHorizontalAlignment(SwingConstants.RIGHT);
            costLabel.setLabelFor(costField);
            datePanel.add(costLabel);
            datePanel.add(Box.createRigidArea(smallSeparator));
            datePanel.add(costField);

            // Table row height is 125 times the font scale, for example 150 at scale 1.2.
            int detailPanelHeight = (int) (125.0f * Utilities.getFontScale());
            detailPanel = new FormPanel(new Dimension(tableElementWidth,
                                                        detailPanelHeight), BoxLayout.X_AXIS, 5);

            detailPanel.setLayout(new BoxLayout(detailPanel, BoxLayout.X_AXIS));
            // Each build method creates its table and model with the instance, attaches its click
            // listener and loads rows for selectedTask, so instance and selectedTask must already
            // be set.
            buildResourceTable();
            buildPredecessorTable();
            buildCriticalTable();
            buildSuccessorTable();

            // Five rows by 100 columns, read-only and line-wrapped so long descriptions stay
            // inside the links tab.
            descriptionArea = new JTextArea(5, 100);
            descriptionArea.setEditable(false);
            descriptionArea.setLineWrap(true);
            descriptionArea.addMouseListener(new DescriptionMouseListener());
            JScrollPane descriptionScroller = new JScrollPane(descriptionArea);
            linkPanel.addComponent(descriptionScroller);
            detailsPanel.add(titlePanel);
            detailsPanel.add(datePanel);
            detailsPanel.add(detailPanel);

            // Tab order matters: refreshDetails addresses the description tab by index 1, so the
            // details tab must be added first.
            tabbedPane.addTab(detailsTabTitle, detailsPanel);
            tabbedPane.addTab(linksTabTitle, linkPanel);

            if (hasGantt()) {
                tabbedPane.addTab(ganttTabTitle, ganttPanel);
            }

            tabRoot.addComponent(tabbedPane);
            // The tabbed pane goes into tabRoot, and tabRoot into the singleton, which is why
            // buildPanels needs getInstance to have run.
            instance.addComponent(tabRoot);

            refreshLayout();
            // Normally the first build ends here; with suppressFlag set it continues into the
            // gantt handling below.
            if (!suppress_flag) {
                refreshDetails();
                return;
            }
        }

        // Without a file path the gantt tab is removed if it exists; when there is no gantt panel
        // only the details are refreshed.
        if (!hasGantt()) {
            if (null == tabbedPane || null == ganttPanel) {
                refreshDetails();
                return;
            }
            tabbedPane.remove(ganttPanel);
            if (!suppress_flag) {
                refreshDetails();
                return;
            }
        }
        // With a file path, the panel is created if missing and the tab added. JTabbedPane.addTab
        // removes an existing tab for the same component first, so repeated calls move the tab to
        // the end instead of duplicating it.
        if (null == ganttPanel) {
            ganttPanel = new TransactionPanel(mainDetailPanelSize, BoxLayout.Y_AXIS, 5);
        }
        tabbedPane.addTab(ganttTabTitle, ganttPanel);
        TransactionPanel.showMode(0);
        // Kept hidden until its tab is selected; stateChanged switches visibility on selection.
        ganttPanel.setVisible(false);
        refreshDetails();
    }

    /**
     * Builds a popup of link actions for selectedTask and shows it only if at least one action was
     * added beyond the caption item and separator. Two link attachments give 4 components against
     * a base of 2, so the menu appears; no links leave 2 against 2, and nothing is shown.
     */
    private static void showContextMenu(MouseEvent _e)
    {
        boolean suppress_flag = suppressFlag;
        JPopupMenu contextMenu = new JPopupMenu();
        contextMenu.add(Messages.lookup(labels[2]));
        contextMenu.addSeparator();
        int menu_size = contextMenu.getComponentCount();
        int menu_base = menu_size;
        // selectedTask must be set; a null Attachments just leaves the base items.
        Attachments links = selectedTask.getAttachments();
        if (null != links) {
            for (Iterator iter = links.getEntries().iterator();
                 iter.hasNext(); ) {
                Attachment link_item = (Attachment) iter.next();
                boolean is_link = link_item.isLink();
                // With suppressFlag set, the loop stops at the first entry and the base drops to 1
                // or 0, so the two base items alone exceed it and the menu is shown.
                if (suppress_flag) {
                    menu_base = is_link ? 1 : 0;
                    break;
                }
                if (is_link) {
                    String the_url = link_item.getUrl();
                    if (null != the_url && the_url.length() > 0) {
                        AbstractAction menuAction = createMenuAction(the_url);
                        if (null != menuAction) {
                            contextMenu.add(menuAction);
                            // The tooltip is set on the whole menu, once per added action.
                            contextMenu.setToolTipText(Messages.lookup(labels[3]));
                        }
                    }
                }
                if (suppress_flag) {
                    break;
                }
            }
        }
        if (menu_base < contextMenu.getComponentCount()) {
            // The event's coordinates are used unchanged, relative to the singleton panel.
            contextMenu.show(instance, _e.getPoint().x, _e.getPoint().y);
        }
    }

    /**
     * Titles the action with the file name taken from the URL and stores the URL under the key
     * labels[1]. Returns null when that name is empty, and the caller then skips the entry.
     */
    private static AbstractAction createMenuAction(String _url)
    {
        String menuTitle = Utilities.getFileName(_url);
        if (menuTitle.length() > 0) {
            AbstractAction menuAction = new TaskLinkAction(menuTitle, _url, menuTitle);
            menuAction.putValue(labels[1], _url);
            return menuAction;
        }
        return null;
    }

    /**
     * Requires buildPanels to have run, and project and selectedTask to be set. The add and delete
     * buttons end enabled only when the project is navigable, the active view type is not 10 and
     * suppressFlag is false; in view type 10 the suppress branch enables and then disables again,
     * ending disabled.
     */
    private static void refreshDetails()
    {

        boolean suppress_flag = suppressFlag;
        if (!project.isNavigable()) {
            addButton.setEnabled(false);
            deleteButton.setEnabled(false);
        } else if (SPVFrame.currentView.getActiveView().getViewType() == 10) {
            addButton.setEnabled(false);
            deleteButton.setEnabled(false);
            if (suppress_flag) {
                addButton.setEnabled(true);
                deleteButton.setEnabled(true);
                if (suppress_flag) {
                    addButton.setEnabled(false);
                    deleteButton.setEnabled(false);
                }
            }
        } else {
            addButton.setEnabled(true);
            deleteButton.setEnabled(true);
            if (suppress_flag) {
                addButton.setEnabled(false);
                deleteButton.setEnabled(false);
            }
        }

        // Fields are read by attribute number: 1 name, 2 start date, 3 finish date, 4 duration and
        // 5 cost. A null duration or cost throws NullPointerException at toString.
        setLabelText(nameField, (String) selectedTask.getAttribute(1));
        setLabelText(startDateField,
                DateFormats.formatWithSystemPattern((Date) selectedTask.getAttribute(2)));
        setLabelText(finishDateField,
                DateFormats.formatWithSystemPattern((Date) selectedTask.getAttribute(3)));
        setLabelText(durationField, selectedTask.getAttribute(4).toString()
                );

        // Attribute 180 must be a non-null TaskType, because switching on a null enum throws
        // NullPointerException. FIXED_DURATION shows labels[8], FIXED_WORK labels[9] and any other
        // value labels[7]; with suppressFlag set, every value falls through to labels[7].
        TaskType rid2aid = (TaskType)
                selectedTask.getAttribute(180);
        String policy = "";
        switch (rid2aid) {

        case FIXED_DURATION:
            policy = Messages.lookup(labels[8]);
            if (!suppress_flag) {
                break;
            }
            // fall through

        case FIXED_WORK:
            policy = Messages.lookup(labels[9]);
            if (!suppress_flag) {
                break;
            }
            // fall through

        default:
            policy = Messages.lookup(labels[7]);
            break;
        }
        setLabelText(typeField, policy);
        setLabelText(costField, selectedTask.getAttribute(5).toString());

        // Each table reloads its rows for the newly selected record.
        refreshResourceTable();
        refreshPredecessorTable();
        refreshCriticalTable();
        refreshSuccessorTable();

        Attachments linkWrapper = selectedTask.getAttachments();
        // With links present the text starts with the count and a singular or plural word, for
        // example "3 <labels[6]> <labels[5]>" followed by a blank line. The description is
        // appended; string concatenation would add "null" for a null description.
        int linkCount = linkWrapper.getLinkCount();
        String descriptionText = "";
        if (linkCount > 0) {
            descriptionText = descriptionText + linkCount +
                    " " + (linkCount == 1
                    ? Messages.lookup(labels[4])
                    : Messages.lookup(labels[6])) + " " + Messages.lookup(labels[5]) +
                    "\n" + "\n";
        }
        descriptionText = descriptionText + linkWrapper.getDescription();
        // A non-empty text enables tab 1 under linksTabTitle; otherwise, or when suppressFlag is
        // set, the area is cleared, the tab is renamed to emptyTabTitle and disabled.
        if (descriptionText.length() > 0) {
            descriptionArea.setText(descriptionText);
            tabbedPane.setTitleAt(1, linksTabTitle);
            tabbedPane.getComponentAt(1).setEnabled(true);
            if (suppress_flag) {
                descriptionArea.setText("");
                tabbedPane.setTitleAt(1, emptyTabTitle);
                tabbedPane.getComponentAt(1).setEnabled(false);
            }
        } else {
            descriptionArea.setText("");
            tabbedPane.setTitleAt(1, emptyTabTitle);
            tabbedPane.getComponentAt(1).setEnabled(false);
        }

        //gantt setting

        TransactionPanel.setAccount(selectedTask);
    }

    /**
     * Fixed-size value box with a black border. setOpaque is required for the white background to
     * paint, because a JLabel is transparent by default.
     */
    private static FixedSizeLabel createValueLabel(int _width, int _height)
    {
        FixedSizeLabel toReturn = new FixedSizeLabel(_width, _height);
        toReturn.setBorder(LineBorder.createBlackLineBorder());
        toReturn.setOpaque(true);
        toReturn.setBackground(Color.WHITE);
        toReturn.setFont(labelFont);
        return toReturn;
    }

    /**
     * Right-aligned bold caption; its tooltip repeats the text through setLabelText.
     */
    private static FixedSizeLabel createLabel(int _width, int _height,
                                            String _text)
    {

        FixedSizeLabel toReturn = new FixedSizeLabel(_width, _height);
        setLabelText(toReturn, _text);
        toReturn.setFont(labelFont);
        toReturn.setHorizontalAlignment(SwingConstants.RIGHT);

        return toReturn;
    }

    /**
     * The tooltip mirrors the text, so a value cut off by a fixed-size label can still be read in
     * full.
     */
    private static void setLabelText(JLabel _label, String _value)
    {
        _label.setText(_value);
        _label.setToolTipText(_value);
    }

    /**
     * Despite its name, steps the project to the previous record, then notifies the frame and
     * redraws; reached through onRefreshAction.
     */
    private static void reloadSelected()
    {
        selectedTask = project.previousRecord();
        notifySelection();
        refreshDetails();
    }

    /**
     * Steps the project to the next record, then notifies and redraws; reached through
     * onReloadAction.
     */
    private static void reloadAll()
    {
        selectedTask = project.nextRecord();
        notifySelection();
        refreshDetails();
    }

    /**
     * Copies the current view configuration, replacing only its selection with the project's
     * current index, and applies it to the frame. The index comes from the project, not from
     * selectedTask. When no configuration is registered, nothing is sent.
     */
    private static void notifySelection()
    {
        ProjectSelection detailRequest = new ProjectSelection(project,
                project.getCurrentIndex());
        CacheKey toolConfiguration = ViewRegistry.current();

        if (null != toolConfiguration) {
            CacheKey pconfig = new CacheKey(toolConfiguration.getOwner(),
                    toolConfiguration.getValue(),
                    toolConfiguration.getSecondary(),
                    detailRequest,
                    toolConfiguration.getLabel());
            SPVFrame.applyViewState(pconfig);
        }
    }

    /**
     * Events from an EventTableModel revalidate the predecessor table, and also the resource table
     * when suppressFlag is set; events from any other source revalidate only the resource table.
     */
    @Override
    public void tableChanged(TableModelEvent _tableModelEvent)
    {
        if (_tableModelEvent.getSource() instanceof EventTableModel) {
            predecessorTable.validate();
            if (!suppressFlag) {
                return;
            }
        }
        resourceTable.validate();
    }

    /**
     * The scroll is 227 pixels wide (unscaled) by 100 scaled, and the vertical bar is always
     * shown. Column widths 30, 152 and 45 add up to 227. With suppressFlag set, the loop returns
     * at column 0, leaving default widths and no initial rows.
     */
    private static void buildResourceTable()
    {
        boolean suppress_flag = suppressFlag;
        resourceTable = new JTable();
        configureTable(resourceTable);
        Dimension tableSize = new Dimension(227, (int) (100.0f * Utilities.getFontScale(
                )));

        ItemTableModel2 resModel = new ItemTableModel2(instance);
        resourceTable.setModel(resModel);
        resourceScroll = new JScrollPane(resourceTable);
        resourceScroll.setPreferredSize(tableSize);
        resourceScroll.setVerticalScrollBarPolicy(JScrollPane.
                VERTICAL_SCROLLBAR_ALWAYS);
        resourceTable.setPreferredScrollableViewportSize(tableSize);
        addTableListeners(ClickMode.TABLE_RESOURCES);
        // Columns exist at this point because configureTable enables auto-creation before
        // setModel. Only columns 0 to 2 get widths; later model columns, such as the id column 3
        // read on click, keep their defaults.
        int index = 0;
        while (index < resourceTable.getColumnModel().getColumnCount()) {

            TableColumn currentColumn = resourceTable.getColumnModel().
                    getColumn(index);
            if (suppress_flag) {
                return;
            }
            switch (index) {
            case 0:
                // Scaled widths truncate; at scale 1.25 the three columns become 37, 190 and 56.
                currentColumn.setPreferredWidth(
                        (int) (30.0f * Utilities.getFontScale()));
                currentColumn.setCellRenderer(getCellRenderer());
                if (!suppress_flag) {
                    break;
                }
                // fall through

            case 1:
                currentColumn.setPreferredWidth(
                        (int) (152.0f * Utilities.getFontScale()));
                if (!suppress_flag) {
                    break;
                }
                // fall through

            case 2:
                currentColumn.setPreferredWidth(
                        (int) (45.0f * Utilities.getFontScale()));
                currentColumn.setCellRenderer(getCellRenderer());
                break;
            }
            index++;
        }
        refreshResourceTable();
    }

    /**
     * Does nothing until the table exists. Rows are cleared before loading, so the previous
     * record's rows don't remain.
     */
    private static void refreshResourceTable()
    {
        if (null != resourceTable) {
            ItemTableModel2 jtModel = (ItemTableModel2) resourceTable.
                    getModel();
            jtModel.clearRows();
            jtModel.loadRows(selectedTask);
        }
    }

    /**
     * Same pattern as the resource table, but both dimensions are scaled: 243 by 120. Column
     * widths 30, 170 and 43 add up to the 243-pixel width at scale 1.0.
     */
    private static void buildCriticalTable()
    {
        boolean suppress_flag = suppressFlag;
        criticalTable = new JTable();
        configureTable(criticalTable);
        Dimension tableSize = new Dimension((int) (243.0f *
                Utilities.getFontScale()),
                (int) (120.0f * Utilities.getFontScale()));

        ItemTableModel criticalModel = new ItemTableModel(instance);
        criticalTable.setModel(criticalModel);
        criticalScroll = new JScrollPane(criticalTable);
        criticalScroll.setPreferredSize(tableSize);
        criticalScroll.setVerticalScrollBarPolicy(JScrollPane.
                VERTICAL_SCROLLBAR_ALWAYS);
        criticalTable.setPreferredScrollableViewportSize(tableSize);
        addTableListeners(ClickMode.TABLE_CRITICAL_PREDECESSORS);
        int index = 0;
        while (index < criticalTable.getColumnModel().getColumnCount()) {

            TableColumn currentColumn = criticalTable.getColumnModel().
                    getColumn(index);
            if (suppress_flag) {
                return;
            }
            switch (index) {
            case 0:
                currentColumn.setPreferredWidth(
                        (int) (30.0f * Utilities.getFontScale()));
                currentColumn.setCellRenderer(getCellRenderer());
                if (!suppress_flag) {
                    break;
                }
                // fall through

            case 1:
                currentColumn.setPreferredWidth(
                        (int) (170.0f * Utilities.getFontScale()));
                if (!suppress_flag) {
                    break;
                }
                // fall through

            case 2:
                currentColumn.setPreferredWidth(
                        (int) (43.0f * Utilities.getFontScale()));
                currentColumn.setCellRenderer(getCellRenderer());
                break;
            }
            index++;
        }
        refreshCriticalTable();
    }

    /**
     * Predecessor table with an EventTableModel, using the same sizes and column widths as the
     * critical table; its click mode is TABLE_PREDECESSORS.
     */
    private static void buildPredecessorTable()
    {
        boolean suppress_flag = suppressFlag;
        predecessorTable = new JTable();
        configureTable(predecessorTable);
        Dimension tableSize = new Dimension((int) (243.0f *
                Utilities.getFontScale()),
                (int) (120.0f * Utilities.getFontScale()));

        EventTableModel predModel = new EventTableModel(instance);
        predecessorTable.setModel(predModel);
        predecessorScroll = new JScrollPane(predecessorTable);
        predecessorScroll.setPreferredSize(tableSize);
        predecessorScroll.setVerticalScrollBarPolicy(JScrollPane.
                VERTICAL_SCROLLBAR_ALWAYS);
        predecessorTable.setPreferredScrollableViewportSize(tableSize);
        addTableListeners(ClickMode.TABLE_PREDECESSORS);
        int index = 0;
        while (index < predecessorTable.getColumnModel().getColumnCount()) {

            TableColumn currentColumn = predecessorTable.getColumnModel().
                    getColumn(index);
            if (suppress_flag) {
                return;
            }
            switch (index) {
            case 0:
                currentColumn.setPreferredWidth(
                        (int) (30.0f * Utilities.getFontScale()));
                currentColumn.setCellRenderer(getCellRenderer());
                if (!suppress_flag) {
                    break;
                }
                // fall through

            case 1:
                currentColumn.setPreferredWidth(
                        (int) (170.0f * Utilities.getFontScale()));
                if (!suppress_flag) {
                    break;
                }
                // fall through

            case 2:
                currentColumn.setPreferredWidth(
                        (int) (43.0f * Utilities.getFontScale()));
                currentColumn.setCellRenderer(getCellRenderer());
                break;
            }
            index++;
        }
        refreshPredecessorTable();
    }

    /**
     * Successor table with a SuccessorsTableModel, using the same sizes and widths; a click reads
     * the record id from column 2 instead of 3.
     */
    private static void buildSuccessorTable()
    {
        boolean suppress_flag = suppressFlag;
        successorTable = new JTable();
        configureTable(successorTable);
        Dimension tableSize = new Dimension((int) (243.0f *
                Utilities.getFontScale()),
                (int) (120.0f * Utilities.getFontScale()));

        SuccessorsTableModel succModel = new SuccessorsTableModel(instance);
        successorTable.setModel(succModel);
        successorScroll = new JScrollPane(successorTable);
        successorScroll.setPreferredSize(tableSize);
        successorScroll.setVerticalScrollBarPolicy(JScrollPane.
                VERTICAL_SCROLLBAR_ALWAYS);
        successorTable.setPreferredScrollableViewportSize(tableSize);
        addTableListeners(ClickMode.TABLE_SUCCESSORS);
        int index = 0;
        while (index < successorTable.getColumnModel().getColumnCount()) {

            TableColumn currentColumn = successorTable.getColumnModel().
                    getColumn(index);
            if (suppress_flag) {
                return;
            }
            switch (index) {
            case 0:
                currentColumn.setPreferredWidth(
                        (int) (30.0f * Utilities.getFontScale()));
                currentColumn.setCellRenderer(getCellRenderer());
                if (!suppress_flag) {
                    break;
                }
                // fall through

            case 1:
                currentColumn.setPreferredWidth(
                        (int) (170.0f * Utilities.getFontScale()));
                if (!suppress_flag) {
                    break;
                }
                // fall through

            case 2:
                currentColumn.setPreferredWidth(
                        (int) (43.0f * Utilities.getFontScale()));
                currentColumn.setCellRenderer(getCellRenderer());
                break;
            }
            index++;
        }
        refreshSuccessorTable();
    }

    /**
     * Each of these refreshers only hands selectedTask to its model, and does nothing before the
     * table is built.
     */
    private static void refreshPredecessorTable()
    {
        if (null != predecessorTable) {
            ((EventTableModel) predecessorTable.
              getModel()).addEvent(selectedTask);
        }
    }

    private static void refreshCriticalTable()
    {
        if (null != criticalTable) {
            ((ItemTableModel) criticalTable.getModel(
                    )).loadItems(selectedTask);
        }
    }

    private static void refreshSuccessorTable()
    {
        if (null != successorTable) {
            ((SuccessorsTableModel) successorTable.
              getModel()).loadSuccessors(selectedTask);
        }
    }

    /**
     * One RightAlignRenderer is created on first use and shared by every right-aligned column.
     */
    private static DefaultTableCellRenderer getCellRenderer()
    {
        if (cellRenderer == null) {
            cellRenderer = new RightAlignRenderer();
        }
        return cellRenderer;
    }

    private static void configureTable(JTable _table)
    {
        _table.setAutoCreateColumnsFromModel(true);
        // With auto-resize off, the preferred widths set after this call are kept instead of being
        // stretched to the viewport.
        _table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        _table.setCellSelectionEnabled(false);
        _table.getTableHeader().setResizingAllowed(false);
        _table.getTableHeader().setReorderingAllowed(false);
        // Row height is a fixed 19 pixels and is not multiplied by the font scale, unlike the
        // column widths.
        _table.setRowHeight(19);
        _table.setGridColor(Utilities.backgroundColor);
    }

    /**
     * Reads the record id from model column 3 of the clicked row and switches the frame to view 2,
     * passing a one-element Vector with that id.
     */
    private static void handleResourceClick(MouseEvent _e)
    {
        int row = resourceTable.rowAtPoint(_e.getPoint());
        Integer rid = (Integer) (((ItemTableModel2) resourceTable.getModel(
                )).getValueAt(row, 3));
        Vector idsVector = new Vector();
        idsVector.add(rid);
        SPVFrame.switchView(2, idsVector);
    }

    private static void handlePredecessorClick(MouseEvent _e)
    {
        int row = predecessorTable.rowAtPoint(_e.getPoint());
        // Writes labels[10] and the row number to standard output before resolving the id from
        // column 3.
        System.out.println(labels[10] + row);
        Integer id = (Integer)
                ((EventTableModel) predecessorTable.
                 getModel()).getValueAt(row, 3);
        selectTask(id);
    }

    private static void handleCriticalClick(MouseEvent _e)
    {
        int row = criticalTable.rowAtPoint(_e.getPoint());
        Integer id = (Integer)
                ((ItemTableModel) criticalTable.getModel(
                        )).getValueAt(row, 3);
        selectTask(id);
    }

    private static void handleSuccessorClick(MouseEvent _e)
    {
        int row = successorTable.rowAtPoint(_e.getPoint());
        Integer id = (Integer)
                ((SuccessorsTableModel) successorTable.
                    getModel()).getValueAt(row, 2);
        selectTask(id);
    }

    /**
     * Finds the id in the current page's table model; an index of -1 means the record is not
     * listed there, and nothing changes. In view type 10, the node found for the record is
     * scrolled toward the centre of the visible area and marked as the highlighted and focused
     * panel.
     */
    private static void selectTask(Integer _aid)
    {
        RecordTableModel currentSelectionModel = SPVFrame.getCurrentPage().getTableModel(
                );
        int selectedRow = currentSelectionModel.indexOfId(_aid);
        if (selectedRow > -1) {
            Account newSelection = currentSelectionModel.getRecord(selectedRow);
            if (SPVFrame.currentView.getActiveView().getViewType() == 10) {
                TreeView scheduler = (TreeView) SPVFrame.currentView.getActiveView();
                if (scheduler.getView().nodeComponents.containsKey(newSelection)) {
                    BaseOptionPanel bar = (BaseOptionPanel) scheduler.getView().nodeComponents.get(newSelection);
                    Rectangle windowBounds = scheduler.getView().getVisibleRect();
                    // Example: a node at x 1000 in an 800-wide visible area gives 1000 - 400 =
                    // 600, then scaled(175) is added as a further offset.
                    int newX = bar.getX() - ((int) windowBounds.getWidth() / 2);
                    int newY = bar.getY() -
                            ((int) windowBounds.getHeight() / 2);
                    newX = newX + scheduler.getView().scaled(175);
                    newY = newY + scheduler.getView().scaled(62);
                    scheduler.getScrollPane().getHorizontalScrollBar().setValue(newX);
                    scheduler.getScrollPane().getVerticalScrollBar().setValue(newY);
                    bar.highlighted = true;
                    BaseOptionPanel.focusedPanel = bar;
                    bar.repaint();
                }
            }
            if (null != newSelection) {
                // The project's current record moves only when the model reports the row for
                // attribute 181 as selected; selectedTask is replaced in every case, so the two
                // can differ.
                if (currentSelectionModel.isRowSelected((Integer)
                                                     newSelection.getAttribute(181))) {
                    project.setCurrentRecord(newSelection);
                }
                selectedTask = newSelection;
                notifySelection();
                refreshDetails();
            }
        }
    }

    /**
     * Attaches one new TableClickListener carrying the given mode to the table for that mode;
     * TABLE_PREDECESSORS reaches the predecessor table through default. With suppressFlag set, the
     * same listener also goes to each table in the cases that follow.
     */
    private static void addTableListeners(ClickMode categoryId)
    {
        boolean suppress_flag = suppressFlag;
        TableClickListener bAdapter = new TableClickListener(categoryId);
        switch (categoryId) {

        case TABLE_RESOURCES:
            resourceTable.addMouseListener(bAdapter);
            if (!suppress_flag) {
                return;
            }
            // fall through

        case TABLE_CRITICAL_PREDECESSORS:
            criticalTable.addMouseListener(bAdapter);
            if (!suppress_flag) {
                return;
            }
            // fall through

        case TABLE_SUCCESSORS:
            successorTable.addMouseListener(bAdapter);
            if (!suppress_flag) {
                return;
            }
            // fall through

        default:
            predecessorTable.addMouseListener(bAdapter);
            break;
        }
    }

    /**
     * Adopts the model sent with the notification and its current record, then redraws every field
     * and table.
     */
    @Override
    public void selectionChanged(ProjectModel _p)
    {
        project = _p;
        selectedTask = project.getCurrentRecord();
        refreshDetails();
    }

    @Override
    public int getViewType()
    {
        return 5;
    }

    @Override
    public JComponent getComponent()
    {
        return instance;
    }

    /**
     * The gantt panel is visible only while its tab is selected. On selection, checkAccountReady
     * runs before reset; refreshDetails hands the panel the record through setAccount.
     */
    @Override
    public void stateChanged(ChangeEvent _e)
    {
        Component selectedPanel = tabbedPane.getSelectedComponent();
        if (null != ganttPanel) {
            ganttPanel.setVisible(selectedPanel.equals(ganttPanel));
            if (selectedPanel.equals(ganttPanel)) {
                TransactionPanel.checkAccountReady();
                TransactionPanel.reset();
            }
        }
    }

    @Override
    public Catalog getConfig()
    {
        return null;
    }

    @Override
    public void handleEvent(Account _account)
    {

    }

    /**
     * The package-level on... methods are the entry points for actions and mouse listeners; each
     * forwards to one private handler.
     */
    static void onRefreshAction()
    {
        reloadSelected();
    }

    static void onReloadAction()
    {
        reloadAll();
    }

    static void onResourceMenu(MouseEvent _e)
    {
        showContextMenu(_e);
    }

    static void onResourceClick(MouseEvent _e)
    {
        handleResourceClick(_e);
    }

    static void onCriticalClick(MouseEvent _e)
    {
        handleCriticalClick(_e);
    }

    static void onSuccessorClick(MouseEvent _e)
    {
        handleSuccessorClick(_e);
    }

    static void onPredecessorClick(MouseEvent _e)
    {
        handlePredecessorClick(_e);
    }

    /**
     * First decoding step: a single-character text is masked with a fixed key.
     */
    private static char[] prepare(String _text)
    {
        // toCharArray returns a new array, so decode can modify it in place. Only a text of
        // exactly one character is masked here; empty and longer texts pass through unchanged.
        char[] chars = _text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x2b;
        }
        return chars;
    }

    /**
     * Second decoding step: every character is masked with a five-value rolling key.
     */
    private static String decode(char[] _chars)
    {
        // The key repeats every five characters; for example, index 7 gives 7 % 5 = 2, so key 87.
        for (int index = 0; index < _chars.length; index++) {
            int key;
            switch (index % 5) {
            case 0:
                key = 99;
                break;
            case 1:
                key = 101;
                break;
            case 2:
                key = 87;
                break;
            case 3:
                key = 87;
                break;
            default:
                key = 43;
                break;
            }
            _chars[index] = (char) (_chars[index] ^ key);
        }
        // Interning makes equal label texts share one String instance.
        return new String(_chars).intern();
    }
}
