/*
 * A single Swing panel lists entries for one date in three tabs, filtered by start, by end and as
 * in progress, at a chosen granularity. Call getInstance first; init then stores the date and
 * granularity, builds the widgets on its first call and reloads all three tables on every call.
 * All state is static, so the panel and its tables are shared by every caller. While a load runs,
 * a phase marker routes the export, filter and table callbacks to the table being loaded instead
 * of the visible tab.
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
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;

import com.brabeza.Account;
import com.brabeza.Options;
import com.brabeza.spv.AppContext2;
import com.brabeza.spv.gui.datedetail.DateDetailView.TimeFrames;

public class TimelinePanel2 extends JPanel implements RibbonMenuItem, ExportableView, CellHandler, FilterHost {
    private static TimelinePanel2 instance = null;
    /**
     * Set by init; refresh formats it into the label and seeds the calendar handed to the filters,
     * so refresh cannot run before init.
     */
    private static Date date = null;
    /**
     * Picks which three date filter options refresh applies; it starts as DAY and only changes
     * through init or setGranularity.
     */
    private static TimeFrames granularity = TimeFrames.DAY;
    /**
     * Created at the end of the first buildLayout; handleEvent depends on it being set.
     */
    private static RecordSelection handler = null;

    private static JTabbedPane tabs = null;
    private static JLabel dateLabel = null;
    private static JComboBox rangeCombo = null;
    /**
     * Also serves as the built flag: buildLayout creates every widget only while this is null.
     */
    private static DialogPanel toolbar = null;

    private static ResultTable startTable = null, endTable = null, progressTable = null;
    private static FilterToolBar startMarker = null, endMarker = null, progressMarker = null;
    /**
     * Shared width for the toolbar, tabs, scroll panes and getPreferredSize.
     */
    static int width = 2000;
    static int minHeight = 500;
    /**
     * Only the width is read; table heights come from tableHeight.
     */
    final static Dimension tableSize = new Dimension(width, 450);
    /**
     * Computed in buildLayout before buildTables and configureScrollPane read it; zero until then.
     */
    static int tableHeight = 0;
    /**
     * Stays NONE except while refresh is loading a table; currentTable reads it.
     */
    static LoadPhase phase = LoadPhase.NONE;

    /**
     * When true, each refreshFilter call also increments AppContext2.pendingCount.
     */
    public static boolean disabled = false;

    /* singleton - private constructor */
    private TimelinePanel2() {
        super();
    }

    /**
     * Creates the panel lazily but lays nothing out; init must follow before the panel is used.
     */
    public static TimelinePanel2 getInstance() {
        if (null == instance)
            instance = new TimelinePanel2();

        return instance;
    }

    /**
     * Precondition: getInstance has been called, otherwise this throws without touching any state.
     */
    public static void init(DateSpan span) throws Exception {
        if (null == instance)
            throw new Exception(strings[10]);

        date = span.date;

        /* once the range combo exists it keeps the chosen granularity */
        if (null == rangeCombo)
            granularity = span.granularity;

        // Widgets are built once; later calls only reload data through refresh.
        buildLayout();
    }

    private static void buildLayout() {
        // One third of the frame height minus 75, e.g. a frame 900 high gives 300 - 25 - 50 = 225.
        tableHeight = instance.preferredHeight() - 25 - 50;

        if (null == toolbar) {
            /* title and options toolbar */
            toolbar = new DialogPanel(new Dimension(width, 32), 0, 5);
            toolbar.setAlignmentX(Component.LEFT_ALIGNMENT);

            dateLabel = new JLabel();
            dateLabel.setFont(new Font(Theme.getFont().getName(), Font.PLAIN /* plain */, 18));

            final Dimension dimension = new Dimension(110, 22);

            // Equal minimum and maximum pin the label at 110 by 22; rigidAreaSize reads this
            // maximum width.
            dateLabel.setMinimumSize(dimension);
            dateLabel.setMaximumSize(dimension);

            /* daterange range combo */
            String[] items = {Messages.getMessage(strings[0]), Messages.getMessage(strings[2]), Messages.getMessage(strings[1]),
                    Messages.getMessage(strings[4]), Messages.getMessage(strings[3])};

            // Selection indices follow the order of this items array, not the order of the string
            // table.
            rangeCombo = new JComboBox(items);
            // Pinning the combo to its preferred size also fixes the width rigidAreaSize
            // subtracts.
            rangeCombo.setMinimumSize(rangeCombo.getPreferredSize());
            rangeCombo.setMaximumSize(rangeCombo.getPreferredSize());
            rangeCombo.addActionListener(new RangeChangeListener());

            /* holds data grid panels */
            tabs = new JTabbedPane();

            // Tabs get the panel height minus 25, e.g. 275 for a 900 frame, 50 more than each
            // table.
            final Dimension dimension2 = new Dimension(width, instance.preferredHeight() - 25);

            tabs.setMaximumSize(dimension2);
            tabs.setPreferredSize(dimension2);

            // Must run after tabs exists and tableHeight is set, since it fills the tabs and sizes
            // the tables with that height.
            buildTables();

            /* timeline panel principal layout */
            instance.setLayout(new BoxLayout(instance, BoxLayout.Y_AXIS));

            instance.add(toolbar);
            instance.add(Box.createVerticalStrut(15));
            tabs.setAlignmentX(LEFT_ALIGNMENT);
            instance.add(tabs);

            /* Record selection click handler */
            handler = new RecordSelection(null);
        }

        // Runs on every init, so a new date or granularity reloads all three tables.
        refresh();
    }

    /**
     * Each table gets its own mouse listener and FilterToolBar so filter state stays per tab; tabs
     * are added as start, end, progress, which is the 0, 1, 2 order currentTable relies on.
     */
    private static void buildTables() {
        final Dimension dimension = new Dimension(tableSize.width, tableHeight);
        DialogPanel panelA = new DialogPanel(dimension, BoxLayout.Y_AXIS, 5);
        DialogPanel panelB = new DialogPanel(dimension, BoxLayout.Y_AXIS, 5);
        DialogPanel panelC = new DialogPanel(dimension, BoxLayout.Y_AXIS, 5);

        startTable = new ResultTable(20);
        endTable = new ResultTable(20);
        progressTable = new ResultTable(20);

        final TimelineMouseListener tlistener1 = new TimelineMouseListener(instance);

        startTable.addMouseMotionListener(tlistener1);
        startTable.addMouseListener(tlistener1);

        final TimelineMouseListener tlistener2 = new TimelineMouseListener(instance);

        endTable.addMouseMotionListener(tlistener2);
        endTable.addMouseListener(tlistener2);

        final TimelineMouseListener tlistener3 = new TimelineMouseListener(instance);

        progressTable.addMouseMotionListener(tlistener3);
        progressTable.addMouseListener(tlistener3);

        startMarker = new FilterToolBar(Messages.getMessage(strings[13]), instance, false);
        endMarker = new FilterToolBar(Messages.getMessage(strings[11]), instance, false);
        progressMarker = new FilterToolBar(Messages.getMessage(strings[12]), instance, false);

        JScrollPane scrollPaneA = new JScrollPane(startTable);
        JScrollPane scrollPaneB = new JScrollPane(endTable);
        JScrollPane scrollPaneC = new JScrollPane(progressTable);

        configureScrollPane(startTable, panelA, scrollPaneA);
        configureScrollPane(endTable, panelB, scrollPaneB);
        configureScrollPane(progressTable, panelC, scrollPaneC);

        tabs.addTab(Messages.getMessage(strings[13]), panelA);
        tabs.addTab(Messages.getMessage(strings[11]), panelB);
        tabs.addTab(Messages.getMessage(strings[12]), panelC);
    }

    /**
     * Rebuilds the visible columns from the configured order; the ids are model column ids looked
     * up in the table model. An empty order leaves the table with no columns.
     */
    private static void refreshColumns(ResultTable table) {
        TableColumnModel columnModel = table.getColumnModel();

        /* drop all current columns before adding the configured ones */
        while (columnModel.getColumnCount() > 0)
            columnModel.removeColumn(columnModel.getColumn(0));

        for (int id : Settings.columnOrder().getValue())
            table.addResultColumn(table.getTableModel().getColumn(id));
    }

    /**
     * The scroll pane already wraps the table; this adds a separate viewport holding the table
     * header as its column header, caps the pane size and places it in the tab panel.
     */
    private static void configureScrollPane(final ResultTable table, JPanel parent, JScrollPane scrollPane) {
        table.setCellSelectionEnabled(false);

        Dimension dimension = new Dimension(tableSize.width, tableHeight);

        /* build the scrollpane */
        JViewport viewport = new JViewport();
        viewport.setView(table.getTableHeader());

        scrollPane.setColumnHeader(viewport);
        scrollPane.setMaximumSize(dimension);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        parent.add(scrollPane);
    }

    /**
     * Updates the label and toolbar, picks one filter option per table from the granularity, then
     * for each table in turn resets columns, loads rows from the current document and applies its
     * date filter; errors and OutOfMemoryError are printed, not thrown.
     */
    private static void refresh() {
        setLabelText(dateLabel, formatDate(date));
        // Rebuilding the toolbar here lets rigidAreaSize pick up the current sizes on each
        // refresh.
        layoutToolbar();

        String aFilter = "", bFilter = "", cFilter = "";
        GregorianCalendar cal = new GregorianCalendar();

        // One calendar set to the panel date is shared by all three filter calls.
        cal.setTime(date);

        switch (granularity) {
            case DAY:
                aFilter = FilterToolBar.dateOption3;
                bFilter = FilterToolBar.dateOption4;
                cFilter = FilterToolBar.dateOption13;
                break;

            case WEEK:
                aFilter = FilterToolBar.dateOption7;
                bFilter = FilterToolBar.dateOption8;
                cFilter = FilterToolBar.dateOption14;
                break;

            case MONTH:
                aFilter = FilterToolBar.dateOption5;
                bFilter = FilterToolBar.dateOption6;
                cFilter = FilterToolBar.dateOption11;
                break;

            case QUARTER:
                aFilter = FilterToolBar.dateOption1;
                bFilter = FilterToolBar.dateOption2;
                cFilter = FilterToolBar.dateOption12;
                break;

            // Covers every TimeFrames constant not listed above.
            default:
                aFilter = FilterToolBar.dateOption9;
                bFilter = FilterToolBar.dateOption10;
                cFilter = FilterToolBar.dateOption15;
                break;
        }

        try {
            // Set before each table's load so filter callbacks made during loadRows and
            // applyDateFilter reach that table through currentTable.
            phase = LoadPhase.STARTING;

            refreshColumns(startTable);
            startTable.getTableModel().loadRows(AppContext2.getDocument(), true, null);
            startMarker.applyDateFilter(aFilter, cal);

            phase = LoadPhase.ENDING;

            refreshColumns(endTable);
            endTable.getTableModel().loadRows(AppContext2.getDocument(), true, null);
            endMarker.applyDateFilter(bFilter, cal);

            phase = LoadPhase.IN_PROGRESS;

            refreshColumns(progressTable);
            progressTable.getTableModel().loadRows(AppContext2.getDocument(), true, null);
            progressMarker.applyDateFilter(cFilter, cal);

            phase = LoadPhase.NONE;
        } catch (OutOfMemoryError outOfMem) {
            outOfMem.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setLabelText(JLabel label, String text) {
        // The tooltip repeats the text, which helps when the fixed width cuts it off.
        label.setText(text);
        label.setToolTipText(text);
    }

    /**
     * Chooses an output pattern by comparing the search pattern setting with two string table
     * entries; any other setting falls back to a third pattern.
     */
    private static String formatDate(Date date) {
        SimpleDateFormat format;
        String dateFormat = Settings.search().getPattern();

        if (dateFormat.equals(strings[8])) {
            format = new SimpleDateFormat(strings[7]);
            return format.format(date);
        }

        if (dateFormat.equals(strings[9])) {
            format = new SimpleDateFormat(strings[6]);
            return format.format(date);
        }

        format = new SimpleDateFormat(strings[5]);
        return format.format(date);
    }

    /**
     * Returns the table shown in the selected tab unless a load is running; index 1 gives the end
     * table, 2 the progress table, and anything else, including -1 when no tab is selected, the
     * start table.
     */
    private static ResultTable currentTable() {
        int index = tabs.getSelectedIndex();

        /* if we are currently loading dataset, return the corresonding table */
        if (phase != LoadPhase.NONE)
            index = phase.ordinal();

        switch (index) {
            case 1:
                return endTable;

            case 2:
                return progressTable;

            default:
                return startTable;
        }
    }

    /* Export interface implementation */
    @Override
    public EntryTableModel getTableModel() {
        // Assumes each result table's model is an EntryTableModel; otherwise the cast throws
        // ClassCastException.
        return (EntryTableModel) currentTable().getModel();
    }

    @Override
    public ResultTable getTable() {
        return currentTable();
    }

    @Override
    public void handleEvent(Account event) {
        // Selection must happen first, because the task is built from the handler's selected
        // record.
        handler.select(event);
        AppContext2.showView(5, new ActionTask(handler, handler.getSelectedRecord()));
    }

    /*
    * filter tool bar support
    * */
    @Override
    public boolean acceptMouse(MouseEvent event) {
        return true;
    }

    @Override
    public FilterToolBar getFilterToolBar() {
        // Matches by identity so the toolbar always belongs to the same table currentTable
        // resolves, including during a load.
        ResultTable table = currentTable();

        if (table == startTable)
            return startMarker;
        else if (table == endTable)
            return endMarker;
        else
            return progressMarker;
    }

    @Override
    public void refreshFilter(boolean preview, FilterToolBar toolbar) {
        (new GregorianCalendar()).setTime(date);
        // After the table applies the toolbar's filter, a whole-model change event makes it redraw
        // its rows.
        currentTable().refresh(preview, toolbar);
        currentTable().tableChanged(new TableModelEvent(currentTable().getModel()));

        if (disabled)
            AppContext2.pendingCount++;
    }

    @Override
    public boolean onMouseEntered(MouseEvent event) {
        instance.setCursor(AppContext2.defaultCursor);
        return true;
    }

    @Override
    public boolean onMouseMoved(MouseEvent event) {
        // Cursor changes only while the toggle is active; otherwise the current cursor is left as
        // is.
        if (AppContext2.isAltToggle(event)) {
            Point point = event.getPoint();
            int index = currentTable().columnAtPoint(point);
            ResultTable table = currentTable();

            // Converts the view column to a model index so the lookup still matches after the user
            // drags columns into a new order.
            int column = table.convertColumnIndexToModel(index);

            /* clickable columns get the hand cursor */
            if (com.brabeza.ColumnDef.isClickable(com.brabeza.ColumnDef.forModelIndex(column).getKind())) {
                setCursor(AppContext2.handCursor);
                return true;
            }

            setCursor(AppContext2.defaultCursor);
        }

        return true;
    }

    /*
    * Ribbon menu item interface implementation
    * */
    @Override
    public int getPriority() {
        return 6;
    }

    @Override
    public JComponent getComponent() {
        return instance;
    }

    @Override
    public Dimension getPreferredSize() {
        // Recomputed on each call, so the height follows the frame's current height.
        return new Dimension(width, preferredHeight());
    }

    private int preferredHeight() {
        // One third of the application frame height, e.g. 900 gives 300; AppContext2.instance must
        // exist before layout starts.
        return AppContext2.instance.getHeight() / 3;
    }

    private static void layoutToolbar() {
        // Clearing first keeps repeated refresh calls from adding the label and combo again.
        toolbar.removeAll();
        toolbar.add(dateLabel);
        toolbar.add(Box.createRigidArea(rigidAreaSize()));
        toolbar.add(rangeCombo);
    }

    private static Dimension rigidAreaSize() {
        final String zoom = String.valueOf(com.brabeza.spv.prf.Preferences.frameSizeWidth().getValue());

        int fileListWidth = (int) (Double.valueOf(zoom) - 82);
        int limitedWidth = fileListWidth < width ? fileListWidth : width;

        // Spacer width is 200 - 5 minus the label and combo widths, e.g. 195 - 110 - 60 = 25 for a
        // combo 60 wide.
        return new Dimension(200 - 5 - dateLabel.getMaximumSize().width - rangeCombo.getMaximumSize().width, 0);
    }

    @Override
    public void setChecked(Integer columnIndex, boolean checked) {
    }

    @Override
    public Options getOptions() {
        return null;
    }

    @Override
    public void refreshAll(Account event) {
        refreshFilter(false, getFilterToolBar());
        currentTable().repaint();
    }

    /**
     * Only stores the value; the tables change on the next refresh or reload.
     */
    static TimeFrames setGranularity(TimeFrames granularity) {
        TimelinePanel2.granularity = granularity;
        return granularity;
    }

    /**
     * Reloads with the stored date and granularity; the layout must already be built by init.
     */
    static void reload() {
        refresh();
    }

    /* string table entries are masked with a five-step rolling XOR key */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();

        for (int index = 0; index < chars.length; index++) {
            int mask;

            switch (index % 5) {
                case 0:
                    mask = 123;
                    break;
                case 1:
                    mask = 53;
                    break;
                case 2:
                    mask = 24;
                    break;
                case 3:
                    mask = 47;
                    break;
                default:
                    mask = 7;
                    break;
            }

            chars[index] = (char) (chars[index] ^ mask);
        }

        return new String(chars).intern();
    }

    /**
     * Decoded once when the class loads; the rest of the class reads these entries by position
     * only.
     */
    private final static String[] strings = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
    };
}
