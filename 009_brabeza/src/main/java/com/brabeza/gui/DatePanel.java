/*
 * Builds a singleton Swing panel with a header (date label and period combo) above three tabs,
 * each holding a column table and its filter toolbar, and reloads all three for a chosen date and
 * period. Callers must call getInstance before setData; the first setData builds the controls
 * once, and every later setData or reload only re-runs refreshData. refreshData rebuilds each
 * table's columns from preferences, loads records from the frame's document, then applies a
 * period-specific range through that table's filter. All state is static and shared, and
 * getActiveTable decides which table the ItemSource, TableHost and mouse callbacks act on: the one
 * being loaded during a refresh, otherwise the selected tab.
 */
package com.brabeza.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;

import com.brabeza.Account;
import com.brabeza.ColumnDefs;
import com.brabeza.ColumnInfo;

/**
 * Singleton panel showing three tabbed tables for the selected date and period.
 */
public class DatePanel extends JPanel implements ItemSource, TabContent, TableHost, CellStyles {
    /**
     * Created lazily by getInstance; setData refuses to run while it is still null.
     */
    private static DatePanel instance = null;
    private static Date currentDate = null;
    /**
     * Chooses which range set refreshData applies; only setData (before the combo exists) and
     * setPeriod change it.
     */
    private static Period rangeType = Period.DAY;

    private static ItemPanel itemPanel = null;
    private static JTabbedPane tabbedPane = null;
    private static JLabel dateLabel = null;
    private static JComboBox rangeCombo = null;
    private static FormPanel headerPanel = null;
    private static ColumnTable firstTable = null;
    private static EventFilterToolBar firstFilter = null;

    private static ColumnTable secondTable = null;
    private static EventFilterToolBar secondFilter = null;

    private static ColumnTable thirdTable = null;
    private static EventFilterToolBar thirdFilter = null;

    /**
     * Shared width for the header, tab pane, table panels and preferred size; it also caps the
     * computed strut width.
     */
    static int width = 2000;
    static int limit = 500;
    /**
     * Assigned only in the static block, as width by 450.
     */
    static final Dimension tableSize;
    static int tableHeight = 0;
    /**
     * Stays NONE outside refreshData; while a refresh runs it names the stage, and getActiveTable
     * uses its ordinal in place of the selected tab.
     */
    static LoadState loadState = LoadState.NONE;
    public static int guard = 0;
    private DatePanel() {}

    public static DatePanel getInstance() {
        if (null == instance) {
            instance = new DatePanel();
        }

        return instance;
    }

    /**
     * Throws if getInstance was never called, because initialize adds components to instance.
     */
    public static void setData(DateSelection input) throws Exception {
        if (null == instance) {
            throw new Exception(strings[13]);
        }

        currentDate = input.date;

        // The combo exists only after the first initialize, so input.period is honored on the
        // first call only; afterwards rangeType changes only through setPeriod.
        if (null == rangeCombo) {
            rangeType = input.period;
        }

        initialize();
    }

