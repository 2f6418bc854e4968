/*
 * A single shared Swing panel shows the details of one selected Account: name, dates, duration,
 * type, lag, four relation tables, a notes tab and, when a project path is set, a transaction tab.
 * Callers must call getInstance first, then applyEvent, which stores the selection source, builds
 * the widgets once in buildPanels and lays out the tables for the current mode. Almost all state
 * is static and shared, and refreshDetails reloads every label and table from the static selected
 * field. The navigation buttons, row clicks and notifySelected each change that selection, push a
 * new ViewState where needed and refresh the display.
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
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import com.brabeza.Account;
import com.brabeza.ActionTarget;
import com.brabeza.NoteLink;
import com.brabeza.Status;
import com.brabeza.TaskNotes;
import com.brabeza.desktop.FixedLabel;
import com.brabeza.ui.AccessRights;
import com.brabeza.ui.ComponentSource;
import com.brabeza.ui.DateFormats;
import com.brabeza.ui.EntrySelectionListener;
import com.brabeza.ui.Localizer;
import com.brabeza.ui.NetworkCell;
import com.brabeza.ui.RowTableModel;
import com.brabeza.ui.SPVFrame;
import com.brabeza.ui.TaskTreeModel;
import com.brabeza.ui.TransactionPanel;
import com.brabeza.ui.ViewState;

/**
 * It listens to its own table models (tableChanged), to tab switches on the shared tabbed pane
 * (stateChanged) and to entry selection changes (notifySelected). Because all fields are static,
 * the one instance only serves as the Swing container and the model listener.
 */
public class PredecessorFilter extends FormPanel implements TableModelListener, RibbonItem, ActivitySelectionListener, ChangeListener {

    /**
     * Starts false. While false, each switch case below breaks after its own work, the column
     * loops visit every column, and refreshDetails keeps the values it sets. When true, control
     * falls into the following cases, the column loops return on their first pass, and
     * refreshDetails blanks the lag and notes and disables the buttons.
     */
    public static boolean checkFlag = false;

    /**
     * Created lazily by getInstance. applyEvent throws while it is null, and buildPanels adds
     * mainPanel into it, so it must exist before either runs.
     */
    private static PredecessorFilter instance = null;

    /**
     * The entry whose details are shown. Every refresh method reads it; selectNext,
     * selectPrevious, selectEntry, applyEvent and notifySelected replace it.
     */
    private static Account selected = null;

    /**
     * Supplies the current, next and previous entries and whether navigation is possible.
     * refreshDetails dereferences it without a check, so applyEvent or notifySelected must set it
     * before any refresh.
     */
    private static EntrySelectionListener project = null;

    private static FormPanel mainPanel = null;
    /**
     * Created at class load and shared. Tabs are added in the order details (0), notes (1),
     * transaction (2); refreshDetails relies on index 1 being the notes tab.
     */
    private static JTabbedPane tabbedPane = new JTabbedPane();
    /**
     * Stays null unless a project path was present when the panels were built or rebuilt.
     * stateChanged and buildPanels check it for null before using it.
     */
    private static TransactionPanel transactionPanel = null;

    /**
     * The table layout that setMode applies. getInstance resets it to RESOURCE_PREDECESSOR on
     * every call, so applyEvent always lays out that arrangement unless setMode changes it in
     * between.
     */
    private static RelationType mode = RelationType.RESOURCE_PREDECESSOR;

    private static JLabel nameLabel = null;
    private static JButton secondButton = null;
    private static JButton firstButton = null;
    private static JLabel startDateLabel = null;
    private static JLabel finishDateLabel = null;
    private static JLabel durationLabel = null;
    private static JLabel typeLabel = null;
    private static JLabel lagLabel = null;

    /**
     * Holds two of the four scroll panes at a time, chosen by setMode; the other two stay built
     * but detached.
     */
    private static JPanel tablesPanel = null;
    private static JScrollPane resourceScroll = null;
    private static JTable resourcesTable = null;
    private static JScrollPane predecessorScroll = null;
    private static JTable predecessorTable = null;
    private static JScrollPane criticalScroll = null;
    private static JTable criticalTable = null;
    private static JScrollPane successorScroll = null;
    private static JTable successorTable = null;

    /**
     * One renderer is shared by columns 0 and 2 of all four tables, created on first use by
     * getCellRenderer.
     */
    private static DefaultTableCellRenderer cellRenderer = null;
    private static JTextArea summaryArea = null;

    /**
     * Bold form of the FileIO font at the same name and size, used for both caption labels and
     * value labels.
     */
    private static final Font labelFont = new Font(FileIO.getFont().getName(), Font.BOLD, FileIO.getFont().getSize());
    
