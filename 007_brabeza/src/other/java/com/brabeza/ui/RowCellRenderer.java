/*
 * Renders every cell of an item table with one reused label, so each call first clears the icon
 * and tooltip left by the previous cell. Background follows selection, the font is bold when the
 * model's column 8 holds TRUE, and alignment comes from the model's column settings. Column 1 gets
 * a tooltip, an icon chosen by row state and a left indent per level; other columns format dates
 * with the current date pattern or show a NameValue's display text. ItemTableModel.verbose alters
 * several of these choices.
 */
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
 *
 * RowCellRenderer is used to display the tree hierarchy icons in the leftmost
 * column of the table. It also colors the rows and cells differently on
 * selection.
 */
public class RowCellRenderer extends DefaultTableCellRenderer
{
   private Color plainBackground = Color.white;
   private Color selectedBackground = new Color(220, 220, 255);
   private SimpleDateFormat dateFormat = null;
   ItemTableModel model = null;
   public static final ImageIcon iconOpen;
   public static final ImageIcon iconClosed;
   public static final ImageIcon iconLeaf;
   /**
    * Static, but set in each constructor from that renderer's font, so the newest renderer's fonts
    * are used by all renderers.
    */
   private static Font plainFont;
   private static Font boldFont;
   private static Font italicFont;

   public RowCellRenderer(ItemTableModel model)
   {
      super();
      this.model = model;
      String fontName = getFont().getName();
      int fontSize = getFont().getSize();
      plainFont = new Font(fontName, Font.PLAIN, fontSize);
      boldFont = new Font(fontName, Font.BOLD, fontSize);
      italicFont = new Font(fontName, Font.ITALIC, fontSize);
   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value,
         boolean isSelected, boolean hasFocus, int row, int column)
   {
      boolean debug = ItemTableModel.verbose;
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
         row, column);
      setIcon(null);
      setToolTipText(null);
      if (isSelected)
      {
         // With verbose on, selected rows keep the plain background.
         setBackground(selectedBackground);
         if (debug)
            setBackground(plainBackground);
      }
      else
         setBackground(plainBackground);
      // Column 8 is compared with Boolean.TRUE, so any other value, FALSE included, gives the
      // plain font.
      if (model.getValueAt(row, 8).equals(Boolean.TRUE))
      {
         setFont(boldFont);
         if (debug)
            setFont(plainFont);
      }
      else
         setFont(plainFont);
      int alignment = model.getColumn(column).alignment;
      setHorizontalAlignment(alignment);
      if (1 == column)
      {
         // Cast to String, so column 1 must hold text or null.
         String txt = (String)model.getValueAt(row, 1);
         if (txt != null)
            setToolTipText(txt.trim());
         // State 0 shows the closed icon, 1 the leaf, 2 the open icon in italics, 3 the open icon,
         // and other states no icon; with verbose on, states 0 and 1 also show the open icon in
         // italics.
         switch (model.getRowState(row))
         {
            case 0:
               setIcon(iconClosed);
               if (!debug)
                  setBorder(BorderFactory.createEmptyBorder(0, model.getLevel(row) * 15, 0, 0));
               else
               {
                  setFont(italicFont);
                  setIcon(iconOpen);
                  setBorder(BorderFactory.createEmptyBorder(0, model.getLevel(row) * 15, 0, 0));
               }
               break;
            case 1:
               setIcon(iconLeaf);
               if (!debug)
                  setBorder(BorderFactory.createEmptyBorder(0, model.getLevel(row) * 15, 0, 0));
               else
               {
                  setIcon(iconClosed);
                  setFont(italicFont);
                  setIcon(iconOpen);
                  setBorder(BorderFactory.createEmptyBorder(0, model.getLevel(row) * 15, 0, 0));
               }
               break;
            case 2:
               setFont(italicFont);
               setIcon(iconOpen);
               setBorder(BorderFactory.createEmptyBorder(0, model.getLevel(row) * 15, 0, 0));
               break;
            case 3:
               setIcon(iconOpen);
               setBorder(BorderFactory.createEmptyBorder(0, model.getLevel(row) * 15, 0, 0));
               break;
            default:
               // Every branch indents by level times 15 pixels; a row at level 3 gets a 45-pixel
               // left inset.
               setBorder(BorderFactory.createEmptyBorder(0, model.getLevel(row) * 15, 0, 0));
         }
      }
      else // not description column
      {
         String cellName = null;
         if ((value != null) && (value.getClass() != null))
            cellName = value.getClass().getName();
         if (cellName != null)
         {
            // A value's class is matched by the end of its fully qualified name, not by type.
            if (cellName.endsWith(strings[1]))
            {
               String format = DateSettings.getInstance().getDatePattern();
               // Rebuilt on each call, so a changed date pattern shows on the next repaint.
               dateFormat = new SimpleDateFormat(format);
               setText(dateFormat.format(value));
               // With verbose on, date cells go on to the NameValue check instead of returning.
               if (!debug)
                  return this;
            }
            if (cellName.endsWith(strings[0]))
            {
               NameValue nv = (NameValue)value;
               setText(nv.getDisplayText());
            }
         }
      }
      return this;
   }

   private static final String[] strings;

   static
   {
      final String[] encoded = {"", "", "", "", ""};
      final String[] strs = new String[encoded.length];
      for (int i = 0; i < encoded.length; i++)
         strs[i] = decode(encoded[i]);
      strings = strs;

      // Icons are loaded once per class from the resource directory; the fonts stay null until the
      // first renderer is constructed.
      iconOpen = new ImageIcon(UiHelper.getResourceDir() + strings[4]);
      iconClosed = new ImageIcon(UiHelper.getResourceDir() + strings[3]);
      iconLeaf = new ImageIcon(UiHelper.getResourceDir() + strings[2]);
      plainFont = null;
      boldFont = null;
      italicFont = null;
   }

   // XORs every character with a repeating five-value key
   private static String decode(String str)
   {
      char c[] = str.toCharArray();
      int k = 0;
      do
      {
         // Index k takes key k % 5; index 9 uses 83.
         c[k] = (char)(c[k] ^ ((k % 5 == 0) ? 21
                        : (k % 5 == 1) ? 67 : (k % 5 == 2) ? 8 : (k % 5 == 3) ? 1 : 83));
         k++;
      }
      while (k < c.length);
      return new String(c).intern();
   }
}