    /**
     * Constructs all related controls.
     */
    private static void initialize() {
        // A third of the frame height minus 25 for the tab strip and 50 more. Example: a 900-pixel
        // frame gives a tab height of 300, a tab pane of 275 and tables 225 high; it must be set
        // before createTabs, which sizes the panels from it.
        tableHeight = instance.getTabHeight() - 25 - 50;
        // Guards one-time construction; later calls skip to refreshData, so the tabs keep the size
        // from the first call even if tableHeight changes.
        if (null == headerPanel) {
            headerPanel = new FormPanel(new Dimension(width, 32), 0, 5);
            headerPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
            dateLabel = new JLabel();
            dateLabel.setFont(new Font(AppEnvironment.getFont().getName(), Font.PLAIN, 18));
            Dimension labelDimension = new Dimension(110, 22);
            dateLabel.setMinimumSize(labelDimension);
            dateLabel.setMaximumSize(labelDimension);

            // The combo lists five string-table entries in a fixed order that differs from their
            // index order.
            String[] pickerRanges = {
                    Messages.getString(strings[4]),
                    Messages.getString(strings[3]),
                    Messages.getString(strings[1]),
                    Messages.getString(strings[2]),
                    Messages.getString(strings[0])
            };
            rangeCombo = new JComboBox(pickerRanges);
            // Pinning the minimum and maximum to the preferred size keeps BoxLayout from
            // stretching the combo; getStrutSize relies on this maximum width.
            rangeCombo.setMinimumSize(rangeCombo.getPreferredSize());
            rangeCombo.setMaximumSize(rangeCombo.getPreferredSize());
            rangeCombo.addActionListener(new PeriodChangeListener());

            tabbedPane = new JTabbedPane();
            Dimension maxSize = new Dimension(width, instance.getTabHeight() - 25);
            tabbedPane.setMaximumSize(maxSize);
            tabbedPane.setPreferredSize(maxSize);

            createTabs();

            instance.setLayout(new BoxLayout(instance, BoxLayout.Y_AXIS));
            instance.add(headerPanel);
            instance.add(Box.createVerticalStrut(15));

            tabbedPane.setAlignmentX(Component.LEFT_ALIGNMENT);
            instance.add(tabbedPane);

            // A single item panel reused by every setCurrentItem call.
            itemPanel = new ItemPanel(null);
        }

        refreshData();
    }

    /**
     * Builds three identical tab pages; the tabs use the same string-table titles as their filter
     * toolbars, so tab index 0, 1, 2 matches firstTable, secondTable, thirdTable, the order that
     * getActiveTable and getCurrent rely on.
     */
    private static void createTabs() {
        Dimension tabSize = new Dimension(tableSize.width, tableHeight);
        FormPanel firstPanel = new FormPanel(tabSize, 1, 5);
        FormPanel secondPanel = new FormPanel(tabSize, 1, 5);
        FormPanel thirdPanel = new FormPanel(tabSize, 1, 5);

        firstTable = new ColumnTable(20);
        secondTable = new ColumnTable(20);
        thirdTable = new ColumnTable(20);

        // Each table gets its own handler, registered for both motion and click events, and each
        // handler calls back into this panel.
        TableMouseHandler firstMouseHandler = new TableMouseHandler(instance);
        firstTable.addMouseMotionListener(firstMouseHandler);
        firstTable.addMouseListener(firstMouseHandler);

        TableMouseHandler secondMouseHandler = new TableMouseHandler(instance);
        secondTable.addMouseMotionListener(secondMouseHandler);
        secondTable.addMouseListener(secondMouseHandler);

        TableMouseHandler thirdMouseHandler = new TableMouseHandler(instance);
        thirdTable.addMouseMotionListener(thirdMouseHandler);
        thirdTable.addMouseListener(thirdMouseHandler);

        firstFilter = new EventFilterToolBar(Messages.getString(strings[12]), instance, false);
        secondFilter = new EventFilterToolBar(Messages.getString(strings[10]), instance, false);
        thirdFilter = new EventFilterToolBar(Messages.getString(strings[11]), instance, false);

        JScrollPane firstPane = new JScrollPane(firstTable);
        JScrollPane secondPane = new JScrollPane(secondTable);
        JScrollPane thirdPane = new JScrollPane(thirdTable);

        addTablePane(firstTable, firstPanel, firstPane);
        addTablePane(secondTable, secondPanel, secondPane);
        addTablePane(thirdTable, thirdPanel, thirdPane);

        tabbedPane.addTab(Messages.getString(strings[12]), firstPanel);
        tabbedPane.addTab(Messages.getString(strings[10]), secondPanel);
        tabbedPane.addTab(Messages.getString(strings[11]), thirdPanel);
    }

    /**
     * Removes every column from the view model, then re-adds one per visible column id from
     * preferences in the order returned, so hidden or reordered columns take effect on each
     * refresh.
     */
    private static void refreshTable(ColumnTable table) {
        TableColumnModel columnModel = table.getColumnModel();
        // Always removes index 0, since indices shift down after every removal.
        while(columnModel.getColumnCount() > 0) {
            columnModel.removeColumn(columnModel.getColumn(0));
        }

        for (Integer id: AppPreferences.getColumnSettings().getVisibleColumns()) {
            table.addModelColumn(table.getRecordModel().createColumn(id.intValue()));
        }
    }

