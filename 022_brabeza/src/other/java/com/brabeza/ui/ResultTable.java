/*
 * A Swing table that shows Event rows from an EntryTableModel, built up one column at a time from
 * ColumnSpec descriptions, with every cell drawn by one shared AlignedCellRenderer. refreshRows
 * walks the model's rows and sets each row's checked state and color from the FilterToolBar's
 * state, choosing one of three filtering paths. It marks the application busy and disables the
 * toolbar for the length of the refresh. Exceptions thrown during a refresh are logged through
 * Dialogs, and the toolbar is enabled again.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.ColumnSpec;
import com.brabeza.DataSource;
import com.brabeza.Event;

public class ResultTable extends JTable {

	private EntryTableModel model = null;
	private AlignedCellRenderer renderer = null;
	private int headerIndex = 0;
	private String sortKey = "";

	public ResultTable() {
		configure(0);
	}

	public ResultTable(int headerIndex) {
		configure(headerIndex);
	}

	/**
	 * Both constructors share this setup. Columns are never created from the model, so they appear
	 * only through addResultColumn, which needs the model and renderer set here.
	 */
	private void configure(int headerIndex) {
		model = new EntryTableModel();
		setAutoCreateColumnsFromModel(false);
		setModel(model);
		// getRowHeight multiplies this base by the current page type, so a page type of 2 gives 38
		// pixels.
		setRowHeight(19);
		setGridColor(Theme.backgroundColor);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		renderer = new AlignedCellRenderer(model);
		getTableHeader().setReorderingAllowed(false);
		this.headerIndex = headerIndex;
	}

	public EntryTableModel getTableModel() {
		return model;
	}

	/**
	 * Skips the spec unless Theme.isNotSelected returns true for its index. The alignment is
	 * stored on the single shared renderer, so the value set by the most recent call applies to
	 * every column.
	 */
	public void addResultColumn(ColumnSpec spec) {
		if (!Theme.isNotSelected(spec.getIndex()))
			return;
		int contentAlign;
		switch (spec.getType()) {
			case COLUMN_TYPE_STRING:
				contentAlign = JLabel.LEFT;
				break;
			case COLUMN_TYPE_DATE:
				contentAlign = JLabel.CENTER;
				break;
			default:
				contentAlign = JLabel.RIGHT;
				break;
		}
		renderer.setHorizontalAlignment(contentAlign);

		// Binds the column to the model column at the spec's index, with the spec's width.
		TableColumn column = new TableColumn(spec.getIndex(),spec.getWidth());
		column.setCellRenderer(renderer);
		// Index 190 replaces the default renderer of the whole table header. Other columns get
		// their own header renderer, built from headerIndex when it is positive.
		if (190 == spec.getIndex()) {
			getTableHeader().setDefaultRenderer(new IconCellRenderer(this));
		} else if (headerIndex > 0) {
			column.setHeaderRenderer(AppContext.instance.createCellRenderer(headerIndex));
		} else {
			column.setHeaderRenderer(AppContext.instance.getDefaultRenderer());
		}
		String identifier = spec.getName();
		column.setIdentifier(identifier);
		// Only a column with model index 1 sets sortKey; if no such column is added, it stays
		// empty.
		if (spec.getIndex() == 1) {
			sortKey = identifier;
		}
		column.setHeaderValue(identifier);
		addColumn(column);
	}

	@Override
	public JToolTip createToolTip() {
		HelpToolTip tip = new HelpToolTip();
		tip.setDelay(60);
		// The dismiss delay belongs to the shared ToolTipManager, so it applies to every
		// component, not just this table.
		ToolTipManager.sharedInstance().setDismissDelay(60000); // 1 minute
		ToolTipManager.sharedInstance().registerComponent(this);
		return tip;
	}

	public void refresh(boolean firstRun, FilterToolBar fvp) {
		refreshRows(firstRun, fvp, false);
	}

	/**
	 * refresh passes internal as false, so the text-mode path then runs only when extended
	 * settings are enabled.
	 */
	public void refreshRows(boolean firstRun, FilterToolBar fvp, boolean internal) {
		AppContext.beginBusy();
		fvp.setEnabled(false);
		DataSource doc = AppContext.getDocument();
		boolean filterMatches = fvp.isReadOnly();
		boolean ignoreColumns = fvp.hasUnknownValues();
		try
		{
			if (firstRun) {
				model.selectAll();
			}
			boolean filtered = false;
			FilterEntry state = fvp.getFilterState();
			boolean extended = Settings.getSettings().isEnabled();
			// On the linked-values path, a row is checked only when its id is among the linked
			// values, and its color is cleared.
			if (state.hasLinkedValues() && extended) {
				filtered = true;
				for (int r = 0; r < model.getRowTotal(); r++) {
					Event entry = model.rowAt(r);
					int key = entry.getId();
					boolean selected = state.getLinkedValues().contains(key);
					model.setChecked(entry.getId(), selected, true);
					model.setRowColor(entry.getId(), null);
				}
			} else if ((internal || extended) && state.isTextMode()) {
				filtered = true;
				String text = state.getText();
				// With empty text or a text that doc.hasColumn rejects, no row changes, and the
				// default path is still skipped because filtered is already true.
				if ((null != text) && (text.length() > 0) && doc.hasColumn(text)) {
					for (int r = 0; r < model.getRowTotal(); r++) {
						Event entry = model.rowAt(r);
						boolean selected = AppContext.getDocument().evaluate(entry, text);
						model.setChecked(entry.getId(), selected, true);
						model.setRowColor(entry.getId(), null);
					}
				}
			}
			if (!filtered) {
				ArrayList values = fvp.getValues();
				boolean modified = fvp.isModified();
				for (int r = 0; r < model.getRowTotal(); r++) {
					// The default path touches only rows for which isRowEnabled returns false.
					if (!model.isRowEnabled(r)) {
						Event entry = model.rowAt(r);
						boolean selected = true;
						if (!entry.isGroup()) {
							// Stops at the first value that does not match. Values that hasColumn
							// rejects leave selected as it is, so with values a and b, where a
							// matches and b does not, the row ends unselected.
							for (int i = 0; i < values.size(); i++) {
								String str = (String) values.get(i);
								if (doc.hasColumn(str)) {
									if (filterMatches) {
										selected = doc.matches(entry, str);
									} else if (ignoreColumns) {
										selected = doc.matches(entry, str);
									} else {
										selected = doc.matches(entry, str);
									}
								}
								if (!selected) {
									break;
								}
							}
						} else if (!modified) {
							selected = false;
						}
						// Otherwise every row stays checked and matching rows are highlighted in
						// yellow instead.
						if (modified || !filterMatches) {
							model.setChecked(entry.getId(), selected, ignoreColumns);
							model.setRowColor(entry.getId(), null);
						} else {
							model.setChecked(entry.getId(), true, true);
							if (selected) {
								model.setRowColor(entry.getId(), Color.YELLOW);
							} else {
								model.setRowColor(entry.getId(), null);
							}
						}
					}
				}
			}
		} catch (IllegalArgumentException iae) {
			// IllegalArgumentException must be caught before Exception to get its own prefix. The
			// early return skips endBusy, and reportError calls AppContext.setBusy(true) instead.
			reportError(messages[0], iae, fvp);
			return;
		} catch (Exception e) {
			reportError(messages[1], e, fvp);
			return;
		}
		fvp.setEnabled(true);
		AppContext.endBusy();
	}

	private void reportError(String message, Exception e, FilterToolBar fvp) {
		fvp.setEnabled(true);
		AppContext.setBusy(true);
		e.printStackTrace();
		Dialogs.error(message + e.getMessage());
	}

	public void removeAllColumns() {
		// The count is read again after each removal of column 0, so the loop ends only when the
		// model is empty.
		TableColumnModel cModel = getColumnModel();
		int cc = cModel.getColumnCount();
		while (cc > 0) {
			removeColumn(cModel.getColumn(0));
			cc = cModel.getColumnCount();
		}
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		return renderer;
	}

	@Override
	public int getRowHeight() {
		return super.getRowHeight() * AppContext.getCurrentPageType();
	}

	public String getSortKey() {
		return sortKey;
	}

	private final static String[] messages;
	static
	{
		messages = new String[] { decode(""), decode("") };
	}

	// XOR-decodes an obfuscated literal
	private static String decode(String text) {
		// XORs each character with the key chosen by its position modulo five, then interns the
		// result.
		char[] ca = text.toCharArray();
		for (int i = 0; i < ca.length; i++) {
			int j;
			switch (i % 5) {
				case 0:
					j = 20;
					break;
				case 1:
					j = 50;
					break;
				case 2:
					j = 114;
					break;
				case 3:
					j = 49;
					break;
				default:
					j = 64;
					break;
			}
			ca[i] ^= j;
		}
		return new String(ca).intern();
	}

}
