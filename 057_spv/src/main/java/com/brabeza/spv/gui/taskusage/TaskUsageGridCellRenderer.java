/*
 * Renders task usage grid cells with one reused label. It highlights selection, uses bold for
 * summary rows, and on the task name column adds the expand/collapse icon, italic for
 * indeterminate rows, and indentation by outline level. Other columns format Date values with the
 * preference pattern and BrabezaDuration values through their localized string. The three fonts
 * are static and reassigned by each constructor.
 */
package com.brabeza.spv.gui.taskusage;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.BrabezaDuration;
import com.brabeza.spv.prf.Preferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * TaskUsageGridCellRenderer
 *
 * Extends DefaultTableCellRenderer
 * 
 */

public class TaskUsageGridCellRenderer extends DefaultTableCellRenderer
{

	private Color COLOR_NORMAL_BACKGROUND = Color.white;
	private Color COLOR_SELECTED_BACKGROUND = new Color(220, 220, 255);
	/**
	 * Set by setDateFormat, but replaced with the preference pattern each time a Date cell is
	 * rendered.
	 */
	private SimpleDateFormat sdf = null;
	TaskUsageGridTableModel tableModel = null;
	public static final ImageIcon transparentIcon = new ImageIcon(SPVUtils.getIconsDir() + "transparent.gif");
	public static final ImageIcon collapsedIcon = new ImageIcon(SPVUtils.getIconsDir() + "summary_collapsed.gif");
	public static final ImageIcon expandedIcon = new ImageIcon(SPVUtils.getIconsDir() + "summary_expanded.gif");
	/**
	 * Static, so the last renderer constructed decides the fonts for all renderers.
	 */
	private static Font fontPlain = null, fontBold = null, fontItalic = null;
	
	public TaskUsageGridCellRenderer(TaskUsageGridTableModel mdl)
	{
		tableModel = mdl;
		
		Font f = getFont();
		String fontName = f.getName();
		int fontSize = f.getSize();
		fontPlain = new Font(fontName, Font.PLAIN, fontSize);
		
		// Bold and italic switch to the substituted font when the base font is Calibri and a
		// substitute exists, while the plain font keeps the original name.
		if(fontName.equals("Calibri") && JFrameRibbonTest.substitutedFont != null)
			fontName = JFrameRibbonTest.substitutedFont;
		
		fontBold = new Font(fontName, Font.BOLD, fontSize);
		fontItalic = new Font(fontName, Font.ITALIC, fontSize);
	}

	public void setDateFormat(final String format)
	{			
		if (sdf == null)
			sdf = new SimpleDateFormat(format);
		else
			sdf.applyPattern(format);
	}

	/**
	 * getTableCellRendererComponent()
	 * 
	 * Sets the border and font of the cell being rendered based on the column 
	 * we are in and how many levels we are indented
	 * 
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{	
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The component is reused for every cell, so the icon and tooltip from the previous cell
		// must be cleared first.
		setIcon(null);
		setToolTipText(null);
		
		// Quick and dirty (but effective) selection highlighting
		if(isSelected)
			setBackground(COLOR_SELECTED_BACKGROUND); 
		else
			setBackground(COLOR_NORMAL_BACKGROUND);
		
		boolean bSummary;
		// The summary flag is read from the model's summary column on the same row.
		bSummary = tableModel.getValueAt(row, TaskUsageGridColumnData.SUMMARY).equals(Boolean.TRUE);
		if(bSummary)
			setFont(fontBold);
		else
		{
			setFont(fontPlain);
		}

		setHorizontalAlignment(tableModel.getColumnAt(column).m_alignment);
		int colIndex = column;
		if(TaskUsageGridColumnData.TASK_NAME == colIndex)
		{
			String taskName = (String) tableModel.getValueAt(row, TaskUsageGridColumnData.TASK_NAME);
			if(taskName != null)
				setToolTipText(taskName.trim());
			
			// States 0 to 3. State 2 falls through to 3, so indeterminate rows get italic text
			// plus the transparent icon, and any other value leaves no icon.
			switch(tableModel.getTaskExpandedState(row))
			{
			case 0: // collapsed summary
				setIcon(collapsedIcon);
				break;
			case 1: // expanded summary
				setIcon(expandedIcon);
				break;
			case 2: // indeterminate, italic and then as a leaf
				setFont(fontItalic);
			case 3: // leaf
				setIcon(transparentIcon); // keeps top level tasks from shifting
				break;
			}
			
			// The left indent is level times 15 pixels, so level 2 gives 30, the same offset the
			// grid's click test adds after its 4-pixel margin.
			setBorder(BorderFactory.createEmptyBorder(0, tableModel.getIndentLevel(row) * TaskUsageGrid.PIXELS_TO_INDENT, 0, 0));
		}
		else
		{
			String myClassName = null;
			// The formatter is chosen by class-name suffix. Values that are neither Date nor
			// BrabezaDuration keep the text set by the superclass call.
			if(value != null && value.getClass() != null)
				myClassName = value.getClass().getName();
			if(myClassName != null)
			{
				if (myClassName.endsWith("Date"))
				{
					String def = Preferences.dateFormat().getValue();
					// A new formatter is built from the current preference on every Date cell, so
					// a changed preference shows up on the next paint.
					this.sdf = new SimpleDateFormat(def);
					this.setText(sdf.format(value));
				} 
				else if(myClassName.endsWith("BrabezaDuration"))
				{
					BrabezaDuration durationData = (BrabezaDuration)value;
					this.setText(durationData.toLocalizedString());
				}			
			}
		}
		return this;
	} // getTableCellRendererComponent(JTable,Object,boolean,boolean,int,int)
}
