/*
 * Shows a project file's resources as a read-only Swing table and lets the user copy, export and
 * navigate from it. initialize must run first: it builds the shared static table and model, lays
 * out columns from saved preferences or from the model's defaults, and registers this object as a
 * mouse and key listener. When a file is loaded, fileLoaded hands it to the model, and each mouse
 * release on the header writes the current column order and widths back to the same preferences.
 * Copy and the HTML and CSV exports walk the visible columns, mapping each to its model column to
 * read values and column metadata.
 */
package com.brabeza.spv.gui.resourcesheet;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.export.ExportCapable;
import com.brabeza.spv.export.FileExport;
import com.brabeza.spv.export.HtmlFormatter;
import com.brabeza.spv.gui.CopyCapable;
import com.brabeza.spv.gui.SPVDefaultColumnData;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.io.FileLoadListener;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class ResourceSheet implements SPVView, ExportCapable,
		CopyCapable, MouseListener, MouseMotionListener, KeyListener,
		FileLoadListener {

	private JScrollPane							view												= null;
	/**
	 * Static so the static navigationHit methods can reach the model and table; each call to
	 * initialize replaces both for every instance.
	 */
	private static ResourceSheetTableModel		model																= null;
	private static JTable						resourceSheetTable													= null;
	private TableColumn							column															= null;

	/**
	 * Captured at the end of initialize; saveColumnView reads the visible columns through it.
	 */
	DefaultTableColumnModel						resourceTableColumnModel;

	public int getViewNum() {
		return 1;
	}

	public void initialize() {
		model = new ResourceSheetTableModel();
		resourceSheetTable = new JTable();
		// Turned off before setModel so JTable does not build one column per model column; only
		// the columns added below are shown.
		resourceSheetTable.setAutoCreateColumnsFromModel(false);
		resourceSheetTable.setModel(model);
		resourceSheetTable.setRowHeight(19);
		resourceSheetTable.setGridColor(SPVUtils.COLOR_TABLE_GRIDLINES);
		resourceSheetTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		resourceSheetTable.setCellSelectionEnabled(true);
		resourceSheetTable.setColumnSelectionAllowed(true);
		resourceSheetTable.setRowSelectionAllowed(true);

		ResourceSheetCellRenderer renderer = new ResourceSheetCellRenderer(model);
		// Preferences hold two parallel lists: model column indexes in display order, and the
		// width at the same position. A width list shorter than the index list throws here, which
		// sends control to the default layout below.
		try {
			ArrayList<Integer> columnsDisplayed = Preferences.resourceSheetColumnsDisplayed()
					.getValue();
			ArrayList<Integer> columnWidths = Preferences.resourceSheetColumnWidths()
					.getValue();

			for (int index = 0; index < columnsDisplayed.size(); index++) {
				int columnDisplayed = columnsDisplayed.get(index).intValue();
				int columnWidth = columnWidths.get(index).intValue();

				// No header value is set here, so JTable.addColumn fills it from the model's
				// getColumnName for that model index.
				column = new TableColumn(columnDisplayed, columnWidth, renderer, null);
				column.setHeaderRenderer(SPVFrame.spvFrame.createDefaultRenderer());
				resourceSheetTable.addColumn(column);
			}
		} catch (Exception exception) {
			String message = "com.brabeza.spv.gui.resourcesheet.ResourceSheet.initialize(): "
					+ exception.getMessage();
			OutMan.log(message, Level.SEVERE);
			//
			// In case of errors, load columns in default manner
			//
			while (resourceSheetTable.getColumnCount() > 0)
				resourceSheetTable.removeColumn(resourceSheetTable.getColumnModel().getColumn(0));
			// Columns added before the failure are removed first, then all ten model columns are
			// added in model order with the model's default widths.
			for (int index = 0; index < ResourceSheetColumnData.MAX_COLUMN_INDEX; index++) {
				ResourceSheetColumnData colDataResourceSheet = model
						.getColumnAt(index);
				column = new TableColumn(colDataResourceSheet.m_index,
						colDataResourceSheet.m_width, renderer, null);
				column.setHeaderRenderer(SPVFrame.spvFrame.createDefaultRenderer());
				column.setHeaderValue(ResourceSheetColumnData.COLUMN_NAMES[index]);
				column.setIdentifier(ResourceSheetColumnData.COLUMN_NAMES[index]);

				resourceSheetTable.addColumn(column);
			}
		}

		// Even without reordering, view and model indexes differ whenever preferences hide or
		// reorder columns, so the code below always converts between them.
		resourceSheetTable.getTableHeader().setReorderingAllowed(false);
		view = new JScrollPane(resourceSheetTable);
		// The header sits in its own non-opaque viewport, installed as the scroll pane's column
		// header.
		JViewport tableHeaderVP = new JViewport();
		tableHeaderVP.setView(resourceSheetTable.getTableHeader());
		tableHeaderVP.setOpaque(false);
		view.setColumnHeader(tableHeaderVP);

		// Clicks on the table go to the renderer; this object handles motion and keys on the
		// table, and motion and presses on the header, so mouseReleased here comes from the
		// header.
		resourceSheetTable.addMouseListener(renderer);
		resourceSheetTable.addMouseMotionListener(this);
		resourceSheetTable.addKeyListener(this);

		ToolTipManager.sharedInstance().setDismissDelay(60000);// This is to display
																// the whole tip for
																// 1 minute
		ToolTipManager.sharedInstance().registerComponent(resourceSheetTable);

		JTableHeader resourceSheetTableHeader = resourceSheetTable.getTableHeader();
		resourceSheetTableHeader.addMouseMotionListener(this);
		resourceSheetTableHeader.addMouseListener(this);

		resourceTableColumnModel = (DefaultTableColumnModel) resourceSheetTable
				.getColumnModel();
	}

	/**
	 * Runs on each header mouse release, such as the end of a column resize. It rebuilds both
	 * preference lists from the visible columns; for example ID at width 25 followed by NAME at
	 * width 200 stores [0, 1] and [25, 200], which initialize reads back next time.
	 */
	private void saveColumnView(MouseEvent aMouseEvent) {
		Point pointMovedTo = aMouseEvent.getPoint();
		int current_column = resourceSheetTable.columnAtPoint(pointMovedTo);
		if (current_column >= 0)
			column = resourceTableColumnModel.getColumn(current_column);

		ArrayList<Integer> columnsDisplayed = new ArrayList<Integer>();
		ArrayList<Integer> columnWidths = new ArrayList<Integer>();

		int columnCount = resourceSheetTable.getColumnCount();

		for (int index = 0; index < columnCount; index++) {
			column = resourceTableColumnModel.getColumn(index);
			columnsDisplayed
					.add(Integer.valueOf(resourceSheetTable.convertColumnIndexToModel(index)));
			columnWidths.add(Integer.valueOf(column.getWidth()));
		}

		Preferences.resourceSheetColumnsDisplayed()
				.setValue(columnsDisplayed);
		Preferences.resourceSheetColumnWidths()
				.setValue(columnWidths);
	}

	public void retrieveData(SteelJFile mpp) {
		model.retrieveData(mpp);
	}

	public void selectAll() {
		resourceSheetTable.selectAll();

	}

	/**
	 * Copies the selection to the system clipboard as tab-separated text, one line per row, each
	 * ending in a newline.
	 */
	public void copyActionPerformed() {
		StringBuffer sbf = new StringBuffer();
		// Check to ensure we have selected only a contiguous block of
		// cells
		int numcols = resourceSheetTable.getSelectedColumnCount();
		int numrows = resourceSheetTable.getSelectedRowCount();
		if ((numrows == 0) || (numcols == 0)) {
			OutMan.reportToUser(20, "MSG_NO_CELLS_SELECTED");
			return;
		}
		int[] rowsselected = resourceSheetTable.getSelectedRows();
		int[] colsselected = resourceSheetTable.getSelectedColumns();
		// A selection is contiguous when the span from first to last index equals the count minus
		// one. Rows 2, 3 and 5 give count 3 but span 3, not 2, so the copy is refused.
		if (!(((numrows - 1) == (rowsselected[rowsselected.length - 1] - rowsselected[0])) && (numrows == rowsselected.length))
				|| !(((numcols - 1) == (colsselected[colsselected.length - 1] - colsselected[0])) && (numcols == colsselected.length))) {
			OutMan.reportToUser(20, "MSG_INVALID_COPY_SELECTION");
			return;
		}

		for (int i = 0; i < numrows; i++) {
			for (int j = 0; j < numcols; j++) {
				// View columns are mapped to model columns because the model's getValueAt switches
				// on model indexes.
				int columnConstant = resourceSheetTable.convertColumnIndexToModel(colsselected[j]);
				Object ob = model.getValueAt(rowsselected[i], columnConstant);
				// Dates use the pattern from preferences; a null cell becomes an empty field so
				// the tabs stay aligned.
				if (ob instanceof Date) {
					String sformat = Preferences.dateFormat()
							.getValue();
					SimpleDateFormat sdf = new SimpleDateFormat(sformat);
					Date date = (Date) ob;
					ob = sdf.format(date);
				}
				if (ob == null) {
					sbf.append("");
				} else {
					sbf.append(ob);
				}
				if (j < numcols - 1) {
					sbf.append("\t");
				}
			}
			sbf.append("\n");
		}
		// The selection serves as both the clipboard contents and its owner.
		StringSelection stsel = new StringSelection(sbf.toString());
		Toolkit.getDefaultToolkit()
				.getSystemClipboard()
				.setContents(stsel, stsel);
	}

	public JComponent getView() {
		return view;
	}

	public AbstractTableModel getGridModel() {
		return model;
	}

	public JTable getResourceSheetTable() {
		return resourceSheetTable;
	}

	/**
	 * Format 0 writes HTML and 1 writes CSV; a null stream from FileExport ends the export with
	 * nothing written.
	 */
	public void export(int format) {
		FileOutputStream fOut = FileExport.export(format);
		if (null == fOut)
			return;

		switch (format) {
			case 0:
				htmlExport(fOut);
				break;
			case 1:
				csvExport(fOut);
				break;
			default:
				OutMan.severe(SPVStrings.getString("MSG_EXPORT_FORMAT_INVALID"));
				return;
		}

		// Both writers close their PrintStream, which also closes fOut; this close is kept in its
		// own try.
		try {
			fOut.close();
		} catch (IOException e) {
			OutMan.severe(SPVStrings.getString("EXCEPTION_EXPORT_IO")
					+ e.toString());
		}
	}

	private void htmlExport(FileOutputStream fOut) {
		PrintStream pOut = new PrintStream(fOut);
		String fileHeader = "<html><body><table border=1 cellpadding=2 cellspacing=0>";
		String fileFooter = "</table></body></html>";

		pOut.println(fileHeader);

		// Write table header
		String tableHeaderOpen = "<th>";
		String tableHeaderClose = "</th>";
		String tableRowOpen = "<tr>";
		String tableRowClose = "</tr>";

		StringBuffer tableHeader = new StringBuffer();
		// Header titles come from the model column's metadata, while cell values below are read
		// through the table by view index, which JTable maps itself.
		for (int visColumn = 0; visColumn < resourceSheetTable.getColumnCount(); visColumn++) {
			int col = resourceSheetTable.convertColumnIndexToModel(visColumn);
			tableHeader.append(tableHeaderOpen);
			tableHeader.append(model.getColumnAt(col).m_title);
			tableHeader.append(tableHeaderClose);
		}
		pOut.println(tableHeader);

		// Write table row and rows data
		for (int row = 0; row < resourceSheetTable.getRowCount(); row++) {
			pOut.print(tableRowOpen);

			for (int visColumn = 0; visColumn < resourceSheetTable.getColumnCount(); visColumn++) {
				int col = resourceSheetTable.convertColumnIndexToModel(visColumn);
				Object val = resourceSheetTable.getValueAt(row, visColumn);
				String sVal;
				// Null or empty cells become &nbsp; so the bordered cell still renders.
				if (val == null)
					sVal = "&nbsp;";
				else {
					sVal = val.toString();
					if (sVal.length() == 0)
						sVal = "&nbsp;";
					else
						sVal = sVal.replace('"', '\'');
				}

				ResourceSheetColumnData colDataTask = model.getColumnAt(col);
				int align;
				// Map the Swing column alignment to the HTML cell alignment
				switch (colDataTask.m_alignment) {
					case SwingConstants.CENTER:
						align = 2;
						break;
					case SwingConstants.LEFT:
						align = 1;
						break;
					// Right alignment, the model's default for numeric columns, takes this branch.
					default:
						align = 3;
						break;
				}

				pOut.print(HtmlFormatter.htmlCell(sVal, false, align));
			}

			pOut.print(tableRowClose);
			pOut.println("");
		}

		pOut.println(fileFooter);
		pOut.close();
	}

	/**
	 * Writes a header line of quoted titles, then one line per table row. Every field is wrapped
	 * in double quotes and any double quote inside a value becomes a single quote, so embedded
	 * commas stay inside their field; a null value becomes an empty quoted field.
	 */
	private void csvExport(FileOutputStream fOut) {
		PrintStream pOut = new PrintStream(fOut);

		// Write table header
		StringBuffer tableHeader = new StringBuffer();
		for (int visColumn = 0; visColumn < resourceSheetTable.getColumnCount(); visColumn++) {
			int col = resourceSheetTable.convertColumnIndexToModel(visColumn);
			tableHeader.append("\"");
			tableHeader.append(model.getColumnAt(col).m_title);
			tableHeader.append("\"");
			if (visColumn < resourceSheetTable.getColumnCount() - 1)
				tableHeader.append(",");
		}
		pOut.println(tableHeader.toString());

		// Write table row and rows data
		for (int row = 0; row < resourceSheetTable.getRowCount(); row++) {
			for (int visColumn = 0; visColumn < resourceSheetTable.getColumnCount(); visColumn++) {
				Object val = resourceSheetTable.getValueAt(row, visColumn);
				String sVal;

				if (val == null) {
					sVal = "";
				} else {
					sVal = val.toString();
					sVal = sVal.replace('"', '\'');
				}

				pOut.print("\"" + sVal + "\"");
				if (visColumn < resourceSheetTable.getColumnCount() - 1)
					pOut.print(",");
			}
			pOut.println("");
		}

		pOut.close();
	}

	/**
	 * Top level navigation hit. Retrieves row and column identification and hands off to
	 * <code>navigationHit(int row, int col)</code>.
	 * 
	 * @param e MouseEvent
	 */
	public static void navigationHit(MouseEvent e) {
		Point pointClicked = e.getPoint();
		int row = resourceSheetTable.rowAtPoint(pointClicked);
		// A point outside every column gives -1, which convertColumnIndexToModel passes through
		// and the NAME test then rejects.
		int col = resourceSheetTable.convertColumnIndexToModel(resourceSheetTable.columnAtPoint(pointClicked));

		navigationHit(row, col);
	}

	/**
	 * Second level, convenience method for handling UI navigation.
	 * 
	 * @param row MPP row
	 * @param col MPP column
	 */
	public static void navigationHit(int row, int col) {
		// Only a hit on the NAME column navigates; any other column, including -1, is ignored.
		if (ResourceSheetColumnData.NAME != col)
			return;

		// getResource gives null before any file is loaded, and then nothing happens.
		SteelJResource resource = model.getResource(row);

		if (null != resource) {
			SPVFrame.navigate(2, resource);
		}
	}

	/**
	 * In navigation mode the cursor becomes a hand over columns whose type SPVDefaultColumnData
	 * reports navigable, and the default elsewhere. Outside any column the index is -1, so getType
	 * throws on the title lookup and the catch leaves the cursor unchanged.
	 */
	public void mouseMoved(MouseEvent e) {
		if (SPVFrame.isNavModeEnabled(e)) {
			try {
				Point pointMovedTo = e.getPoint();
				int column = resourceSheetTable.convertColumnIndexToModel(resourceSheetTable.columnAtPoint(pointMovedTo));

				boolean isNavigable = SPVDefaultColumnData.isColumnTypeNavigable(ResourceSheetColumnData.getType(column));

				if (isNavigable)
					SPVFrame.setHandCursor();
				else
					SPVFrame.setDefaultCursor(true);
			} catch (Exception ex) {
				// Cursor feedback is optional; failures are ignored
			}
		}
	}

	public void mouseDragged(MouseEvent e) {

	}

	public void mouseClicked(MouseEvent e) {

	}

	public void mouseEntered(MouseEvent e) {

	}

	/**
	 * Leaving the header resets any hand cursor left by mouseMoved.
	 */
	public void mouseExited(MouseEvent e) {
		SPVFrame.setDefaultCursor(true);
	}

	public void mousePressed(MouseEvent e) {

	}

	/**
	 * Saves the column layout after every header release, including plain clicks that change
	 * nothing.
	 */
	public void mouseReleased(MouseEvent e) {
		saveColumnView(e);
	}

	/**
	 * Enter in navigation mode navigates from the selected cell as a NAME click would; with no
	 * selection the column is -1 and nothing happens. Consuming the event stops JTable's own Enter
	 * binding from moving the selection.
	 */
	public void keyPressed(KeyEvent e) {
		int keycode = e.getKeyCode();
		if (SPVFrame.isNavModeEnabled()) {
			switch (keycode) {
				case KeyEvent.VK_ENTER:
					int row = resourceSheetTable.getSelectedRow();
					int col = resourceSheetTable.convertColumnIndexToModel(resourceSheetTable.getSelectedColumn());
					navigationHit(row, col);
					e.consume();
				default:
					break;
			}
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {

	}

	public SteelJView getSteelJView() {
		return null;
	}

	/**
	 * Reloads the model's resource list when a file finishes loading.
	 */
	public void fileLoaded(SteelJFile steeljFile) throws OutOfMemoryError,
			Exception {
		retrieveData(steeljFile);
	}

	public void expandCollapse(SteelJTask task) {
	}

}
