/*
 * Builds a singleton Swing panel that shows three record tables, one per tab, for a selected date
 * and period, with a toolbar above them holding a date label and a period combo box. Callers first
 * call getInstance and then initialize, which stores the date and builds the widgets once. Every
 * later reload goes through refresh, which reloads all three tables in a fixed order and applies a
 * date selection to each one through its EventFilterToolBar. All state lives in static fields
 * shared with the singleton, and the state field lets callbacks fired during loading reach the
 * table being loaded rather than the visible tab.
 */
package com.brabeza.gui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;

import com.brabeza.Account;
import com.brabeza.ColumnDef;
import com.brabeza.ColumnSpec;
import com.brabeza.Flags;

/**
 * Implements the host callbacks that the table mouse handlers and filter toolbars call back into;
 * most of them act on whatever activeTable returns.
 */
public class TimeRangePanel extends JPanel implements ItemSource, TableHost, TabContent {
    /**
     * Created lazily by getInstance; initialize refuses to run while it is still null.
     */
    private static TimeRangePanel instance = null;

    /**
     * Filled by the static initializer with fourteen entries, indices 0 to 13, used as message
     * keys, tab titles, date-format names and patterns, and the error text of initialize.
     */
    private static final String[] strings;

    /**
     * Set only by initialize; refresh and onChanged build a calendar from it and refresh formats
     * it, so it must be non-null before refresh runs.
     */
    private static Date selectedDate;
    /**
     * Starts as Period.DAY; initialize overwrites it only while the combo box does not yet exist,
     * so after the first build only setPeriod changes it.
     */
    private static Period period;
    /**
     * Created once by buildUi; setCurrentItem dereferences it, so items cannot be opened before
     * the first build.
     */
    private static ItemPanel dataModel;

    private static JTabbedPane tabs;
    private static JLabel dateLabel;
    private static JComboBox formatCombo;
    private static FormPanel toolbar;
    /**
     * Each ResultModel is paired with the EventFilterToolBar declared after it, and getCurrent
     * relies on that pairing.
     */
    private static ResultModel pagesTable;
    private static EventFilterToolBar pagesTableModel;
    private static ResultModel entriesTable;
    private static EventFilterToolBar entriesTableModel;
    private static ResultModel eventsTable;
    private static EventFilterToolBar eventsTableModel;

    /**
     * Used as the fixed panel width and also copied into tableSize once at class load, so later
     * changes to width do not resize the tables.
     */
    static int width;
    static int rowLimit;
    /**
     * Built in the static initializer as width by 450; only its width is read, while table height
     * comes from tableHeight.
     */
    final static Dimension tableSize;
    /**
     * Recomputed by buildUi before buildTables reads it: a third of the frame height minus 75. For
     * example, a 900-pixel frame gives 300 - 25 - 50 = 225.
     */
    static int tableHeight;

    /**
     * NONE except while refresh is loading; any other value makes activeTable use its ordinal
     * instead of the selected tab.
     */
    static LoadState state;

    /**
     * Read into locals in several methods; with the value 0 each guarded loop, switch and return
     * below takes its plain path.
     */
    public static int loopFlag;

