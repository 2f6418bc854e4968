/*
 * Shows a RecordTableModel in a JTable whose columns are added only through addColumnSpec, and one
 * AlignedRenderer paints every cell. refreshRowsWithOptions disables the FilterToolBar and
 * brackets its work with AppState.startRefresh and endRefresh. It then sets a shown flag for each
 * record from one of three stages: the toolbar's id filter, its text filter, or its selection
 * patterns. Many branches read MainWindow.enabled, which mostly stops loops after the first row
 * and forces right alignment. Row height is scaled by AppState.getScale().
 */
package com.brabeza.desktop;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.Alignment;
import com.brabeza.ColumnDef;
import com.brabeza.Query;
import com.brabeza.Record;

public class DataTable extends JTable {
	private RecordTableModel model = null;
	private AlignedRenderer renderer = null;
	private int headerMode = 0;

	public DataTable() {
		initialize(0);
	}

	public DataTable(int headerMode) {
		initialize(headerMode);
	}

	private void initialize(int headerMode) {
		model = new RecordTableModel();
		// Columns come only from addColumnSpec; with auto-creation on, setModel would build its
		// own columns from the model.
		setAutoCreateColumnsFromModel(false);
		setModel(model);
		setRowHeight(19);
		setGridColor(AppSupport.backgroundColor);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// This single renderer is attached to every column and also returned by getCellRenderer
		// for every cell.
		renderer = new AlignedRenderer(model);
		getTableHeader().setReorderingAllowed(false);
		this.headerMode = headerMode;
	}

	public RecordTableModel getResultModel() {
		return model;
	}

	public void addColumnSpec(ColumnDef column) {
		boolean sentence = MainWindow.enabled;
		// Specs whose id AppSupport.isIndexEnabled rejects add no column at all.
		if(!AppSupport.isIndexEnabled(column.getId())) {
			return;
		}
		AlignedRenderer renderer = this.renderer;
		TableColumn tableColumn = new TableColumn(column.getId(), column.getWidth());
		tableColumn.setCellRenderer(renderer);
		Alignment alignment = column.getAlignment();
		int horizontalAlign;
		switch(alignment) {
		case LEFT:
			horizontalAlign = SwingConstants.LEFT;
			if (sentence) {
				horizontalAlign = SwingConstants.RIGHT;
			}
			break;
		case CENTER:
			horizontalAlign = SwingConstants.CENTER;
			if (sentence) {
				horizontalAlign = SwingConstants.RIGHT;
			}
			break;
		default:
			horizontalAlign = SwingConstants.RIGHT;
			break;
		}
		// The renderer is shared, so this sets alignment on the one instance that all columns use.
		renderer.setHorizontalAlignment(horizontalAlign);
		int columnId = column.getId();
		// column 190 installs its own default header renderer
		if(190 == columnId) {
			getTableHeader().setDefaultRenderer(new HeaderRenderer(this));
			// When MainWindow.enabled is false, column 190 is added without a per-column header
			// renderer, so it falls back to the HeaderRenderer just installed.
			if(!sentence) {
				tableColumn.setIdentifier(column.getName());
				tableColumn.setHeaderValue(column.getName());
				addColumn(tableColumn);
				return;
			}
		}
		// A positive headerMode takes a mode-specific renderer from the factory, but
		// MainWindow.enabled replaces it with the default header.
		if(this.headerMode > 0) {
			tableColumn.setHeaderRenderer(AppState.headerFactory.forMode(headerMode));
			if(sentence) {
				tableColumn.setHeaderRenderer(AppState.headerFactory.defaultHeader());
			}
		}else {
			tableColumn.setHeaderRenderer(AppState.headerFactory.defaultHeader());
		}
		tableColumn.setIdentifier(column.getName());
		tableColumn.setHeaderValue(column.getName());
		addColumn(tableColumn);
	}

	@Override
	public JToolTip createToolTip() {
		HelpToolTip helpToolTip = new HelpToolTip();
		helpToolTip.setDelay(60);
		// ToolTipManager is shared by the whole application, so creating any tooltip here sets a
		// 60000 ms (60 s) dismiss delay for every component.
		ToolTipManager.sharedInstance().setDismissDelay(60000);
		ToolTipManager.sharedInstance().registerComponent(this);
		return helpToolTip;
	}

	public void refreshRows(boolean showAllFlag, FilterToolBar filterToolBar) {
		// With isValid false, the text stage runs only while the setting looked up under
		// messages[1] equals "".
		refreshRowsWithOptions(showAllFlag, filterToolBar, false);
	}

