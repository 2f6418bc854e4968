/*
 * Shows one shared panel with a date label, a scale combo box and three tabbed tables, all held in
 * static fields so every caller works on the same widgets. getInstance must run before configure,
 * which stores the date and, until the combo exists, the scale, then calls build. build creates
 * the toolbar, tabs and tables once and always ends in refresh. refresh formats the label, lays
 * out the toolbar again, picks date filters by scale, and reloads each table's columns and rows
 * from the current document. The filter and mouse callbacks all go through activeTable, which
 * follows the selected tab or, during a reload, the load state.
 */
package com.brabeza.ui;

import com.brabeza.gui.LoadState;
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

public class CalendarPanel extends JPanel implements FilterContainer, TableSource, ViewTab, TableMouseClient {
	private static CalendarPanel instance = null;
	private static Date date = null;
	/**
	 * Only the starting value; configure overwrites it from settings until the combo box exists,
	 * after which setScale is the way to change it.
	 */
	private static TimeUnit2 scale = TimeUnit2.DAY;
	
	private static DetailController controller = null;
	private static JTabbedPane tabs = null;
	private static JLabel dateLabel = null;
	private static JComboBox scaleCombo = null;
	private static BasePanel toolbar = null;
	
	private static DataTable dayTable = null;
	private static LogFilterToolBar dayModel = null;
	private static DataTable weekTable = null;
	private static LogFilterToolBar weekModel = null;
	private static DataTable monthTable = null;
	private static LogFilterToolBar monthModel = null;
	
	static int width = 800;
	static int height = 500;

	final static Dimension preferredSize = new Dimension(width, 450);;
	/**
	 * Set by build from the frame height before createTables reads it for the panel and scroll
	 * pane sizes.
	 */
	static int tableHeight = 0;
	
	/**
	 * Any value but NONE makes activeTable pick a table by this value's ordinal instead of by the
	 * selected tab.
	 */
	static LoadState state = LoadState.NONE;
	
	public static boolean verbose;

	private static final String[] strings = decode(new String[] {
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
	});

	// strings are stored encoded and decoded once on class load
	private static String[] decode(String[] values) {
		// Each character is XORed with one of five keys picked by its index modulo 5, and the
		// result is interned.
		for (int i = 0; i < values.length; i++) {
			char[] chars = values[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int key;
				switch (j % 5) {
					case 0:
						key = 49;
						break;
					case 1:
						key = 102;
						break;
					case 2:
						key = 92;
						break;
					case 3:
						key = 91;
						break;
					default:
						key = 26;
						break;
				}
				chars[j] = (char) (chars[j] ^ key);
			}
			values[i] = new String(chars).intern();
		}
		return values;
	}

	private CalendarPanel() { super(); }
	
	public static CalendarPanel getInstance() {
		if (null == instance) {
			instance = new CalendarPanel();
		}
		return instance;
	}
	
	public static void configure(CalendarSettings params) throws Exception {
		if (null == instance) {
			// getInstance has to run first because build lays its widgets out into instance.
			throw new Exception(strings[16]);
		}
		
		date = params.date;
		// Once the combo exists the scale is left alone, so settings can't override a choice
		// already made through setScale.
		if (null == scaleCombo) {
			scale = params.scale;
		}
		build();
	}
	
	private static void build() {
		// A third of the main frame's height less 25 and 50; e.g. a 900-pixel frame gives 300 - 25
		// - 50 = 225.
		tableHeight = instance.computeHeight() - 25 - 50;
		// Widgets are made only on the first call; later calls go straight to refresh, so the
		// sizes set here keep the frame height seen then.
		if (null == toolbar) {
			toolbar = new BasePanel(new Dimension(width, 32), 0, 5);
			toolbar.setAlignmentX(0.0f);
			dateLabel = new JLabel();
			dateLabel.setFont(new Font(Fonts.getDefaultFont().getName(), Font.PLAIN, 18));
			Dimension d = new Dimension(110, 22);
			dateLabel.setMinimumSize(d);
			dateLabel.setMaximumSize(d);
						
			String[] cboContent = new String[5];
			cboContent[0] = Messages.get(strings[4]);
			cboContent[1] = Messages.get(strings[7]);
			cboContent[2] = Messages.get(strings[5]);
			cboContent[3] = Messages.get(strings[8]);
			cboContent[4] = Messages.get(strings[6]);
			scaleCombo = new JComboBox(cboContent);
			// Pinning the minimum and maximum to the preferred size keeps BoxLayout from
			// stretching the combo, and computeSpacerSize reads this maximum width.
			scaleCombo.setMinimumSize(scaleCombo.getPreferredSize());
			scaleCombo.setMaximumSize(scaleCombo.getPreferredSize());
			scaleCombo.addActionListener(new ScaleComboListener());
			
			tabs = new JTabbedPane();
			Dimension tabSize = new Dimension(width, instance.computeHeight() - 25);
			tabs.setMaximumSize(tabSize);
			tabs.setPreferredSize(tabSize);

			// Has to follow the tabs creation and the tableHeight assignment, since createTables
			// adds its panels to tabs and sizes them from tableHeight.
			createTables();
			instance.setLayout(new BoxLayout(instance, BoxLayout.Y_AXIS));
			instance.add(toolbar);
			instance.add(Box.createVerticalStrut(15));
			tabs.setAlignmentX(0.0f);
			instance.add(tabs);
			controller = new DetailController(null);
		}
		refresh();
	}
	