    /**
     * Built once at class initialisation. Index use: 0 prefixes the predecessor-click console
     * output, 1/2/5 are type names, 3/4/6 build the notes summary, 7 is the applyEvent exception
     * message, 8 is the action key holding a file path, 9/16 are the previous/next button texts,
     * 10–15 caption the labels, and 17/18 are the context menu header and tooltip.
     */
    private static final String[] strings = createStrings();
	/**
	 * The tab titles are looked up through Localizer a single time, when the class is initialised,
	 * so later locale changes do not reach them.
	 */
	private static final String detailsTitle = Localizer.getMessage(decodeString(xorChars("")));
    private static final String notesTitle = Localizer.getMessage(decodeString(xorChars("")));
    private static final String noNotesTitle = Localizer.getMessage(decodeString(xorChars("")));
	private static final String transactionTitle = Localizer.getMessage(decodeString(xorChars("")));

    //constructor
    private PredecessorFilter() {
        // Width is 800 scaled; height is a fixed 250 when the display mode is 0, otherwise 250
        // scaled. At scale 1.5 this gives 1200×250 in mode 0, or 1200×375 in any other mode.
        super(new Dimension((int) (800 * FileIO.getScale()), FileIO.getDisplayMode() == 0 ? 250 : (int) (250 * FileIO.getScale())), BoxLayout.Y_AXIS);
        // Registered on the shared static tabbed pane. The constructor only runs through
        // getInstance's null check, so the listener is added once.
        tabbedPane.addChangeListener(this);
    }

    public static PredecessorFilter getInstance() {
        if (null == instance) {
            instance = new PredecessorFilter();
        }
        // The mode resets even when the instance already exists, so each caller starts from the
        // resource/predecessor layout.
        mode = RelationType.RESOURCE_PREDECESSOR;
        return instance;
    }

    /**
     * Needs getInstance to have run; otherwise it throws with message strings[7] before touching
     * any state.
     */
    public static void applyEvent(FilterEvent filterEvent) throws Exception {
        if (null == instance) {
            throw new Exception(strings[7]);
        }
        project = filterEvent.listener;
        // The selection is pushed into the listener first, so getCurrent on the next line returns
        // the entry chosen by this event.
        project.setSelection(filterEvent.selection);
        selected = project.getCurrent();
        // The first call creates all widgets. Later calls only adjust the transaction tab and
        // refresh; setMode then lays out the tables, which it cannot do before tablesPanel exists.
        buildPanels();
        setMode(mode);
    }

    public static void setMode(RelationType modeStr) {
        // The flag is copied once, so every branch of this call sees the same value.
        boolean flag = checkFlag;
        // The mode is stored even before the widgets exist, so applyEvent can apply it later
        // through setMode(mode).
        mode = modeStr;
        if (tablesPanel == null) {
            return;  //not yet initialized
        }
        // Each 30-pixel-wide spacer is placed to the left of a table's scroll pane.
        Dimension d = new Dimension(30, 0);
        // Clearing first makes the chosen layout replace the previous pair rather than add to it.
        // Any mode not listed below leaves the panel empty.
        tablesPanel.removeAll();
        switch (mode) {
            case RESOURCE_PREDECESSOR:
            {
                tablesPanel.add(Box.createRigidArea(d));
                tablesPanel.add(resourceScroll);
                tablesPanel.add(Box.createRigidArea(d));
                tablesPanel.add(predecessorScroll);
                if (!flag) {
                    // Swing does not lay out or redraw components after removeAll/add on its own,
                    // so each path revalidates and repaints before leaving.
                    tablesPanel.revalidate();
                    tablesPanel.repaint();
                    break;
                }
            }
            case RESOURCE_CRITICAL:
                tablesPanel.add(Box.createRigidArea(d));
                tablesPanel.add(resourceScroll);
                tablesPanel.add(Box.createRigidArea(d));
                tablesPanel.add(criticalScroll);
                if (!flag) {
                    tablesPanel.revalidate();
                    tablesPanel.repaint();
                    break;
                }
            case PREDECESSOR_SUCCESSOR:
                tablesPanel.add(Box.createRigidArea(d));
                tablesPanel.add(predecessorScroll);
                tablesPanel.add(Box.createRigidArea(d));
                tablesPanel.add(successorScroll);
                tablesPanel.revalidate();
                tablesPanel.repaint();
                break;
            default:
                tablesPanel.revalidate();
                tablesPanel.repaint();
                break;
        }
    }

    private static void placeholder() {

    }

    private static boolean hasProject() {
        // True when the frame's project has a non-empty path; an empty path means no transaction
        // tab is offered.
        return SPVFrame.getProject().getPath().length() != 0;
    }

