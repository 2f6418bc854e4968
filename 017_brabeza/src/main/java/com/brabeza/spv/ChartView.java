/*
 * Shows a singleton Swing panel with three tabbed task tables for the tasks starting, ending and
 * in progress around a chosen date and period, plus a toolbar holding a date label and a period
 * combo. getInstance must run before initialize, which stores the date and period and builds the
 * layout. The components are built once and then reloaded on every refresh. All state is static
 * and shared: the LoadPhase in state makes selectedTable pick the table being loaded while a
 * refresh runs, and otherwise it picks the table on the selected tab. The interface callbacks
 * route data changes, filters and cursor updates to that table and its summary bar.
 */
package com.brabeza.spv;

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
import com.brabeza.ActionTarget;
import com.brabeza.ColumnSpec;
import com.brabeza.FieldRegistry;
import com.brabeza.ui.AccessPolicy;
import com.brabeza.ui.DataTable;
import com.brabeza.ui.DetailController;
import com.brabeza.ui.InitParams;
import com.brabeza.ui.LoadPhase;
import com.brabeza.ui.Localizer;
import com.brabeza.ui.Period;
import com.brabeza.ui.Registry;
import com.brabeza.ui.SPVFrame;
import com.brabeza.ui.TaskTableModel;

public class ChartView extends JPanel implements RibbonMenu, RibbonItem, TableMouseTarget, Environment {

    /**
     * Created lazily by getInstance and used as the parent of every component that the static
     * builders create.
     */
    private static ChartView instance = null;
    private static Date date = null;
    private static Period period = Period.DAY;
    private static DetailController detailPanel = null;

    private static JTabbedPane tabs = null;
    private static JLabel dateLabel = null;
    private static JComboBox periodCombo = null;
    private static FormPanel toolbar = null;
    private static DataTable startTable = null;
    private static FilterToolBar startSummary = null;
    private static DataTable endTable = null;
    private static FilterToolBar endSummary = null;
    private static DataTable progressTable = null;
    private static FilterToolBar progressSummary = null;

    /**
     * Fixed panel and table width in pixels, also used as the upper bound for the computed table
     * width in computeSpacerSize.
     */
    static int width = 2000;
    static int minHeight = 500;
    final static Dimension tableSize = new Dimension(width, 450);
    /**
     * Set by buildLayout to a third of the frame height minus 75 before buildTables and
     * configureScrollPane read it.
     */
    static int tableHeight = 0;

    /**
     * NONE means no load is running. Any other phase overrides the tab selection in selectedTable,
     * so callbacks fired during a load reach the table that is loading.
     */
    static LoadPhase state = LoadPhase.NONE;

    public static boolean debug = false;

    private final static String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    // Restores an obfuscated literal by XOR-ing each character with a rotating five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 65;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 42;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private ChartView() {}

    /**
     * Not synchronized, so it is expected to run on a single thread, as Swing code normally does.
     */
    public static ChartView getInstance() {
        if ( null == instance )
            instance = new ChartView();

        return instance;
    }

    /**
     * Throws if getInstance has not been called yet, because buildLayout adds components to the
     * instance.
     */
    public static void initialize(InitParams params) throws Exception {
        if ( null == instance )
            throw new Exception(strings[8]);

        date = params.date;

        // Once the period combo exists, the stored period is kept, so a period chosen after the
        // first build is not reset by params.
        if ( null == periodCombo ) {
            period = params.period;
        }

        buildLayout();
    }

