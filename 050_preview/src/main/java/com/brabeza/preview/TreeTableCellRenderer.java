/*
 * Renders report table cells on top of DefaultTableCellRenderer. Each call resets the icon and
 * tooltip, picks a background from the selection state and a bold or plain font from model column
 * 8, and aligns the text per column. Column 1 gets a tooltip, an icon chosen by row type, and a
 * left indent of 15 pixels per tree depth. In other columns, values whose class name ends in one
 * of the decoded suffixes are shown as formatted dates or through TextCellValue.getText.
 */
package com.brabeza.preview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for cells in report tree table view.
 */
public class TreeTableCellRenderer extends DefaultTableCellRenderer {

	private Color background = Color.white;
	private Color selectedBackground = new Color(220, 220, 255);
	private SimpleDateFormat dateFormat = null;
	ReportTableModel model = null;

	/**
	 * Entries 0 and 1 serve as class-name suffixes and entries 2 to 4 as icon paths; the static
	 * block fills the array before the icon fields below are initialised.
	 */
	private static final String[] strings = new String[5];

    static
    {
      // Each entry XORs its characters in place with a key chosen by position modulo 5 (32, 112,
      // 80, 92, 127), so position 6 uses 112.
      char[] chars = "".toCharArray();
      for (int j = 0; j < chars.length; j++) {
    	  chars[j] ^= (j % 5 == 0) ? 32 : ((j % 5 == 1) ? 112 : ((j % 5 == 2) ? 80 : ((j % 5 == 3) ? 92 : 127)));
      }
      strings[0] = new String(chars).intern();

      chars = "".toCharArray();
      for (int j = 0; j < chars.length; j++) {
    	  chars[j] ^= (j % 5 == 0) ? 32 : ((j % 5 == 1) ? 112 : ((j % 5 == 2) ? 80 : ((j % 5 == 3) ? 92 : 127)));
      }
      strings[1] = new String(chars).intern();

      chars = "".toCharArray();
      for (int j = 0; j < chars.length; j++) {
    	  chars[j] ^= (j % 5 == 0) ? 32 : ((j % 5 == 1) ? 112 : ((j % 5 == 2) ? 80 : ((j % 5 == 3) ? 92 : 127)));
      }
      strings[2] = new String(chars).intern();

      chars = "".toCharArray();
      for (int j = 0; j < chars.length; j++) {
    	  chars[j] ^= (j % 5 == 0) ? 32 : ((j % 5 == 1) ? 112 : ((j % 5 == 2) ? 80 : ((j % 5 == 3) ? 92 : 127)));
      }
      strings[3] = new String(chars).intern();

      chars = "".toCharArray();
      for (int j = 0; j < chars.length; j++) {
    	  chars[j] ^= (j % 5 == 0) ? 32 : ((j % 5 == 1) ? 112 : ((j % 5 == 2) ? 80 : ((j % 5 == 3) ? 92 : 127)));
      }
      strings[4] = new String(chars).intern();
    }

	/**
	 * Loaded once at class initialisation from paths under AppUi.getInstallDir().
	 */
	public static final ImageIcon folderOpenIcon = new ImageIcon(AppUi.getInstallDir() + strings[4]);
	public static final ImageIcon folderIcon = new ImageIcon(AppUi.getInstallDir() + strings[2]);
    public static final ImageIcon fileIcon = new ImageIcon(AppUi.getInstallDir() + strings[3]);
	
    /**
     * Static fields that every constructor call reassigns, so all renderers use the fonts of the
     * most recently constructed one.
     */
    private static Font plainFont = null;
    private static Font boldFont = null;
    private static Font italicFont = null;

	public TreeTableCellRenderer(ReportTableModel parModel) {
    	this.model = parModel;
		String f=getFont().getName();
		int s=getFont().getSize();
		// Built from the default font's name and size, so the three styles differ only in weight
		// or slant.
		plainFont=new Font(f, Font.PLAIN, s);
		boldFont=new Font(f, Font.BOLD, s);
		italicFont=new Font(f, Font.ITALIC, s);		
		
	}
	
	@Override
	public Component getTableCellRendererComponent(
		JTable table, Object value, boolean isSelected,
			boolean isFocused, int row, int col) {
	    int legacy = ReportTableModel.legacyMode;
		// The super call sets the text and default colours; the lines that follow override the
		// background, font and alignment.
		super.getTableCellRendererComponent(table, value, isSelected, isFocused, row, col);

		// Cleared on every call because one component instance paints every cell.
		setIcon(null);
		setToolTipText(null);
		
		if (isSelected) {
			setBackground(selectedBackground);
		    if (legacy != 0) {
		    	setBackground(background);
		    } 
		} else {
			setBackground(background);
		}
		
		// Column 8 holds the flag that selects bold; a null value there would throw on equals.
		if (model.getValueAt(row, 8).equals(Boolean.TRUE)) {
			setFont(boldFont);
		    if (legacy != 0) {
		    	setFont(plainFont);
		    }
		} else {
			setFont(plainFont);
		}
		setHorizontalAlignment(model.columnAt(col).alignment);
			
		if (1 == col) {
			String toolTipText = (String)model.getValueAt(row, 1);
			if (toolTipText != null) {
				setToolTipText(toolTipText.trim());
			}
			
			// Row type picks the icon: 1 a file, 2 an open folder in italics, 3 an open folder; 0
			// drops through to the closed folder below. A row at depth 2 gets a 30 pixel left
			// border.
			switch (model.rowType(row)) {
			case 0: {
				break;
			}
			case 1: {
				setIcon(fileIcon);
			    if (legacy != 0) {
			    	break;
			    }
				setBorder(BorderFactory.createEmptyBorder(0, model.rowDepth(row) * 15, 0, 0));
				return this;
			}
			case 2: {
				setFont(italicFont);
				setIcon(folderOpenIcon);
				setBorder(BorderFactory.createEmptyBorder(0, model.rowDepth(row) * 15, 0, 0));
				return this;
			}
			case 3: {
				setIcon(folderOpenIcon);
				setBorder(BorderFactory.createEmptyBorder(0, model.rowDepth(row) * 15, 0, 0));
				return this;
			}
			default: {
				setBorder(BorderFactory.createEmptyBorder(0, model.rowDepth(row) * 15, 0, 0));
				return this;
			}
			}
			// Reached for type 0, and for type 1 when ReportTableModel.legacyMode is non-zero.
			setIcon(folderIcon);
			if (legacy == 0) {
				setBorder(BorderFactory.createEmptyBorder(0, model.rowDepth(row) * 15, 0, 0));
				return this;
			}
			setFont(italicFont);
			setIcon(folderOpenIcon);
			setBorder(BorderFactory.createEmptyBorder(0, model.rowDepth(row) * 15, 0, 0));
			return this;
		}
		
		// For the other columns, the value's runtime class name decides how it is rendered.
		String className = null;
		if (value != null) {
			if (value.getClass() != null) {
				className = value.getClass().getName();
			}
		}
			
		if (className != null) {
			if (className.endsWith(strings[1])) {
				String pattern = AppSettings.getInstance().getDateFormat();
				// A new SimpleDateFormat is built for each cell from the current setting, so a
				// changed date format shows on the next repaint.
				dateFormat = new SimpleDateFormat(pattern);
				setText(dateFormat.format(value));
			    if (legacy == 0) {
			    	return this;
			    } 
			}
			if (className.endsWith(strings[0])) {
				// The cast requires a value whose class name ends with this suffix to be a
				// TextCellValue.
				setText(((TextCellValue)value).getText());
			}
		}
		
		return this;
		
	}


}
