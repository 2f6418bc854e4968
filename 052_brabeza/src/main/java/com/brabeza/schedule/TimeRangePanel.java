/*
 * A schedule panel that shows three tables of items for the selected date: items starting, items
 * ending and items in progress over a chosen period. A single shared instance must exist through
 * getInstance before configure or showRange is called. configure stores the date, builds the
 * toolbar, tabs and tables once, then refresh loads each table in turn and applies its date-range
 * totals. While a table is loading, the phase field makes findActiveTable return that table, so
 * the host callbacks (getTableModel, getActiveTotals, refreshTable, hitTestDrag) reach the table
 * being filled instead of the selected tab.
 */
package com.brabeza.schedule;

import com.brabeza.gui.Period;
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
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TimeRangePanel extends JPanel implements FilterOwner, RibbonItem, TableHost, ItemHandler {
    /**
     * Created lazily by getInstance; configure throws if it is still null, and buildUi uses it as
     * the container for every component.
     */
    private static TimeRangePanel instance;
    /**
     * date and period are read by refresh to pick the date-range properties and the calendar
     * passed to each totals bar.
     */
    private static Date date;
    private static Period period;
    /**
     * Created once in buildUi and updated on every applyFilter call before the detail page is
     * shown.
     */
    private static DetailState detailState;

    private static JTabbedPane tabs;
    private static JLabel dateLabel;
    private static JComboBox periodCombo;
    private static AlignedPanel toolbar;

    /**
     * Each table is paired with its totals bar; the tab order start, end, in-progress (indices 0,
     * 1, 2) is what findActiveTable maps back to these fields.
     */
    private static ItemTable startTable;
    private static AppFlags startTotals;
    private static ItemTable endTable;
    private static AppFlags endTotals;
    private static ItemTable inProgressTable;
    private static AppFlags inProgressTotals;

    /**
     * Set to 2000 in the static block; used for the toolbar, tabs and preferred widths.
     */
    static int panelWidth;
    static int defaultHeight;
    static final Dimension tableSize;
    /**
     * Stays 0 until buildUi computes it, which must happen before buildTables sizes the table
     * panels.
     */
    static int tableHeight;

    /**
     * NONE outside refresh; during refresh it names the table being loaded and overrides the tab
     * selection in findActiveTable.
     */
    static Phase phase;

    public static boolean fastPath;

    private TimeRangePanel() {}

    public static TimeRangePanel getInstance() {
        if (null == instance) {
            instance = new TimeRangePanel();
        }
        return instance;
    }

    /** Shows the tasks of the chosen date. */
    public static void showRange(RangeSelection selection) throws Exception {
        configure(selection);
    }

    /**
     * The period is copied from the bundle only before the combo box exists; after that it changes
     * only through setPeriod.
     */
    public static void configure(SessionConfig bundle) throws Exception {
        if (null == instance) {
            throw new Exception(strings[3]);
        }

        date = bundle.date;
        if (null == periodCombo) {
            period = bundle.period;
        }

        buildUi();
    }

    private static void buildUi() {
        // One third of the frame height minus the 25 reserved for the tab strip and 50 for the
        // toolbar area; a 900-pixel frame gives 300 - 75 = 225.
        tableHeight = instance.computeHeight() - 25 - 50;

        // The components are built only on the first call, since toolbar is set here; later calls
        // only refresh.
        if (null == toolbar) {
            toolbar = new AlignedPanel(new Dimension(panelWidth, 32), 0, 5);
            toolbar.setAlignmentX(Component.LEFT_ALIGNMENT);

            dateLabel = new JLabel();
            dateLabel.setFont(new Font(AppUtils.getDefaultFont().getName(), Font.PLAIN, 18));
            Dimension dateSize = new Dimension(110, 22);
            dateLabel.setMinimumSize(dateSize);
            dateLabel.setMaximumSize(dateSize);

            String[] periodOptions = new String[] {
                    Localizer.getLocalized(strings[4]),
                    Localizer.getLocalized(strings[6]),
                    Localizer.getLocalized(strings[5]),
                    Localizer.getLocalized(strings[7]),
                    Localizer.getLocalized(strings[8]),
            };
            periodCombo = new JComboBox(periodOptions);
            // Pinning minimum and maximum to the preferred size keeps BoxLayout from stretching
            // the combo, and computeSpacer relies on this fixed maximum width.
            periodCombo.setMinimumSize(periodCombo.getPreferredSize());
            periodCombo.setMaximumSize(periodCombo.getPreferredSize());
            periodCombo.addActionListener(new PeriodChangeListener());

            tabs = new JTabbedPane();
            // The tabs get the full third of the frame height less 25, e.g. 300 - 25 = 275 for a
            // 900-pixel frame.
            Dimension tabsSize = new Dimension(panelWidth, instance.computeHeight() - 25);
            tabs.setMaximumSize(tabsSize);
            tabs.setPreferredSize(tabsSize);

            // Needs tabs and tableHeight to be set already, because it sizes the table panels and
            // adds them as tabs.
            buildTables();

            instance.setLayout(new BoxLayout(instance, BoxLayout.Y_AXIS));
            instance.add(toolbar);
            instance.add(Box.createVerticalStrut(15));
            tabs.setAlignmentX(Component.LEFT_ALIGNMENT);
            instance.add(tabs);

            detailState = new DetailState(null);
        }

        // Runs on every configure call, so a new date reloads all three tables.
        refresh();
    }

    private static void buildTables() {
        Dimension tableDim = new Dimension(tableSize.width, tableHeight);
        AlignedPanel startPanel   = new AlignedPanel(tableDim, 1, 5);
        AlignedPanel endPanel     = new AlignedPanel(tableDim, 1, 5);
        AlignedPanel progressPanel = new AlignedPanel(tableDim, 1, 5);

        startTable      = new ItemTable(20);
        endTable        = new ItemTable(20);
        inProgressTable = new ItemTable(20);

        TableMouseHandler mouseHandler;
        // Each table gets its own handler, all reporting to this panel, whose hit-test methods
        // answer the press, drag and release events.
        mouseHandler = new TableMouseHandler(instance); startTable.addMouseMotionListener(mouseHandler); startTable.addMouseListener(mouseHandler);
        mouseHandler = new TableMouseHandler(instance); endTable.addMouseMotionListener(mouseHandler); endTable.addMouseListener(mouseHandler);
        mouseHandler = new TableMouseHandler(instance); inProgressTable.addMouseMotionListener(mouseHandler); inProgressTable.addMouseListener(mouseHandler);

        // Each totals bar uses the same localized title as its tab.
        startTotals      = new FilterToolBar(Localizer.getLocalized(strings[2]), instance, false);
        endTotals        = new FilterToolBar(Localizer.getLocalized(strings[0]), instance, false);
        inProgressTotals = new FilterToolBar(Localizer.getLocalized(strings[1]), instance, false);

        JScrollPane startScroll = new JScrollPane(startTable);
        JScrollPane endScroll   = new JScrollPane(endTable);
        JScrollPane progScroll  = new JScrollPane(inProgressTable);

        setupTable(startTable, startPanel, startScroll);
        setupTable(endTable, endPanel, endScroll);
        setupTable(inProgressTable, progressPanel, progScroll);

        // Tabs must be added in this order, because findActiveTable and the phase ordinal treat
        // index 1 as the end table and 2 as the in-progress table.
        tabs.addTab(Localizer.getLocalized(strings[2]), startPanel);
        tabs.addTab(Localizer.getLocalized(strings[0]), endPanel);
        tabs.addTab(Localizer.getLocalized(strings[1]), progressPanel);
    }

    /**
     * Clears all columns and rebuilds them from the column settings, so a changed column choice or
     * order takes effect on each refresh.
     */
    private static void refreshColumns(ItemTable target) {
        boolean reload = fastPath;

        TableColumnModel cols = target.getColumnModel();
        while (cols.getColumnCount() > 0) {
            cols.removeColumn(cols.getColumn(0));
            if (reload) break;
        }

        // Columns are appended in the order the settings list their ids, so the view order can
        // differ from model order.
        for (int colIndex : SettingsRegistry.getColumnSettings().getColumnIds()) {
            TableColumn col = target.getItemModel().createColumn(colIndex);
            target.appendColumn(col);
            if (reload) break;
        }
    }

    private static void setupTable(ItemTable table, JPanel panel, JScrollPane scroll) {
        table.setCellSelectionEnabled(false);

        Dimension dim = new Dimension(tableSize.width, tableHeight);
        JViewport vp = new JViewport();
        // The header is placed in its own viewport as the scroll pane's column header so it stays
        // in view while rows scroll.
        vp.setView(table.getTableHeader());
        scroll.setColumnHeader(vp);
        scroll.setMaximumSize(dim);
        scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        panel.add(scroll);
    }

    private static void refresh() {
        boolean reload = fastPath;

        // The toolbar is rebuilt each time because the spacer between label and combo is
        // recomputed from their sizes.
        setLabelText(dateLabel, formatDate(date));
        rebuildToolbar();

        // The same calendar, set to the selected date, is handed to all three totals bars.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);

        String startProp, endProp, progProp;

        // Each period selects its own start, end and in-progress properties; any value not listed
        // uses the default triple.
        switch (period) {
            case DAY:
                startProp = AppFlags.DAY_START;
                endProp   = AppFlags.DAY_END;
                progProp  = AppFlags.DAY_IN_PROGRESS;
                if (!reload) break;
            case WEEK:
                startProp = AppFlags.WEEK_START;
                endProp   = AppFlags.WEEK_END;
                progProp  = AppFlags.WEEK_IN_PROGRESS;
                if (!reload) break;
            case MONTH:
                startProp = AppFlags.MONTH_START;
                endProp   = AppFlags.MONTH_END;
                progProp  = AppFlags.MONTH_IN_PROGRESS;
                if (!reload) break;
            case YEAR:
                startProp = AppFlags.YEAR_START;
                endProp   = AppFlags.YEAR_END;
                progProp  = AppFlags.YEAR_IN_PROGRESS;
                if (!reload) break;
            default:
                startProp = AppFlags.DEFAULT_START;
                endProp   = AppFlags.DEFAULT_END;
                progProp  = AppFlags.DEFAULT_IN_PROGRESS;
        }

        try {
            // phase is set before each load so callbacks fired by the model or totals bar reach
            // this table through findActiveTable.
            phase = Phase.STARTING;
            refreshColumns(startTable);
            startTable.getItemModel().loadEntriesWithCallback(BaseFrame.getDocument(), true, null);
            startTotals.selectDateRange(startProp, cal);

            phase = Phase.ENDING;
            refreshColumns(endTable);
            endTable.getItemModel().loadEntriesWithCallback(BaseFrame.getDocument(), true, null);
            endTotals.selectDateRange(endProp, cal);

            phase = Phase.IN_PROGRESS;
            refreshColumns(inProgressTable);
            inProgressTable.getItemModel().loadEntriesWithCallback(BaseFrame.getDocument(), true, null);
            inProgressTotals.selectDateRange(progProp, cal);

            phase = Phase.NONE;
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tooltip carries the same text so a date clipped by the 110-pixel label width can still
     * be read.
     */
    private static void setLabelText(JLabel label, String value) {
        label.setText(value);
        label.setToolTipText(value);
    }

    /**
     * The regional date style is compared against two stored style names, each choosing its own
     * pattern; any other style uses the pattern in the last entry.
     */
    private static String formatDate(Date d) {
        boolean reload = fastPath;

        String locale = SettingsRegistry.getRegionalSettings().getDateStyle();
        SimpleDateFormat fmt;

        if (locale.equals(strings[11])) {
            fmt = new SimpleDateFormat(strings[10]);
            if (!reload) return fmt.format(d);
        }
        if (locale.equals(strings[13])) {
            fmt = new SimpleDateFormat(strings[9]);
            if (!reload) return fmt.format(d);
        }

        fmt = new SimpleDateFormat(strings[12]);
        return fmt.format(d);
    }

    private static ItemTable findActiveTable() {
        int idx = tabs.getSelectedIndex();
        // The phase ordinal is used as the tab index so the table being loaded wins over the
        // user's selected tab.
        if (phase != Phase.NONE) {
            idx = phase.ordinal();
        }
        switch (idx) {
            case 1:
                return endTable;
            case 2:
                return inProgressTable;
            case 0:
            default:
                return startTable;
        }
    }

    @Override
    public ItemTableModel getTableModel() {
        // The cast assumes every table here uses an ItemTableModel.
        return (ItemTableModel) findActiveTable().getModel();
    }

    @Override
    public ItemTable getActiveTable() {
        return findActiveTable();
    }

    @Override
    public void applyFilter(com.brabeza.DetailResultValue value) {
        // The filter value updates the shared detail state, and page 5 is then shown with that
        // state and its target.
        detailState.update(value);
        BaseFrame.showPage(5, new DetailRequest(detailState, detailState.getTarget()));
    }

    @Override
    public boolean hitTestPress(MouseEvent e) {
        // Every press is accepted; cursor changes happen only on drag and release.
        return true;
    }

    @Override
    public AppFlags getActiveTotals() {
        // Compares identity with each table so the totals bar always matches whatever
        // findActiveTable chose, including during refresh.
        ItemTable active = findActiveTable();
        if (active == startTable) {
            return startTotals;
        }
        if (active == endTable) {
            return endTotals;
        }
        return inProgressTotals;
    }

    @Override
    public void refreshTable(boolean b, AppFlags totals) {
        boolean reload = fastPath;
        new GregorianCalendar().setTime(date);
        // The totals are applied to the active table, and a model-wide TableModelEvent then makes
        // the table redraw all rows.
        findActiveTable().applyTotals(b, totals);
        findActiveTable().tableChanged(new TableModelEvent(findActiveTable().getModel()));
        if (reload) {
            BaseFrame.pendingTasks++;
        }
    }

    @Override
    public boolean hitTestRelease(MouseEvent e) {
        // Release always restores the default cursor set during a drag.
        instance.setCursor(BaseFrame.defaultCursor);
        return true;
    }

    @Override
    public boolean hitTestDrag(MouseEvent evt) {
        // The cursor changes only while the frame reports selection mode for this event.
        if (BaseFrame.isSelectionModeFor(evt)) {
            Point pt = evt.getPoint();
            JTable t = findActiveTable();
            int col = t.columnAtPoint(pt);
            // The view column is converted to a model index because refreshColumns may place
            // columns in a different order than the model.
            int mcol = t.convertColumnIndexToModel(col);

            boolean sensitive = com.brabeza.ColumnInfo.get(mcol).isSensitive();

            // An editable column under the column's sensitivity setting shows the text cursor;
            // otherwise the default cursor is restored.
            if (com.brabeza.Licensing.isEditable(sensitive)) {
                setCursor(BaseFrame.textCursor);
                if (!fastPath) return true;
            }

            setCursor(BaseFrame.defaultCursor);
        }
        return true;
    }

    @Override
    public void onIndexChanged(Integer i, boolean b) {

    }

    @Override
    public com.brabeza.ModelState getModel2() {
        return null;
    }

    @Override
    public int getIndex2() {
        // A fixed index, independent of the panel's state.
        return 6;
    }

    @Override
    public JComponent getView() {
        return instance;
    }

    @Override
    public Dimension getPreferredSize() {
        // Width is the fixed panelWidth; height follows the frame, so it changes with the frame
        // size.
        return new Dimension(panelWidth, computeHeight());
    }

    private int computeHeight() {
        // One third of the main frame's height, the base for both tableHeight and the tabs height.
        return BaseFrame.instance.getHeight() / 3;
    }

    @Override
    public void handle(com.brabeza.DetailResultValue value) {
        // Reapplies the active totals without the flag set, then repaints the same table.
        refreshTable(false, getActiveTotals());
        findActiveTable().repaint();
    }

    private static void rebuildToolbar() {
        // Removing and re-adding keeps the label, spacer and combo in order with a spacer of the
        // current width.
        toolbar.removeAll();
        toolbar.add(dateLabel);
        toolbar.add(Box.createRigidArea(computeSpacer()));
        toolbar.add(periodCombo);
    }

    private static Dimension computeSpacer() {
        // The returned width is 200 - 5 minus the label's 110-pixel maximum and the combo's
        // maximum width, so a 60-pixel combo gives 25; a wider combo gives a negative width.
        double maxWidth = Double.valueOf(SettingsRegistry.getWindowSettings().getWidth()) - 82;
        int usable = (int)maxWidth;
        int width = panelWidth;
        if (usable < width) width = usable;

        width = (int)(200 - 5 -
                dateLabel.getMaximumSize().getWidth() -
                periodCombo.getMaximumSize().getWidth());

        return new Dimension(width, 0);
    }

    /**
     * Only stores the period; refreshAll must follow for the tables to show it.
     */
    static Period setPeriod(Period p) {
        period = p;
        return p;
    }

    static void refreshAll() {
        refresh();
    }

    /**
     * Filled once by the static block; entries are read by index for messages, titles, combo
     * options and date patterns.
     */
    private static final String[] strings;

    // Decodes the string table, then sets the remaining static state.
    static {
        // Fourteen slots, filled one per loop pass by the state machine below.
        String[] data = new String[14];
        int idx = 0;
        int state = -1;
        String buffer = "";

        decode:
        while (true) {
            int prev = state;
            char[] arr = buffer.toCharArray();
            int ptr = 0;
            int total = arr.length;

            // Each character is XORed with a mask chosen by its position modulo 5, cycling through
            // five fixed values.
            if (total > 0) do {
                char ch = arr[ptr];
                int mask;
                switch (ptr % 5) {
                    case 0: mask = 106; break;
                    case 1: mask = 22; break;
                    case 2: mask = 60; break;
                    case 3: mask = 73; break;
                    default: mask = 104; break;
                }
                arr[ptr] = (char) (ch ^ mask);
                ptr++;
            } while (total > ptr);

            buffer = new String(arr).intern();

            // Starting from state -1, the default branch fills slot 0 and moves to state 0; states
            // 0 to 11 fill slots 1 to 12, and state 12 fills slot 13 and finishes.
            switch (prev) {
                case 0: data[idx] = buffer; idx = 2; buffer = ""; state = 1; continue;
                case 1: data[idx] = buffer; idx = 3; buffer = ""; state = 2; continue;
                case 2: data[idx] = buffer; idx = 4; buffer = ""; state = 3; continue;
                case 3: data[idx] = buffer; idx = 5; buffer = ""; state = 4; continue;
                case 4: data[idx] = buffer; idx = 6; buffer = ""; state = 5; continue;
                case 5: data[idx] = buffer; idx = 7; buffer = ""; state = 6; continue;
                case 6: data[idx] = buffer; idx = 8; buffer = ""; state = 7; continue;
                case 7: data[idx] = buffer; idx = 9; buffer = ""; state = 8; continue;
                case 8: data[idx] = buffer; idx = 10; buffer = ""; state = 9; continue;
                case 9: data[idx] = buffer; idx = 11; buffer = ""; state = 10; continue;
                case 10: data[idx] = buffer; idx = 12; buffer = ""; state = 11; continue;
                case 11: data[idx] = buffer; idx = 13; buffer = ""; state = 12; continue;
                // The last state publishes the table and then sets every other static field,
                // including the final tableSize of 2000 by 450.
                case 12:
                    data[idx] = buffer;
                    strings = data;
                    instance = null;
                    date = null;
                    period = Period.DAY;
                    detailState = null;
                    tabs = null;
                    dateLabel = null;
                    periodCombo = null;
                    toolbar = null;
                    startTable = null;
                    startTotals = null;
                    endTable = null;
                    endTotals = null;
                    inProgressTable = null;
                    inProgressTotals = null;
                    panelWidth = 2000;
                    defaultHeight = 500;
                    tableSize = new Dimension(panelWidth, 450);
                    tableHeight = 0;
                    phase = Phase.NONE;
                    break decode;
                default: data[idx] = buffer; idx = 1; buffer = ""; state = 0; continue;
            }
        }
    }
}