    private static void buildLayout() {
        // For example, a frame 900 pixels high gives a panel height of 300 and a table height of
        // 225. The tabs get 275, which leaves room for the tab strip.
        tableHeight = instance.getPanelHeight() - 25 - 50;

        // The toolbar doubles as the built-once flag: later calls skip construction and only
        // reload content.
        if (null == toolbar) {
            toolbar = new FormPanel(new Dimension(width, 32), 0, 5);
            toolbar.setAlignmentX(JComponent.LEFT_ALIGNMENT);

            dateLabel = new JLabel();
            dateLabel.setFont(new Font(FileIO.getFont().getName(), Font.PLAIN, 18));
            Dimension labelSize = new Dimension(50 + 60, 22);
            dateLabel.setMinimumSize(labelSize);
            dateLabel.setMaximumSize(labelSize);

            String[] periods = {Localizer.getMessage(strings[12]), Localizer.getMessage(strings[10]),
                    Localizer.getMessage(strings[11]), Localizer.getMessage(strings[9]), Localizer.getMessage(strings[13])};

            periodCombo = new JComboBox(periods);
            periodCombo.setMinimumSize(periodCombo.getPreferredSize());
            periodCombo.setMaximumSize(periodCombo.getPreferredSize());
            periodCombo.addActionListener(new PeriodListener());

            tabs = new JTabbedPane();

            Dimension tabSize = new Dimension(width, instance.getPanelHeight() - 25);

            tabs.setMaximumSize(tabSize);
            tabs.setPreferredSize(tabSize);

            buildTables();

            instance.setLayout(new BoxLayout(instance, BoxLayout.Y_AXIS));
            instance.add(toolbar);
            instance.add(Box.createVerticalStrut(15));
            tabs.setAlignmentX(JComponent.LEFT_ALIGNMENT);
            instance.add(tabs);

            // Created after the layout so that applyFilter has a controller to pass the chosen
            // account to.
            detailPanel = new DetailController(null);
        }

        refreshContent();
    }

    /**
     * Builds the start, end and progress tables in that order, which matches tab indexes 0, 1 and
     * 2 as selectedTable maps them.
     */
    private static void buildTables() {
        Dimension tablePanelDim = new Dimension(tableSize.width, tableHeight);
        JPanel startTablePanel = new FormPanel(tablePanelDim, 1, 5);
        JPanel endTablePanel = new FormPanel(tablePanelDim, 1, 5);
        JPanel progressTablePanel = new FormPanel(tablePanelDim, 1, 5);

        startTable = new DataTable(20);
        endTable = new DataTable(20);
        progressTable = new DataTable(20);

        // Each table gets its own handler instance, registered for both motion and click events,
        // and each handler reports back to this view.
        AccessPolicy mouseHanlder = new AccessPolicy(instance);
        startTable.addMouseMotionListener(mouseHanlder);
        startTable.addMouseListener(mouseHanlder);

        mouseHanlder = new AccessPolicy(instance);
        endTable.addMouseMotionListener(mouseHanlder);
        endTable.addMouseListener(mouseHanlder);

        mouseHanlder = new AccessPolicy(instance);
        progressTable.addMouseMotionListener(mouseHanlder);
        progressTable.addMouseListener(mouseHanlder);

        startSummary = new FilterToolBar(Localizer.getMessage(strings[0]), instance, false);
        endSummary = new FilterToolBar(Localizer.getMessage(strings[1]), instance, false);
        progressSummary = new FilterToolBar(Localizer.getMessage(strings[2]), instance, false);

        JScrollPane startTableSp = new JScrollPane(startTable);
        JScrollPane endTableSp = new JScrollPane(endTable);
        JScrollPane progressTableSp = new JScrollPane(progressTable);

        configureScrollPane(startTable, startTablePanel, startTableSp);
        configureScrollPane(endTable, endTablePanel, endTableSp);
        configureScrollPane(progressTable, progressTablePanel, progressTableSp);

        tabs.addTab(Localizer.getMessage(strings[0]), startTablePanel);
        tabs.addTab(Localizer.getMessage(strings[1]), endTablePanel);
        tabs.addTab(Localizer.getMessage(strings[2]), progressTablePanel);
    }

    /**
     * Clears every view column and then adds one column per enabled field id, in the registry's
     * order. Changes to the column settings appear on the next refresh.
     */
    private static void refreshColumns(DataTable table) {
        TableColumnModel columnModel = table.getColumnModel();

        while (columnModel.getColumnCount() > 0 ) {
            columnModel.removeColumn(columnModel.getColumn(0));
        }

        for (int fieldId : Registry.getColumnSettings().getEnabledColumns()) {
            // The field id is used as the model column index, which updateCursor also relies on
            // when it maps a view column back to a field.
            table.addDataColumn(table.getDataModel().getColumn(fieldId));
        }
    }