    // dekoduje tablice napisow i inicjalizuje pola statyczne
    static {
        // Fills decoded one slot per pass of the outer loop. The pass that starts at step -1
        // writes slot 0, each following case writes the slot chosen by the previous pass, and case
        // 12 writes slot 13, publishes the array as strings and sets the remaining static fields.
        String[] decoded = new String[14];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        int step = -1;
        decode: while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int phase;
            if (length <= 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int index = pos;
                    while (true) {
                        char ch = work[index];
                        int key;
                        // Each character is XORed with a key picked by its position modulo 5, so
                        // the same five keys repeat along the string.
                        switch (pos % 5) {
                            case 0:
                                key = 48;
                                break;
                            case 1:
                                key = 39;
                                break;
                            case 2:
                                key = 49;
                                break;
                            case 3:
                                key = 87;
                                break;
                            default:
                                key = 32;
                                break;
                        }
                        work[index] = (char) (ch ^ key);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        index = limit;
                    }
                    phase = 1;
                    continue;
                }
                // Once every character has been processed, the result is interned and stored, and
                // the switch on the step number picks the next slot.
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[slot] = value;
                            target = decoded;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue decode;
                        case 1:
                            target[slot] = value;
                            target = decoded;
                            slot = 3;
                            encoded = "";
                            step = 2;
                            continue decode;
                        case 2:
                            target[slot] = value;
                            target = decoded;
                            slot = 4;
                            encoded = "";
                            step = 3;
                            continue decode;
                        case 3:
                            target[slot] = value;
                            target = decoded;
                            slot = 5;
                            encoded = "";
                            step = 4;
                            continue decode;
                        case 4:
                            target[slot] = value;
                            target = decoded;
                            slot = 6;
                            encoded = "";
                            step = 5;
                            continue decode;
                        case 5:
                            target[slot] = value;
                            target = decoded;
                            slot = 7;
                            encoded = "";
                            step = 6;
                            continue decode;
                        case 6:
                            target[slot] = value;
                            target = decoded;
                            slot = 8;
                            encoded = "";
                            step = 7;
                            continue decode;
                        case 7:
                            target[slot] = value;
                            target = decoded;
                            slot = 9;
                            encoded = "";
                            step = 8;
                            continue decode;
                        case 8:
                            target[slot] = value;
                            target = decoded;
                            slot = 10;
                            encoded = "";
                            step = 9;
                            continue decode;
                        case 9:
                            target[slot] = value;
                            target = decoded;
                            slot = 11;
                            encoded = "";
                            step = 10;
                            continue decode;
                        case 10:
                            target[slot] = value;
                            target = decoded;
                            slot = 12;
                            encoded = "";
                            step = 11;
                            continue decode;
                        case 11:
                            target[slot] = value;
                            target = decoded;
                            slot = 13;
                            encoded = "";
                            step = 12;
                            continue decode;
                        case 12:
                            target[slot] = value;
                            // Only after the last slot is written is strings assigned, followed by
                            // the defaults of the other static fields.
                            strings = decoded;
                            instance = null;
                            selectedDate = null;
                            TimeRangePanel.period = Period.DAY;
                            dataModel = null;
                            tabs = null;
                            dateLabel = null;
                            formatCombo = null;
                            toolbar = null;
                            pagesTable = null;
                            pagesTableModel = null;
                            entriesTableModel = null;
                            entriesTable = null;
                            eventsTable = null;
                            eventsTableModel = null;
                            width = 2000;
                            rowLimit = 500;
                            tableSize = new Dimension(width, 450);
                            tableHeight = 0;
                            state = LoadState.NONE;
                            break decode;
                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue decode;
                    }
                }
                phase = 0;
            }
        }
    }

    /**
     * Private, so the only instance is the one that getInstance creates.
     */
    private TimeRangePanel() {
    }

    /**
     * Returns the same panel on every call after the first.
     */
    public static TimeRangePanel getInstance() {
        if (null == instance) {
            instance = new TimeRangePanel();
        }
        return instance;
    }

    /**
     * Must follow getInstance, otherwise it throws with strings[13] as the message. initRequest
     * must be non-null, since its date and period fields are read directly; its period is taken
     * only while the combo box does not yet exist.
     */
    public static void initialize(DateSelection initRequest) throws Exception {
        if (null == instance) throw new Exception(strings[13]);
        selectedDate = initRequest.date;
        if (formatCombo == null) {
            period = initRequest.period;
        }
        buildUi();
    }

    /**
     * Builds the widgets only on the first call, detected by toolbar being null; later calls go
     * straight to refresh.
     */
    private static void buildUi() {
        // Computed first because buildTables, called below, sizes every table panel and scroll
        // pane from it.
        tableHeight = instance.computeHeight() - 25 - 50;
        if (null == toolbar) {
            // toolbar odpowiedzialny za etykiete daty i wybor formatu
            toolbar = new FormPanel(new Dimension(width, 32), FlowLayout.LEFT, 5);
            toolbar.setAlignmentX(LEFT_ALIGNMENT);

            dateLabel = new JLabel();
            dateLabel.setFont(new Font(Utilities.getCustomFont().getName(), Font.PLAIN, 18));
            // The fixed minimum and maximum size keep the label at 110 by 22, and
            // computeRigidWidth subtracts this width when sizing the spacer.
            final Dimension size = new Dimension(110, 22);
            dateLabel.setMinimumSize(size);
            dateLabel.setMaximumSize(size);

            // Labels come from Messages in the order strings[3], [1], [2], [0], [4], and each
            // choice's combo index follows this order.
            String[] items = {Messages.lookup(strings[3]), Messages.lookup(strings[1]), Messages.lookup(strings[2]),
                    Messages.lookup(strings[0]), Messages.lookup(strings[4])};
            formatCombo = new JComboBox(items);
            // Pinning both limits to the preferred size stops the layout from stretching the
            // combo.
            formatCombo.setMinimumSize(formatCombo.getPreferredSize());
            formatCombo.setMaximumSize(formatCombo.getPreferredSize());
            formatCombo.addActionListener(new PeriodChangeListener());

            // tabs odpowiadajace za pokazanie wszystkich trzech widokow
            tabs = new JTabbedPane();
            // The tabs get a third of the frame height minus 25, while each table panel gets 50
            // less. For a 900-pixel frame that is 275 against 225.
            final Dimension dimension = new Dimension(width, instance.computeHeight() - 25);
            tabs.setMaximumSize(dimension);
            tabs.setPreferredSize(dimension);
            buildTables();
            // The label and combo are not added to the toolbar here; rebuildToolbar does that
            // inside refresh.
            instance.setLayout(new BoxLayout(instance, BoxLayout.Y_AXIS));
            instance.add(toolbar);
            instance.add(Box.createVerticalStrut(15));
            tabs.setAlignmentX(LEFT_ALIGNMENT);
            instance.add(tabs);
            dataModel = new ItemPanel(null);
        }
        refresh();
    }

    /**
     * Creates the three tables, their filter toolbars and their scroll panes; tabs must already
     * exist and tableHeight must be set.
     */
    private static void buildTables() {
        final Dimension dimension = new Dimension(tableSize.width, tableHeight);

        FormPanel entriesPanel = new FormPanel(dimension, FlowLayout.CENTER, 5);
        FormPanel pagesPanel = new FormPanel(dimension, FlowLayout.CENTER, 5);
        FormPanel eventsPanel = new FormPanel(dimension, FlowLayout.CENTER, 5);

        pagesTable = new ResultModel(20);
        entriesTable = new ResultModel(20);
        eventsTable = new ResultModel(20);

        // Each table gets its own handler, registered for both motion and click events, and every
        // handler calls back into this panel.
        TableMouseHandler pagesTableMouseHandler = new TableMouseHandler(instance);
        pagesTable.addMouseMotionListener(pagesTableMouseHandler);
        pagesTable.addMouseListener(pagesTableMouseHandler);

        TableMouseHandler entriestableMouseHandler = new TableMouseHandler(instance);
        entriesTable.addMouseMotionListener(entriestableMouseHandler);
        entriesTable.addMouseListener(entriestableMouseHandler);

        TableMouseHandler eventsTableMouseHandler = new TableMouseHandler(instance);
        eventsTable.addMouseMotionListener(eventsTableMouseHandler);
        eventsTable.addMouseListener(eventsTableMouseHandler);

        // Each toolbar is titled with the same message key as its tab, and getCurrent matches
        // toolbars to tables by identity.
        pagesTableModel = new EventFilterToolBar(Messages.lookup(strings[7]), instance, false);
        entriesTableModel = new EventFilterToolBar(Messages.lookup(strings[5]), instance, false);
        eventsTableModel = new EventFilterToolBar(Messages.lookup(strings[6]), instance, false);

        // entriesScrollPane wraps pagesTable and is placed in entriesPanel, the first tab. As a
        // result, tab indices 0, 1 and 2 show pagesTable, entriesTable and eventsTable, the order
        // activeTable assumes.
        JScrollPane entriesScrollPane = new JScrollPane(pagesTable);
        JScrollPane pagesScrollPane = new JScrollPane(entriesTable);
        JScrollPane eventsScrollPane = new JScrollPane(eventsTable);
        setupScrollPane(pagesTable, entriesPanel, entriesScrollPane);
        setupScrollPane(entriesTable, pagesPanel, pagesScrollPane);
        setupScrollPane(eventsTable, eventsPanel, eventsScrollPane);
        tabs.addTab(Messages.lookup(strings[7]), entriesPanel);
        tabs.addTab(Messages.lookup(strings[5]), pagesPanel);
        tabs.addTab(Messages.lookup(strings[6]), eventsPanel);
    }

    // odbudowuje kolumny tabeli
    private static void refreshColumns(ResultModel resultModel) {
        int j = TimeRangePanel.loopFlag;
        // Strips every column from the view by removing index 0 until the count reaches zero. It
        // then adds one column per index in the visible-columns setting, in that collection's
        // iteration order, so an empty setting leaves the table with no columns.
        TableColumnModel columnModel = resultModel.getColumnModel();
        while (true) {
            if (columnModel.getColumnCount() <= 0) {
                break;
            }
            columnModel.removeColumn(columnModel.getColumn(0));
            if (j != 0) {
                break;
            }
        }
        for (Iterator<Integer> it = AppSettings.getColumnSettings().getVisibleColumns().iterator(); it.hasNext(); it = it) {
            int i = it.next().intValue();
            resultModel.addModelColumn(resultModel.getRecordModel().createColumn(i));
            if (j != 0) {
                return;
            }
        }
    }

    /**
     * Turns off cell selection and puts the table header into a new viewport used as the scroll
     * pane's column header. It also caps the pane at tableSize.width by tableHeight before adding
     * it to the panel.
     */
    private static void setupScrollPane(ResultModel resultModel, JPanel jPanel, JScrollPane jScrollPane) {
        resultModel.setCellSelectionEnabled(false);
        final Dimension dimension = new Dimension(tableSize.width, tableHeight);
        JViewport jViewport = new JViewport();
        jViewport.setView(resultModel.getTableHeader());
        jScrollPane.setColumnHeader(jViewport);
        jScrollPane.setMaximumSize(dimension);
        jScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        jPanel.add(jScrollPane);
    }

    /**
     * Relabels the date and rebuilds the toolbar, then reloads the three tables strictly in tab
     * order. It sets state before each table so that callbacks fired during a load reach the table
     * being loaded.
     */
    private static void refresh() {
        int i = TimeRangePanel.loopFlag;
        setLabelText(dateLabel, formatDate(selectedDate));
        rebuildToolbar();
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(selectedDate);
        String str = "";
        String str2 = "";
        String str3 = "";
        // The case number comes from ClickModeMap.periodCases indexed by the period's ordinal, not
        // from the ordinal itself. With loopFlag at 0, cases 1 to 4 pick the day, week, month and
        // quarter keys, and any other value picks the year keys.
        switch (ClickModeMap.periodCases[period.ordinal()]) {
            case 1:
                str = EventFilterToolBar.dayRangeA;
                str2 = EventFilterToolBar.dayRangeB;
                str3 = EventFilterToolBar.dayInterval;
                if (i == 0) break;
            case 2:
                str = EventFilterToolBar.weekRangeA;
                str2 = EventFilterToolBar.weekRangeB;
                str3 = EventFilterToolBar.weekInterval;
                if (i == 0) break;
            case 3:
                str = EventFilterToolBar.monthRangeA;
                str2 = EventFilterToolBar.monthRangeB;
                str3 = EventFilterToolBar.monthInterval;
                if (i == 0) {
                    break;
                }
            case 4:
                str = EventFilterToolBar.quarterRangeA;
                str2 = EventFilterToolBar.quarterRangeB;
                str3 = EventFilterToolBar.quarterInterval;
                if (i != 0) {
                    str = EventFilterToolBar.yearRangeA;
                    str2 = EventFilterToolBar.yearRangeB;
                    str3 = EventFilterToolBar.yearInterval;
                    break;
                }
                break;
            default:
                str = EventFilterToolBar.yearRangeA;
                str2 = EventFilterToolBar.yearRangeB;
                str3 = EventFilterToolBar.yearInterval;
                break;
        }
        // STARTING, ENDING and IN_PROGRESS must have ordinals 0, 1 and 2 for activeTable to map
        // each one to the table loaded while it is set.
        try {
            state = LoadState.STARTING;
            refreshColumns(pagesTable);
            pagesTable.getRecordModel().load(SPVFrame.getDocument(), true, null);
            pagesTableModel.applySelection(str, gregorianCalendar);
            state = LoadState.ENDING;
            refreshColumns(entriesTable);
            entriesTable.getRecordModel().load(SPVFrame.getDocument(), true, null);
            entriesTableModel.applySelection(str2, gregorianCalendar);
            state = LoadState.IN_PROGRESS;
            refreshColumns(eventsTable);
            eventsTable.getRecordModel().load(SPVFrame.getDocument(), true, null);
            eventsTableModel.applySelection(str3, gregorianCalendar);
            state = LoadState.NONE;
            return;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return;
        } catch (Exception e2) {
            e2.printStackTrace();
            return;
        }
    }

    /**
     * The tooltip repeats the text, which still shows the whole date when the fixed 110-pixel
     * label is too narrow for it.
     */
    private static void setLabelText(JLabel jLabel, String str) {
        jLabel.setText(str);
        jLabel.setToolTipText(str);
    }

    /**
     * Picks the pattern from the date-format setting: a match with strings[8] uses strings[9], a
     * match with strings[12] uses strings[11], and anything else uses strings[10]. The setting
     * must be non-null, since equals is called on it.
     */
    private static String formatDate(Date date) {
        int i = TimeRangePanel.loopFlag;
        SimpleDateFormat simpleDateFormat;
        String str = AppSettings.getDateSettings().getDateFormat();
        if (str.equals(strings[8])) {
            simpleDateFormat = new SimpleDateFormat(strings[9]);
            if (i == 0) {
                return simpleDateFormat.format(date);
            }
        }
        if (str.equals(strings[12])) {
            simpleDateFormat = new SimpleDateFormat(strings[11]);
            if (i == 0) {
                return simpleDateFormat.format(date);
            }
        }
        simpleDateFormat = new SimpleDateFormat(strings[10]);
        return simpleDateFormat.format(date);
    }

    /**
     * With the second tab selected and state NONE this returns entriesTable; while refresh holds
     * state at ENDING it returns the table for that ordinal, whatever tab is shown. A selected
     * index of -1, meaning no tab is selected, falls through to pagesTable.
     */
    private static ResultModel activeTable() {
        int selectedIndex = tabs.getSelectedIndex();
        if (state != LoadState.NONE) selectedIndex = state.ordinal();
        switch (selectedIndex) {
            case 0:
                return pagesTable;
            case 1:
                return entriesTable;
            case 2:
                return eventsTable;
            default:
                return pagesTable;
        }
    }

    // zwraca model aktywnej tabeli
    @Override
    public RecordTableModel getItemList() {
        return activeTable().getModel();
    }

    // zwraca odpowiednia tabele zaleznie od stanu LoadState lub wybranej zakladki
    @Override
    public ColumnTable getEditor() {
        return activeTable();
    }

    @Override
    public void setCurrentItem(Account ee1) {
        // The account is stored in dataModel before the frame switches to view 5 with a selection
        // built from that same dataModel.
        dataModel.setAccount(ee1);
        SPVFrame.switchView(5, new ProjectSelection(dataModel, dataModel.getSelection()));
    }

    // zawsze zwraca true
    @Override
    public boolean acceptsMouse(MouseEvent mouseEvent) {
        return true;
    }

    // zwraca odpowiedni model tabeli na podstawie aktywnej tabeli
    @Override
    public EventFilterToolBar getCurrent() {
        // Pairs by identity, falling through to eventsTableModel when the table is neither of the
        // first two.
        ResultModel table = activeTable();
        if (table == pagesTable) {
            return pagesTableModel;
        }
        if (table == entriesTable) {
            return entriesTableModel;
        }
        return eventsTableModel;
    }

    // przeladowuje aktywna tabele z podanym modelem
    @Override
    public void onChanged(boolean z, EventFilterToolBar viewerModel) {
        int i = TimeRangePanel.loopFlag;
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(selectedDate);
        // Applies the filter, then fires a TableModelEvent for the whole model so the table drops
        // its row state and redraws every row.
        activeTable().applyFilter(z, viewerModel);
        activeTable().tableChanged(new TableModelEvent(activeTable().getModel()));
        if (i != 0) {
            SPVFrame.flowToggle = !SPVFrame.flowToggle;
        }
    }

    // ustawia domyslny kursor
    @Override
    public boolean isPopupTrigger(MouseEvent mouseEvent) {
        // Returns true for every event.
        instance.setCursor(SPVFrame.defaultCursor);
        return true;
    }

    // zmienia kursor nad kolumnami, ktore na to pozwalaja
    @Override
    public boolean isDoubleClick(MouseEvent mouseEvent2) {
        // Only alt-clicks, as SPVFrame.isAltClick judges them, change the cursor: a wait cursor
        // over an actionable column, the default cursor otherwise. Every path returns true.
        if (SPVFrame.isAltClick(mouseEvent2)) {
            Point point = mouseEvent2.getPoint();
            ResultModel table = activeTable();
            // columnAtPoint gives -1 off any column, and convertColumnIndexToModel passes -1
            // through unchanged to ColumnDef.forIndex.
            int convertColumnIndexToModel = table.convertColumnIndexToModel(table.columnAtPoint(point));
            ColumnDef column = ColumnDef.forIndex(convertColumnIndexToModel);
            if (ColumnSpec.isActionable(column.getKind())) {
                setCursor(SPVFrame.waitCursor);
                if (loopFlag == 0) {
                    return true;
                }
            }
            setCursor(SPVFrame.defaultCursor);
        }
        return true;
    }

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public JComponent getComponent() {
        return instance;
    }

    @Override
    public Dimension getPreferredSize() {
        // Width stays at the static width while height follows the frame; for example, a 900-pixel
        // frame gives 2000 by 300.
        return new Dimension(width, computeHeight());
    }

    // uzywa getHeight() z SPVFrame (1/3)
    private int computeHeight() {
        // Integer division, so a 901-pixel frame also gives 300; SPVFrame.instance must exist
        // before any sizing call.
        return SPVFrame.instance.getHeight() / 3;
    }

    // rebuild the toolbar: date label, spacer and combo box
    private static void rebuildToolbar() {
        // Clearing first keeps repeated refreshes from adding the label and combo more than once,
        // and the spacer is recomputed from the current sizes each time.
        toolbar.removeAll();
        toolbar.add(dateLabel);
        toolbar.add(Box.createRigidArea(computeRigidWidth()));
        toolbar.add(formatCombo);
    }

    /**
     * Returns a zero-height spacer whose width is 200 - 5 minus the fixed maximum widths of the
     * label and the combo. For example, a 60-pixel combo gives 200 - 5 - 110 - 60 = 25.
     */
    private static Dimension computeRigidWidth() {
        final int screenWidth = (int) (Double.valueOf(AppSettings.getWindowSettings().getWidthValue()) - 82);
        int panelWidth = screenWidth < width ? screenWidth : width;
        return new Dimension(200
                - 5 - dateLabel.getMaximumSize().width
                - formatCombo.getMaximumSize().width, 0);
    }

    /**
     * Row selection callbacks are ignored.
     */
    @Override
    public void setRowSelected(Integer rowIndex, boolean selected) {
    }

    /**
     * Callers get null for the catalog from this panel.
     */
    @Override
    public com.brabeza.Catalog getConfig() {
        return null;
    }

    /**
     * Re-applies the current tab's filter toolbar with false through onChanged, then repaints the
     * same active table.
     */
    @Override
    public void handleEvent(Account ee1) {
        onChanged(false, getCurrent());
        activeTable().repaint();
    }

    /**
     * Only stores the new period and returns it; the tables change on the next refresh, for
     * example one started through reloadView.
     */
    static Period setPeriod(Period period) {
        TimeRangePanel.period = period;
        return period;
    }

    /**
     * Reloads all three tables with the stored date and period without rebuilding any widgets, so
     * buildUi must have run first.
     */
    static void reloadView() {
        refresh();
    }
}
