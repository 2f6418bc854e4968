/*
 * Shows a log's entries in a horizontal split pane: on the left a control panel holding a
 * horizontal scroll bar, on the right a scrollable row list with a data view as its column header.
 * load asks ValueCalculator for one raw value map per entry and files the maps under each entry's
 * name. rebuildCache then turns those maps into three parallel lists, which the row list and the
 * control panel reload from. refresh either aggregates the raw maps for the current period type or
 * puts them back when the type is 0, then redraws both panels. buildLayout must run before load,
 * since load sets the scroll bar's limits and rebuildCache reloads both panels.
 */
package com.brabeza.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;

import com.brabeza.Account;
import com.brabeza.LogEntry;
import com.brabeza.Project;

public class SplitPanelView implements TableSource, ChartDataSource, ComponentListener, FileManager {
    protected JSplitPane splitPane = null;
	protected JScrollPane scrollPane = null;
	protected JScrollBar scrollBar = null;
	/**
	 * Static, so every instance shares the entries from the most recent load call.
	 */
	private static LinkedList<LogEntry> rows = null;
	protected DataView dataView = null;
	private RowList rowList = null;
	private ControlPanel controlPanel = null;
	protected ReportPeriod state = null;
	/**
	 * Maps each entry name to the value map now shown. Entries with the same name overwrite one
	 * another, so the map can hold fewer items than rows.
	 */
	private HashMap<String, HashMap> dataMap = null;
	/**
	 * Raw maps from ValueCalculator.valuesFor, in the same order as rows, kept so that aggregated
	 * views are always rebuilt from the original data.
	 */
	private HashMap[] mapsByIndex = null;
	/**
	 * keys, maxValues and entryMaps are parallel lists: position n in each describes the same
	 * dataMap entry, in the map's iteration order.
	 */
	private LinkedList<String> keys = null;
	private LinkedList<Integer> maxValues = null;
	private LinkedList<HashMap<Long, Integer>> entryMaps = null;
	protected GregorianCalendar calendar = null;
	private int selectedIndex = 0;
	
	public SplitPanelView() {
		calendar = new GregorianCalendar();
	}

	@Override
	public int getKind() {
		return 9;
	}