    public static void buildPanels() {
        // Copied once so the first-build return and the later transaction-tab branch see a
        // consistent value.
        boolean flag = checkFlag;
        // Example at scale 1.0: tabs are 675×220, panelWidth is (int)(675 × .966) = 652, and the
        // tables strip is 125 high.
        Dimension tabSize = new Dimension((int) (675 * FileIO.getScale()), (int) (220 * FileIO.getScale()));
        // The widget tree is built only on the first call; later calls skip straight to the
        // transaction-tab handling below.
        if (null == mainPanel) {
            int panelWidth = (int) (tabSize.width * .966);
            Dimension di = new Dimension(2, 0);
            Dimension d2 = new Dimension(5, 0);
            Dimension d5 = new Dimension(10, 0);

            mainPanel = new FormPanel(tabSize, BoxLayout.Y_AXIS);
            FormPanel detailsPanel = new FormPanel(tabSize, BoxLayout.Y_AXIS, 5);
            FormPanel notesPanel = new FormPanel(tabSize, BoxLayout.Y_AXIS, 5);
            
            if (hasProject()) {
            	// The transaction panel is created only when a project path exists; otherwise it
            	// is left null until a later call finds a project.
            	transactionPanel = new TransactionPanel(tabSize, BoxLayout.Y_AXIS, 5);
            }

            FormPanel buttonPanel = new FormPanel(new Dimension(panelWidth, 28), BoxLayout.X_AXIS, 5);
            buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
            JLabel label = createLabel(45, 18, Localizer.getMessage(strings[10]));
            nameLabel = createLabel(400, 18);
            label.setLabelFor(nameLabel);
            buttonPanel.add(label);
            buttonPanel.add(Box.createRigidArea(di));
            buttonPanel.add(nameLabel);
            buttonPanel.add(Box.createRigidArea(new Dimension(47, 0)));
            
            // act1 is the next-entry action and goes on secondButton; act2 is the previous-entry
            // action and goes on firstButton, so the previous button is placed first.
            NextEntryAction act1 = new NextEntryAction(Localizer.getMessage(strings[16]));
            PreviousEntryAction act2 = new PreviousEntryAction(Localizer.getMessage(strings[9]));
            firstButton = new JButton(act2);
            secondButton = new JButton(act1);
            buttonPanel.add(firstButton);
            buttonPanel.add(Box.createRigidArea(d2));
            buttonPanel.add(secondButton);

            FormPanel datePanel = new FormPanel(new Dimension(panelWidth, 28), BoxLayout.X_AXIS, 5);
            datePanel.setLayout(new BoxLayout(datePanel, BoxLayout.X_AXIS));
            // Each field is a right-aligned caption followed by a bordered value label.
            // setLabelFor links them so the caption names the value for accessibility.
            label = createLabel(40, 18, Localizer.getMessage(strings[11]));
            startDateLabel = createLabel(85, 18);
            startDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            label.setLabelFor(startDateLabel);
            datePanel.add(label);
            datePanel.add(Box.createRigidArea(di));
            datePanel.add(startDateLabel);
            datePanel.add(Box.createRigidArea(d2));
            label = createLabel(45, 18, Localizer.getMessage(strings[15]));
            finishDateLabel = createLabel(85, 18);
            finishDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            label.setLabelFor(finishDateLabel);
            datePanel.add(label);
            datePanel.add(Box.createRigidArea(di));
            datePanel.add(finishDateLabel);
            datePanel.add(Box.createRigidArea(d5));
            label = createLabel(40, 18, Localizer.getMessage(strings[14]));
            durationLabel = createLabel(45, 18);
            durationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            label.setLabelFor(durationLabel);
            datePanel.add(label);
            datePanel.add(Box.createRigidArea(di));
            datePanel.add(durationLabel);
            datePanel.add(Box.createRigidArea(d5));
            label = createLabel(40, 18, Localizer.getMessage(strings[13]));
            typeLabel = createLabel(90, 18);
            label.setLabelFor(typeLabel);
            datePanel.add(label);
            datePanel.add(Box.createRigidArea(di));
            datePanel.add(typeLabel);
            datePanel.add(Box.createRigidArea(d5));
            label = createLabel(55, 18, Localizer.getMessage(strings[12]));
            lagLabel = createLabel(38, 18);
            lagLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            label.setLabelFor(lagLabel);
            datePanel.add(label);
            datePanel.add(Box.createRigidArea(di));
            datePanel.add(lagLabel);

            int modHeight = (int) (125 * FileIO.getScale());
            tablesPanel = new FormPanel(new Dimension(panelWidth, modHeight), BoxLayout.X_AXIS, 5);
            tablesPanel.setLayout(new BoxLayout(tablesPanel, BoxLayout.X_AXIS));
            // Each build method passes instance as the model's listener, attaches its mouse
            // listener right after creating its table, and ends by loading rows from selected.
            buildResourcesTable();
            buildPredecessorTable();
            buildCriticalTable();
            buildSuccessorTable();

            // Read-only, wrapping, 5 rows by 100 columns. The mouse listener is attached here
            // because the notes text is where the file context menu belongs.
            summaryArea = new JTextArea(5, 100);
            summaryArea.setEditable(false);
            summaryArea.setLineWrap(true);
            summaryArea.addMouseListener(new NotesMouseListener());
            notesPanel.addContent(new JScrollPane(summaryArea));

            detailsPanel.add(buttonPanel);
            detailsPanel.add(datePanel);
            detailsPanel.add(tablesPanel);

            // The order of addTab fixes the indexes: details 0, notes 1, and the optional
            // transaction tab 2.
            tabbedPane.addTab(detailsTitle, detailsPanel);
            tabbedPane.addTab(notesTitle, notesPanel);
         
            if (hasProject()) {
            	tabbedPane.addTab(transactionTitle, transactionPanel);	
            }
            
            mainPanel.addContent(tabbedPane);
            // Adds the finished tree into the singleton, which therefore must already exist.
            instance.addContent(mainPanel);
            placeholder();
            // With the flag false, the first build refreshes and returns here, skipping the
            // transaction-tab branch below, which would otherwise add that tab a second time.
            if (!flag) {
                refreshDetails();
                return;
            }
        }

        // On later calls with no project, an existing transaction tab is removed. Whether or not
        // one existed, the method refreshes and returns here while the flag is false.
        if (!hasProject()) {
	        if (null != tabbedPane && null != transactionPanel) {
	        	tabbedPane.remove(transactionPanel);	
	            if (!flag) {
	                refreshDetails();
	                return;
	            }
	        } else {
	            refreshDetails();
	            return;
	        }
        }
        
        // Reached when a project path is set: the panel is created if the first build had no
        // project, then its tab is added.
        if (null == transactionPanel) {
        	transactionPanel = new TransactionPanel(tabSize, BoxLayout.Y_AXIS, 5);
        }
        // JTabbedPane first removes an existing tab for the same component, so repeated calls move
        // the transaction tab to the end rather than duplicating it.
        tabbedPane.addTab(transactionTitle, transactionPanel);
        TransactionPanel.showMode(0);
        // The panel starts hidden; stateChanged shows it only while its tab is selected.
        transactionPanel.setVisible(false);
        refreshDetails();
    }

