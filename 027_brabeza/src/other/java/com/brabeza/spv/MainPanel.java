/*
 * Shows a panel with a header row (a date label and a five-entry period combo box) above three
 * tabs, each holding a scrollable ResultTable loaded from the frame's data source and narrowed by
 * a MenuStrings date range. getInstance must be called before initialize, which copies the date
 * and orientation from the settings, builds the widgets once and then calls refresh to reload all
 * three tables in a fixed order. All widgets, the date, the view mode and the load state are
 * static, so every caller shares one panel. Mouse listeners and the table-owner callbacks reach
 * the tables through currentTable, which follows the selected tab or, while loading, the current
 * load phase.
 */
package com.brabeza.spv;

import java.awt.Dimension;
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
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;

import com.brabeza.Account;
import com.brabeza.ColumnInfo;
import com.brabeza.ColumnInfo2;

public class MainPanel extends JPanel implements FilterHost, RibbonItem, RecordTableOwner, TableMouseHandler {
    /**
     * Table of interned strings produced once by the static initializer and indexed by position
     * for messages, combo and tab labels, and date style names and patterns.
     */
    private static final String[] strings;
    private static MainPanel instance = null;
    private static RecordSelection dataModel;
    private static JTabbedPane tabs = null;
    private static Date date = null;
    private static TimelineOrientation viewMode = TimelineOrientation.DAY;
    private static BoxPanel header = null;
    /**
     * Also fixes size.width, because size is built from this value during class initialization and
     * is not updated if width changes later.
     */
    static int width = 2000;
    static final Dimension size = new Dimension(width, 450);
    /**
     * Height of each tab's content, set in buildUi to one third of the frame height minus 75.
     */
    static int height = 0;
    private static JComboBox periodCombo = null;
    static int maxWidth = 500;
    private static JLabel dateLabel = null;
    private static ResultTable startTable = null;
    private static ResultTable endTable = null;
    private static ResultTable progressTable = null;
    private static MenuStrings startModel = null;
    private static MenuStrings endModel = null;
    private static MenuStrings progressModel = null;
    /**
     * Tracks which table refresh is loading; any value other than NONE makes currentTable ignore
     * the selected tab.
     */
    static LoadState state = LoadState.NONE;
    /**
     * Read into a local by several methods: zero keeps their normal paths, while any other value
     * cuts loops short and skips early returns or breaks.
     */
    public static int sharedFlag;

    static {
        // Decodes the string table
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[14];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;
    }

