package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This is a cell renderer object which works specifically with the application table. It renders
 * text depending on cell contents and row type, and shades selected rows.
 */
public class RowCellRenderer extends DefaultTableCellRenderer {

  private Color plainBackground = Color.white;
  private Color stripeBackground = new Color(220, 220, 255);
  private SimpleDateFormat dateFormat = null;
  DataSet tableModel = null;

  private final static String[] texts = {
      decode("\u001cAU\u001dUF\u001e6Y`\u001c\u001cS\\"),
      decode("\u0017"),
      decode("\u0018Y|\u001d\u0016\u0013\u0012v\u001c1IP+17]]G"),
      decode("\u0018Y|\u001d\u0016\u0013\u0012v\u0003\'Y]"),
      decode(">\u0001\u001f%Y((\u0006R,+Y9;&I:$")
  };

  public final static ImageIcon groupIcon = new ImageIcon(UiSupport.getInstallDirectory() +
      texts[4]);
  public final static ImageIcon itemIcon = new ImageIcon(UiSupport.getInstallDirectory() +
      texts[2]);
  public final static ImageIcon openIcon = new ImageIcon(UiSupport.getInstallDirectory() +
      texts[3]);
  private static Font plainFont = null, boldFont = null, italicFont = null;

  public RowCellRenderer(DataSet tm)
  {

    tableModel = tm;
    String fontName = getFont().getName();
    int fontSize = getFont().getSize();
    plainFont = new Font(fontName, Font.PLAIN, fontSize);
    boldFont = new Font(fontName, Font.BOLD, fontSize);
    italicFont = new Font(fontName, Font.ITALIC, fontSize);
  }

/**
 * return a component to render.
 * @param table a JTable
 * @param value an object to render
 * @param isSelected is it selected?
 * @param hasFocus does it have focus?
 * @param row the row number
 * @param column the column number
 * @return a Component to render
 */
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected, boolean hasFocus,
                                                 int row, int column)
  {
    boolean cont = DataSet.plainMode;
    super.getTableCellRendererComponent(table, value, isSelected,
                                        hasFocus, row,
                                        column);
    setIcon(null);
    setToolTipText(null);
    if (isSelected) {

      setBackground(stripeBackground);
      if (cont) {

        setBackground(plainBackground);
      }

    }
    else {
      setBackground(plainBackground);
    }

    Object ttView = tableModel.getValueAt(row, 8);
    if (ttView.equals(Boolean.TRUE)) {

      setFont(boldFont);
      if (cont) {

        setFont(plainFont);
      }

    }
    else {
      setFont(plainFont);
    }

    setHorizontalAlignment(tableModel.getColumnInfo(column).alignment);

    if (1 == column) {
      String oid = null;
      oid = (String)tableModel.getValueAt(row, 1);
      if (oid != null) {
        setToolTipText(oid.trim());
      }

      // row type picks icon and font; the level sets the indent
      switch (tableModel.getRowType(row)) {
        case 0: {
          break;
        }

        case 1: {
          setIcon(openIcon);
          if (cont) break;
          setBorder(BorderFactory.createEmptyBorder(0, 15 * tableModel.getLevel(row), 0, 0));
          return this;
        }

        case 2: {
          setFont(italicFont);
          setIcon(groupIcon);
          setBorder(BorderFactory.createEmptyBorder(0, 15 * tableModel.getLevel(row), 0,
              0));
          return this;
        }

        case 3: {
          setIcon(groupIcon);
          setBorder(BorderFactory.createEmptyBorder(0, 15 * tableModel.getLevel(row), 0,
              0));
          return this;
        }

        default: {
          setBorder(BorderFactory.createEmptyBorder(0, 15 * tableModel.getLevel(row), 0,
              0));
          return this;
        }

      }

      setIcon(itemIcon);
      if (cont) {
        setFont(italicFont);
        setIcon(groupIcon);
      }
      setBorder(BorderFactory.createEmptyBorder(0, 15 * tableModel.getLevel(row), 0, 0));
      return this;
    }

    String tableClass = null;

    if ( (value != null) && (value.getClass() != null)) {
      tableClass = value.getClass().getName();
    }
    while (tableClass != null) {
      if (tableClass.endsWith(texts[0])) {
        String datePattern = Preferences.getInstance().getDatePattern();
        dateFormat = new SimpleDateFormat(datePattern);

        setText(dateFormat.format(value));
        if (!cont) break;
      }

      if (tableClass.endsWith(texts[1])) {
        setText( ( (Decimal) value).toDisplayString());
      }

      break;
    }

    return this;
  }

  // XOR-decodes an embedded string
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 84;
          break;
        case 1:
          key = 59;
          break;
        case 2:
          key = 41;
          break;
        case 3:
          key = 11;
          break;
        default:
          key = 101;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