    private static void showContextMenu(MouseEvent evt) {
        boolean flag = checkFlag;
        JPopupMenu popupMenu = new JPopupMenu();

        // A header and a separator always come first; itemCount records their count so the method
        // can tell later whether any file items were added.
        popupMenu.add(Localizer.getMessage(strings[17]));
        popupMenu.addSeparator();
        int itemCount = popupMenu.getComponentCount();

        TaskNotes summary = selected.getSummary();
        // Entries without a summary give no file items, so the menu is not shown for them.
        if (null != summary) {
            Iterator it = summary.getFiles().iterator();
            while (it.hasNext()) {
                NoteLink exFile = (NoteLink) it.next();
                boolean found = exFile.isAvailable();
                if (flag) {
                    break;
                }
                // Only files reporting themselves available, with a non-empty path, become menu
                // items. Example: three links with one unavailable add two actions.
                if (found) {
                    String filePath = exFile.getPath();
                    if ((null != filePath) && (filePath.length() > 0)) {
                        AbstractAction act = createMenuAction(filePath);
                        if (null != act) {
                            popupMenu.add(act);
                            popupMenu.setToolTipText(Localizer.getMessage(strings[18]));
                        }
                    }
                }
                if (flag) {
                    break;
                }
            }
        }

        // The menu appears only if at least one file action was added beyond the header and
        // separator.
        if (itemCount < popupMenu.getComponentCount()) {
            popupMenu.show(instance, evt.getPoint().x,
                    evt.getPoint().y);
        }
    }

    private static AbstractAction createMenuAction(String filePath) {
        // The menu text is the path's last segment as returned by FileIO.getLastSegment. An empty
        // result returns null, and showContextMenu skips it.
        String label = FileIO.getLastSegment(filePath);
        if (label.length() > 0) {
            AbstractAction ret = new OpenFileAction(label, filePath, label);
            // The full path is stored on the action under key strings[8], next to the short label.
            ret.putValue(strings[8], filePath);
            return ret;
        }
        return null;
    }