	// build & configure panels & tables
	private static void createTables() {
		Dimension d = new Dimension(preferredSize.width, tableHeight);
		BasePanel dayPanel = new BasePanel(d, 1, 5);
		BasePanel weekPanel = new BasePanel(d, 1, 5);
		BasePanel monthPanel = new BasePanel(d, 1, 5);
		
		dayTable = new DataTable(20);
		weekTable = new DataTable(20);
		monthTable = new DataTable(20);
		// Each table gets its own AccessPolicy with this panel as client, registered for both
		// mouse and motion events.
		AccessPolicy l = new AccessPolicy(instance);
		dayTable.addMouseMotionListener(l);
		dayTable.addMouseListener(l);
		l = new AccessPolicy(instance);
		weekTable.addMouseMotionListener(l);
		weekTable.addMouseListener(l);
		l = new AccessPolicy(instance);
		monthTable.addMouseMotionListener(l);
		monthTable.addMouseListener(l);

		// One filter model per table, in the same day, week and month order that getCurrentModel
		// matches against.
		dayModel = new LogFilterToolBar(Messages.get(strings[0]), instance, false);
		weekModel = new LogFilterToolBar(Messages.get(strings[1]), instance, false);
		monthModel = new LogFilterToolBar(Messages.get(strings[2]), instance, false);
		
		JScrollPane dayScroll = new JScrollPane(dayTable);
		JScrollPane weekScroll = new JScrollPane(weekTable);
		JScrollPane monthScroll = new JScrollPane(monthTable);
		
		configureScrollPane(dayTable, dayPanel, dayScroll);
		configureScrollPane(weekTable, weekPanel, weekScroll);
		configureScrollPane(monthTable, monthPanel, monthScroll);

		tabs.addTab(Messages.get(strings[0]), dayPanel);
		tabs.addTab(Messages.get(strings[1]), weekPanel);
		tabs.addTab(Messages.get(strings[2]), monthPanel);
	}
	
	private static void populateColumns(DataTable table) {
		boolean v = verbose;
		TableColumnModel cm = table.getColumnModel();
		// All current columns are removed first, so repeated refreshes don't stack duplicates
		// before the stored list is appended.
		while (cm.getColumnCount() > 0) {
			cm.removeColumn(cm.getColumn(0));
			if (v) break;
		}
		
		// The stored property lists model column indices; each parsed number is looked up in the
		// table data and appended in order, and a non-numeric entry throws NumberFormatException
		// up to refresh's catch.
		String columns = PropertyStore.getProperty(strings[15]);
		int pos = 0;
		while (pos != -1) {
			pos = columns.indexOf("");
			int end = pos == -1 ? columns.length() : pos;
			if (columns.length() > 0) {
				int i = Integer.parseInt(columns.substring(0, end));
				table.appendColumn(table.getTableData().getColumn(i));
				columns = pos == -1 ? null : columns.substring(pos+1);
				if (v) break;
			}
		}
	}
	
	// configure the table's scroll pane and add it to the panel
	private static void configureScrollPane(DataTable table, JPanel panel, JScrollPane scrollPane) {
		table.setCellSelectionEnabled(false);
		Dimension d = new Dimension(preferredSize.width, tableHeight);
		JViewport vp = new JViewport();
		// The header goes into its own viewport as the scroll pane's column header, so it stays in
		// place while the rows scroll.
		vp.setView(table.getTableHeader());
		scrollPane.setColumnHeader(vp);
		// Capping the maximum size at tableHeight makes the vertical scroll bar appear instead of
		// the pane growing.
		scrollPane.setMaximumSize(d);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		panel.add(scrollPane);
	}
	
