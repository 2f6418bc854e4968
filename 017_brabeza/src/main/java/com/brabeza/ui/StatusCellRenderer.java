/*
 * Renders JTable cells. Each call resets the icon, tooltip and font, then aligns the cell by the
 * ColumnModel column's alignment. In column 1 it picks an icon from whether the row's PlainRecord
 * id is active and from ColumnModel.mode. The fonts are static and every constructor rebuilds
 * them, so the renderer built last sets the fonts for all instances. The static block loads the
 * icons once, from FileIO.getResourceDir() joined with decoded file names.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.PlainRecord;

/**
 * Table cell renderer that changes the font style and draws marker icons
 * in the second column
 */
public class StatusCellRenderer extends DefaultTableCellRenderer {
  /**
   * Supplies column alignment, row objects and active ids, so it must be non-null before any cell
   * is rendered.
   */
  ColumnModel model = null;
  public static final ImageIcon defaultIcon;
  public static final ImageIcon activeIcon;
  public static final ImageIcon warningIcon;
  /**
   * Shared by all instances and null until the first constructor runs.
   */
  private static Font plainFont = null;
  private static Font italicFont = null;
  private static final String[] texts;
  static{
    // Index 1 is compared with the default font name, and indexes 2 to 4 are icon file names
    // appended to the resource directory.
    texts=new String[5];
    texts[0]=decode("");
    texts[1]=decode("");
    texts[2]=decode("");
    texts[3]=decode("");
    texts[4]=decode("");
    defaultIcon = new ImageIcon(FileIO.getResourceDir()+texts[3]);
    activeIcon = new ImageIcon(FileIO.getResourceDir()+texts[2]);
    warningIcon = new ImageIcon(FileIO.getResourceDir()+texts[4]);
  }

  // Strings are stored XOR-encoded with a rolling five-character key.
  private static String decode(String s){
    char[] chars = s.toCharArray();
    int i = 0;
    do {
      char key;
      // The key cycles by position, so position 7 has i%5 == 2 and uses '+'. Because XOR is its
      // own inverse, the same loop both encodes and decodes.
      switch(i%5){
        case 0:key='m';break;
        case 1:key='e';break;
        case 2:key='+';break;
        case 3:key='c';break;
        default:key='p';
      }
      chars[i]^=key;
      i++;
    } while (i<chars.length);
    return new String(chars).intern();
  }

  public StatusCellRenderer(ColumnModel model) {
    this.model = model;
    String name=getFont().getName();
    // Uses JFrameRibbonTest.fontName only when the default font name equals texts[1] and that
    // override is set.
    if (name.equals(texts[1]) && JFrameRibbonTest.fontName!=null) name = JFrameRibbonTest.fontName;
    int size=getFont().getSize();
    plainFont=new Font(name, Font.PLAIN,  size);
    italicFont=new Font(name, Font.ITALIC,  size);
  }

  @Override
  public Component getTableCellRendererComponent(JTable ctable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // When trace is true, column-1 cells fall through to the later steps instead of returning
    // early.
    boolean trace = ColumnModel.mode!=0;
    super.getTableCellRendererComponent(ctable, value, isSelected, hasFocus, row, column);
    // The same component is reused for every cell, so the previous cell's icon and tooltip must be
    // cleared here.
    setIcon(null);
    setToolTipText(null);
    setFont(plainFont);
    setHorizontalAlignment((model.getColumn(column).alignment));
    if (column == 1){
      setToolTipText((String)value);
      Object o=model.getRow(row);
      if (o instanceof PlainRecord){
        PlainRecord pr = (PlainRecord)o;
        // An active record gets activeIcon, or warningIcon in trace mode; an inactive record
        // always gets warningIcon.
        if (model.isActive(pr.getId())){
          setIcon(activeIcon);
          if (trace){
            setIcon(warningIcon);
          }
        } else {
          setIcon(warningIcon);
        }
        // In trace mode control continues, so the icon chosen above is replaced by defaultIcon and
        // the italic font.
        if (!trace) return this;
      }
      // Reached for rows that are not PlainRecord, or in trace mode.
      setIcon(defaultIcon);
      setFont(italicFont);
      new StringBuffer((String)value).insert(0, texts[0]);
      if (!trace) return this;
    }
    // A TimeSpan value has the text set by the superclass replaced with describe().
    if (value instanceof TimeSpan){
      setText(((TimeSpan)value).describe());
    }
    return this;
  }
}