    private static void refreshDetails() {
        boolean flag = checkFlag;
        // Both navigation buttons are enabled only when the source is navigable and the current
        // view's item type is not 10, the type that selectEntry treats as a diagram view.
        if (project.isNavigable()) {
            if (SPVFrame.currentState.getSelectedItem().getItemType() != 10) {
                secondButton.setEnabled(true);
                firstButton.setEnabled(true);
                if (flag) {
                    secondButton.setEnabled(false);
                    firstButton.setEnabled(false);
                }
            } else {
                secondButton.setEnabled(false);
                firstButton.setEnabled(false);
            }
        } else {
            secondButton.setEnabled(false);
            firstButton.setEnabled(false);
        }
        // Values are read by numeric keys: 1 name, 2 start date, 3 finish date, 4 duration and 5
        // lag. Key 4 must be non-null because toString is called on it directly.
        setLabelText(nameLabel, (String) selected.getValue(1));
        setLabelText(startDateLabel, DateFormats.formatWithSettings((Date) selected.getValue(2)));
        setLabelText(finishDateLabel, DateFormats.formatWithSettings((Date) selected.getValue(3)));
        setLabelText(durationLabel, selected.getValue(4).toString());
        // The object under key 180 is cast to SteelJTaskType and mapped to a Status.
        // FIXED_DURATION shows strings[5], FIXED_WORK shows strings[2], and anything else shows
        // strings[1].
        Status st = Status.getInstance((com.brabeza.steelj.SteelJTaskType) selected.getValue(180));
        String status = "";
        switch (st) {
            case FIXED_DURATION:
                status = Localizer.getMessage(strings[5]);
                if (!flag) {
                    break;
                }
            case FIXED_WORK:
                status = Localizer.getMessage(strings[2]);
                if (!flag) {
                    break;
                }
            default:
                status = Localizer.getMessage(strings[1]);
                break;
        }
        setLabelText(typeLabel, status);

        // Lag is optional; a null value shows as an empty label instead of failing.
        if (selected.getValue(5) != null) {
            setLabelText(lagLabel, selected.getValue(5).toString());
            if (flag) {
                setLabelText(lagLabel, "");
            }
        } else {
            setLabelText(lagLabel, "");
        }

        // All four models are reloaded, including those for tables not currently in tablesPanel,
        // so switching mode later shows current data.
        refreshResourceTable();
        refreshPredecessorTable();
        refreshCriticalTable();
        refreshSuccessorTable();

        String summaryStr = "";
        // This code needs getSummary to return non-null here, unlike showContextMenu, which checks
        // for null.
        TaskNotes summary = selected.getSummary();
        int noOfFiles = summary.getFileCount();
        // Example: one file with text "x" gives "1 " + strings[6] + " " + strings[3] + "\n\n" +
        // "x"; three files use the plural strings[4]. With no files only the text remains.
        if (noOfFiles > 0) {
            summaryStr += noOfFiles + " ";
            if (noOfFiles == 1) {
                summaryStr += Localizer.getMessage(strings[6]);
            } else {
                summaryStr += Localizer.getMessage(strings[4]);
            }
            summaryStr += " " + Localizer.getMessage(strings[3]) + "\n\n";
        }
        summaryStr += summary.getText();
        // The notes tab is enabled and titled notesTitle only when there is something to show;
        // otherwise it gets noNotesTitle and is disabled.
        if (summaryStr.length() > 0) {
            summaryArea.setText(summaryStr);
            tabbedPane.setTitleAt(1, notesTitle);
            tabbedPane.getComponentAt(1).setEnabled(true);
            if (flag) {
                summaryArea.setText("");
                tabbedPane.setTitleAt(1, noNotesTitle);
                tabbedPane.getComponentAt(1).setEnabled(false);
            }
        } else {
            summaryArea.setText("");
            tabbedPane.setTitleAt(1, noNotesTitle);
            tabbedPane.getComponentAt(1).setEnabled(false);
        }		
		
        // Keeps the transaction panel pointed at the same entry as the details, whether or not
        // that tab exists.
        TransactionPanel.setAccount(selected);
    }

    /**
     * Value label: fixed size, black border, opaque white background. setOpaque is needed for the
     * background colour to be painted.
     */
    private static FixedLabel createLabel(int width, int height) {
        FixedLabel ret = new FixedLabel(width, height);
        ret.setBorder(LineBorder.createBlackLineBorder());
        ret.setOpaque(true);
        ret.setBackground(Color.WHITE);
        ret.setFont(labelFont);
        return ret;
    }

    /**
     * Caption label: right-aligned toward its value, with no border or fill.
     */
    private static FixedLabel createLabel(int width, int height, String text) {
        FixedLabel ret = new FixedLabel(width, height);
        setLabelText(ret, text);
        ret.setFont(labelFont);
        ret.setHorizontalAlignment(SwingConstants.RIGHT);
        return ret;
    }

    /**
     * The tooltip repeats the text so values cut off by the fixed label width can still be read in
     * full.
     */
    private static void setLabelText(JLabel lab, String text) {
        lab.setText(text);
        lab.setToolTipText(text);
    }

    private static void selectNext() {
        // The new entry is stored before publishState and refreshDetails so both use it.
        selected = project.next();
        publishState();
        refreshDetails();
    }

    private static void selectPrevious() {
        selected = project.previous();
        publishState();
        refreshDetails();
    }

    private static void publishState() {
        // Wraps the listener and its selected row in a FilterEvent, the same form applyEvent
        // consumes. Only the filter part of the current ViewState is replaced; view, objects and
        // reference are copied.
        FilterEvent fe = new FilterEvent(project, project.getSelectedRow2());
        ViewState vs = AccessRights.getViewState();
        // When AccessRights has no current view state, nothing is pushed, but the caller still
        // refreshes.
        if (null != vs) {
            SPVFrame.pushViewState(new ViewState(vs.getView(), vs.getViewObject(), vs.getDetailView(), fe, vs.getReference()));
        }
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Events from the predecessor model revalidate only that table; events from any other
        // model revalidate the resources table. The flag makes predecessor events revalidate both.
        if (e.getSource() instanceof PredecessorTableModel) {
            predecessorTable.validate();
            if (!checkFlag) {
                return;
            }
        }
        resourcesTable.validate();
    }

