/*
 * Shows the details of one selected schedule item in a singleton Swing panel: its name, dates,
 * duration, status and percent, four linked tables, a notes tab and, optionally, an extra
 * TransactionEditor tab. All state is static, so getInstance must create the panel before loadFrom
 * or buildUi runs. A load stores the Selectable source and its current item, builds the components
 * once, then fills them through refreshDetails. Clicks in the tables, the navigation buttons and
 * the notes menu change selectedItem, report the new selection to the portfolio SPVFrame, and call
 * refreshDetails again. setViewMode chooses which two tables are shown side by side.
 */
package com.brabeza.spv;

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
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import com.brabeza.CalendarEntry;
import com.brabeza.Kind;
import com.brabeza.NoteLink;
import com.brabeza.TaskNotes;
import com.brabeza.portfolio.DateFormats;
import com.brabeza.portfolio.ItemPair;
import com.brabeza.portfolio.Messages;
import com.brabeza.portfolio.TrackTableModel;
import com.brabeza.portfolio.TransactionEditor;
import com.brabeza.portfolio.UiHelper;
import com.brabeza.spv.gui.networkdiagram.NetworkDiagramView;
import com.brabeza.spv.gui.networkdiagram.box.NetworkBox;
import com.brabeza.spv.gui.taskdetail.TaskDetailView.CURRENT_VIEW;

/**
 * Every field and most methods are static, so each caller reads and writes one shared panel. The
 * instance members (tableChanged, stateChanged, setDataSource and the Viewable methods) work on
 * that same static state through the singleton.
 */
public class TaskDetailsPanel extends FormPanel implements TableModelListener, Viewable, TaskObserver, ChangeListener {

    /**
     * Set on the first getInstance call. buildUi, the table models and the context menu all use it
     * as their parent or owner.
     */
    private static TaskDetailsPanel instance = null;
    /**
     * The item whose data the labels, tables and notes currently show. loadFrom, setDataSource,
     * selectPrimary, selectSecondary and selectTask replace it, and each then calls
     * refreshDetails.
     */
    private static CalendarEntry selectedItem = null;
    /**
     * The Selectable given by the last loadFrom or setDataSource call. It supplies the current,
     * primary and secondary items and decides whether navigation is allowed.
     */
    private static Selectable dataSource = null;
    private static FormPanel tabHolder = null;
    /**
     * Created when the class initialises, so the constructor can register this panel as its
     * ChangeListener before buildUi adds any tabs. Tab 0 is the details tab, tab 1 is the notes
     * tab, and an extraPanel tab may follow.
     */
    private static JTabbedPane tabbedPane = new JTabbedPane();
    /**
     * Stays null unless hasNotes was true at some buildUi call. stateChanged keeps it visible only
     * while its tab is selected.
     */
    private static TransactionEditor extraPanel = null;
    /**
     * Kept across loads so loadFrom can apply the last chosen layout. getInstance resets it to
     * RESOURCE_PREDECESSOR on every call.
     */
    private static CURRENT_VIEW viewMode = CURRENT_VIEW.RESOURCE_PREDECESSOR;
    private static JLabel nameValue = null;
    private static JButton prevButton = null;
    private static JButton nextButton = null;
    private static JLabel startDateLabel = null;
    private static JLabel finishDateLabel = null;
    private static JLabel durationLabel = null;
    private static JLabel statusLabel = null;
    private static JLabel percentLabel = null;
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
     * Built on first use by getCellRenderer. The same renderer serves columns 0 and 2 of all four
     * tables.
     */
    private static DefaultTableCellRenderer cellRenderer = null;
    private static JTextArea notesArea = null;
    /**
     * Bold version of the application font, applied to both the captions and the value labels.
     */
    private final static Font labelFont = new Font(UiHelper.getAppFont().getName(), Font.BOLD, UiHelper.getAppFont().getSize());
    /**
     * Each tab title is built by passing its argument through xorChars and xorToString and then
     * looking the result up through Messages.getMessage. This happens once, during class
     * initialisation.
     */
    private static final String detailsTabTitle = Messages.getMessage(xorToString(xorChars("")));
    private static final String notesTabTitle = Messages.getMessage(xorToString(xorChars("")));
    private static final String noNotesTabTitle = Messages.getMessage(xorToString(xorChars("")));
    private static final String extraTabTitle = Messages.getMessage(xorToString(xorChars("")));