    /**
     * Transforms each character by XOR with a key chosen by its position modulo 5, so the key
     * pattern repeats every five characters; XOR with the same key gives back the input, and
     * intern makes equal results share one String instance.
     */
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int position = 0; position < chars.length; position++) {
            int key;
            switch (position % 5) {
                case 0:
                    key = 36;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 75;
                    break;
            }
            chars[position] = (char) (chars[position] ^ key);
        }
        return new String(chars).intern();
    }

    private MainPanel() {
    }

    public static MainPanel getInstance() {
        if (null == instance) {
            instance = new MainPanel();
        }
        return instance;
    }

    /**
     * Fails with an exception unless getInstance has already created the panel. Once the period
     * combo exists, the orientation in the settings is ignored and viewMode changes only through
     * setViewMode.
     */
    public static void initialize(TimelineSettings settings) throws Exception {
        if (null == instance) {
            throw new Exception(strings[10]);
        } else {
            date = settings.date;
            if (null == periodCombo) {
                viewMode = settings.orientation;
            }

            buildUi();
        }
    }

    /**
     * Builds the widgets only on the first call, while header is still null; every call, including
     * later ones, ends in refresh. Example: a 900-pixel frame gives computeHeight 300, so each
     * tab's content height is 225 and the tab pane is 275 tall.
     */
    private static void buildUi() {
        height = instance.computeHeight() - 25 - 50;
        if (null == header) {
            header = new BoxPanel(new Dimension(width, 32), 0, 5);
            header.setAlignmentX(LEFT_ALIGNMENT);
            dateLabel = new JLabel();
            int fontStyle = Font.PLAIN;
            dateLabel.setFont(new Font(AppEnvironment.getCurrentFont().getName(), fontStyle, 18));
            Dimension labelSize = new Dimension(110, 22);
            dateLabel.setMinimumSize(labelSize);
            dateLabel.setMaximumSize(labelSize);
            String[] periods = new String[5];
            periods[0] = Labels.getText(strings[3]);
            periods[1] = Labels.getText(strings[4]);
            periods[2] = Labels.getText(strings[0]);
            periods[3] = Labels.getText(strings[2]);
            periods[4] = Labels.getText(strings[1]);
            periodCombo = new JComboBox(periods);
            periodCombo.setMinimumSize(periodCombo.getPreferredSize());
            periodCombo.setMaximumSize(periodCombo.getPreferredSize());
            periodCombo.addActionListener(new PeriodComboListener());
            tabs = new JTabbedPane();
            Dimension tabsSize = new Dimension(width, instance.computeHeight() - 25);
            tabs.setMaximumSize(tabsSize);
            tabs.setPreferredSize(tabsSize);
            createTabs();
            // Axis 1 is BoxLayout.Y_AXIS, so the header, the 15-pixel strut and the tabs stack
            // vertically.
            instance.setLayout(new BoxLayout(instance, 1));
            instance.add(header);
            instance.add(Box.createVerticalStrut(15));
            tabs.setAlignmentX(LEFT_ALIGNMENT);
            instance.add(tabs);
            dataModel = new RecordSelection(null);
        }

        refresh();
    }

    /**
     * Reads the static height, so it must run after buildUi has set it. Each table gets its own
     * TableMouseListener, and the tab titles use the same label keys as the matching MenuStrings
     * models.
     */
    private static void createTabs() {
        Dimension panelSize = new Dimension(size.width, height);
        BoxPanel startPanel = new BoxPanel(panelSize, 1, 5);
        BoxPanel endPanel = new BoxPanel(panelSize, 1, 5);
        BoxPanel progressPanel = new BoxPanel(panelSize, 1, 5);
        startTable = new ResultTable(20);
        endTable = new ResultTable(20);
        progressTable = new ResultTable(20);
        TableMouseListener listener = new TableMouseListener(instance);
        startTable.addMouseMotionListener(listener);
        startTable.addMouseListener(listener);
        listener = new TableMouseListener(instance);
        endTable.addMouseMotionListener(listener);
        endTable.addMouseListener(listener);
        listener = new TableMouseListener(instance);
        progressTable.addMouseMotionListener(listener);
        progressTable.addMouseListener(listener);
        startModel = new MenuStrings(Labels.getText(strings[13]), instance, false);
        endModel = new MenuStrings(Labels.getText(strings[12]), instance, false);
        progressModel = new MenuStrings(Labels.getText(strings[11]), instance, false);
        JScrollPane startPane = new JScrollPane(startTable);
        JScrollPane endPane = new JScrollPane(endTable);
        JScrollPane progressPane = new JScrollPane(progressTable);
        configureScrollPane(startTable, startPanel, startPane);
        configureScrollPane(endTable, endPanel, endPane);
        configureScrollPane(progressTable, progressPanel, progressPane);
        tabs.addTab(Labels.getText(strings[13]), startPanel);
        tabs.addTab(Labels.getText(strings[12]), endPanel);
        tabs.addTab(Labels.getText(strings[11]), progressPanel);
    }

    /**
     * Removes the table's columns from index 0 until none are left, then adds one result column
     * for each visible column index from the column settings, in their iteration order.
     */
    private static void refreshColumns(ResultTable table) {
        int flag = sharedFlag;
        TableColumnModel columnModel = table.getColumnModel();

        while (columnModel.getColumnCount() > 0) {
            columnModel.removeColumn(columnModel.getColumn(0));
            if (flag != 0) break;
        }

        Iterator columns = Logger2.getColumnSettings().getVisibleColumns().iterator();

        while (columns.hasNext()) {
            int columnIndex = (Integer) columns.next();
            table.addResultColumn(table.getResultModel().getColumn(columnIndex));
            if (flag != 0) break;
        }
    }

    /**
     * Placing the table header in its own viewport as the scroll pane's column header keeps it
     * visible while rows scroll. Policy 20 is VERTICAL_SCROLLBAR_AS_NEEDED.
     */
    private static void configureScrollPane(ResultTable table, JPanel panel, JScrollPane pane) {
        table.setCellSelectionEnabled(false);
        Dimension paneSize = new Dimension(size.width, height);
        JViewport viewport = new JViewport();
        viewport.setView(table.getTableHeader());
        pane.setColumnHeader(viewport);
        pane.setMaximumSize(paneSize);
        pane.setVerticalScrollBarPolicy(20);
        panel.add(pane);
    }

    /**
     * Updates the date label and header, chooses the three date-range keys from viewMode, then
     * loads the tables in the order start, end, in progress.
     */
    private static void refresh() {
        int flag = sharedFlag;
        setLabelText(dateLabel, formatDate(date));
        rebuildHeader();

        String startKey;
        String endKey;
        String progressKey;

        // Holds the current date and is passed to every applyDateRange call.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);

        // A non-zero flag makes each case fall through to the next one
        switch (viewMode) {
            case DAY:
                startKey = MenuStrings.STARTED_DAY;
                endKey = MenuStrings.ENDED_DAY;
                progressKey = MenuStrings.IN_PROGRESS_DAY;
                if (flag == 0) {
                    break;
                }
            case WEEK:
                startKey = MenuStrings.STARTED_WEEK;
                endKey = MenuStrings.ENDED_WEEK;
                progressKey = MenuStrings.IN_PROGRESS_WEEK;
                if (flag == 0) {
                    break;
                }
            case MONTH:
                startKey = MenuStrings.STARTED_MONTH;
                endKey = MenuStrings.ENDED_MONTH;
                progressKey = MenuStrings.IN_PROGRESS_MONTH;
                if (flag == 0) {
                    break;
                }
            case QUARTER:
                startKey = MenuStrings.STARTED_QUARTER;
                endKey = MenuStrings.ENDED_QUARTER;
                progressKey = MenuStrings.IN_PROGRESS_QUARTER;
                if (flag == 0) {
                    break;
                }
            default:
                startKey = MenuStrings.STARTED_YEAR;
                endKey = MenuStrings.ENDED_YEAR;
                progressKey = MenuStrings.IN_PROGRESS_YEAR;
        }

        // Each table's state is set before its columns and data load, so callbacks made during
        // that load resolve to that table in currentTable. If anything throws, the trace is
        // printed, the remaining tables are skipped and state keeps its last phase rather than
        // returning to NONE.
        try {
            state = LoadState.STARTING;
            refreshColumns(startTable);
            startTable.getResultModel().load(SPVFrame.getDataSource(), true, null);
            startModel.applyDateRange(startKey, calendar);

            state = LoadState.ENDING;
            refreshColumns(endTable);
            endTable.getResultModel().load(SPVFrame.getDataSource(), true, null);
            endModel.applyDateRange(endKey, calendar);

            state = LoadState.IN_PROGRESS;
            refreshColumns(progressTable);
            progressTable.getResultModel().load(SPVFrame.getDataSource(), true, null);
            progressModel.applyDateRange(progressKey, calendar);

            state = LoadState.NONE;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The tooltip repeats the full text, which matters because the label's maximum width is fixed
     * at 110 pixels.
     */
    private static void setLabelText(JLabel label, String text) {
        label.setText(text);
        label.setToolTipText(text);
    }

    /**
     * Chooses the pattern from the configured date style: a match on strings[8] uses strings[7], a
     * match on strings[6] uses strings[5], and any other style uses strings[9].
     */
    private static String formatDate(Date value) {
        int flag = sharedFlag;
        String dateStyle = Logger2.getDateSettings().getDateStyle();
        SimpleDateFormat format;
        if (dateStyle.equals(strings[8])) {
            format = new SimpleDateFormat(strings[7]);
            if (flag == 0) {
                return format.format(value);
            }
        }

        if (dateStyle.equals(strings[6])) {
            format = new SimpleDateFormat(strings[5]);
            if (flag == 0) {
                return format.format(value);
            }
        }

        format = new SimpleDateFormat(strings[9]);
        return format.format(value);
    }

    /**
     * Index 0 and any value other than 1 or 2 select the start table.
     */
    private static ResultTable currentTable() {
        int index = tabs.getSelectedIndex();
        if (state != LoadState.NONE) {
            index = state.ordinal();
        }

        ResultTable table = null;
        switch (index) {
            case 0:
            default:
                table = startTable;
                break;
            case 1:
                table = endTable;
                break;
            case 2:
                table = progressTable;
        }
        return table;
    }

    @Override
    public RecordTableModel getTableModel() {
        ResultTable table = currentTable();
        return (RecordTableModel) table.getModel();
    }

    @Override
    public ResultTable getTable() {
        ResultTable table = currentTable();
        return table;
    }

    @Override
    public void showRecord(Account record) {
        dataModel.select(record);
        // Built from the selection model after select, so the detail view opens on the record just
        // chosen.
        DetailView detailView = new DetailView(dataModel, dataModel.getSelected());
        SPVFrame.showView(5, detailView);
    }

    @Override
    public boolean handleMouseClick(MouseEvent event) {
        return true;
    }

    @Override
    public MenuStrings getActiveMenuStrings() {
        ResultTable table = currentTable();
        if (table == startTable) {
            return startModel;
        }

        if (table == endTable) {
            return endModel;
        }

        return progressModel;
    }

    /**
     * A TableModelEvent built from only its source reports that every row may have changed, so the
     * table redraws all of its data after refresh.
     */
    @Override
    public void refreshTable(boolean enabled, MenuStrings menuStrings) {
        int flag = sharedFlag;
        new GregorianCalendar().setTime(date);
        currentTable().refresh(enabled, menuStrings);
        currentTable().tableChanged(new TableModelEvent(currentTable().getModel()));
        if (flag != 0) {
            SPVFrame.dialogCount++;
        }
    }

    @Override
    public boolean handleMouseExit(MouseEvent event) {
        instance.setCursor(SPVFrame.defaultCursor);
        return true;
    }

    /**
     * Shows the wait cursor while the pointer is over a column whose type is clickable and the
     * default cursor otherwise. Outside any column, columnAtPoint gives -1, which
     * convertColumnIndexToModel passes through unchanged to ColumnInfo.forModelIndex.
     */
    @Override
    public boolean handleMouseMove(MouseEvent event) {
        if (SPVFrame.acceptsMouseEvent(event)) {
            Point point = event.getPoint();
            int viewColumn = currentTable().columnAtPoint(point);
            int modelColumn = currentTable().convertColumnIndexToModel(viewColumn);
            if (ColumnInfo2.isClickable(ColumnInfo.forModelIndex(modelColumn).getType())) {
                setCursor(SPVFrame.waitCursor);
                if (sharedFlag == 0) {
                    return true;
                }
            }

            setCursor(SPVFrame.defaultCursor);
        }

        return true;
    }

    @Override
    public int getViewId() {
        return 6;
    }

    @Override
    public JComponent getViewComponent() {
        return instance;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(width, computeHeight());
    }

    /**
     * Assumes SPVFrame.instance already exists; every height in this panel derives from one third
     * of the frame height.
     */
    private int computeHeight() {
        return SPVFrame.instance.getHeight() / 3;
    }

    /**
     * Empties the header and re-adds the label, spacer and combo, so repeated refreshes never add
     * duplicate children.
     */
    private static void rebuildHeader() {
        header.removeAll();
        header.add(dateLabel);
        header.add(Box.createRigidArea(computeRigidWidth()));
        header.add(periodCombo);
    }

    /**
     * The spacer width is 195 minus the label's 110-pixel maximum and the combo's maximum width.
     * For example, an 80-pixel combo leaves 5 pixels, and any combo wider than 85 pixels gives a
     * negative width.
     */
    private static Dimension computeRigidWidth() {
        int availableSpace = (int) (Double.valueOf(Logger2.getScreenSettings().getWidth()) - 82.0);
        int maxSpace = availableSpace < width ? availableSpace : width;

        return new Dimension(200 - 5 - dateLabel.getMaximumSize().width - periodCombo.getMaximumSize().width, 0);
    }

    @Override
    public void setColumnVisible(Integer column, boolean visible) {
    }

    @Override
    public com.brabeza.CellStyleSet getCellStyles() {
        return null;
    }

    /**
     * Refreshes the current table with its own MenuStrings before repainting it.
     */
    @Override
    public void recordChanged(Account record) {
        refreshTable(false, getActiveMenuStrings());
        currentTable().repaint();
    }

    /**
     * Returns the newly assigned mode; the caller then needs refreshStatic to reload the tables
     * with the new keys.
     */
    static TimelineOrientation setViewMode(TimelineOrientation orientation) {
        return viewMode = orientation;
    }

    /**
     * Lets other classes in the package rerun refresh, which needs buildUi to have created the
     * header, label and tables.
     */
    static void refreshStatic() {
        refresh();
    }
}