	// run query & refresh tables
	private static void refresh() {
		boolean v = verbose;
		
		// The label and toolbar are redone on every refresh, so the spacer width follows the
		// current property value.
		setLabelText(dateLabel, formatDate(date));
		rebuildToolbar();
		
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		String dayFilter = null;
		String weekFilter = null;
		String monthFilter = null;
		// The scale picks one trio of filter names for the day, week and month tables; e.g. with
		// verbose off, WEEK gives thisWeekInclusive, thisWeekExclusive and thisWeekRelative, and
		// any other scale takes the year trio.
		switch (scale) {
			case DAY:
				dayFilter = LogFilterToolBar.todayInclusive;
				weekFilter = LogFilterToolBar.todayExclusive;
				monthFilter = LogFilterToolBar.todayRelative;
				if (!v) break;
			case WEEK:
				dayFilter = LogFilterToolBar.thisWeekInclusive;
				weekFilter = LogFilterToolBar.thisWeekExclusive;
				monthFilter = LogFilterToolBar.thisWeekRelative;
				if (!v) break;
			case MONTH:
				dayFilter = LogFilterToolBar.thisMonthInclusive;
				weekFilter = LogFilterToolBar.thisMonthExclusive;
				monthFilter = LogFilterToolBar.thisMonthRelative;
				if (!v) break;
			case QUARTER:
				dayFilter = LogFilterToolBar.thisQuarterInclusive;
				weekFilter = LogFilterToolBar.thisQuarterExclusive;
				monthFilter = LogFilterToolBar.thisQuarterRelative;
				if (!v) break;
			default:
				dayFilter = LogFilterToolBar.thisYearInclusive;
				weekFilter = LogFilterToolBar.thisYearExclusive;
				monthFilter = LogFilterToolBar.thisYearRelative;
		}
		
		// state moves from STARTING to ENDING to IN_PROGRESS as each table loads, so activeTable
		// picks by state ordinal instead of the selected tab; it returns to NONE only after all
		// three loads finish.
		try {
			state = LoadState.STARTING;
			populateColumns(dayTable);
			dayTable.getTableData().loadRows(MainFrame.getCurrentDocument(), true, null);
			dayModel.applyDateFilter(dayFilter, cal);
			state = LoadState.ENDING;
			populateColumns(weekTable);
			weekTable.getTableData().loadRows(MainFrame.getCurrentDocument(), true, null);
			weekModel.applyDateFilter(weekFilter, cal);
			state = LoadState.IN_PROGRESS;
			populateColumns(monthTable);
			monthTable.getTableData().loadRows(MainFrame.getCurrentDocument(), true, null);
			monthModel.applyDateFilter(monthFilter, cal);
			state = LoadState.NONE;
		} catch (OutOfMemoryError q) {
			q.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void setLabelText(JLabel label, String text) {
		label.setText(text);
		label.setToolTipText(text);
	}

	// format label of date we're currently viewing
	private static String formatDate(Date date) {
		boolean v = verbose;
		// The stored format name is compared with two known values to choose a pattern; any other
		// value uses the third pattern.
		String format = PropertyStore.getProperty(strings[14]);
		if (format.equals(strings[13])) {
			SimpleDateFormat fmt = new SimpleDateFormat(strings[12]);
			if (!v) {
				return fmt.format(date);
			}
		}
		if (format.equals(strings[11])) {
			SimpleDateFormat fmt = new SimpleDateFormat(strings[10]);
			if (!v) {
				return fmt.format(date);
			}
		}
		SimpleDateFormat fmt = new SimpleDateFormat(strings[9]);
		return fmt.format(date);
	}

	private static DataTable activeTable() {
		// getSelectedIndex returns -1 when no tab is selected, which falls to the default and
		// gives dayTable.
		int i = tabs.getSelectedIndex();
		if (state != LoadState.NONE) {
			i = state.ordinal();
		}
		switch (i) {
			case 0:
				return dayTable;
			case 1:
				return weekTable;
			case 2:
				return monthTable;
			default:
				return dayTable;	// if no selection default to daily view
		}
	}
	
	// implement FilterContainer
	@Override
	public TaskTableModel getModel2() {
		DataTable t = activeTable();
		// Assumes the active table's model is a TaskTableModel; any other model throws
		// ClassCastException.
		return (TaskTableModel) t.getModel();
	}
	
	@Override
	public DataTable getTable() {
		return activeTable();
	}
	
	@Override
	public void onSelection(com.brabeza.Account tr) {
		// The account is selected in the shared controller before the detail view is built from
		// the controller's selection, so the view sees it.
		controller.select(tr);
		MainFrame.showView(5, new DetailView(controller, controller.getSelection()));
	}
	
	@Override
	public boolean isClickable(MouseEvent me) {
		return true;
	}
	
	@Override
	public LogFilterToolBar getCurrentModel() {
		DataTable t = activeTable();
		// Identity checks against the three tables; any table that is not the day or week table
		// maps to monthModel.
		if (t == dayTable) {
			return dayModel;
		}
		if (t == weekTable) {
			return weekModel;
		}
		return monthModel;
	}
	
	@Override
	public void applyModel(boolean isStatic, LogFilterToolBar m) {
		boolean v = verbose;
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		activeTable().applyModel(isStatic, m);
		// A whole-table change event after applying the model makes the table redraw all rows
		// under the new filter.
		activeTable().tableChanged(new TableModelEvent(activeTable().getModel()));
		if (v) {
			MainFrame.devMode = !MainFrame.devMode;
		}
	}

	// implement TableMouseHandler
	@Override
	public boolean onMouseEnter(MouseEvent me) {
		instance.setCursor(MainFrame.defaultCursor);
		return true;
	}
	@Override
	public boolean onMouseMove(MouseEvent me) {
		if (MainFrame.isToggleClick(me)) {
			Point p = me.getPoint();
			DataTable table = activeTable();
			// The view column under the pointer is converted to a model index before its kind is
			// looked up, so reordered columns still map correctly.
			int col = table.convertColumnIndexToModel(table.columnAtPoint(p));
			if (com.brabeza.TaskColumn.isActionable(com.brabeza.Columns.get(col).getKind())) {
				// Over an actionable column the wait cursor is shown; otherwise the cursor goes
				// back to the default.
				setCursor(MainFrame.waitCursor);
				if (!verbose) return true;
				
			}
			setCursor(MainFrame.defaultCursor);			
		}
		return true;
	}
	
	@Override
	public int getType() { return 6; }
	@Override
	public JComponent getComponent() { return instance; }
	@Override
	public Dimension getPreferredSize() {
		// The width is fixed at 800 while the height tracks a third of the main frame's current
		// height.
		return new Dimension(width, computeHeight());
	}
	private int computeHeight() {
		return MainFrame.instance.getHeight() / 3;
	}
	
	@Override
	public void onChange(Integer docId, boolean isInit) {
		
	}
	
	// rebuild toolbar w/ date & scale select
	private static void rebuildToolbar() {
		// Clearing and then re-adding keeps exactly one label, spacer and combo in the toolbar
		// across refreshes.
		toolbar.removeAll();
		toolbar.add(dateLabel);
		toolbar.add(Box.createRigidArea(computeSpacerSize()));
		toolbar.add(scaleCombo);
	}

	// width left between the date label and the scale combo
	private static Dimension computeSpacerSize() {
		String s = PropertyStore.getProperty(strings[3]);
		// The property is parsed as a decimal and truncated; e.g. "1000" gives 918, capped at 800,
		// then 795, minus the 110-pixel label gives 685, minus the combo width. Null or
		// non-numeric text throws.
		int w = new Double(s).intValue() - 82;
		if (w > width) {
			w = width;
		}
		w -= 5;
		w -= dateLabel.getMaximumSize().width;
		w -= scaleCombo.getMaximumSize().width;
		return new Dimension(w, 0);
	}
	
	@Override
	public void refreshView(com.brabeza.Account a) {
		applyModel(false, getCurrentModel());
		// Reapplies the current tab's filter model and repaints that table; the account argument
		// is not used.
		activeTable().repaint();
	}
	
	/**
	 * Changes only the stored scale; refreshStatic must follow to reload the tables with the new
	 * filters.
	 */
	static TimeUnit2 setScale(TimeUnit2 scale1) {
		scale = scale1;
		return scale;
	}
	static void refreshStatic() {
		refresh();
	}

}