    /* constants */
    private final static String[] labels = {
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars(""))
    };

    /* flags */
    public static int branchFlag = 0;


    //====================
    //    constructors
    //====================

    /*
    	constructor
    */
    private TaskDetailsPanel() {
        // Width is 800 times the UI scale. Height stays at 250 when the platform code is 0 and is
        // scaled otherwise. At scale 1.5 this gives 1200 by 250 or 1200 by 375.
        super(new Dimension((int) (800 * UiHelper.getScale()), (int) ((0 == UiHelper.getPlatformCode() ? 250 : 250 * UiHelper.getScale()))), 1);
        // Registering here means stateChanged fires for every tab selection, including the
        // selection Swing makes automatically when the first tab is added.
        tabbedPane.addChangeListener(this);
    }


    //================
    //     public
    //================

    /*
     * singleton support
     */
    public static TaskDetailsPanel getInstance() {
        // The panel is created lazily, at most once. Later calls return the same object.
        if (null == instance) {
            instance = new TaskDetailsPanel();
        }
        // Runs on every call, not only the first, so any caller that fetches the instance also
        // returns the next load to the resource and predecessor layout.
        viewMode = CURRENT_VIEW.RESOURCE_PREDECESSOR;
        return instance;
    }


    /*
     * loading function
     */
    public static void loadFrom(ItemActionEvent _action) throws Exception {
        // Fails fast with the labels[0] text when getInstance has never run. buildUi would
        // otherwise dereference the null instance when it attaches tabHolder.
        if (null == instance) throw new Exception(labels[0]);
        dataSource = _action.source;
        // The event's selection is pushed into the source before the current item is read, so
        // selectedItem matches the action that triggered the load.
        dataSource.setSelection(_action.selection);
        selectedItem = dataSource.getCurrentItem();
        // The first call builds everything. Later calls only adjust the extra tab and refresh, and
        // setViewMode then re-lays out the tables with the remembered mode.
        buildUi();
        setViewMode(viewMode);
    }


    /*
     * view mode switcher
     */
    public static void setViewMode(CURRENT_VIEW _mode) {
        viewMode = _mode;
        // Before buildUi has run there is no panel to lay out, so only the mode is stored. The
        // next loadFrom applies it.
        if (null == tablesPanel) return;
        Dimension spacing = new Dimension(30, 0);
        // Clearing first means a scroll pane is never added twice. Each branch adds a 30-pixel gap
        // before each of its two tables.
        tablesPanel.removeAll();
        // An unmatched mode leaves tablesPanel empty. The revalidate and repaint below still run.
        switch (viewMode) {
            case RESOURCE_PREDECESSOR:
                tablesPanel.add(Box.createRigidArea(spacing));
                tablesPanel.add(resourcesScroll);
                tablesPanel.add(Box.createRigidArea(spacing));
                tablesPanel.add(predecessorsScroll);
                break;

            case CRITICAL_PREDECESSOR:
                tablesPanel.add(Box.createRigidArea(spacing));
                tablesPanel.add(resourcesScroll);
                tablesPanel.add(Box.createRigidArea(spacing));
                tablesPanel.add(criticalScroll);
                break;
            case SUCCESSOR_PREDECESSOR:
                tablesPanel.add(Box.createRigidArea(spacing));
                tablesPanel.add(predecessorsScroll);
                tablesPanel.add(Box.createRigidArea(spacing));
                tablesPanel.add(successorsScroll);
                break;
            default:
        }
        // Both calls are needed after changing children at runtime. Without them Swing keeps the
        // old layout on screen.
        tablesPanel.revalidate();
        tablesPanel.repaint();
    }

    private static void reset() {
    }


    //==================
    //     private
    //==================

    private static boolean hasNotes() {
        // True when the update-email string from the project file is non-empty. That test alone
        // decides whether buildUi creates, adds or removes the extraPanel tab.
        return SPVFrame.getSteeljFile().getProjectUpdateEmail().length() != 0;
    }


    /**
     * Builds the component tree only while tabHolder is null. Every later call takes the else
     * branch, which only brings the extra tab in line with hasNotes and then refreshes. Because
     * refreshDetails runs in both branches, callers must have set dataSource and selectedItem
     * first.
     */
    public static void buildUi() {
        // tplaw and tplah are the UI scale times 675 and 220. At scale 1 they give a 675 by 220
        // size, shared by tabHolder, the main panel, the notes panel and extraPanel.
        final int tplaw = (int) (675 * UiHelper.getScale()),
                tplah = (int) (220 * UiHelper.getScale());
        Dimension tpld = new Dimension(tplaw, tplah);
        if (null == tabHolder) {
            // Truncates 96.6% of tplaw to whole pixels. For example, 675 times 0.966 is 652.05,
            // which becomes 652. Both rows and tablesPanel use this width.
            int buttonPanelW = (int) ((float) ((int) (tplaw * 0.966)));
            Dimension b_gap = new Dimension(2, 0),
                    h_gap = new Dimension(5, 0),
                    h_gap2 = new Dimension(10, 0);
            tabHolder = new FormPanel(tpld, 1);
            FormPanel mainPanel = new FormPanel(tpld, 1, 5);
            FormPanel notesPanel = new FormPanel(tpld, 1, 5);
            // The extra editor is created only when hasNotes is true. Otherwise extraPanel stays
            // null until a later buildUi call finds hasNotes true.
            if (hasNotes()) {
                extraPanel = new TransactionEditor(tpld, 1, 5);
            }
            // The first row holds the name caption and value, then two action buttons. Fixed rigid
            // areas set the gaps between them.
            JPanel firstRow = new FormPanel(new Dimension(buttonPanelW, 28), 0, 5);
            firstRow.setLayout(new BoxLayout(firstRow, BoxLayout.X_AXIS));
            SizedLabel nameLabel = createLabel(45, 18, Messages.getMessage(labels[3]));
            nameValue = createValueLabel(400, 18);
            nameLabel.setLabelFor(nameValue);
            firstRow.add(nameLabel);
            firstRow.add(Box.createRigidArea(b_gap));
            firstRow.add(nameValue);
            firstRow.add(Box.createRigidArea(new Dimension(47, 0)));
            ResetDataAction resetAction = new ResetDataAction(Messages.getMessage(labels[4]));
            ResetViewAction helpAction = new ResetViewAction(Messages.getMessage(labels[2]));
            // nextButton is bound to the ResetViewAction and prevButton to the ResetDataAction.
            // refreshDetails enables or disables both together.
            nextButton = new JButton(helpAction);
            prevButton = new JButton(resetAction);
            firstRow.add(nextButton);
            firstRow.add(Box.createRigidArea(h_gap));
            firstRow.add(prevButton);
            JPanel secondRow = new FormPanel(new Dimension(buttonPanelW, 28), 0, 5);
            secondRow.setLayout(new BoxLayout(secondRow, BoxLayout.X_AXIS));
            SizedLabel startDateLabelControl = createLabel(40, 18, Messages.getMessage(labels[7]));
            startDateLabel = createValueLabel(85, 18);
            startDateLabel.setHorizontalAlignment(JLabel.RIGHT);
            startDateLabelControl.setLabelFor(startDateLabel);
            secondRow.add(startDateLabelControl);
            secondRow.add(Box.createRigidArea(b_gap));
            secondRow.add(startDateLabel);
            secondRow.add(Box.createRigidArea(h_gap));
            SizedLabel finishDateLabelControl = createLabel(45, 18, Messages.getMessage(labels[5]));
            finishDateLabel = createValueLabel(85, 18);
            finishDateLabel.setHorizontalAlignment(JLabel.RIGHT);
            finishDateLabelControl.setLabelFor(finishDateLabel);
            secondRow.add(finishDateLabelControl);
            secondRow.add(Box.createRigidArea(b_gap));
            secondRow.add(finishDateLabel);
            secondRow.add(Box.createRigidArea(h_gap2));
            SizedLabel durLabelControl = createLabel(40, 18, Messages.getMessage(labels[1]));
            durationLabel = createValueLabel(45, 18);
            durationLabel.setHorizontalAlignment(JLabel.RIGHT);
            durLabelControl.setLabelFor(durationLabel);
            secondRow.add(durLabelControl);
            secondRow.add(Box.createRigidArea(b_gap));
            secondRow.add(durationLabel);
            secondRow.add(Box.createRigidArea(h_gap2));
            SizedLabel statusLabelControl = createLabel(40, 18, Messages.getMessage(labels[6]));
            statusLabel = createValueLabel(90, 18);
            statusLabelControl.setLabelFor(statusLabel);
            secondRow.add(statusLabelControl);
            secondRow.add(Box.createRigidArea(b_gap));
            secondRow.add(statusLabel);
            secondRow.add(Box.createRigidArea(h_gap2));
            SizedLabel percentLabelControl = createLabel(55, 18, Messages.getMessage(labels[8]));
            percentLabel = createValueLabel(38, 18);
            percentLabel.setHorizontalAlignment(JLabel.RIGHT);
            percentLabelControl.setLabelFor(percentLabel);
            secondRow.add(percentLabelControl);
            secondRow.add(Box.createRigidArea(b_gap));
            secondRow.add(percentLabel);
            // tablesPanel keeps the row width. Its height is 125 times the UI scale.
            int tableW = buttonPanelW,
                    tableH = (int) (125 * UiHelper.getScale());
            tablesPanel = new FormPanel(new Dimension(tableW, tableH), 0, 5);
            tablesPanel.setLayout(new BoxLayout(tablesPanel, BoxLayout.X_AXIS));
            // These run after tablesPanel exists and before any tab is added. Each one also loads
            // the current selectedItem into its model.
            buildResourcesTable();
            buildPredecessorsTable();
            buildCriticalTable();
            buildSuccessorsTable();
            // The notes area is read-only and wraps lines. Its mouse handler opens the file-link
            // menu through onContextMenu.
            notesArea = new JTextArea(5, 100);
            notesArea.setEditable(false);
            notesArea.setLineWrap(true);
            notesArea.addMouseListener(new NotesMouseHandler());
            notesPanel.addComponent(new JScrollPane(notesArea));
            mainPanel.add(firstRow);
            mainPanel.add(secondRow);
            mainPanel.add(tablesPanel);
            // The details tab is added first and the notes tab second. refreshDetails relies on
            // this order when it retitles tab index 1.
            tabbedPane.addTab(detailsTabTitle, mainPanel);
            tabbedPane.addTab(notesTabTitle, notesPanel);
            if (hasNotes()) {
                tabbedPane.addTab(extraTabTitle, extraPanel);
            }
            tabHolder.addComponent(tabbedPane);
            // The whole tab set goes into the singleton, which is why getInstance must have run
            // before the first buildUi.
            instance.addComponent(tabHolder);
            reset();
            refreshDetails();
        } else {
            // The notes string is now empty. The extra tab is removed only when both the pane and
            // the panel exist, and the panel object is kept so a later call can add it back.
            if (!hasNotes()) {
                if (null == tabbedPane || null == extraPanel) {
                    refreshDetails();
                    return;
                }
                tabbedPane.remove(extraPanel);
                refreshDetails();
                return;
            }
            // A project that gains a notes string after the first build gets its editor created
            // here.
            if (null == extraPanel) {
                extraPanel = new TransactionEditor(tpld, 1, 5);
            }
            // JTabbedPane.addTab removes a component that is already a tab before adding it again.
            // Repeated calls therefore move the extra tab to the end instead of duplicating it.
            tabbedPane.addTab(extraTabTitle, extraPanel);
            TransactionEditor.setMode(0);
            // The editor stays hidden until stateChanged sees its tab selected.
            extraPanel.setVisible(false);
            refreshDetails();
        }
    }

    private static void showContextMenu(MouseEvent _event) {
        // The menu starts with a header item and a separator. menuStart records that count so the
        // check below can tell whether any link entry was added.
        JPopupMenu menu = new JPopupMenu();
        menu.add(Messages.getMessage(labels[17]));
        menu.addSeparator();
        int menuStart = menu.getComponentCount();
        TaskNotes notes = selectedItem.getNotes();
        if (null != notes) {
            Iterator links = notes.getLinks().iterator();
            while (links.hasNext()) {
                NoteLink link = (NoteLink) links.next();
                // Only file links with a non-empty path become entries. Links whose base name is
                // empty are dropped because createPopupAction returns null for them.
                if (link.isFileLink()) {
                    String path = link.getPath();
                    if (null != path && path.length() > 0) {
                        AbstractAction action = createPopupAction(path);
                        if (null != action) {
                            menu.add(action);
                            // Set again for each added entry. The menu ends up with one tooltip,
                            // and no entries means no tooltip.
                            menu.setToolTipText(Messages.getMessage(labels[16]));
                        }
                    }
                }
            }
        }
        // The menu appears only when at least one file link was added, so a note without file
        // links shows nothing on right-click.
        if (menuStart < menu.getComponentCount()) {
            // The event's x and y are used as offsets within the singleton panel.
            menu.show(TaskDetailsPanel.instance, _event.getPoint().x, _event.getPoint().y);
        }
    }

    /**
     * The entry is labelled with the file's base name. The full path is stored twice: as an
     * OpenFileAction argument and under the labels[15] property key.
     */
    private static AbstractAction createPopupAction(String _link) {
        String shortFileName = UiHelper.baseName(_link);
        // A path whose base name is empty yields null, and showContextMenu skips such entries.
        if (shortFileName.length() > 0) {
            AbstractAction action = new OpenFileAction(
                    shortFileName,
                    _link,
                    shortFileName
            );
            action.putValue(labels[15], _link);
            return action;
        } else return null;
    }

    /**
     * Repaints every value from selectedItem. It assumes buildUi has already created the buttons,
     * labels, notes area and tabs, and that dataSource and selectedItem are set.
     */
    private static void refreshDetails() {
        if (dataSource.canNavigate()) {
            // Even when the source allows navigation, both buttons are disabled while the network
            // diagram is the top view.
            if (SPVFrame.currentNavInfo.getTopView().getViewNum() == SPVFrame.VIEW_NETWORK_DIAGRAM) {
                prevButton.setEnabled(false);
                nextButton.setEnabled(false);
            } else {
                prevButton.setEnabled(true);
                nextButton.setEnabled(true);
            }
        } else {
            prevButton.setEnabled(false);
            nextButton.setEnabled(false);
        }
        // Fields 1 to 5 are cast to the types the labels need. Fields 2 and 3 are Dates formatted
        // with the system pattern, and fields 4 and 5 are shown through toString. setLabelText
        // copies each value into the tooltip so truncated text can still be read.
        setLabelText(nameValue, (String) selectedItem.getField(1));
        setLabelText(startDateLabel, DateFormats.formatBySystemPattern((Date) selectedItem.getField(2)));
        setLabelText(finishDateLabel, DateFormats.formatBySystemPattern((Date) selectedItem.getField(3)));
        setLabelText(durationLabel, selectedItem.getField(4).toString());
        // Field 180 holds a Kind. FIXED_DURATION and FIXED_WORK get their own captions, and every
        // other kind shares the labels[12] caption.
        Kind taskStatus = (Kind) selectedItem.getField(180);
        String taskStatusLabel;
        switch (taskStatus) {
            case FIXED_DURATION:
                taskStatusLabel = Messages.getMessage(labels[10]);
                break;
            case FIXED_WORK:
                taskStatusLabel = Messages.getMessage(labels[14]);
                break;
            default:
                taskStatusLabel = Messages.getMessage(labels[12]);
                break;
        }
        setLabelText(statusLabel, taskStatusLabel);
        setLabelText(percentLabel, selectedItem.getField(5).toString());
        // The four tables reload in sequence. Each refresh skips a table that has not been built
        // yet.
        refreshResources();
        refreshPredecessors();
        refreshCritical();
        refreshSuccessors();
        TaskNotes notes = selectedItem.getNotes();
        int linkCount = notes.getLinkCount();
        String ntext = "";
        // With links, the notes text begins with a count line plus a blank line, for example "1
        // <labels[11]> <labels[9]>" for one link and the labels[13] word for two or more. The note
        // body follows.
        if (linkCount > 0) {
            ntext = linkCount + " " + ((linkCount == 1) ? Messages.getMessage(labels[11]) : Messages.getMessage(labels[13])) + " " + Messages.getMessage(labels[9]) + "\n\n";
        }
        ntext = ntext + notes.getText();
        // An empty result switches tab 1 to the no-notes title and disables its component. Any
        // text restores the normal title and enables it.
        if (ntext.length() > 0) {
            notesArea.setText(ntext);
            tabbedPane.setTitleAt(1, notesTabTitle);
            tabbedPane.getComponentAt(1).setEnabled(true);
        } else {
            notesArea.setText("");
            tabbedPane.setTitleAt(1, noNotesTabTitle);
            tabbedPane.getComponentAt(1).setEnabled(false);
        }
        // The transaction editor always receives the same item the panel is showing, whether or
        // not its tab exists.
        TransactionEditor.setDocument(selectedItem);
    }

    /**
     * Value labels are opaque white boxes with a black line border, in the bold label font. Their
     * width and height come from the callers.
     */
    private static SizedLabel createValueLabel(int _w, int _h) {
        SizedLabel defLabel = new SizedLabel(_w, _h);
        defLabel.setBorder(LineBorder.createBlackLineBorder());
        defLabel.setOpaque(true);
        defLabel.setBackground(Color.WHITE);
        defLabel.setFont(labelFont);
        return defLabel;
    }

    /**
     * Captions are right-aligned so they sit flush against the value boxes that follow them in
     * each row.
     */
    private static SizedLabel createLabel(int _w, int _h, String _name) {
        SizedLabel defLabel = new SizedLabel(_w, _h);
        setLabelText(defLabel, _name);
        defLabel.setFont(labelFont);
        defLabel.setHorizontalAlignment(JLabel.RIGHT);
        return defLabel;
    }

    /**
     * Text and tooltip are always set together, so a value cut off by a fixed-width label stays
     * readable on hover.
     */
    private static void setLabelText(JLabel _label, String _text) {
        _label.setText(_text);
        _label.setToolTipText(_text);
    }

    /**
     * Each step after the reassignment needs it: notifyFrame reports the source's selection, and
     * refreshDetails shows the new item.
     */
    private static void selectPrimary() {
        selectedItem = dataSource.getPrimaryItem();
        notifyFrame();
        refreshDetails();
    }

    /**
     * Same sequence as selectPrimary, but it takes the source's secondary item.
     */
    private static void selectSecondary() {
        selectedItem = dataSource.getSecondaryItem();
        notifyFrame();
        refreshDetails();
    }

    /**
     * Builds an event from the source's current selection and replaces the portfolio SPVFrame's
     * last pair. The pair keeps its first item, first value and second item, with the event as its
     * last part. Nothing is stored when there is no last pair.
     */
    private static void notifyFrame() {
        ItemActionEvent event = new ItemActionEvent(dataSource, dataSource.getSelection());
        ItemPair pair = com.brabeza.portfolio.SPVFrame.getLastPair();
        if (null != pair) {
            com.brabeza.portfolio.SPVFrame.putItemPair(new ItemPair(pair.getFirst(), pair.getFirstValue(), pair.getSecond(), event));
        }
    }

    /**
     * Events from a PredecessorTableModel revalidate the predecessors table. Events from every
     * other model revalidate the resources table.
     */
    public void tableChanged(TableModelEvent e) {
        if (e.getSource() instanceof PredecessorTableModel) {
            predecessorsTable.validate();
        } else {
            resourcesTable.validate();
        }
    }

    //=================
    //     table
    //=================
    private static void buildResourcesTable() {
        // configureTable runs before setModel so columns are auto-created from the model. The
        // column loop below depends on those columns.
        resourcesTable = new JTable();
        configureTable(resourcesTable);
        // The width is a fixed 227 pixels while the height is 100 times the scale. The same size
        // is used for the scroll pane and the viewport.
        Dimension rpld = new Dimension(227, (int) (100 * UiHelper.getScale()));
        resourcesTable.setModel(new ResourceTableModel(instance));
        resourcesScroll = new JScrollPane(resourcesTable);
        resourcesScroll.setPreferredSize(rpld);
        // The vertical scrollbar is always shown, so the viewport width stays the same whether the
        // resource list is short or long.
        resourcesScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        resourcesTable.setPreferredScrollableViewportSize(rpld);
        addTableListener(TableType.TABLE_RESOURCES);
        // Only columns 0 to 2 get a preferred width. Columns 0 and 2 also use the shared renderer,
        // and any later column keeps its defaults. With AUTO_RESIZE_OFF the widths hold: at scale
        // 1 they are 30, 152 and 45 pixels.
        for (int ndx = 0; ndx < resourcesTable.getColumnModel().getColumnCount(); ndx++) {
            TableColumn col = resourcesTable.getColumnModel().getColumn(ndx);
            switch (ndx) {
                case 0:
                    col.setPreferredWidth((int) (30 * UiHelper.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    col.setPreferredWidth((int) (152 * UiHelper.getScale()));
                    break;
                case 2:
                    col.setPreferredWidth((int) (45 * UiHelper.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    break;
            }
        }
        // Fills the table with selectedItem at build time, so selectedItem must already be set.
        refreshResources();
    }

    /**
     * The resources model is cleared before loading. The other three refreshes call loadEntries
     * without clearing first.
     */
    private static void refreshResources() {
        if (null != resourcesTable) {
            ResourceTableModel model = (ResourceTableModel) resourcesTable.getModel();
            model.clearEntries();
            model.loadEntries(selectedItem);
        }
    }

    /**
     * Built like the predecessors table: a scaled 243 by 120 area and scaled column widths of 30,
     * 170 and 43.
     */
    private static void buildCriticalTable() {
        criticalTable = new JTable();
        configureTable(criticalTable);
        Dimension cpld = new Dimension((int) (243 * UiHelper.getScale()), (int) (120 * UiHelper.getScale()));
        criticalTable.setModel(new CriticalPredecessorTableModel(instance));
        criticalScroll = new JScrollPane(criticalTable);
        criticalScroll.setPreferredSize(cpld);
        criticalScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        criticalTable.setPreferredScrollableViewportSize(cpld);
        addTableListener(TableType.TABLE_CRITICAL_PREDECESSORS);
        for (int ndx = 0; ndx < criticalTable.getColumnModel().getColumnCount(); ndx++) {
            TableColumn col = criticalTable.getColumnModel().getColumn(ndx);
            switch (ndx) {
                case 0:
                    col.setPreferredWidth((int) (30 * UiHelper.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    col.setPreferredWidth((int) (170 * UiHelper.getScale()));
                    break;
                case 2:
                    col.setPreferredWidth((int) (43 * UiHelper.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    break;
            }
        }
        refreshCritical();
    }

    /**
     * Scroll pane and viewport share the scaled 243 by 120 size. The mouse listener is registered
     * before the columns are sized, and the table is filled with selectedItem at the end.
     */
    private static void buildPredecessorsTable() {
        predecessorsTable = new JTable();
        configureTable(predecessorsTable);
        Dimension ppld = new Dimension((int) (243 * UiHelper.getScale()), (int) (120 * UiHelper.getScale()));
        predecessorsTable.setModel(new PredecessorTableModel(instance));
        predecessorsScroll = new JScrollPane(predecessorsTable);
        predecessorsScroll.setPreferredSize(ppld);
        predecessorsScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        predecessorsTable.setPreferredScrollableViewportSize(ppld);
        addTableListener(TableType.TABLE_PREDECESSORS);
        for (int ndx = 0; ndx < predecessorsTable.getColumnModel().getColumnCount(); ndx++) {
            TableColumn col = predecessorsTable.getColumnModel().getColumn(ndx);
            switch (ndx) {
                case 0:
                    col.setPreferredWidth((int) (30 * UiHelper.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    col.setPreferredWidth((int) (170 * UiHelper.getScale()));
                    break;
                case 2:
                    col.setPreferredWidth((int) (43 * UiHelper.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    break;
            }
        }
        refreshPredecessors();
    }

    /**
     * Same size, columns and renderer as the predecessors table, but it uses a SuccessorTableModel
     * and its own mouse listener type.
     */
    private static void buildSuccessorsTable() {
        successorsTable = new JTable();
        configureTable(successorsTable);
        Dimension ppld = new Dimension((int) (243 * UiHelper.getScale()), (int) (120 * UiHelper.getScale()));
        successorsTable.setModel(new SuccessorTableModel(instance));
        successorsScroll = new JScrollPane(successorsTable);
        successorsScroll.setPreferredSize(ppld);
        successorsScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        successorsTable.setPreferredScrollableViewportSize(ppld);
        addTableListener(TableType.TABLE_SUCCESSORS);
        for (int ndx = 0; ndx < successorsTable.getColumnModel().getColumnCount(); ndx++) {
            TableColumn col = successorsTable.getColumnModel().getColumn(ndx);
            switch (ndx) {
                case 0:
                    col.setPreferredWidth((int) (30 * UiHelper.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    col.setPreferredWidth((int) (170 * UiHelper.getScale()));
                    break;
                case 2:
                    col.setPreferredWidth((int) (43 * UiHelper.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    break;
            }
        }
        refreshSuccessors();
    }

    /**
     * Does nothing before buildPredecessorsTable has run. Otherwise it loads the entries for
     * selectedItem.
     */
    private static void refreshPredecessors() {
        if (null != predecessorsTable) {
            PredecessorTableModel model = (PredecessorTableModel) predecessorsTable.getModel();
            model.loadEntries(selectedItem);
        }
    }

    private static void refreshCritical() {
        if (null != criticalTable) {
            CriticalPredecessorTableModel model = (CriticalPredecessorTableModel) criticalTable.getModel();
            model.loadEntries(selectedItem);
        }
    }

    private static void refreshSuccessors() {
        if (null != successorsTable) {
            SuccessorTableModel model = (SuccessorTableModel) successorsTable.getModel();
            model.loadEntries(selectedItem);
        }
    }

    /**
     * Lazily creates one TaskCellRenderer. Every table column that asks for a renderer shares that
     * instance.
     */
    private static DefaultTableCellRenderer getCellRenderer() {
        if (cellRenderer == null) {
            cellRenderer = new TaskCellRenderer();
        }
        return cellRenderer;
    }

    /**
     * Shared setup for all four tables: no column resizing or reordering, no cell selection, a
     * fixed 19-pixel row height and a gray grid. Fixed headers keep the column indexes stable for
     * the click handlers, which read fixed columns.
     */
    private static void configureTable(JTable _table) {
        _table.setAutoCreateColumnsFromModel(true);
        // AUTO_RESIZE_OFF makes the preferred widths set in the build methods the actual column
        // widths.
        _table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        _table.setCellSelectionEnabled(false);
        _table.getTableHeader().setResizingAllowed(false);
        _table.getTableHeader().setReorderingAllowed(false);
        _table.setRowHeight(19);
        _table.setGridColor(UiHelper.grayColor);
    }


    //=================
    //     events
    //=================

    private static void onResourceClick(MouseEvent _event) {
        // Column 3 of the clicked row gives an Integer id. It is passed in a one-element Vector to
        // the resource usage view instead of changing selectedItem.
        ResourceTableModel model = (ResourceTableModel) resourcesTable.getModel();
        int clickRow = resourcesTable.rowAtPoint(_event.getPoint());
        Integer itemId = (Integer) model.getValueAt(clickRow, 3);
        Vector items = new Vector();
        items.add(itemId);
        SPVFrame.navigate(SPVFrame.VIEW_RESOURCE_USAGE, items);
    }

    private static void onPredecessorClick(MouseEvent _event) {
        PredecessorTableModel model = (PredecessorTableModel) predecessorsTable.getModel();
        int clickRow = predecessorsTable.rowAtPoint(_event.getPoint());
        // Prints the labels[18] text followed by the clicked row index to standard output.
        System.out.println(labels[18] + clickRow);
        Integer itemId = (Integer) model.getValueAt(clickRow, 3);
        selectTask(itemId);
    }

    private static void onCriticalClick(MouseEvent _event) {
        CriticalPredecessorTableModel model = (CriticalPredecessorTableModel) criticalTable.getModel();
        int clickRow = criticalTable.rowAtPoint(_event.getPoint());
        Integer itemId = (Integer) model.getValueAt(clickRow, 3);
        selectTask(itemId);
    }

    private static void onSuccessorClick(MouseEvent _event) {
        SuccessorTableModel model = (SuccessorTableModel) successorsTable.getModel();
        int clickRow = successorsTable.rowAtPoint(_event.getPoint());
        // The successor model keeps the item id in column 2. The predecessor and critical handlers
        // read column 3.
        Integer itemId = (Integer) model.getValueAt(clickRow, 2);
        selectTask(itemId);
    }

    /**
     * Looks the id up in the portfolio track list and does nothing when rowIndexOf returns -1. A
     * found item becomes selectedItem and is reported and refreshed, and the network diagram
     * scrolls to it when that view is on top.
     */
    private static void selectTask(Integer _itemId) {
        TrackTableModel itemSource = com.brabeza.portfolio.SPVFrame.getTrackList();
        int tableIndex = itemSource.rowIndexOf(_itemId);
        if (tableIndex > -1) {
            CalendarEntry item = itemSource.trackAt(tableIndex);
            // Only when the network diagram is the top view and holds a box for this task are the
            // scroll position and box selection changed.
            if (SPVFrame.currentNavInfo.getTopView().getViewNum() == SPVFrame.VIEW_NETWORK_DIAGRAM) {
                NetworkDiagramView tview = (NetworkDiagramView) SPVFrame.currentNavInfo.getTopView();
                if (tview.getNetworkDiagramPane().taskBoxMap.containsKey(item.getTask())) {
                    NetworkBox panel = (NetworkBox) tview.getNetworkDiagramPane().taskBoxMap.get(item.getTask());
                    Rectangle rect = tview.getNetworkDiagramPane().getVisibleRect();
                    // The scroll start is the box position minus half the visible area, plus a
                    // scaled offset (175 across, 62 down). For example, a box at x 1000 in a
                    // 600-wide view gives 700 before the offset is added.
                    int drawingStartX = (panel.getX() - (int) rect.getWidth() / 2);
                    int drawingStartY = (panel.getY() - (int) rect.getHeight() / 2);
                    int barStartX = drawingStartX +
                            tview.getNetworkDiagramPane().getScaledValue(175);
                    int barStartY = drawingStartY +
                            tview.getNetworkDiagramPane().getScaledValue(62);
                    tview.getNetworkScrollPane().getHorizontalScrollBar().setValue(barStartX);
                    tview.getNetworkScrollPane().getVerticalScrollBar().setValue(barStartY);
                    // The box is marked selected and stored as NetworkBox.oldSelectedBox, then
                    // repainted so the mark shows.
                    panel.isBoxSelected = true;
                    NetworkBox.oldSelectedBox = panel;
                    panel.repaint();
                }
            }
            if (null != item) {
                // The source's current item changes only when field 181 of the item is selected in
                // the track list. selectedItem below changes in either case.
                if (itemSource.isTrackSelected((Integer) item.getField(181))) {
                    dataSource.setCurrentItem(item);
                }
                selectedItem = item;
                notifyFrame();
                refreshDetails();
            }
        }
    }

    /**
     * Attaches a TableMouseHandler of the given type to the matching table. The type must match a
     * table that already exists.
     */
    private static void addTableListener(TableType _type) {
        TableMouseHandler listener = new TableMouseHandler(_type);
        switch (_type) {
            case TABLE_RESOURCES:
                resourcesTable.addMouseListener(listener);
                break;
            case TABLE_CRITICAL_PREDECESSORS:
                criticalTable.addMouseListener(listener);
                break;
            case TABLE_SUCCESSORS:
                successorsTable.addMouseListener(listener);
                break;
            // TABLE_PREDECESSORS and any other type not listed above attach to the predecessors
            // table.
            default:
                predecessorsTable.addMouseListener(listener);
                break;
        }
    }


    //=========================
    //     public interface
    //=========================

    public void setDataSource(Selectable _source) {
        // Reads the new source's current item right away and refreshes. This assumes buildUi has
        // already created the components.
        dataSource = _source;
        selectedItem = dataSource.getCurrentItem();
        refreshDetails();
    }


    /**
     * Always returns the fixed index 5.
     */
    public int getTabIndex() {
        return 5;
    }


    /**
     * Hands out the singleton, which is null until getInstance has run.
     */
    public JComponent getComponent() {
        return instance;
    }


    /**
     * Runs on every tab selection change. It does nothing while extraPanel is null.
     */
    public void stateChanged(ChangeEvent ce) {
        Component tabPanel = tabbedPane.getSelectedComponent();
        if (null != extraPanel) {
            // The editor is visible only while its own tab is selected, and hidden as soon as
            // another tab is chosen.
            extraPanel.setVisible(tabPanel.equals(extraPanel));
            if (tabPanel.equals(extraPanel)) {
                // Each time the extra tab is selected, the editor checks its prerequisites and
                // then resets.
                TransactionEditor.checkPrerequisites();
                TransactionEditor.reset();
            }
        }
    }


    public void onTaskChanged(CalendarEntry _item) {

    }

    //==============================
    //     accessibility methods
    //==============================

    static void onPrimarySelected() {
        // Package-private entry points for classes in the same package. Each one forwards to the
        // matching private selection, menu or click method.
        selectPrimary();
    }

    static void onSecondarySelected() {
        selectSecondary();
    }

    static void onContextMenu(MouseEvent _event) {
        showContextMenu(_event);
    }

    static void onResourceClicked(MouseEvent _event) {
        onResourceClick(_event);
    }

    static void onCriticalClicked(MouseEvent _event) {
        onCriticalClick(_event);
    }

    static void onSuccessorClicked(MouseEvent _event) {
        onSuccessorClick(_event);
    }

    static void onPredecessorClicked(MouseEvent _event) {
        onPredecessorClick(_event);
    }

    // single-character strings get an extra mask on their only character
    private static char[] xorChars(String input) {
        // toCharArray returns a new array, so masking it leaves the input string unchanged.
        char[] ca = input.toCharArray();
        // A one-character input is masked twice: 12 here, then the position-0 key 62 in
        // xorToString, for a net XOR of 50.
        if (ca.length < 2)
            ca[0] ^= 12;
        return ca;
    }


    /**
     * XORs each character with a five-value key chosen by its position modulo 5. For example,
     * index 7 uses the index-2 key, 9. The result is built in a new array, leaving the input array
     * unchanged.
     */
    private static String xorToString(char[] ca) {
        char[] out = new char[ca.length];
        for (int i = 0; i < ca.length; i++) {
            int keyChar;
            switch (i % 5) {
                case 0:
                    keyChar = 62;
                    break;
                case 1:
                    keyChar = 69;
                    break;
                case 2:
                    keyChar = 9;
                    break;
                case 3:
                    keyChar = 107;
                    break;
                default:
                    keyChar = 12;
                    break;
            }
            out[i] = (char) (ca[i] ^ keyChar);
        }
        // The result is interned, so equal label strings share a single String instance.
        return String.copyValueOf(out).intern();

    }
}