	/**
	 * Creates and wires every component. The fields start out null, so this must run once before
	 * load, refresh or getView.
	 */
	public void buildLayout() {
		state = new ReportPeriod(0);
		rowList = new RowList(this);
		controlPanel = new ControlPanel(this);
		GridBagLayout layout = new GridBagLayout();
		controlPanel.setLayout(layout);
		// The bar starts with all limits at zero; load later sets its maximum to the index of the
		// last entry.
		scrollBar = new JScrollBar(JScrollBar.HORIZONTAL, 0, 0, 0, 0);
		scrollBar.setFocusTraversalKeysEnabled(true);
		scrollBar.setFocusCycleRoot(true);
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.weighty = 1;
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.weightx = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.SOUTH;
		scrollBar.addAdjustmentListener(new ScrollBarListener(this));
		// Index 0 makes the scroll bar the control panel's first child, in grid row 1 and anchored
		// to the bottom.
		controlPanel.add(scrollBar, constraints, 0);
		
		dataView = new DataView(this);
		scrollPane = new JScrollPane(getRowList());
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		// The data view becomes the scroll pane's column header, so it scrolls horizontally
		// together with the row list, and its resizes reach componentResized.
		JViewport viewport = new JViewport();
		viewport.setView(getDataView());
		scrollPane.setColumnHeader(viewport);
		viewport.addComponentListener(this);
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, controlPanel, scrollPane);
		splitPane.setResizeWeight(0.5);
		// The divider starts 300 pixels from the left, and a resize weight of 0.5 shares later
		// size changes evenly between the two sides.
		splitPane.setDividerLocation(300);
		controlPanel.addMouseWheelListener(new ControlPanelWheelListener(this));
		rowList.addMouseWheelListener(new RowListWheelListener(this));
		scrollBar.addKeyListener(new ScrollBarKeyListener(this));
	}

	public JScrollBar getScrollBar() {
		return scrollBar;
	}

	/**
	 * Picks an axis tick spacing that gives roughly five to ten ticks across count, and any count
	 * up to 100 gets 20. Otherwise i counts the decimal digits, the base unit is 10^(i-3) (or
	 * 10^(i-4) for exact powers of ten), and the first of 20, 50 or 100 units that gives five to
	 * ten ticks wins. Example: count 350 has three digits, so the unit is 1; 350/20 is 17, 350/50
	 * is 7, so 50 is returned.
	 */
	public int tickStep(int count) {
		if (count <= 100) 
			return 20;
		int numberSize = count;
		int i = 0;
		while (numberSize != 0) {
			numberSize /= 10;
			i++;
		}
		int basicValue;
		// exact powers of ten use a finer base step
		if (count == (int) Math.pow(10, i - 1) && count != 100)
			basicValue = (int) Math.pow(10, i - 4);
		else
			basicValue = (int) Math.pow(10, i - 3);
		int step = 20 * basicValue;
		int step1 = 50 * basicValue;
		int step2 = 100 * basicValue;
		if (count / step >= 5 && count / step <= 10 ) {
			// Exactly ten steps with a remainder would need an eleventh tick, so the next larger
			// step is used: 210/20 is 10 remainder 10, so 50 is returned.
			if (count / step == 10 && count % step > 0)
				return step1;
			else
				return step;
		} else if (count / step1 >= 5 && count / step1 <= 10 ) { 
			if (count / step1 == 10 && count % step1 > 0)
				return step2;
			else
				return step1;
		} else if (count / step2 >= 5) {
			return step2;
		}
		// Reached when neither 20 nor 50 units give five to ten ticks and count/step2 is below
		// five.
		return step1;
	}

	/**
	 * Reading the position also marks the control panel dirty as a side effect.
	 */
	public int getDividerLocation() {
		getControlPanel().setDirty(true);
		return splitPane.getDividerLocation();
	}

	/**
	 * The report state's period type: 0 means raw values, and any positive value is the
	 * aggregation level that refresh passes to ValueCalculator.
	 */
	@Override
	public int getStateValue() {
		return state.getPeriodType();
	}

	public HashMap<String, HashMap> getDataMap() {
		return dataMap;
	}

	public void setLoading(boolean loading) {
	}

	@Override
	public JComponent getView() {
		return splitPane;
	}

	public DataView getDataView() {
		return dataView;
	}

	public RowList getRowList() {
		return rowList;
	}

	public ControlPanel getControlPanel() {
		return controlPanel;
	}

	public ReportPeriod getState() {
		return state;
	}

	public DataView getDataTable() {
		return dataView;
	}

	/**
	 * A period type of 0 puts the raw per-entry maps back into dataMap, and any positive type
	 * replaces them with aggregates. Both paths end in rebuildCache and then a redraw of both
	 * panels.
	 */
	public void refresh() {
		MainFrame.showBusyCursor();
		state.updateRange();
		dataView.setStateValue(getStateValue());
		
		if (getStateValue() > 0) {
			reloadValues(getStateValue());
		} else {
			// Relies on rows and mapsByIndex having the same length and order, as load sets them
			// up.
			for (int i = 0; i < rows.size(); i++) {
				LogEntry entry = rows.get(i);
				dataMap.put(entry.getName(), mapsByIndex[i]);
			}
			rebuildCache(dataMap);
		}
		rowList.refreshView();
		controlPanel.refreshView();
		MainFrame.setBusy(true);
	}

	/**
	 * Fills dataMap with one aggregate per entry, built each time from the raw maps, so repeated
	 * calls never aggregate data that is already aggregated.
	 */
	public void reloadValues(int level) {
		dataMap.clear();
		for (int i = 0; i < rows.size(); i++) {
			LogEntry entry = rows.get(i);
			HashMap entryMap = mapsByIndex[i];
			dataMap.put(entry.getName(), ValueCalculator.aggregate(entryMap, level));
		}
		rebuildCache(dataMap);
	}

	protected void pauseState() {
		state.nextPeriod();
	}

	protected void resumeState() {
		state.previousPeriod();
	}

	@Override
	public void setMode(int mode) {
		state.setPeriodType(mode);
		refresh();
	}

	/**
	 * With true it calls resumeState unless the period type is already 0. With false it calls
	 * pauseState unless the type is already 4. Either change then marks both panels dirty and
	 * refreshes.
	 */
	@Override
	public void setActive(boolean param) {
		if (param) {
			if (getStateValue() == 0) {
				return;
			}
			resumeState();
			getRowList().setDirty(true);
			getControlPanel().setDirty(true);
			refresh();
		} else {
			if (getStateValue() == 4) {
				return;
			}
			pauseState();
			getRowList().setDirty(true);
			getControlPanel().setDirty(true);
			refresh();
		}
		
	}

	/**
	 * Called when the data view's size changes; divider state is saved only once the main frame
	 * reports it has loaded.
	 */
	@Override
	public void componentResized(ComponentEvent e) {
		if (MainFrame.instance.isLoaded()) {
			MainFrame.instance.saveDividerState();
			if (PropertyStore.getProperty(lookupKey).equals("")) {
				setLoading(false);
			}
		}
	}

	@Override
	public void componentHidden(ComponentEvent e) {
		
	}
	
	@Override
	public void componentMoved(ComponentEvent e) {
		if (MainFrame.instance.isLoaded()) {
			MainFrame.instance.saveWindowBounds();
		}
	}
	
	@Override
	public void componentShown(ComponentEvent e) {
		
	}

	/**
	 * Builds one raw map per entry of the current document, using the current period type, and
	 * fills dataMap from them. The scroll bar then gets one position per distinct name: four names
	 * give a maximum of 3, and none gives 0.
	 */
	public void load(Project project) {
		ValueCalculator.prepare(project);
		rows = MainFrame.getCurrentDocument().getEntries();
		dataMap = new HashMap<String, HashMap>();
		mapsByIndex = new HashMap[rows.size()];
		keys = new LinkedList<String>();
		maxValues = new LinkedList<Integer>();
		entryMaps = new LinkedList<HashMap<Long, Integer>>();
		for (int i = 0; i < rows.size(); i++) {
			LogEntry entry = rows.get(i);
			mapsByIndex[i] = ValueCalculator.valuesFor(entry, getStateValue());
			dataMap.put(entry.getName(), mapsByIndex[i]);
		}
		if (dataMap.size() == 0) {
			scrollBar.setMaximum(dataMap.size());
		} else {
			scrollBar.setMaximum(dataMap.size() - 1);
		}
		scrollBar.setValue(0);
		rebuildCache(dataMap);
	}

	/**
	 * Rebuilds the parallel lists from dataMap. Each non-blank value is turned into an integer on
	 * a scale where 8 becomes 100, and the largest such value per name is recorded. Only nonzero
	 * values are kept, under the map key parsed as a long. A null dataMap just clears the lists,
	 * and both panels reload at the end in either case.
	 */
	public void rebuildCache(HashMap<String, HashMap> dataMap) {
		keys.clear();
		maxValues.clear();
		entryMaps.clear();
		if (null != dataMap) {
			for (String key : dataMap.keySet()) {
				HashMap entryMap = new HashMap<Long, Integer>();
				HashMap map = dataMap.get(key);
				int max = 0;
				for(Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) {
					Map.Entry entry = (Map.Entry) iterator.next();
					if (entry.getValue() == null || entry.getValue().toString().equals("")) {
						continue;
					}
					float value = parseValue(entry.getValue().toString());
					// every whole eight counts 100, the rest is scaled into hundredths of eight
					int whole = (int) value;
					// Example: for 12.4, the twelve gives 100 from 12/8 plus 4*100/8 = 50, and the
					// fraction 0.4 gives round(5.0) = 5, for a total of 155.
					int remainder = whole % 8 * 100 / 8;
					int fraction = Math.round((value - (int) value) * 100.0F / 8.0F);
					int intValue = whole / 8 * 100;
					intValue += remainder;
					intValue += fraction;
					
					if (max < intValue) {
						max = intValue;
					}
					// Zero values are left out of entryMap; max starts at 0, so zeros never change
					// it.
					if (intValue != 0) {
						// Every key must parse as a long, or NumberFormatException is thrown.
						entryMap.put(Long.parseLong(entry.getKey().toString()), intValue);
					}
				}
				keys.add(key);
				maxValues.add(Integer.valueOf(max));
				entryMaps.add(entryMap);
			}
		}
		rowList.reloadData();
		controlPanel.reloadData();
	}

	/**
	 * Returns the largest Integer value in map, or 0 when the map is empty or every value is
	 * negative; a value that is not an Integer makes the cast throw.
	 */
	public int findMaxValue(HashMap map) {
		int max = 0;
		for(Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (max < ((Integer) entry.getValue()).intValue()) {
				max = ((Integer) entry.getValue()).intValue();
			}
		}
		return max;
	}

	public LinkedList getKeys() {
		return keys;
	}

	public LinkedList<Integer> getMaxValues() {
		return maxValues;
	}

	public LinkedList getEntryMaps() {
		return entryMaps;
	}

	/**
	 * Drops the last character before parsing, so "7.5x" gives 7.5; a one-character string leaves
	 * nothing to parse and throws NumberFormatException.
	 */
	private float parseValue(String string) {
		return Float.parseFloat(string.substring(0, string.length() - 1));
	}

	public void setSelectedIndex(int pos) {
		selectedIndex = pos;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	private static final String lookupKey = decode("");

	// restores a string kept in XOR-encoded form
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 29;
				break;
			case 1:
				key = 76;
				break;
			case 2:
				key = 101;
				break;
			case 3:
				key = 116;
				break;
			default:
				key = 55;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Delegates to load, so buildLayout must already have run.
	 */
	@Override
	public void applyProject(Project project) throws
			OutOfMemoryError, Exception {
		load(project);
	};

	@Override
	public void onAccountChanged(Account activeAccount) {};

}
