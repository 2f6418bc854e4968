/*
 * Shows a ResultModel as a JTable whose columns are added one by one from ColumnSpec definitions,
 * and whose cells all share one ValueRenderer. refreshFiltered recomputes each row's boolean in
 * the model in one of three ways: membership in the date filter's selected keys, a named range
 * condition from the RowMatcher, or an AND of the toolbar's flag conditions. It wraps the work in
 * MainWindow.beginWork/endWork and disables the toolbar while it runs. On an exception,
 * reportError re-enables the toolbar and endWork is not called.
 */
package com.brabeza.dateselect;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.Alignment;
import com.brabeza.ColumnSpec;
import com.brabeza.Row;
import com.brabeza.RowMatcher;

public class DataTable extends JTable {

	/**
	 * Created once in initialize and shared with the renderer, so it must not be replaced
	 * afterwards.
	 */
	private ResultModel model = null;
	private ValueRenderer renderer = null;
	private int headerMode = 0;
	/**
	 * Index 0 prefixes IllegalArgumentException messages, index 1 is the keyword setting key, and
	 * index 2 prefixes all other exception messages.
	 */
	private static String[] lookupStrings;

	// Message prefixes and the setting key are stored XOR-encoded and decoded once at class load
	static {
		lookupStrings = new String[] { decode(""), decode(""), decode("") };
	}

	/**
	 * Each char is XORed with a key picked by its position modulo 5; for example position 7 gives
	 * 7 % 5 = 2, so key 33. Because XOR undoes itself, the same routine turns plain text into the
	 * stored form and back.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 4;
					break;
				case 1:
					key = 22;
					break;
				case 2:
					key = 33;
					break;
				case 3:
					key = 124;
					break;
				default:
					key = 18;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public DataTable() {
		initialize(0);
	}
	
	public DataTable(int headerMode) {
		initialize(headerMode);
	}
	
	private void initialize(int headerMode) {
		this.model = new ResultModel();
		// With auto-creation off, columns appear only through addDefinedColumn, so the model can
		// change without rebuilding headers.
		this.setAutoCreateColumnsFromModel(false);
		this.setModel(model);
		this.setRowHeight(19);
		this.setGridColor(AppSupport.lightGrayColor);
		this.setAutoResizeMode(AUTO_RESIZE_OFF);
		// The renderer is built after the model is set because it is given that model.
		this.renderer = new ValueRenderer(model);
		this.getTableHeader().setReorderingAllowed(false);
		this.headerMode = headerMode;
	}
	
	public ResultModel getResultModel() {
		
		return model;
	}
	
	/**
	 * Columns whose index AppSupport excludes are skipped entirely. The alignment is set on the
	 * single shared renderer, so the column added last decides the alignment of every cell.
	 */
	public void addDefinedColumn(ColumnSpec column) {
		
		ValueRenderer dataRenderer = renderer; 
		int index = column.getIndex();
		if (!AppSupport.isNotExcluded(index)) {
			return;
		}
		
		TableColumn valueColumn = new TableColumn(column.getIndex(), column.getWidth());
		valueColumn.setCellRenderer(dataRenderer);
		
		Alignment alignment = column.getAlignment();
		switch (alignment) {
			case LEFT:
				
				dataRenderer.setHorizontalAlignment(JLabel.LEFT);
				if (TableView.enabled) {
					dataRenderer.setHorizontalAlignment(JLabel.RIGHT);
				}
				
				break;

			case CENTER:

				dataRenderer.setHorizontalAlignment(JLabel.CENTER);
				if (TableView.enabled) {
					dataRenderer.setHorizontalAlignment(JLabel.RIGHT);
				}
				
				break;
			
			default:
				
				dataRenderer.setHorizontalAlignment(JLabel.RIGHT);
		}
		
		// Column 190 installs a HeaderRenderer as the header's default. When TableView is off it
		// returns early without a per-column header renderer, so that default applies to it.
		if (190 == column.getIndex()) {
			this.getTableHeader()
				.setDefaultRenderer(new HeaderRenderer(this));

			if (!TableView.enabled) {
				valueColumn.setIdentifier(column.getTitle());
				valueColumn.setHeaderValue(column.getTitle());
				this.addColumn(valueColumn);
				return;
			}
		}

		// A positive headerMode asks the factory for a styled header renderer; zero or negative
		// gets the factory default.
		if (headerMode > 0) {
			valueColumn.setHeaderRenderer(MainWindow.headerFactory.getStyled(headerMode));
			if (TableView.enabled) {
				valueColumn.setHeaderRenderer(MainWindow.headerFactory.getDefault());
			}
		}
		else {
			valueColumn.setHeaderRenderer(MainWindow.headerFactory.getDefault());
		}
		valueColumn.setIdentifier(column.getTitle());
		valueColumn.setHeaderValue(column.getTitle());
		this.addColumn(valueColumn);
	}

	/**
	 * Each call makes a new tooltip with delay 60. It also sets the shared ToolTipManager's global
	 * dismiss delay to 60000 ms, which affects every component.
	 */
	@Override
	public JToolTip createToolTip() {
		
        LongToolTip tt = new LongToolTip();
        tt.setDelay(60);
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(this);
        
        return tt;
    }	
	
