/*
 * A singleton Swing panel that shows three event tables in tabs for the events that start, end or
 * are in progress within a period around a chosen date, under a toolbar that holds the date label
 * and a period chooser. getInstance must run before setup, which stores the date, builds the
 * widgets once and reloads the data. Each reload picks three FilterToolBar range constants from
 * the period, rebuilds each table's columns from settings, loads the current document and applies
 * the range to that tab's toolbar. All state is static and shared, and the load state makes
 * activeTable report the table being filled while a load runs.
 */
package com.brabeza.ui;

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

public class DateRangePanel extends JPanel implements FilterOwner, Element2, Refreshable, MouseHandler {

    /**
     * Created lazily by getInstance; setup throws if it does not exist yet.
     */
    private static DateRangePanel instance = null;
    private static Date date = null;
    /**
     * Starts at DAY; setup sets it only until the period combo exists, after that only setPeriod
     * changes it.
     */
    private static Period period = Period.DAY;
    /**
     * Created once in buildLayout; handleChange reads it, so calling handleChange before setup
     * throws a NullPointerException.
     */
    private static DetailState filter = null;
    private static JTabbedPane tabs = null;
    private static JLabel label = null;
    private static JComboBox periodBox = null;
    private static FormPanel toolbar = null;
    private static EventTable startTable = null;
    private static EventTable endTable = null;
    private static FilterToolBar endLabel = null;
    private static EventTable progressTable = null;
    private static FilterToolBar progressLabel = null;
    static int width = 2000;
    static int tableMinWidth = 500;
    /**
     * Captures width at class initialisation, so a later change to width does not resize the table
     * panels.
     */
    static final Dimension tableSize = new Dimension(width, 450);
    /**
     * Recomputed on every buildLayout as a third of the main frame height minus 75, e.g. a 900
     * high frame gives 300 - 75 = 225; the panels built from it keep the first value.
     */
    static int tableHeight = 0;
    private static FilterToolBar startLabel = null;
    /**
     * activeTable uses its ordinal as a tab index: 1 selects the end table, 2 the progress table,
     * any other value the start table.
     */
    static LoadState state = LoadState.NONE;
    /**
     * Several methods copy this into a local; with zero, the switch in refreshData and the tests
     * in formatDate and updateCursor each stop at their first match.
     */
    public static int flag = 0;

    /**
     * Private so the only instance comes from getInstance.
     */
    private DateRangePanel() {
    }

    public static DateRangePanel getInstance() {
        if (null == instance) {
            instance = new DateRangePanel();
        }
        return instance;
    }

    /**
     * The date is replaced on every call, but the period only before the first layout; later calls
     * keep the current period.
     */
    public static void setup(DateFilter df) throws Exception {
        if (null == instance) {
            throw new Exception(strings[5]);
        }
        DateRangePanel.date = df.date;
        if (null == periodBox) {
            DateRangePanel.period = df.period;
        }

        buildLayout();
    }

    private static void buildLayout() {
        // The 25 and 50 leave room under the tabs' height for the toolbar row and the strut added
        // below it.
        tableHeight = instance.computeHeight() - 25 - 50;
        // The null check makes widget construction one-time; later setups skip to refreshData.
        if (null == toolbar) {
            toolbar = new FormPanel(new Dimension(width, 32), 0, 5);
            toolbar.setAlignmentX(Component.LEFT_ALIGNMENT);
            label = new JLabel();
            label.setFont(new Font(UiUtils.getFont().getName(), Font.PLAIN, 18));
            Dimension size = new Dimension(110, 22);
            label.setMinimumSize(size);
            label.setMaximumSize(size);
            // Five localized entries from the string table, one per period choice; their order is
            // the order the combo shows.
            String[] values = {LocalizedStrings.getText(strings[9]),
                    LocalizedStrings.getText(strings[7]),
                    LocalizedStrings.getText(strings[6]),
                    LocalizedStrings.getText(strings[10]),
                    LocalizedStrings.getText(strings[8])
            };
            periodBox = new JComboBox(values);
            // Pinning minimum and maximum to the preferred size stops BoxLayout from stretching
            // the combo across the toolbar.
            periodBox.setMinimumSize(periodBox.getPreferredSize());
            periodBox.setMaximumSize(periodBox.getPreferredSize());
            periodBox.addActionListener(new PeriodChangeListener());

            tabs = new JTabbedPane();
            Dimension tabsSize = new Dimension(width, instance.computeHeight() - 25);
            tabs.setMaximumSize(tabsSize);
            tabs.setPreferredSize(tabsSize);
            // Must run after tabs and tableHeight are set, because it adds tabs and sizes the
            // panels from tableHeight.
            buildTables();

            instance.setLayout(new BoxLayout(instance, BoxLayout.Y_AXIS));
            instance.add(toolbar);
            instance.add(Box.createVerticalStrut(15));
            tabs.setAlignmentX(Component.LEFT_ALIGNMENT);
            instance.add(tabs);
            filter = new DetailState(null);
        }
        // Runs on every setup, including those that skip construction, so a new date is shown at
        // once.
        refreshData();
    }

