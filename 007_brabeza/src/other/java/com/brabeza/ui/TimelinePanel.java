/*
 * A single Swing panel shows the items of the main window's document in three tabbed tables: items
 * starting, items ending, and items in progress within a period around a chosen date. getInstance
 * must create the instance before load is called. load stores the date, builds the toolbar, tabs
 * and tables on its first call only, and then runs refreshData. refreshData rebuilds each table's
 * columns from settings, reloads its model and applies that table's date filter. All state lives
 * in static fields. currentPhase lets getActiveTable point at the table being loaded during a
 * refresh instead of the visible tab, so host callbacks such as getActiveModel reach the right
 * table.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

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

import com.brabeza.Column;
import com.brabeza.ColumnInfo;
import com.brabeza.FontScheme;
import com.brabeza.Item;

public class TimelinePanel extends JPanel implements ComboItem, Displayable, CellRenderer, TimelineHost {

    // strings are stored XOR-scrambled and unscrambled when the class loads
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };

    /**
     * XORs each character with one of five fixed keys, picked by the character's position modulo
     * 5, and interns the result. Because XOR undoes itself, running the same cycle again restores
     * the input.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 79;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 81;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    // SINGLETON --

    private static TimelinePanel instance;
    /**
     * Creates the instance lazily on first call. load and layoutPanel depend on this having
     * happened, because they add components to and size from instance.
     */
    public static TimelinePanel getInstance() {
        if (null == instance) {
            instance = new TimelinePanel();
        }
        return instance;
    }
    private TimelinePanel() {
    }

    // DATA ----

    private static Date date;
    /**
     * Starts at DAY. load or setScale changes it, and refreshData reads it to choose the filter
     * types.
     */
    private static TimeScale scale = TimeScale.DAY;

    // COMPONENTS---

    private static DetailPresenter detailPanel;

    private static JTabbedPane tabs;
    private static JLabel dateLabel;
    private static JComboBox viewSelector;
    private static BasePanel2 toolbar;

    private static TableOwner startTable;
    private static TableOwner endTable;
    private static TableOwner inProgressTable;

    private static DateFilterToolBar startSummary;
    private static DateFilterToolBar endSummary;
    private static DateFilterToolBar inProgressSummary;

    /**
     * The fixed width used for the toolbar, the tabs, the table panels and getPreferredSize.
     */
    static int width = 2000;
    static int panelHeight = 500;
    static final Dimension defaultSize = new Dimension(width, 450);
    /**
     * Set by layoutPanel before createTables runs, because the table panels and scroll panes are
     * sized from it.
     */
    static int tableHeight = 0;

    // updates this panel based on the new values passed in
    public static void load(DateValue value) throws Exception {
        if (null == instance) {
            // Refuses to load until getInstance has created the panel.
            throw new Exception(STRINGS[13]);
        }
        date = value.date;
        // value.scale is copied only before the selector exists. After the first layout, later
        // loads keep the current scale, which changes only through setScale.
        if (null == viewSelector) {
            scale = value.scale;
        }

        layoutPanel();
    }

    private static void layoutPanel() {
        // A third of the frame height minus 75 pixels. For a 900-pixel frame this gives 300 - 25 -
        // 50 = 225.
        tableHeight = instance.computeHeight() - 25 - 50;
        // A null toolbar marks the first layout, so the components are built once and reused by
        // every later load.
        if (null == toolbar) {

            // toolbar contains the date label and the controls

            toolbar = new BasePanel2(new Dimension(width, 32), 0, 5);
            toolbar.setAlignmentX(JPanel.LEFT_ALIGNMENT);
            dateLabel = new JLabel();
            dateLabel.setFont(new Font(UiHelper.getFont().getName(), Font.PLAIN, 18));
            Dimension max = new Dimension(110, 22);
            dateLabel.setMinimumSize(max);
            dateLabel.setMaximumSize(max);

            // The selector entries are message lookups for five STRINGS keys, in this order.
            String[] items = {Messages.getMessage(STRINGS[0]), Messages.getMessage(STRINGS[3]),
                    Messages.getMessage(STRINGS[4]), Messages.getMessage(STRINGS[2]), Messages.getMessage(STRINGS[1])};

            viewSelector = new JComboBox(items);
            // Setting the minimum and maximum to the preferred size keeps the vertical BoxLayout
            // from stretching the combo box.
            viewSelector.setMinimumSize(viewSelector.getPreferredSize());
            viewSelector.setMaximumSize(viewSelector.getPreferredSize());
            viewSelector.addActionListener(new ViewChangeListener());

            // add the three tables

            tabs = new JTabbedPane();
            // The tabs take the full third of the frame minus 25 pixels, for example 275 for a
            // 900-pixel frame.
            Dimension max2 = new Dimension(width, instance.computeHeight() - 25);
            tabs.setMaximumSize(max2);
            tabs.setPreferredSize(max2);
            createTables();

            // Stacks the toolbar, a 15-pixel gap and the tabs vertically, all left-aligned.
            instance.setLayout(new BoxLayout(instance, BoxLayout.Y_AXIS));
            instance.add(toolbar);
            instance.add(Box.createVerticalStrut(15));
            tabs.setAlignmentX(JTabbedPane.LEFT_ALIGNMENT);
            instance.add(tabs);

            // Built after the tables. onSelect uses it.
            detailPanel = new DetailPresenter(null);
        }

        // Runs on every load, whether or not this call built the components.
        refreshData();
    }

    // a timeline view has 3 tables: start, end, and in between

    private static void createTables() {

        // panel to hold the table

        Dimension max = new Dimension(defaultSize.width, tableHeight);
        // One holder panel per tab, each as wide as defaultSize and tableHeight tall.
        BasePanel2 tableBase1 = new BasePanel2(max, 1, 5);
        BasePanel2 tableBase2 = new BasePanel2(max, 1, 5);
        BasePanel2 tableBase3 = new BasePanel2(max, 1, 5);

        startTable = new TableOwner(20);
        endTable = new TableOwner(20);
        inProgressTable = new TableOwner(20);

        // Each table gets its own listener, registered for both motion and click events, and each
        // listener reports back to instance.
        TableMouseListener listener = new TableMouseListener(instance);
        startTable.addMouseMotionListener(listener);
        startTable.addMouseListener(listener);
        listener = new TableMouseListener(instance);
        endTable.addMouseMotionListener(listener);
        endTable.addMouseListener(listener);
        listener = new TableMouseListener(instance);
        inProgressTable.addMouseMotionListener(listener);
        inProgressTable.addMouseListener(listener);

        // Each summary uses the same message key as its tab title, and all three have this panel
        // as host.
        startSummary = new DateFilterToolBar(Messages.getMessage(STRINGS[5]), instance, false);
        endSummary = new DateFilterToolBar(Messages.getMessage(STRINGS[6]), instance, false);
        inProgressSummary = new DateFilterToolBar(Messages.getMessage(STRINGS[7]), instance, false);

        JScrollPane scrollPane1 = new JScrollPane(startTable);
        JScrollPane scrollPane2 = new JScrollPane(endTable);
        JScrollPane scrollPane3 = new JScrollPane(inProgressTable);

        addTableToPanel(startTable, tableBase1, scrollPane1);
        addTableToPanel(endTable, tableBase2, scrollPane2);
        addTableToPanel(inProgressTable, tableBase3, scrollPane3);

        // one for each tab

        tabs.addTab(Messages.getMessage(STRINGS[5]), tableBase1);
        tabs.addTab(Messages.getMessage(STRINGS[6]), tableBase2);
        tabs.addTab(Messages.getMessage(STRINGS[7]), tableBase3);
    }

    /**
     * Empties the view's column model by always removing column 0 until none remain. It then
     * re-adds the model columns listed in the settings, in the settings' order.
     */
    private static void refreshColumns(TableOwner table) {
        TableColumnModel columnModel = table.getColumnModel();
        while(columnModel.getColumnCount() > 0) {
            columnModel.removeColumn(columnModel.getColumn(0));
        }
        List<Integer> columns = SettingsStore2.getSettings().getVisibleColumns();
        for(Integer index : columns) {
            int columnIndex = index;
            table.addTableColumn(table.getTaskModel().getColumn(columnIndex));
        }
    }

    /**
     * Cell selection is turned off. The table header is placed in an explicit viewport so the
     * scroll pane shows it as the column header.
     */
    private static void addTableToPanel(TableOwner table, JPanel panel, JScrollPane scrollPane) {

        table.setCellSelectionEnabled(false);
        Dimension max = new Dimension(defaultSize.width, tableHeight);

        JViewport columnHeader= new JViewport();
        columnHeader.setView(table.getTableHeader());
        scrollPane.setColumnHeader(columnHeader);

        scrollPane.setMaximumSize(max);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        panel.add(scrollPane);
    }

    // updates the backing data behind this view
    static Phase currentPhase = Phase.NONE;
    private static void refreshData() {

        // refresh the date label, etc.
        setLabel(dateLabel, formatDate(date));
        updateToolbar();

        String startType;
        String endType;
        String inProgressType;
        // The calendar carries the stored date into each table's filter selection.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);

        // The scale picks one filter type for each table. Any scale other than DAY, WEEK, MONTH or
        // QUARTER falls through to the year types.
        switch (scale) {
            case DAY: {
                startType = DateFilterToolBar.DATE_DAY_TYPE2;
                endType = DateFilterToolBar.DATE_DAY_TYPE3;
                inProgressType = DateFilterToolBar.DATE_CUSTOM_DAY;
                break;
            }
            case WEEK: {
                startType = DateFilterToolBar.DATE_WEEK_TYPE2;
                endType = DateFilterToolBar.DATE_WEEK_TYPE3;
                inProgressType = DateFilterToolBar.DATE_CUSTOM_WEEK;
                break;
            }
            case MONTH: {
                startType = DateFilterToolBar.DATE_MONTH_TYPE2;
                endType = DateFilterToolBar.DATE_MONTH_TYPE3;
                inProgressType = DateFilterToolBar.DATE_CUSTOM_MONTH;
                break;
            }
            case QUARTER: {
                startType = DateFilterToolBar.DATE_QUARTER_TYPE2;
                endType = DateFilterToolBar.DATE_QUARTER_TYPE3;
                inProgressType = DateFilterToolBar.DATE_CUSTOM_QUARTER;
                break;
            }

            // years...
            default: {
                startType = DateFilterToolBar.DATE_YEAR_TYPE2;
                endType = DateFilterToolBar.DATE_YEAR_TYPE3;
                inProgressType = DateFilterToolBar.DATE_CUSTOM_YEAR;
                break;
            }
        }
        try {
            // refresh the columns, reload the data into each table model,
            // then apply the date filter over it
            currentPhase = Phase.STARTING;
            refreshColumns(startTable);
            startTable.getTaskModel().load(MainWindow.getDocument(), true, null);
            startSummary.applySelection(startType, calendar);
            currentPhase = Phase.ENDING;
            refreshColumns(endTable);
            endTable.getTaskModel().load(MainWindow.getDocument(), true, null);
            endSummary.applySelection(endType, calendar);
            currentPhase = Phase.IN_PROGRESS;
            refreshColumns(inProgressTable);
            inProgressTable.getTaskModel().load(MainWindow.getDocument(), true, null);
            inProgressSummary.applySelection(inProgressType, calendar);
            currentPhase = Phase.NONE;
        }
        catch(OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The text is repeated as the tooltip, so it can still be read when the label's fixed
     * 110-pixel width cuts it off.
     */
    private static void setLabel(JLabel label, String string) {
        label.setText(string);
        label.setToolTipText(string);
    }

    /**
     * The language setting is compared with two STRINGS entries to choose a date pattern, and
     * STRINGS[9] is used otherwise. A new formatter is built on each call.
     */
    private static String formatDate(Date date) {
        String locale = SettingsStore2.getLocaleSettings().getLanguage();
        SimpleDateFormat dateFormat;
        if (locale.equals(STRINGS[8])) {
            dateFormat = new SimpleDateFormat(STRINGS[10]);
            return dateFormat.format(date);
        }
        if (locale.equals(STRINGS[12])) {
            dateFormat = new SimpleDateFormat(STRINGS[11]);
            return dateFormat.format(date);
        }
        dateFormat = new SimpleDateFormat(STRINGS[9]);
        return dateFormat.format(date);
    }

    /**
     * Outside a refresh, the selected tab decides. Any index other than 0 to 2, such as -1 when no
     * tab is selected, falls back to startTable.
     */
    private static TableOwner getActiveTable() {

        int index = tabs.getSelectedIndex();
        if (currentPhase != Phase.NONE) {
            index = currentPhase.ordinal();
        }

        switch(index) {
            case 0: {
                return startTable;
            }
            case 1: {
                return endTable;
            }
            case 2: {
                return inProgressTable;
            }
        }
        return startTable;
    }

    @Override
    public TaskTableModel getActiveModel() {
        // The cast relies on every table's model being a TaskTableModel.
        return (TaskTableModel) getActiveTable().getModel();
    }

    @Override
    public TableOwner getActiveTableView() {
        return getActiveTable();
    }

    @Override
    public void onSelect(Item selection) {
        // The presenter is filled first, so the InfoView opened as view 5 gets details that match
        // the selection.
        detailPanel.select(selection);
        MainWindow.switchView(5, new InfoView(detailPanel, detailPanel.getDetails()));
    }

    @Override
    public boolean onMouseDrag(MouseEvent event) {
        return true;
    }

    @Override
    public DateFilterToolBar getActiveSummary() {
        // Maps the active table to its summary. Anything that is not the start or end table yields
        // the in-progress summary.
        TableOwner table = getActiveTable();
        if (table == startTable) {
            return startSummary;
        }
        else if(table == endTable) {
            return endSummary;
        }
        return  inProgressSummary;
    }

    @Override
    public void refreshSummary(boolean b, DateFilterToolBar summary) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // After the summary updates the table, a whole-table change event makes the view re-read
        // every row.
        getActiveTable().updateSummary(b, summary);
        getActiveTable().tableChanged(new TableModelEvent(getActiveTable().getModel()));
    }

    @Override
    public boolean showWaitCursor(MouseEvent event) {
        // Sets MainWindow.defaultCursor on the panel and reports the event as handled.
        instance.setCursor(MainWindow.defaultCursor);
        return true;
    }

    @Override
    public boolean updateCursor(MouseEvent event) {
        // Only when MainWindow.shouldToggle allows it, the column under the mouse is converted
        // from view to model index and looked up. Date columns then show waitCursor and all others
        // show defaultCursor.
        if (MainWindow.shouldToggle(event)) {
            Point point = event.getPoint();
            int position = getActiveTable().columnAtPoint(point);
            position = getActiveTable().convertColumnIndexToModel(position);
            ColumnInfo info = ColumnInfo.forIndex(position);
            if (Column.isDate(info.getType())) {
                setCursor(MainWindow.waitCursor);
            }
            else {
                setCursor(MainWindow.defaultCursor);
            }
        }
        return true;
    }

    @Override
    public int getTabType() {
        return 6;
    }

    @Override
    public JComponent getComponent() {
        return instance;
    }

    @Override
    public Dimension getPreferredSize() {
        // The height is recomputed from the frame on each call, for example 300 for a 900-pixel
        // frame.
        return new Dimension(width, computeHeight());
    }

    private int computeHeight() {
        return MainWindow.frame.getHeight() / 3;
    }

    private static void updateToolbar() {
        // The toolbar is rebuilt from scratch on each refresh, in this order: label, spacer,
        // selector.
        toolbar.removeAll();
        toolbar.add(dateLabel);
        toolbar.add(Box.createRigidArea(computeRigidWidth()));
        toolbar.add(viewSelector);
    }

    private static Dimension computeRigidWidth() {
        int scaled = (int) (Double.valueOf(SettingsStore2.getDisplay().getScale()) - 82.0);
        int limited = scaled < width ? scaled : width;
        // The spacer width is 200 - 5 - 110 minus the selector's width. A 60-pixel selector, for
        // example, leaves a 25-pixel gap.
        return new Dimension(200 - 5 - dateLabel.getMaximumSize().width - viewSelector.getMaximumSize().width, 0);
    }

    @Override
    public void onItemChanged(Integer id, boolean addition) {
    }

    @Override
    public FontScheme getSelection() {
        return null;
    }

    @Override
    public void onRefresh(Item selection) {
        // Reapplies the active table's summary and repaints it, without reloading data.
        refreshSummary(false, getActiveSummary());
        getActiveTable().repaint();
    }

    static TimeScale setScale(TimeScale newScale) {
        // Only assigns the scale. The tables change at the next refreshData, for example through
        // refresh.
        scale = newScale;
        return newScale;
    }

    static void refresh() {
        // Reloads the data without any layout, so layoutPanel must already have built the
        // components.
        refreshData();
    }
}