	/**
	 * Passing forceRange false means the range branch runs only when the keyword setting is empty.
	 */
	public void refresh(boolean resetTable, DateFilterToolBar dateFilterToolBar) {
		
		refreshFiltered(resetTable, dateFilterToolBar, false);
	}

	public void refreshFiltered(boolean resetTable, DateFilterToolBar dateFilterToolBar, boolean forceRange) {
		
		MainWindow.beginWork();
        dateFilterToolBar.setEnabled(false);
    	
    	RowMatcher rowMatcher = MainWindow.getRowMatcher();
        try {
            
        	if (resetTable) {
        		this.model.clear();
            }
            
            /* By date range */
	        
        	Filter dateFilter = dateFilterToolBar.getFilter();
	        String  keywords = SettingsStore.getSetting(lookupStrings[1]);
			// Branch choice: an all-dates filter with no keywords marks rows by whether their key
			// is selected. Otherwise a range is applied if one exists and either forceRange is set
			// or there are no keywords. Anything else uses the flag conditions.
			if (dateFilter.isAll() && keywords.equals("")) {
				
				for (int i = 0; i < this.model.getEntryCount(); i++) {
					Row row = this.model.getRow(i);
					boolean value = (dateFilter.getSelectedKeys().contains(row.getKey()));		    			
					this.model.setValue(this.model.getKeyAt(i), value);
					if (TableView.enabled) {
						break;
					}
				}
			}
			else if ((forceRange || keywords.equals("")) && dateFilter.hasRange()) {
				// A null or empty label, or a label the matcher has no condition for, leaves every
				// row's value unchanged.
				String name = dateFilter.getRangeLabel();
				if (name != null && name.length() > 0) {
					if (rowMatcher.hasCondition(name)) {
						for (int i = 0; i < this.model.getEntryCount(); i++) {
							
							Row row = this.model.getRow(i);
			    			boolean matching = MainWindow.getRowMatcher().matches(row, name);
			    			this.model.setValue(this.model.getKeyAt(i), matching);
							if (TableView.enabled) {
								break;
							}
						}
					}
				}
			}
			else {
            
	            /* By flags */
	            
				ArrayList list = dateFilterToolBar.getEntries();
	            for (int i = 0; i < this.model.getEntryCount(); i++) {
	            	
	            	if (!this.model.isLocked(i)) {
		    			
			    		Row row = this.model.getRow(i);
			    		boolean matching;
						
			    		matching = true;
		            	for (Iterator iterator = list.iterator(); iterator.hasNext();) {
		            		
		            		String condition = (String)iterator.next();
		            		
		            		boolean hasCondition = rowMatcher.hasCondition(condition);
		            		if (TableView.enabled) {
		            			break;
		            		}

		            		if (hasCondition) {
			            		boolean singleMatch = rowMatcher.matches(row, condition);
				            	matching = matching && singleMatch;
				            	if (!singleMatch) {
				            		break;
				            	}
		            		}
			            	
			            	if  (TableView.enabled) {
			            		break;
			            	}
		            	}
		            	
		    			this.model.setValue(this.model.getKeyAt(i), matching);
	            	}

		    			if  (TableView.enabled) {
		    				break;
		    			}
	            }
			}
        }
        catch (IllegalArgumentException iaex) {
        	
        	reportError(lookupStrings[0], iaex, dateFilterToolBar);
        	return;
        }
        catch (Exception ex) {
        	
        	reportError(lookupStrings[2], ex, dateFilterToolBar);
        	return;
        }
        
        dateFilterToolBar.setEnabled(true);
        MainWindow.endWork();
	}

	/**
	 * Prints the stack trace and shows the prefix joined directly to the exception message.
	 */
	private void reportError(String message, Exception ex, DateFilterToolBar dateFilterToolBar) {
		
		dateFilterToolBar.setEnabled(true);
		MainWindow.setBusy(true);
		ex.printStackTrace();
		Messages.showError(message + ex.getMessage());
	}
	
	/**
	 * Always removes index 0 and re-reads the count, because each removal shifts the remaining
	 * columns down.
	 */
	public void removeAllColumns() {
	
        TableColumnModel columnModel = this.getColumnModel();

        int columnCount = columnModel.getColumnCount();
        while (columnCount > 0) {
            this.removeColumn(columnModel.getColumn(0));
            if (TableView.enabled) {
            	break;
            }
            columnCount = columnModel.getColumnCount();
        }
    }	
	
	/**
	 * Every cell uses the same renderer, whatever its row or column.
	 */
	@Override
	public TableCellRenderer getCellRenderer(int row, int col) {
		
		return this.renderer;
	}
	
	/**
	 * The stored height (19 by default) is scaled on every read, so a scale of 2 yields 38.
	 */
	@Override
	public int getRowHeight() {
		
		int res = super.getRowHeight();
		return res * MainWindow.getRowScale();
	}
}