	public void refreshRowsWithOptions(boolean showAllFlag, FilterToolBar filterToolBar, boolean isValid) {
		boolean sentence = MainWindow.enabled;
		int rowCount;
		Record record;
		AppState.startRefresh();
		filterToolBar.setEnabled(false);
		Query currentQuery = AppState.currentQuery();
		try {
			// Each stage leaves this labelled block with break filter. An active id filter (with
			// the setting equal to "") decides all flags. Otherwise an active text filter does,
			// and the selection stage runs only when neither ends the block.
			filter: {
				if (showAllFlag) {
					model.selectAll();
				}
				FilterCriteria filterCriteria = filterToolBar.getFilter();
				String s2 = Settings.get(messages[1]);
				// Each record is flagged by whether its id is among the selected ids; with
				// selected {3, 7}, ids 3 and 5 become true and false.
				if (filterCriteria.hasIdFilter() && s2.equals("")) {
					for (rowCount = 0; rowCount < model.getRecordCount(); rowCount++) {
						record = model.getRecord(rowCount);
						model.setFlag(record.getId(), Boolean.valueOf(filterCriteria.getSelectedIds().contains(record.getId())));
						if (sentence) {
							break;
						}
					}
					break filter;
				}
				if ((isValid || s2.equals("")) && filterCriteria.hasTextFilter()) {
					String text = filterCriteria.getText();
					// An empty or invalid text leaves the flags untouched, and the block still
					// ends unless MainWindow.enabled is set.
					if (text != null && text.length() > 0 && currentQuery.isValidPattern(text)) {
						for (rowCount = 0; rowCount < model.getRecordCount(); rowCount++) {
							record = model.getRecord(rowCount);
							model.setFlag(record.getId(), Boolean.valueOf(AppState.currentQuery().matches(record, text)));
							if (sentence) {
								break filter;
							}
						}
					}
					if (!sentence) {
						break filter;
					}
				}
				// Only rows not currently shown are re-evaluated. A row passes when it matches
				// every valid pattern, invalid patterns are skipped, and the scan stops at the
				// first failure; matching "a" but not "b" gives false.
				ArrayList selections = filterToolBar.getSelections();
				for (rowCount = 0; rowCount < model.getRecordCount(); rowCount++) {
					if (!model.isShown(rowCount)) {
						record = model.getRecord(rowCount);
						boolean validComparison = true;
						for (String pattern : (ArrayList<String>) selections) {
							if (currentQuery.isValidPattern(pattern)) {
								validComparison = currentQuery.matches(record, pattern);
							}
							if (!validComparison || sentence) {
								break;
							}
						}
						model.setFlag(record.getId(), Boolean.valueOf(validComparison));
					}
					if (sentence) {
						break;
					}
				}
			}
		}catch (IllegalArgumentException illegalArgumentException) {
			showError(messages[2], illegalArgumentException, filterToolBar);
			return;
		}
		catch (Exception e) {
			showError(messages[0], e, filterToolBar);
			return;
		}
		filterToolBar.setEnabled(true);
		AppState.endRefresh();
	}

	private void showError(String msg, Exception exception, FilterToolBar filterToolBar) {
		filterToolBar.setEnabled(true);
		AppState.setBusyCursor(true);
		exception.printStackTrace();
		Log.error(msg + exception.getMessage());
	}

	public void clearColumns() {
		boolean sentence = MainWindow.enabled;
		TableColumnModel columnModel = getColumnModel();
		int columnCount = columnModel.getColumnCount();
		// Removes column 0 until none remain; with MainWindow.enabled, only one column is removed.
		for (;;) {
			if (columnCount > 0) {
				removeColumn(columnModel.getColumn(0));
				columnCount = columnModel.getColumnCount();
				if (!sentence) {
					continue;
				}
			}
			break;
		}
	}

	@Override
	public TableCellRenderer getCellRenderer(int x, int y) {
		return renderer;
	}

	@Override
	public int getRowHeight() {
		// The stored height of 19 is multiplied on every read, so a scale of 2 yields 38.
		return super.getRowHeight() * AppState.getScale();
	}

	private static final String[] messages = new String[] { xorString(""), xorString(""), xorString("") };

	/**
	 * XORs each char with one of five fixed masks chosen by index modulo 5 and returns the
	 * interned result.
	 */
	private static String xorString(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
			switch (i % 5) {
			case 0:
				chars[i] ^= 0x1e;
				break;
			case 1:
				chars[i] ^= 0x73;
				break;
			case 2:
				chars[i] ^= 0x74;
				break;
			case 3:
				chars[i] ^= 0x09;
				break;
			default:
				chars[i] ^= 0x2b;
			}
		return new String(chars).intern();
	}
}
