/*
 * Renders one task-table cell per call. It resets per-call state, then picks a font and colour
 * from the current tab's style set: a cell-specific style first, otherwise a default style chosen
 * by row attributes. It then formats the value by column type, or by model column index. Time-span
 * and currency columns return early, and column 190 returns a freshly built icon panel instead of
 * the renderer. The static font cache, text buffer and icon labels are shared by all instances and
 * reused on every call, and TableView's debug mode alters several choices.
 */
package com.brabeza.ui;

import com.brabeza.Account;
import com.brabeza.CellStyle;
import com.brabeza.ColumnDefinitions;
import com.brabeza.NumericFormatter;
import com.brabeza.StyleSet;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DataCellRenderer extends javax.swing.table.DefaultTableCellRenderer {

	// decoded before the icons below, which are built from these strings
	private static final String[]strings;
	static{
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", ""
		};
		String[] decoded = new String[encoded.length];
		for (int state = 0; state < encoded.length; state++) {
			char[] c = encoded[state].toCharArray();
			for (int n = 0; n < c.length; n++) {
				// The key repeats with period five, so positions 0, 5, 10… use 26, positions 1, 6,
				// 11… use 82, and so on.
				c[n] = (char) (c[n] ^ (n%5==0?26:(n%5==1?82:(n%5==2?48:(n%5==3?66:82)))));
			}
			decoded[state] = (new String(c)).intern();
		}
		strings = decoded;
	}

	private Color normalBackground;
	private Color selectedBackground;
	private Color foreground;
	/**
	 * Maps view rows to model rows and supplies cell values, child and enabled state for every
	 * lookup below.
	 */
	private TaskTableModel dataModel = null;
	public final static ImageIcon leafIcon = new ImageIcon(UiHelper.getDataDir()+ strings[18]);
	public final static ImageIcon openIcon = new ImageIcon(UiHelper.getDataDir()+ strings[17]);
	public final static ImageIcon closedIcon = new ImageIcon(UiHelper.getDataDir()+ strings[13]);
	/**
	 * These labels are single shared instances; Swing's add removes a component from its previous
	 * parent, so each new panel takes the label over.
	 */
	private static JLabel badgeLabel = new JLabel(new ImageIcon(UiHelper.getDataDir()+ strings[20]));
	private static JLabel dateLabel = new JLabel(new ImageIcon(UiHelper.getDataDir()+ strings[15]));
	private static JLabel noteLabel = new JLabel(new ImageIcon(UiHelper.getDataDir()+ strings[19]));
	private static JLabel authorLabel = new JLabel(new ImageIcon(UiHelper.getDataDir()+ strings[16]));
	private static JLabel flagLabel = new JLabel(new ImageIcon(UiHelper.getDataDir()+ strings[14]));
	/**
	 * Static but reassigned by every constructor, so the most recently built renderer sets the
	 * base font for all instances.
	 */
	private static Font baseFont = null;
	/**
	 * Unbounded list searched linearly by findFont; entries are only ever added.
	 */
	private static LinkedList<Font> fontCache= new LinkedList<>();
	/**
	 * Shared across calls and cleared at the start of each render, so it only holds the current
	 * cell's text.
	 */
	private static StringBuffer textBuffer = new StringBuffer();


	/**
	 * @param aDataModel the model whose rows are rendered
	 */
	public DataCellRenderer(TaskTableModel aDataModel) {
		dataModel = aDataModel;
		normalBackground = Color.WHITE;
		selectedBackground = new Color(220, 220, 255);
		foreground = Color.BLACK;
		// Plain style, with the UI helper's font family at the size this label already has.
		baseFont = new Font(UiHelper.getFont().getName(), Font.PLAIN, getFont().getSize());

	}

	/**
	 * This is in charge of setting up each cell.  Called whenever a cell needs to
	 * be rendered.
	 *
	 * @param table         The table being rendered
	 * @param value         The value of the cell at row, column
	 * @param isSelected    True if the given cell is part of the selection.
	 * @param hasFocus      True if the given cell currently has the focus
	 * @param row           The row of the cell in the table
	 * @param column        The column of the cell in the table
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		boolean debug = TableView.debugMode;

		// The superclass call sets default text, colours and border from the value; the steps
		// below override them.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if ((row < 0) || (column < 0)) {
			setText("");
			return this;
		}

		// The same component paints every cell, so the icon, tooltip and buffer left by the
		// previous cell must be cleared.
		setIcon(null);
		setToolTipText(null);
		textBuffer.setLength(0);

		if (isSelected) {
			setBackground(selectedBackground);
			if (debug) setBackground(normalBackground);
		} else {
			setBackground(normalBackground);
		}

		setFont(baseFont);
		setForeground(foreground);

		// The row goes through the data model's own mapping, while the column goes through the
		// table, since columns can be reordered in the view.
		int modelRow = dataModel.toModelRow(row);
		int modelCol = table.convertColumnIndexToModel(column);
		Account od = dataModel.rowAt(modelRow);
		// A missing row keeps only what the superclass set.
		if(od==null){
			return this;
		}
		boolean hasChildren = dataModel.hasChildren(modelRow);

		StyleSet styleSet = MainFrame.getCurrentTab().getSource();
		CellStyle theStyle = null;

		if(null != styleSet){
			theStyle = styleSet.getCellStyle(modelCol, od.getStyleKey());
		}

		applyStyle:
		{
			if (null != theStyle) {
				int style = Font.PLAIN ;
				// Rows with children are always bold; for example, an italic style on a parent row
				// gives BOLD | ITALIC.
				if (theStyle.isBold() || dataModel.hasChildren(modelRow)) {
					style = Font.BOLD;
				}
				if (theStyle.isItalic()) {
					style |= Font.ITALIC;
				}
				if (theStyle.isStrikeThrough()) {
					// strike-through is not rendered
				}
				String fontFamilyName = theStyle.getFontName();
				// A font name matching this table entry is replaced by the UI helper's font
				// family.
				if (fontFamilyName.equals(strings [10])) {
					fontFamilyName = UiHelper.getFont().getName();
				}
				setFont(findFont(fontFamilyName, style, theStyle.getFontSize()));
				setForeground(theStyle.getColor());
				// Outside debug mode a cell-specific style ends styling here; in debug mode the
				// default style below overwrites it.
				if (!debug) {
					// the cell's own style replaces the default style
					break applyStyle;
				}
			}

			// This fallback is used only when no style set exists.
			CellStyle defaultStyle;
			if(hasChildren){
				defaultStyle = StyleSet.BASE_PARENT_STYLE;
			}else {
				defaultStyle = StyleSet.BASE_STYLE;
			}

			// Precedence outside debug mode: error (attribute 191), then parent, then notes
			// (attribute 11), then highlight (attribute 189), then default, and the first match
			// wins. In debug mode every check runs, so the default style always ends up applied.
			// Each attribute is unboxed, so it must be a non-null Boolean.
			chooseDefault:
			if (null != styleSet) {
				if((boolean)od.getAttribute(191) ){
					defaultStyle = styleSet.getErrorStyle();
					if (!debug) break chooseDefault;
				}

				//--Change the font if we have children
				if (hasChildren) {
					defaultStyle = styleSet.getParentStyle();
					if (!debug) break chooseDefault;
				}

				if ((Boolean)od.getAttribute(11)) {
					defaultStyle = styleSet.getNotesStyle();
					if (!debug) break chooseDefault;
				}

				if ((Boolean)od.getAttribute(189)) {
					defaultStyle = styleSet.getHighlightStyle();
					if(debug) {
						defaultStyle = styleSet.getDefaultStyle();
					}
				} else {
					defaultStyle = styleSet.getDefaultStyle();
				}
			}

			setFont(findFont(defaultStyle.getFontName(), styleFlags(defaultStyle.isItalic(), defaultStyle.isBold()), defaultStyle.getFontSize()));
			setForeground(defaultStyle.getColor());
		}
		// Alignment comes from the model column's definition, so it follows the column when it is
		// moved.
		setHorizontalAlignment(dataModel.getColumn(table.convertColumnIndexToModel(column)).getAlignment().getJLableAlign());


		ColumnTypes columnType =  ColumnTypes.of(ColumnDefinitions.getDefinition(modelCol).getType());
		// Time-span values must be TimeSpan instances, and the cell ends here with their text.
		switch (columnType) {

			case TIME_SPAN:
				textBuffer.append(((TimeSpan) value).getText());
				if (modelCol == 4 && od.getAttribute(61).equals(Boolean.TRUE)) {
					textBuffer.append("");
				}
				setText(textBuffer.toString());
				return this;
		}

		switch (columnType) {

			case CURRENCY:

				NumberFormat numberFormat = MainFrame.getCurrentDocument().getNumberFormat();
				Double dValue = (Double)  value;
				// A null or NaN value, or a missing format, leaves the superclass text in place.
				if (null != dValue && !dValue.isNaN() && null != numberFormat) {
					setText(numberFormat.format(dValue.doubleValue()));
				}
				return this;
		}

		switch (modelCol) {

			//special handling for some columns
			case 1:
				// The value must be a non-null String, or trim throws.
				String toolTip = ((String)dataModel.getCellValue(modelRow,modelCol)).trim();
				setToolTipText((toolTip));

				if (hasChildren) {
					// Rows with children show the open or the closed icon depending on
					// isRowEnabled.
					setIcon(dataModel.isRowEnabled(modelRow)?
							openIcon: closedIcon);
					if (debug) {
						setIcon(leafIcon);
					}
				} else {
					setIcon(leafIcon);
				}
				int indent = 0;
				// Indent level comes from model column 8 and adds 10 pixels of left padding per
				// level; for example, level 3 gives 30 pixels, and null gives none.
				Integer indentNumber = (Integer) dataModel.getCellValue(modelRow, 8);
				if(indentNumber!=null){
					indent= indentNumber;
				}
				setBorder(BorderFactory.createEmptyBorder(0, indent*10, 0, 0));
				break;

			case 6:
				String cellTip = (String) dataModel.getCellValue(modelRow, modelCol);
				if (cellTip != null) {
					setToolTipText(cellTip.trim());
				}
				break;
			case 185:
			case 186:
			case 187:
				setForeground(Color.BLUE);
				break;
			case 184:
				String notesVal = (String) value;
				if (notesVal != null && notesVal.length() > 0) {
					setFont(UiHelper.getFont());
					setToolTipText(notesVal.trim());
				}
				break;

			case 9:
				setText( (String)dataModel.getCellValue( modelRow,modelCol));
				break;
			case 98:
			case 99:
			case 100:
			case 101:
			case 102:
			case 103:
			case 104:
			case 105:
			case 106:
			case 107:
			case 108:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
				Double aDouble = (Double) value;
				if (null != aDouble && !aDouble.isNaN()) {
					// Columns 98 to 117 share one formatter built from a table pattern with '.'
					// and ','; null or NaN leaves the superclass text.
					setText(new NumericFormatter(strings [1],'.',',').format(aDouble));
				}
				break;
			case 139:
				setText( (String)dataModel.getCellValue( modelRow,modelCol));
				break;
			case 190:
				// Attribute 5 is unboxed, so it must be a non-null Integer; the flag is set only
				// when it equals 100.
				boolean flag = ((Integer)od.getAttribute(5) == 100);
				String fieldFlagImage = (String)dataModel.getCellValue(modelRow, 25);
				Date fieldFlagDate= (Date)dataModel.getCellValue(modelRow, 24);
				String fieldName = (String)dataModel.getCellValue(modelRow, 184);
				String fieldValue = (String)dataModel.getCellValue(modelRow, 185);
				// If column 185 is empty, column 186 supplies the text.
				if(null == fieldValue || fieldValue.length() < 1){
					fieldValue = (String)dataModel.getCellValue(modelRow, 186);
				}
				Annotation annotation = AnnotationsUtils.getAnnotationForTask(od.getSource().getUniqueID());

				// If nothing applies, the cell falls through as a plain label.
				if (!flag && (null== fieldFlagImage || null == fieldFlagDate) &&
						null == fieldFlagDate && (null== fieldName || fieldName.length() <=0) &&
						(null == fieldValue || fieldValue.length() <= 0) && (od.getFlagged() != Boolean.TRUE) &&
						null == annotation ) {
					break;
				}
				// Built fresh on each call, so this cell returns a different component from all
				// the others.
				JPanel result = new JPanel();
				result.setLayout(new BoxLayout(result, BoxLayout.X_AXIS));
				result.setBackground(Color.WHITE);
				StringBuffer toolTipText = new StringBuffer();

				if(flag)	{
					result.add(badgeLabel);
					Date theDate = (Date)dataModel.getCellValue(modelRow, 3);
					toolTipText.append(Messages.localize(strings [11])).append(" ")
							.append(DateFormats.formatNow(theDate))
							.append("");
				}
				if(null != fieldFlagImage && null != fieldFlagDate )	{
					result.add(dateLabel);
					appendText(toolTipText, Messages.localize(strings [3])
							+ " " + "" + fieldFlagImage + ""
							+ " " + Messages.localize(strings [7])
							+ " " + DateFormats.formatNow(fieldFlagDate) + "");
				}
				if(null != fieldName && fieldName.length() > 0)	{
					result.add(noteLabel);
					// The text is cut to 200 characters and the marker is added whenever the
					// length reaches 200, so text of exactly 200 characters also gets the marker.
					StringBuffer fn=new StringBuffer(fieldName.substring(0, Math.min(fieldName.length(), 200)));
					if (fn.length() == 200) { fn.append(strings [5]);}
					// Only the first newline is removed; any later ones stay.
					int ipos = fn.indexOf("\n"); //remove first return
					if (ipos > -1)
						fn.deleteCharAt(ipos);
					fn.insert(0, Messages.localize(strings [12]) + strings [6] + "");
					fn.append("");
					appendText(toolTipText, fn.toString());
				}
				if(null != fieldValue && fieldValue.length() > 0)	{
					result.add(authorLabel);
					appendText(toolTipText, Messages.localize(strings [2]) +
							strings [6] + fieldValue);
				}
				if (od.getFlagged() == Boolean.TRUE) {
					result.add(flagLabel);
					appendText(toolTipText, Messages.localize(strings [8]) + " " + "" + od.getFlagText() + "");
				}
				if (null != annotation) {
					appendText(toolTipText, Messages.localize(strings [9]) +
							strings [6] + (annotation.getText()!=null? annotation.getText(): ""));
					result.add(new JLabel(AnnotationDialog.findIcon(annotation.getType())));
				}
				result.setToolTipText(toolTipText.toString());
				result.setBorder(BorderFactory.createEmptyBorder());
				return result;
			default:
				// Any value whose class name ends with this table entry is cast to Date and
				// formatted; any other value keeps the superclass text.
				String className = null;
				if (value != null && value.getClass() != null) {
					className = value.getClass().getName();
				}

				if((className!=null) &&
						className.endsWith(strings [4]))
				{
					String dateFormat = DateFormats.formatNow ((Date)value);
					setText(dateFormat);
				}
		}

		return this;
	}

	/**
	 * Puts the separator only between entries, never before the first, and trims each entry; a
	 * null value throws.
	 */
	private void appendText(StringBuffer aBuf, String value) {
		if (aBuf.length() > 0) { aBuf.append(strings [0]); }
		aBuf.append(value.trim());
	}

	/**
	 * Requested sizes are raised by 3 before lookup. For example, a bold request at size 10
	 * matches only a cached bold font of size 13 with the same name. On a miss, a new font is
	 * created and appended. In debug mode the first cached font is taken whatever it is, and it is
	 * appended again.
	 */
	private Font findFont(String name, int style, int size) {
		boolean debug = TableView.debugMode;
		Font font = null;
		size += 3;
		Iterator iterator = fontCache .iterator();
		while(iterator.hasNext()) {
			Font cached = (Font) iterator.next();
			if (debug) {
				font = cached;
				break;
			}
			if (cached.getName().equals(name) && cached.getStyle() == style && cached.getSize() == size) {
				return cached;
			}
		}
		if (font == null) font = new Font(name, style, size);
		fontCache.add(font);
		return font;
	}

	/**
	 * Combines the AWT style bits; italic and bold together give ITALIC | BOLD, which is 3.
	 */
	private int styleFlags(boolean italic, boolean bold) {
		return (italic? Font.ITALIC : Font.PLAIN) | (bold? Font.BOLD : Font.PLAIN);
	}
}