    /**
     * Each table gets its own SelectionListener that reports to the panel; tabs are added in the
     * order start, end, progress, which fixes the indexes 0, 1 and 2 that activeTable relies on.
     */
    private static void buildTables() {
        Dimension panelSize = new Dimension(tableSize.width, tableHeight);
        FormPanel pane1 = new FormPanel(panelSize, 1, 5);
        FormPanel pane2 = new FormPanel(panelSize, 1, 5);
        FormPanel pane3 = new FormPanel(panelSize, 1, 5);
        startTable = new EventTable(20);
        endTable = new EventTable(20);
        progressTable = new EventTable(20);
        SelectionListener listener1 = new SelectionListener(instance);
        startTable.addMouseMotionListener(listener1);
        startTable.addMouseListener(listener1);
        SelectionListener listener2 = new SelectionListener(instance);
        endTable.addMouseMotionListener(listener2);
        endTable.addMouseListener(listener2);
        SelectionListener listener3 = new SelectionListener(instance);
        progressTable.addMouseMotionListener(listener3);
        progressTable.addMouseListener(listener3);
        startLabel = new FilterToolBar(LocalizedStrings.getText(strings[11]), instance, false);
        endLabel = new FilterToolBar(LocalizedStrings.getText(strings[13]), instance, false);
        progressLabel = new FilterToolBar(LocalizedStrings.getText(strings[12]), instance, false);
        JScrollPane scroll1 = new JScrollPane(startTable);
        JScrollPane scroll2 = new JScrollPane(endTable);
        JScrollPane scroll3 = new JScrollPane(progressTable);
        configureScroll(startTable, pane1, scroll1);
        configureScroll(endTable, pane2, scroll2);
        configureScroll(progressTable, pane3, scroll3);

        tabs.addTab(LocalizedStrings.getText(strings[11]), pane1);
        tabs.addTab(LocalizedStrings.getText(strings[13]), pane2);
        tabs.addTab(LocalizedStrings.getText(strings[12]), pane3);
    }

    /**
     * Removes every column and adds one per id in the column settings, so the table follows the
     * current column choice after each reload.
     */
    private static void resetColumns(EventTable table) {
        final int flag = DateRangePanel.flag;
        TableColumnModel model = table.getColumnModel();
        while (model.getColumnCount() > 0) {
            model.removeColumn(model.getColumn(0));
            if (flag != 0) break;
        }
        for (int i : Settings.getColumnSettings().getColumnIds()) {
            table.addEventColumn(table.getEntryModel().createColumn(i));
            if (flag != 0) break;
        }
    }

    /**
     * Turns off cell selection and gives the table header its own viewport set as the scroll
     * pane's column header; the pane caps the scroll pane at the shared table size.
     */
    private static void configureScroll(EventTable table, JPanel pane, JScrollPane scrollPane) {
        table.setCellSelectionEnabled(false);
        Dimension size = new Dimension(tableSize.width, tableHeight);
        JViewport viewport = new JViewport();
        viewport.setView(table.getTableHeader());
        scrollPane.setColumnHeader(viewport);
        scrollPane.setMaximumSize(size);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        pane.add(scrollPane);
    }