    /**
     * Places the table header in a separate viewport set as the scroll pane's column header, so
     * the header stays fixed while the rows scroll.
     */
    private static void configureScrollPane(DataTable source, JPanel target, JScrollPane scrollPane) {
        source.setCellSelectionEnabled(false);

        Dimension dim = new Dimension(tableSize.width, tableHeight);
        JViewport jv = new JViewport();
        jv.setView(source.getTableHeader());
        scrollPane.setColumnHeader(jv);
        scrollPane.setMaximumSize(dim);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        target.add(scrollPane);
    }

    /**
     * Reloads all three tables against the current project and then applies the date filter chosen
     * for the current period to each summary bar. The calendar carries the stored date.
     */
    private static void refreshContent() {
        setLabel(dateLabel, formatDate(date));
        rebuildToolbar();

        String startingSet;
        String endingSet;
        String inProgressSet;
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);

        // A period outside the four named cases falls back to the DEFAULT filter sets.
        switch (period) {
            case DAY:
                startingSet = FilterToolBar.DAY_STARTING;
                endingSet = FilterToolBar.DAY_ENDING;
                inProgressSet = FilterToolBar.DAY_IN_PROGRESS;
                break;
            case WEEK:
                startingSet = FilterToolBar.WEEK_STARTING;
                endingSet = FilterToolBar.WEEK_ENDING;
                inProgressSet = FilterToolBar.WEEK_IN_PROGRESS;
                break;
            case MONTH:
                startingSet = FilterToolBar.MONTH_STARTING;
                endingSet = FilterToolBar.MONTH_ENDING;
                inProgressSet = FilterToolBar.MONTH_IN_PROGRESS;
                break;
            case YEAR:
                startingSet = FilterToolBar.YEAR_STARTING;
                endingSet = FilterToolBar.YEAR_ENDING;
                inProgressSet = FilterToolBar.YEAR_IN_PROGRESS;
                break;
            default:
                startingSet = FilterToolBar.DEFAULT_STARTING;
                endingSet = FilterToolBar.DEFAULT_ENDING;
                inProgressSet = FilterToolBar.DEFAULT_IN_PROGRESS;
                break;
        }