    private static void buildResourcesTable() {
        boolean flag = checkFlag;
        resourcesTable = new JTable();
        configureTable(resourcesTable);
        // The width stays at an unscaled 227 while the height scales: at scale 2 the pane is
        // 227×200.
        Dimension tableSize = new Dimension(227, (int) (100 * FileIO.getScale()));
        resourcesTable.setModel(new ResourceTableModel(instance));
        resourceScroll = new JScrollPane(resourcesTable);
        resourceScroll.setPreferredSize(tableSize);
        resourceScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        resourcesTable.setPreferredScrollableViewportSize(tableSize);
        registerMouseListener(TableType.TABLE_RESOURCES);

        // Column widths are scaled by FileIO.getScale. At 1.25, columns 0/2/1 become 37, 56 and
        // 190. Columns beyond 2 keep their defaults.
        int cnt = 0;
        while (cnt < resourcesTable.getColumnModel().getColumnCount()) {
            TableColumn col = resourcesTable.getColumnModel().getColumn(cnt);
            if (flag) {
                return;
            }
            switch (cnt) {
                case 0:
                    col.setPreferredWidth((int) (30 * FileIO.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    if (!flag) {
                        break;
                    }
                case 2:
                    col.setPreferredWidth((int) (45 * FileIO.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    if (!flag) {
                        break;
                    }
                case 1:
                    col.setPreferredWidth((int) (152 * FileIO.getScale()));
                    if (!flag) {
                        break;
                    }
            }
            cnt++;
            if (flag) {
                break;
            }
        }
        refreshResourceTable();
    }

    private static void refreshResourceTable() {
        if (null != resourcesTable) {
            ResourceTableModel model = (ResourceTableModel) resourcesTable.getModel();
            // Only this model is cleared before loading; the other three refresh methods call
            // loadRows directly.
            model.clear();
            model.loadRows(selected);
        }
    }

    private static void buildCriticalTable() {
        boolean flag = checkFlag;
        criticalTable = new JTable();
        configureTable(criticalTable);
        // At scale 2 the pane is 486×240; columns 0/2/1 become 60, 86 and 340 wide.
        Dimension tableSize = new Dimension((int) (243 * FileIO.getScale()), (int) (120 * FileIO.getScale()));
        criticalTable.setModel(new CriticalPredecessorTableModel(instance));
        criticalScroll = new JScrollPane(criticalTable);
        criticalScroll.setPreferredSize(tableSize);
        criticalScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        criticalTable.setPreferredScrollableViewportSize(tableSize);
        registerMouseListener(TableType.TABLE_CRITICAL_PREDECESSORS);

        int cnt = 0;
        while (cnt < criticalTable.getColumnModel().getColumnCount()) {
            TableColumn col = criticalTable.getColumnModel().getColumn(cnt);
            if (flag) {
                return;
            }
            switch (cnt) {
                case 0:
                    col.setPreferredWidth((int) (30 * FileIO.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    if (!flag) {
                        break;
                    }
                case 2:
                    col.setPreferredWidth((int) (43 * FileIO.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    if (!flag) {
                        break;
                    }
                case 1:
                    col.setPreferredWidth((int) (170 * FileIO.getScale()));
                    if (!flag) {
                        break;
                    }
            }
            cnt++;
            if (flag) {
                break;
            }
        }
        refreshCriticalTable();
    }

    private static void buildPredecessorTable() {
        boolean flag = checkFlag;
        predecessorTable = new JTable();
        configureTable(predecessorTable);
        // Same sizes and column widths as the critical table: 243×120 and 30/43/170, all scaled.
        Dimension tableSize = new Dimension((int) (243 * FileIO.getScale()), (int) (120 * FileIO.getScale()));
        predecessorTable.setModel(new PredecessorTableModel(instance));
        predecessorScroll = new JScrollPane(predecessorTable);
        predecessorScroll.setPreferredSize(tableSize);
        predecessorScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        predecessorTable.setPreferredScrollableViewportSize(tableSize);
        registerMouseListener(TableType.TABLE_PREDECESSORS);

        int cnt = 0;
        while (cnt < predecessorTable.getColumnModel().getColumnCount()) {
            TableColumn col = predecessorTable.getColumnModel().getColumn(cnt);
            if (flag) {
                return;
            }
            switch (cnt) {
                case 0:
                    col.setPreferredWidth((int) (30 * FileIO.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    if (!flag) {
                        break;
                    }
                case 2:
                    col.setPreferredWidth((int) (43 * FileIO.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    if (!flag) {
                        break;
                    }
                case 1:
                    col.setPreferredWidth((int) (170 * FileIO.getScale()));
                    if (!flag) {
                        break;
                    }
            }
            cnt++;
            if (flag) {
                break;
            }
        }
        refreshPredecessorTable();
    }

    private static void buildSuccessorTable() {
        boolean flag = checkFlag;
        successorTable = new JTable();
        configureTable(successorTable);
        Dimension tableSize = new Dimension((int) (243 * FileIO.getScale()), (int) (120 * FileIO.getScale()));
        // The successor table uses the generic RowTableModel, whose id column is 2 rather than 3
        // (see onSuccessorClick).
        successorTable.setModel(new RowTableModel(instance));
        successorScroll = new JScrollPane(successorTable);
        successorScroll.setPreferredSize(tableSize);
        successorScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        successorTable.setPreferredScrollableViewportSize(tableSize);
        registerMouseListener(TableType.TABLE_SUCCESSORS);

        int cnt = 0;
        while (cnt < successorTable.getColumnModel().getColumnCount()) {
            TableColumn col = successorTable.getColumnModel().getColumn(cnt);
            if (flag) {
                return;
            }
            switch (cnt) {
                case 0:
                    col.setPreferredWidth((int) (30 * FileIO.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    if (!flag) {
                        break;
                    }
                case 2:
                    col.setPreferredWidth((int) (43 * FileIO.getScale()));
                    col.setCellRenderer(getCellRenderer());
                    if (!flag) {
                        break;
                    }
                case 1:
                    col.setPreferredWidth((int) (170 * FileIO.getScale()));
                    if (!flag) {
                        break;
                    }
            }
            cnt++;
            if (flag) {
                break;
            }
        }
        refreshSuccessorTable();
    }

    private static void refreshPredecessorTable() {
        // Skipped while the table has not been built, so refreshDetails can run before buildPanels
        // has created it.
        if (null != predecessorTable) {
            PredecessorTableModel model = (PredecessorTableModel) predecessorTable.getModel();
            model.loadRows(selected);
        }
    }

    private static void refreshCriticalTable() {
        if (null != criticalTable) {
            CriticalPredecessorTableModel model = (CriticalPredecessorTableModel) criticalTable.getModel();
            model.loadRows(selected);
        }
    }

    private static void refreshSuccessorTable() {
        if (null != successorTable) {
            RowTableModel model = (RowTableModel) successorTable.getModel();
            model.loadRows(selected);
        }
    }

    private static DefaultTableCellRenderer getCellRenderer() {
        // Built lazily and shared, so every styled column uses the same TaskCellRenderer instance.
        if (cellRenderer == null) {
            cellRenderer = new TaskCellRenderer();
        }
        return cellRenderer;
    }

    private static void configureTable(JTable table) {
        // Rows are 19 pixels, columns keep their set widths (no auto-resize), and headers cannot
        // resize or reorder, so the per-index widths set by the build methods stay in place.
        table.setAutoCreateColumnsFromModel(true);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setCellSelectionEnabled(false);
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        table.setRowHeight(19);
        table.setGridColor(FileIO.backgroundColor);
    }

    private static void onResourceClick(MouseEvent e) {
        JTable relTable = resourcesTable;
        ResourceTableModel model = (ResourceTableModel) relTable.getModel();
        // The clicked row's id is read from model column 3 and shown through SPVFrame.showEntries
        // with code 2, rather than changing this panel's selection.
        int row = relTable.rowAtPoint(e.getPoint());
        Integer selId = (Integer) model.getValueAt(row, 3);
        Vector vec = new Vector();
        vec.add(selId);
        SPVFrame.showEntries(2, vec);
    }

    private static void onPredecessorClick(MouseEvent e) {
        JTable relTable = predecessorTable;
        PredecessorTableModel model = (PredecessorTableModel) relTable.getModel();
        int row = relTable.rowAtPoint(e.getPoint());
        // The row index is printed to standard output after the prefix strings[0] before it is
        // used.
        System.out.println(strings[0] + row);
        Integer selId = (Integer) model.getValueAt(row, 3);
        selectEntry(selId);
    }

    private static void onCriticalClick(MouseEvent e) {
        JTable relTable = criticalTable;
        CriticalPredecessorTableModel model = (CriticalPredecessorTableModel) relTable.getModel();
        int row = relTable.rowAtPoint(e.getPoint());
        Integer selId = (Integer) model.getValueAt(row, 3);
        selectEntry(selId);
    }

    private static void onSuccessorClick(MouseEvent e) {
        JTable relTable = successorTable;
        RowTableModel model = (RowTableModel) relTable.getModel();
        int row = relTable.rowAtPoint(e.getPoint());
        // Successor ids sit in model column 2, not 3 as in the other relation tables.
        Integer selId = (Integer) model.getValueAt(row, 2);
        selectEntry(selId);
    }

    private static void selectEntry(Integer selId) {
        // The id is looked up in the active tab's tree model; -1 means the entry is absent there,
        // and then nothing changes.
        TaskTreeModel tableModel = SPVFrame.getActiveTab().getModel();
        int row = tableModel.indexOfEntry(selId);
        if (row > -1) {
            Account account = tableModel.getEntry(row);
            // When the current view is the diagram type 10 and holds a cell for this entry, the
            // diagram is scrolled to centre on it. Example: node x 1000, visible width 600,
            // scale(175) 175 gives a horizontal scroll of 1000 − 300 + 175 = 875.
            if (SPVFrame.currentState.getSelectedItem().getItemType() == 10) {
                ComponentSource viewPanel = (ComponentSource) SPVFrame.currentState.getSelectedItem();
                if (viewPanel.getDiagram().cells.containsKey(account)) {
                    NetworkCell node = viewPanel.getDiagram().cells.get(account);
                    Rectangle rect = viewPanel.getDiagram().getVisibleRect();
                    int x = node.getX() - ((int) rect.getWidth() / 2);
                    int y = node.getY() - ((int) rect.getHeight() / 2);
                    x += viewPanel.getDiagram().scale(175);
                    y += viewPanel.getDiagram().scale(62);
                    viewPanel.getScrollPane().getHorizontalScrollBar().setValue(x);
                    viewPanel.getScrollPane().getVerticalScrollBar().setValue(y);
                    // Marks the cell and stores it as the single static selected cell, then
                    // repaints only that node.
                    node.highlighted = true;
                    NetworkCell.selectedCell = node;
                    node.repaint();
                }
            }
            if (null != account) {
                // The selection source's current entry moves only when the model reports the
                // entry's key-181 value as selected. The panel's own selection, view state and
                // display update either way.
                if ((tableModel.isSelected((Integer) account.getValue(181)))) {
                    project.setCurrent(account);
                }
                selected = account;
                publishState();
                refreshDetails();
            }
        }
    }

    private static void registerMouseListener(TableType id) {
        boolean flag = checkFlag;
        // One listener is created per call and tagged with the table type. Each case attaches it
        // to the matching table, and the default case covers TABLE_PREDECESSORS.
        TableRowMouseListener m = new TableRowMouseListener(id);
        switch (id) {
            // Each build method calls this right after creating its own table; with the flag false
            // only that table is touched, so the tables built later may still be null.
            case TABLE_RESOURCES:
                resourcesTable.addMouseListener(m);
                if (!flag) {
                    break;
                }
            case TABLE_CRITICAL_PREDECESSORS:
                criticalTable.addMouseListener(m);
                if (!flag) {
                    break;
                }
            case TABLE_SUCCESSORS:
                successorTable.addMouseListener(m);
                if (!flag) {
                    break;
                }
            default:
                predecessorTable.addMouseListener(m);
                break;
        }
    }

    @Override
    public void notifySelected(EntrySelectionListener sel) {
        project = sel;
        selected = project.getCurrent();
        refreshDetails();
    }

    @Override
    public int getItemType() {
        return 5;
    }

    @Override
    public JComponent getPanel() {
        // Returns the singleton, which is null until getInstance has run.
        return instance;
    }

    @Override
    public void stateChanged(ChangeEvent changeEvent) {
    	// The transaction panel is visible only while its tab is selected. Selecting it checks the
    	// session and then resets the panel, in that order.
    	Component tabSel = tabbedPane.getSelectedComponent();
        if (null != transactionPanel) {
        	transactionPanel.setVisible(tabSel.equals(transactionPanel));
            if (tabSel.equals(transactionPanel)) {
            	TransactionPanel.checkSession();
            	TransactionPanel.reset();
            }
        }
    }

    @Override
    public ActionTarget getActionTarget() {
        return null;
    }

    @Override
    public void activitySelected(Account activity) {
    }

    // entry points for the navigation actions and mouse listeners of this panel
    static void nextEntry() {
        selectNext();
    }

    static void previousEntry() {
        selectPrevious();
    }

    static void contextMenuRequested(MouseEvent e) {
        showContextMenu(e);
    }

    static void resourceClicked(MouseEvent e) {
        onResourceClick(e);
    }

    static void criticalClicked(MouseEvent e) {
        onCriticalClick(e);
    }

    static void successorClicked(MouseEvent e) {
        onSuccessorClick(e);
    }

    static void predecessorClicked(MouseEvent e) {
        onPredecessorClick(e);
    }

    private static String[] createStrings() {
        // Creates the 19 entries the strings field indexes. Each goes through xorChars and then
        // decodeString.
        String[] str = new String[19];
        str[0] = decodeString(xorChars(""));
        str[1] = decodeString(xorChars(""));
        str[2] = decodeString(xorChars(""));
        str[3] = decodeString(xorChars(""));
        str[4] = decodeString(xorChars(""));
        str[5] = decodeString(xorChars(""));
        str[6] = decodeString(xorChars(""));
        str[7] = decodeString(xorChars(""));
        str[8] = decodeString(xorChars(""));
        str[9] = decodeString(xorChars(""));
        str[10] = decodeString(xorChars(""));
        str[11] = decodeString(xorChars(""));
        str[12] = decodeString(xorChars(""));
        str[13] = decodeString(xorChars(""));
        str[14] = decodeString(xorChars(""));
        str[15] = decodeString(xorChars(""));
        str[16] = decodeString(xorChars(""));
        str[17] = decodeString(xorChars(""));
        str[18] = decodeString(xorChars(""));
        return str;
    }
    
    private static char[] xorChars(String s) {
        // Works on a fresh char array from toCharArray, so the input string itself is unchanged.
        char[] chars = s.toCharArray();
        // only single-character strings are pre-masked
        if (chars.length == 1) {
            chars[0] ^= 0x7d;
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        // XORs each position in place with a key that repeats every five characters: 67, 13, 98,
        // 5, 125. Position 5 uses 67 again, position 6 uses 13, and so on.
        for (int x = 0; x < chars.length; x++) {
            chars[x] ^= x % 5 == 0 ? 67
                : x % 5 == 1 ? 13
                : x % 5 == 2 ? 98
                : x % 5 == 3 ? 5
                : 125;
        }
        // Interning returns the canonical String instance, so equal decoded texts share one
        // object.
        return new String(chars).intern();
    }
    
}