    /**
     * Needs setup to have run first, because date and the tables must be set.
     */
    private static void refreshData() {
        final int flag = DateRangePanel.flag;
        setLabelText(label, formatDate(date));
        rebuildToolbar();
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        String startRange;
        String endRange;
        String progressRange;

        // The default branch covers DAY and any other period; e.g. MONTH picks the three month
        // constants.
        switch (period) {
            case YEAR: {
                startRange = FilterToolBar.dateThisYear;
                endRange = FilterToolBar.dateThisYearAlt;
                progressRange = FilterToolBar.dateCustomYear;
                if (flag == 0) {
                    break;
                }
            }
            case QUARTER: {
                startRange = FilterToolBar.dateThisQuarter;
                endRange = FilterToolBar.dateThisQuarterAlt;
                progressRange = FilterToolBar.dateCustomQuarter;
                if (flag == 0) {
                    break;
                }
            }
            case MONTH: {
                startRange = FilterToolBar.dateThisMonth;
                endRange = FilterToolBar.dateThisMonthAlt;
                progressRange = FilterToolBar.dateCustomMonth;
                if (flag == 0) {
                    break;
                }
            }
            case WEEK: {
                startRange = FilterToolBar.dateThisWeek;
                endRange = FilterToolBar.dateThisWeekAlt;
                progressRange = FilterToolBar.dateCustomWeek;
                if (flag == 0) {
                    break;
                }
            }
            default: {
                startRange = FilterToolBar.dateToday;
                endRange = FilterToolBar.dateTodayAlt;
                progressRange = FilterToolBar.dateCustomDay;
            }
        }

        // state is set before each load so activeTable returns the table being filled; if a step
        // throws, state keeps that step's value until a later refresh finishes, and the error is
        // only printed.
        try {
            state = LoadState.STARTING;
            resetColumns(startTable);
            startTable.getEntryModel().load(MainFrame.getCurrentDocument(), true, null);
            startLabel.applyDateRange(startRange, cal);

            state = LoadState.ENDING;
            resetColumns(endTable);
            endTable.getEntryModel().load(MainFrame.getCurrentDocument(), true, null);
            endLabel.applyDateRange(endRange, cal);

            state = LoadState.IN_PROGRESS;
            resetColumns(progressTable);
            progressTable.getEntryModel().load(MainFrame.getCurrentDocument(), true, null);
            progressLabel.applyDateRange(progressRange, cal);

            state = LoadState.NONE;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the date pattern by comparing the preferred date style with two entries of the string
     * table, and uses a third pattern for any other style.
     */
    private static String formatDate(Date date) {
        final int flag = DateRangePanel.flag;
        SimpleDateFormat sdf;
        String style = Settings.getPreferences().getDateStyle();
        if (style.equals(strings[2])) {
            sdf = new SimpleDateFormat(strings[0]);
            if (flag == 0) {
                return sdf.format(date);
            }
        }
        if (style.equals(strings[4])) {
            sdf = new SimpleDateFormat(strings[1]);
            if (flag == 0) {
                return sdf.format(date);
            }
        }
        sdf = new SimpleDateFormat(strings[3]);
        return sdf.format(date);
    }

    private static void setLabelText(JLabel label, String text) {
        label.setText(text);
        label.setToolTipText(text);
    }

    /**
     * Outside a load, the selected tab index picks the table; an index with no match, such as -1
     * when no tab is selected, falls back to the start table.
     */
    private static EventTable activeTable() {
        int index = tabs.getSelectedIndex();
        // while loading, the table being filled counts as the active one
        if (state != LoadState.NONE) {
            index = state.ordinal();
        }
        switch (index) {
            case 1:
                return endTable;
            case 2:
                return progressTable;
        }
        return startTable;
    }

    @Override
    public EntryTableModel currentModel() {
        // Assumes every table's model is an EntryTableModel; anything else fails the cast.
        return (EntryTableModel) activeTable().getModel();
    }

    @Override
    public EventTable getActiveTable() {
        return activeTable();
    }

    /**
     * Stores the account in the shared filter, then hands MainFrame an action built from the
     * filter and its current state.
     */
    @Override
    public void handleChange(com.brabeza.Account account) {
        filter.setAccount(account);
        MainFrame.runAction(5, new Action2(filter, filter.getState()));
    }

    @Override
    public boolean acceptsMouse(MouseEvent e) {
        return true;
    }

    /**
     * Matches the toolbar to whichever table activeTable returns, including the one being filled
     * during a load.
     */
    @Override
    public FilterToolBar activeLabel() {
        FilterToolBar toolBar = startLabel;
        EventTable table = activeTable();
        if (table == startTable) {
            toolBar = startLabel;
        } else if (table == endTable) {
            toolBar = endLabel;
        } else {
            toolBar = progressLabel;
        }
        return toolBar;
    }

    /**
     * The range is applied to the active table, then a TableModelEvent for the whole model makes
     * the table redraw all rows.
     */
    @Override
    public void updateRange(boolean direction, FilterToolBar toolBar) {
        final int flag = DateRangePanel.flag;
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        activeTable().applyRange(direction, toolBar);
        activeTable().tableChanged(new TableModelEvent(activeTable().getModel()));
        if (flag != 0) {
            MainFrame.startupDone = !MainFrame.startupDone;
        }
    }

    @Override
    public boolean onEnter(MouseEvent e) {
        instance.setCursor(MainFrame.defaultCursor);
        return true;
    }

    /**
     * Over a column whose type ColumnInfo2 marks as clickable the cursor becomes MainFrame's wait
     * cursor, otherwise the default one; events MainFrame rejects leave the cursor as it is.
     */
    @Override
    public boolean updateCursor(MouseEvent e) {
        if (MainFrame.acceptsEvent(e)) {
            Point p = e.getPoint();
            int col = activeTable().convertColumnIndexToModel(activeTable().columnAtPoint(p));
            com.brabeza.ColumnInfo col2 = com.brabeza.ColumnInfo.forIndex(col);
            if (com.brabeza.ColumnInfo2.isClickable(col2.getType())) {
                setCursor(MainFrame.waitCursor);
                if (flag == 0) {
                    return true;
                }
            }
            setCursor(MainFrame.defaultCursor);
        }
        return true;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public JComponent getComponent() {
        return instance;
    }

    /**
     * Full width by a third of the main frame height, the same height that computeHeight gives
     * buildLayout.
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(width, computeHeight());
    }

    private int computeHeight() {
        return MainFrame.instance.getHeight() / 3;
    }

    private static void rebuildToolbar() {
        toolbar.removeAll();
        toolbar.add(label);
        toolbar.add(Box.createRigidArea(computeSpacerSize()));
        toolbar.add(periodBox);
    }

    /**
     * The returned strut width depends only on the label and combo widths, e.g. a combo 80 wide
     * gives 200 - 5 - 110 - 80 = 5.
     */
    private static Dimension computeSpacerSize() {
        int winWidth = 82;
        int x = (int) (Double.valueOf(Settings.getWindowSettings().getWidth()) - winWidth);
        x = x < width ? x : width;
        return new Dimension(200 - 5 - label.getMaximumSize().width - periodBox.getMaximumSize().width, 0);
    }

    @Override
    public void setColumnVisible(Integer columnId, boolean visible) {

    }

    @Override
    public com.brabeza.AppSession getSortInfo() {
        return null;
    }

    /**
     * The account is not used; the current range is applied again to the active table through
     * updateRange with direction false, then that table repaints.
     */
    @Override
    public void onRefresh(com.brabeza.Account account) {
        updateRange(false, activeLabel());
        activeTable().repaint();
    }

    /**
     * Returns the value it stores; it does not reload, so refresh must follow for the tables to
     * change.
     */
    static Period setPeriod(Period p) {
        return DateRangePanel.period = p;
    }

    /**
     * Reloads all three tables with the stored date and period without rebuilding widgets.
     */
    static void refresh() {
        refreshData();
    }

    /**
     * Filled once by the static initializer below; the rest of the class reads its entries by
     * index.
     */
    private static final String[] strings;
    // Decodes the obfuscated string table.
    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        // Each character is XORed with a key that cycles through five values by position, so the
        // key repeats every five characters.
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 14;
                        break;
                    case 1:
                        key = 90;
                        break;
                    case 2:
                        key = 123;
                        break;
                    case 3:
                        key = 111;
                        break;
                    default:
                        key = 78;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            // Each result is interned, so equal entries share one String instance.
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }


}