        // Each phase is set before its table loads so that callbacks during load and
        // applyDatePeriod resolve to that table. state returns to NONE only after all three tables
        // finish.
        try {
            state = LoadPhase.STARTING;
            refreshColumns(startTable);
            startTable.getDataModel().load(SPVFrame.getProject(), true, null);
            startSummary.applyDatePeriod(startingSet, calendar);

            state = LoadPhase.ENDING;
            refreshColumns(endTable);
            endTable.getDataModel().load(SPVFrame.getProject(), true, null);
            endSummary.applyDatePeriod(endingSet, calendar);

            state = LoadPhase.IN_PROGRESS;
            refreshColumns(progressTable);
            progressTable.getDataModel().load(SPVFrame.getProject(), true, null);
            progressSummary.applyDatePeriod(inProgressSet, calendar);

            state = LoadPhase.NONE;
        }
        catch (OutOfMemoryError m) {
            m.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setLabel(JLabel label, String value ) {
        label.setText(value);
        label.setToolTipText(value);
    }

    /**
     * Picks the date pattern by language code: two codes have their own pattern and every other
     * code uses the fallback. A new formatter is built on each call.
     */
    private static String formatDate(Date date) {
        String language = Registry.getLanguageSetting().getCode();
        SimpleDateFormat format;

        if ( language.equals(strings[7])) {
            format = new SimpleDateFormat(strings[3]);
            return format.format(date);
        }
        else if ( language.equals(strings[5])) {
            format = new SimpleDateFormat(strings[6]);
            return format.format(date);
        }

        format = new SimpleDateFormat(strings[4]);
        return format.format(date);
    }

    /**
     * During a load, the ordinal of the phase replaces the tab index, so the declaration order of
     * LoadPhase decides which table is chosen. Any index other than 1 or 2 gives the start table.
     */
    private static DataTable selectedTable() {
        int tabid = tabs.getSelectedIndex();

        if ( state != LoadPhase.NONE )
            tabid = state.ordinal();

        switch ( tabid ) {
            case 1:
                return endTable;
            case 2:
                return progressTable;
            case 0:
            default:
                return startTable;
        }
    }

    @Override
    public void onDataChanged( Account entry ) {
        // Refreshes the rows of the active table through its own summary bar and then repaints it.
        updateSummary(false, currentSummary());
        selectedTable().repaint();
    }

    @Override
    public TaskTableModel currentModel() {
        return (TaskTableModel)selectedTable().getModel();
    }

    @Override
    public DataTable currentTable() {
        return selectedTable();
    }

    @Override
    public void onSelectionChanged(Integer rowIndex, boolean selected) {

    }

    @Override
    public void applyFilter( Account account ) {
        detailPanel.setAccount(account);
        SPVFrame.postEvent ( 5, new FilterEvent(detailPanel, detailPanel.getFilter() ));
    }

    @Override
    public ActionTarget getOwner() {
        return null;
    }

    @Override
    public boolean handleMousePressed(MouseEvent e) {
        return true;
    }

    /**
     * Pairs the active table with the summary bar that was built for it in buildTables.
     */
    @Override
    public FilterToolBar currentSummary() {
        DataTable table = selectedTable();

        if ( table == startTable )
            return startSummary;
        else if (table == endTable)
            return endSummary;
        else
            return progressSummary;
    }

    @Override
    public void updateSummary(boolean internal, FilterToolBar summary) {
        new GregorianCalendar().setTime(date);
        // refreshRows runs first, and then a whole-model TableModelEvent makes the table re-read
        // every row and column.
        selectedTable().refreshRows(internal, summary);
        selectedTable().tableChanged(new TableModelEvent(selectedTable().getModel() ));

        // In debug mode each update also increments the frame's pending counter.
        if ( debug )
            SPVFrame.pendingCount++;
    }

    @Override
    public boolean setDefaultCursor(MouseEvent e) {
        instance.setCursor(SPVFrame.defaultCursor);
        return true;
    }

    /**
     * Changes the cursor only while Alt is held: the hand cursor appears over a column whose field
     * type is clickable, and the default cursor otherwise. Without Alt the cursor is left as it
     * is.
     */
    @Override
    public boolean updateCursor(MouseEvent e) {
        if ( SPVFrame.isAltPressed( e ) ) {
            Point p = e.getPoint();
            int col = selectedTable().columnAtPoint(p);

            // The view column is converted to a model index and then looked up as a field id,
            // which matches how refreshColumns added the columns.
            if ( ColumnSpec.isClickable( FieldRegistry.getField( selectedTable().convertColumnIndexToModel(col)).getType() ) ) {
                setCursor(SPVFrame.handCursor);
                return true;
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
    public JComponent getComponent() {
        return instance;
    }

    /**
     * The height follows the frame, so the preferred size changes when the frame is resized.
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(width, getPanelHeight() );
    }

    private int getPanelHeight() {
        // Integer division, so a 1000-pixel frame gives 333.
        return SPVFrame.instance.getHeight() / 3;
    }

    static Period setPeriod(Period period) {
        ChartView.period = period;

        return ChartView.period;
    }

    /**
     * Reloads the tables with the current date and period without rebuilding the components. The
     * layout must already have been built.
     */
    static void refresh() {
        refreshContent();
    }

    /**
     * Cleared and refilled on every refresh so the spacer width is recomputed from the current
     * component sizes.
     */
    private static void rebuildToolbar() {
        toolbar.removeAll();
        toolbar.add(dateLabel);
        Dimension dim = computeSpacerSize();
        toolbar.add(Box.createRigidArea(dim));
        toolbar.add(periodCombo);
    }

    /**
     * The spacer width is 200 minus 5 minus the label's maximum width (110) minus the combo's
     * maximum width. For example, a 70-pixel combo gives 200 - 5 - 110 - 70 = 15.
     */
    private static Dimension computeSpacerSize() {
        String sTableSize = Registry.getTableWidthSetting().getValue();
        // The setting is parsed as a double, reduced by 82 and truncated, and is then capped at
        // width on the next line.
        int tableSize = (int) (Double.valueOf(sTableSize) - 82.0);
        tableSize = tableSize < width ? tableSize : width;
        int spacerSize = 200 - 5 - dateLabel.getMaximumSize().width - periodCombo.getMaximumSize().width;

        return new Dimension(spacerSize, 0);
    }

}