    private static void addTablePane(ColumnTable table, JPanel panel, JScrollPane scroll) {
        table.setCellSelectionEnabled(false);

        Dimension contentSize = new Dimension(tableSize.width, tableHeight);
        // A separate viewport holding the table header is installed as the scroll pane's column
        // header.
        JViewport header = new JViewport();
        header.setView(table.getTableHeader());
        scroll.setColumnHeader(header);
        scroll.setMaximumSize(contentSize);

        scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        panel.add(scroll);
    }

    /**
     * Updates the header, picks three range names for the current period, then loads and filters
     * the tables one after another, each under its own loadState stage.
     */
    private static void refreshData() {
        setLabelText(dateLabel, formatDate(currentDate));
        updateHeader();

        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(currentDate);
        String firstRange;
        String secondRange;
        String thirdRange;

        // DAY, WEEK, MONTH and QUARTER each have their own set; any other period falls through to
        // the year set.
        switch (rangeType) {
            case DAY: firstRange = EventFilterToolBar.dayRangeA;
                secondRange = EventFilterToolBar.dayRangeB;
                thirdRange = EventFilterToolBar.dayInterval;
                break;

            case WEEK: firstRange = EventFilterToolBar.weekRangeA;
                secondRange = EventFilterToolBar.weekRangeB;
                thirdRange = EventFilterToolBar.weekInterval;
                break;

            case MONTH: firstRange = EventFilterToolBar.monthRangeA;
                secondRange = EventFilterToolBar.monthRangeB;
                thirdRange = EventFilterToolBar.monthInterval;
                break;

            case QUARTER: firstRange = EventFilterToolBar.quarterRangeA;
                secondRange = EventFilterToolBar.quarterRangeB;
                thirdRange = EventFilterToolBar.quarterInterval;
                break;

            default: firstRange = EventFilterToolBar.yearRangeA;
                secondRange = EventFilterToolBar.yearRangeB;
                thirdRange = EventFilterToolBar.yearInterval;
                break;
        }

        // Setting loadState before each table's load makes getActiveTable, and with it
        // getItemList, getEditor and getCurrent, resolve to that table rather than the visible tab
        // while it loads.
        try {
            loadState = LoadState.STARTING;
            refreshTable(firstTable);
            firstTable.getRecordModel().load(SPVFrame.getDocument(), true, null);
            firstFilter.applySelection(firstRange, calendar);

            loadState = LoadState.ENDING;
            refreshTable(secondTable);
            secondTable.getRecordModel().load(SPVFrame.getDocument(), true, null);
            secondFilter.applySelection(secondRange, calendar);

            loadState = LoadState.IN_PROGRESS;
            refreshTable(thirdTable);
            thirdTable.getRecordModel().load(SPVFrame.getDocument(), true, null);
            thirdFilter.applySelection(thirdRange, calendar);

            // Only reached when all three loads finish; errors of both kinds are printed and not
            // rethrown.
            loadState = LoadState.NONE;
        } catch (OutOfMemoryError er) {
            er.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void setLabelText(JLabel label, String text) {
        label.setText(text);
        label.setToolTipText(text);
    }

    /**
     * Compares the preferred date format with two string-table entries to choose one of two
     * patterns, and uses a third pattern for any other value.
     */
    private static String formatDate(Date dt) {
        String mask = AppPreferences.getDateSettings().getDateFormat();
        SimpleDateFormat timePattern;
        if (mask.equals(strings[7])) {
            timePattern = new SimpleDateFormat(strings[8]);
            return timePattern.format(dt);
        }
        if (mask.equals(strings[5])) {
            timePattern = new SimpleDateFormat(strings[9]);
            return timePattern.format(dt);
        }

        timePattern = new SimpleDateFormat(strings[6]);
        return timePattern.format(dt);
    }

    /**
     * Ordinals 1 and 2 select the second and third table and every other index selects the first,
     * so the mapping during a load depends on the declaration order of LoadState.
     */
    private static ColumnTable getActiveTable() {
        int index = tabbedPane.getSelectedIndex();
        if (loadState != LoadState.NONE) {
            index = loadState.ordinal();
        }
        ColumnTable table = firstTable;
        switch (index) {
            case 1: table = secondTable;
                break;

            case 2: table = thirdTable;
                break;
        }

        return table;
    }

    @Override
    public RecordTableModel getItemList() {
        return getActiveTable().getModel();
    }

    @Override
    public void setRowSelected(Integer index, boolean state) {
    }

    /**
     * Loads the account into the shared item panel, then asks the frame to switch to view 5 with a
     * selection built from that panel.
     */
    @Override
    public void setCurrentItem(Account account) {
        itemPanel.setAccount(account);
        SPVFrame.switchView(5, new ProjectSelection(itemPanel, itemPanel.getSelection()));
    }

    @Override
    public ColumnTable getEditor() {
        return getActiveTable();
    }

    @Override
    public boolean acceptsMouse(MouseEvent event) {
        return true;
    }

    @Override
    public com.brabeza.Catalog getConfig() {
        return null;
    }

    /**
     * Pairs the active table with its toolbar; any table other than the first two maps to the
     * third filter.
     */
    @Override
    public EventFilterToolBar getCurrent() {
        ColumnTable table = getActiveTable();
        return table == firstTable? firstFilter: (table == secondTable? secondFilter: thirdFilter);
    }

    /**
     * Applies the filter to the active table, then fires a whole-table change event on its model
     * so the view redraws every row.
     */
    @Override
    public void onChanged(boolean onlyApply, EventFilterToolBar filter) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(currentDate);
        getActiveTable().applyFilter(onlyApply, filter);
        getActiveTable().tableChanged(new TableModelEvent(getActiveTable().getModel()));
    }

    /**
     * Resets the cursor and always reports a popup trigger.
     */
    @Override
    public boolean isPopupTrigger(MouseEvent e) {
        instance.setCursor(SPVFrame.defaultCursor);

        return true;
    }

    /**
     * On an alt-click it maps the view column under the pointer to its model index, looks up that
     * column's type and shows the wait cursor over clickable columns and the default cursor
     * elsewhere; it always returns true.
     */
    @Override
    public boolean isDoubleClick(MouseEvent e) {
        if (SPVFrame.isAltClick(e)) {
            Point pt = e.getPoint();
            int index = getActiveTable().convertColumnIndexToModel(getActiveTable().columnAtPoint(pt));
            if (ColumnInfo.isClickable(ColumnDefs.get(index).getType())) {
                setCursor(SPVFrame.waitCursor);
            } else {
                setCursor(SPVFrame.defaultCursor);
            }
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

    /**
     * Re-applies the active table's own filter in full mode and repaints, whatever account is
     * passed.
     */
    @Override
    public void handleEvent(Account account) {
        onChanged(false, getCurrent());
        getActiveTable().repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(width, getTabHeight());
    }

    private int getTabHeight() {
        return SPVFrame.instance.getHeight() / 3;
    }

    /**
     * Refreshes header panel with date and range types.
     */
    private static void updateHeader() {
        headerPanel.removeAll();
        headerPanel.add(dateLabel);
        headerPanel.add(Box.createRigidArea(getStrutSize()));
        headerPanel.add(rangeCombo);
    }

    /**
     * The returned gap is 200 minus 5 minus the label's 110-pixel maximum width minus the combo's
     * maximum width. Example: a 60-pixel combo gives 200 - 5 - 110 - 60 = 25.
     */
    private static Dimension getStrutSize() {
        int strutWidth = (int)(Double.valueOf(AppPreferences.getWindowSettings().getWidthValue()) - 82.0);
        strutWidth = (strutWidth < width)? strutWidth: width;
        return new Dimension(200 - 5 - dateLabel.getMaximumSize().width - rangeCombo.getMaximumSize().width, 0);
    }

    /**
     * Only stores the period; nothing is reloaded until reload is called.
     */
    static Period setPeriod(Period period) {
        rangeType = period;

        return rangeType;
    }

    static void reload() {
        refreshData();
    }

    /**
     * Filled once by the static block with 14 entries; the code reads indices 0 to 13.
     */
    private static final String[] strings;

    // Decodes the string table, then sets the static defaults.
    static {
        // Each pass of the outer loop turns one encoded string into a char array, runs it through
        // the inner loop and interns the result into the next slot of decoded.
        String[] decoded = new String[14];
        int index = 0;
        int step = -1;
        String encoded = "";
        // step starts at -1, which matches no case, so the first pass stores slot 0 through the
        // trailing code and sets step to 0; cases 0 to 11 each store a slot and advance step, and
        // case 12 stores the 14th slot and leaves the loop.
        l1: while (true) {
            int current = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            int state = length <= 1? 0: 1;
            // The inner loop alternates between a bounds check on pos and transforming one
            // character, starting with the check when the string has more than one character.
            while (true) {
                if (state == 0) {
                    int key;
                    // The key for each character repeats in a cycle of five, chosen by its
                    // position modulo 5, and is XORed into that character.
                    switch (pos % 5) {
                        case 0:
                            key = 115;
                            break;
                        case 1:
                            key = 31;
                            break;
                        case 2:
                            key = 29;
                            break;
                        case 3:
                            key = 40;
                            break;
                        default:
                            key = 17;
                            break;
                    }
                    chars[pos] = (char)(chars[pos] ^ key);
                    pos++;
                    state = 1;
                    continue;
                }
                if (end <= pos) break;
                state = 0;
            }
            String text = new String(chars).intern();
            switch (current) {
                case 0: {
                    decoded[index++] = text;
                    encoded = "";
                    step = 1;
                    continue l1;
                }
                case 1: {
                    decoded[index++] = text;
                    encoded = "";
                    step = 2;
                    continue l1;
                }
                case 2: {
                    decoded[index++] = text;
                    encoded = "";
                    step = 3;
                    continue l1;
                }
                case 3: {
                    decoded[index++] = text;
                    encoded = "";
                    step = 4;
                    continue l1;
                }
                case 4: {
                    decoded[index++] = text;
                    encoded = "";
                    step = 5;
                    continue l1;
                }
                case 5: {
                    decoded[index++] = text;
                    encoded = "";
                    step = 6;
                    continue l1;
                }
                case 6: {
                    decoded[index++] = text;
                    encoded = "";
                    step = 7;
                    continue l1;
                }
                case 7: {
                    decoded[index++] = text;
                    encoded = "";
                    step = 8;
                    continue l1;
                }
                case 8: {
                    decoded[index++] = text;
                    encoded = "";
                    step = 9;
                    continue l1;
                }
                case 9: {
                    decoded[index++] = text;
                    encoded = "";
                    step = 10;
                    continue l1;
                }
                case 10: {
                    decoded[index++] = text;
                    encoded = "";
                    step = 11;
                    continue l1;
                }
                case 11: {
                    decoded[index++] = text;
                    encoded = "";
                    step = 12;
                    continue l1;
                }
                case 12: {
                    decoded[index++] = text;
                    // Publishes the table and then sets every static field again; this block runs
                    // after the field initializers, so these are the values in effect, and
                    // tableSize gets its only assignment here.
                    strings = decoded;
                    instance = null;
                    currentDate = null;
                    rangeType = Period.DAY;
                    itemPanel = null;
                    tabbedPane = null;
                    dateLabel = null;
                    rangeCombo = null;
                    headerPanel = null;
                    firstTable = null;
                    firstFilter = null;
                    secondTable = null;
                    secondFilter = null;
                    thirdTable = null;
                    thirdFilter = null;
                    width = 2000;
                    limit = 500;
                    tableSize = new Dimension(width, 450);
                    tableHeight = 0;
                    loadState = LoadState.NONE;
                    break l1;
                }
            }
            decoded[index++] = text;
            encoded = "";
            step = 0;
        }
    }
}
