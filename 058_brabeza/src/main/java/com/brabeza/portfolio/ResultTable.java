/*
 * JTable that shows entries from a ResultTableModel. Its columns are built only from ColumnSpec
 * objects, one ResultCellRenderer serves every cell, and the header renderers come from SPVFrame
 * according to the group index. refreshCells sets a match flag per entry through one of three
 * searches picked from the FilterToolBar's settings: global ids, a local term, or all toolbar
 * terms. The toolbar is disabled and SPVFrame is busy while the search runs. Row height is the
 * stored height times SPVFrame's row scale.
 */
package com.brabeza.portfolio;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.Alignment;
import com.brabeza.CalendarEntry;
import com.brabeza.ColumnSpec;
import com.brabeza.EntrySource;

public class ResultTable extends JTable
{

   private ResultTableModel model = null;
   private ResultCellRenderer renderer = null;
   /**
    * Zero means ungrouped headers; values above zero pick a group header renderer from SPVFrame.
    */
   private int groupIndex = 0;
   /**
    * The name of the column whose spec index is 1; it stays empty until such a column is added.
    */
   private String keyColumnName = "";
   private static final String[] MESSAGES = { decode(""), decode("") };

   // reverses the XOR encoding of the string constants
   private static String decode(String s)
   {
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
         int key;
         switch (i % 5)
         {
            case 0:
               key = 122;
               break;
            case 1:
               key = 76;
               break;
            case 2:
               key = 47;
               break;
            case 3:
               key = 26;
               break;
            default:
               key = 116;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   public ResultTable()
   {
      init(0);
   }

   public ResultTable(int groupIndex)
   {
      init(groupIndex);
   }

   private void init(int groupIndex)
   {
      model = new ResultTableModel();
      // Without this, setModel would generate columns from the model, but columns here are created
      // only through addColumn2.
      this.setAutoCreateColumnsFromModel(false);
      this.setModel(model);
      this.setRowHeight(19);
      this.setGridColor(UiFactory.grayColor);
      this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      // A single renderer is created once and shared by every column.
      renderer = new ResultCellRenderer(model);
      getTableHeader().setReorderingAllowed(false);
      this.groupIndex = groupIndex;
   }

   public ResultTableModel getTableModel()
   {
      return model;
   }

   /**
    * Adds a column to the table. If the specified column index is not allowed, doesn't add it.
    *
    * @param columnSpec specifies what a column should look like.
    */
   public void addColumn2(ColumnSpec columnSpec)
   {
      if (!UiFactory.isIndexAllowed(columnSpec.getIndex()))
      {
         return;
      }

      ResultCellRenderer cellRenderer = renderer;
      // The spec index is the model column index, so a cell reads its value from model column
      // getIndex.
      TableColumn tc = new TableColumn(columnSpec.getIndex(), columnSpec.getWidth());
      tc.setCellRenderer(cellRenderer);
      int align;
      Alignment ca = columnSpec.getAlignment();
      switch (ca)
      {
         case LEFT:
            align = SwingConstants.LEFT;
            break;
         case CENTER:
            align = SwingConstants.CENTER;
            break;
         default:
            align = SwingConstants.RIGHT;
            break;
      }
      // The renderer is shared, so each added column overwrites the alignment for all columns.
      cellRenderer.setHorizontalAlignment(align);

      // Spec index 190 replaces the whole table header's default renderer, and this column gets no
      // header renderer of its own.
      if (190 == columnSpec.getIndex()) {
         getTableHeader().setDefaultRenderer(new TableHeaderRenderer(this));
      } else {
         if (groupIndex > 0) {
            tc.setHeaderRenderer(SPVFrame.instance.getGroupHeaderRenderer(groupIndex));
            // Under Config.alternateFlow, the group renderer just set is replaced by the normal
            // header renderer.
            if (Config.alternateFlow) {
                tc.setHeaderRenderer(SPVFrame.instance.getHeaderRenderer());
            }
         } else{
            tc.setHeaderRenderer(SPVFrame.instance.getHeaderRenderer());
         }
      }
      String colName = columnSpec.getName();
      // The name serves as the identifier, so columns can be looked up by name.
      tc.setIdentifier(colName);
      if (columnSpec.getIndex() == 1)
         keyColumnName = colName;
      tc.setHeaderValue(colName);
      addColumn(tc);
   }

   public JToolTip createToolTip()
   {
      WrappedTipText tip = new WrappedTipText();
      tip.setWrapColumns(60);
      // The 60000 ms (60 s) dismiss delay is set on the shared ToolTipManager, so it affects every
      // component, not just this table.
      ToolTipManager.sharedInstance().setDismissDelay(60000);
      ToolTipManager.sharedInstance().registerComponent(this);
      return tip;
   }

   /**
    * Refilters the table rows using the tool bar's current filter settings.
    *
    * @param clearCache    true if cache should be cleared before any filtering
    * @param filterToolBar a toolbar with symbol information
    */
   public void refresh(boolean clearCache, FilterToolBar filterToolBar)
   {
      // The override is always false here, so a local search runs only for an entitled user.
      refreshCells(clearCache, filterToolBar, false);
   }

   public void refreshCells(boolean clearCache, FilterToolBar filterToolBar, boolean overrideFlag)
   {
      // The toolbar and busy state are restored at the end on success, or by reportError when an
      // exception is caught.
      SPVFrame.setBusy();
      filterToolBar.setEnabled(false);
      EntrySource es = SPVFrame.getEntrySource();
      try
      {
         if (clearCache)
         {
            model.clearCache();
         }
         FilterSettings cp = filterToolBar.getFilterSettings();
         boolean entitled = Registration.getLicense().isEntitled();

         // a local search runs if the override flag is set or the user is entitled
         boolean refresh = (overrideFlag || entitled) && cp.isLocal();

         // A global search wins over a local one, but only for an entitled user; otherwise the
         // other branches decide.
         if (cp.isGlobal() && entitled)
         {
            for (int i = 0; i < model.getEntryCount(); i++)
            {
               CalendarEntry e = model.getEntry(i);
               int id = e.getId();
               boolean flag = cp.getGlobalIds().contains(id);
               // Entries are read by position but match flags are stored by entry id; excluded
               // entries are included in this loop.
               model.setRowMatch(e.getId(), Boolean.valueOf(flag));
            }
         }
         // local search
         else if (refresh)
         {
            String tp = cp.getLocalTerm();
            // A null, empty or unsearchable term changes no flags, so the previous match results
            // stay.
            if ((tp != null) && (tp.length() > 0) && es.isSearchable(tp))
            {
               for (int i = 0; i < model.getEntryCount(); i++)
               {
                  CalendarEntry e = model.getEntry(i);
                  model.setRowMatch(e.getId(), Boolean.valueOf(SPVFrame.getEntrySource().matches(e, tp)));
               }
            }
         }
         // universal search
         else
         {
            ArrayList<String> terms = filterToolBar.getTerms();
            for (int row = 0; row < model.getEntryCount(); row++)//  for each calendar entry
            {
               // Excluded rows are skipped and keep their earlier flag.
               if (!model.isExcluded(row))
               {
                  CalendarEntry e = model.getEntry(row);
                  boolean match = true;
                  // The terms are combined with AND and unsearchable terms are skipped; with terms
                  // "a" and "b", a false match on "b" gives false, and an empty list gives true.
                  for (String term : terms) // for each search term
                  {
                     if (es.isSearchable(term))
                     {
                        match = es.matches(e, term);
                     }
                     if (!match)
                     {
                        break;
                     }
                  }
                  model.setRowMatch(e.getId(), Boolean.valueOf(match));
               }
            }

         }

      }
      catch (IllegalArgumentException e)
      {
         // Argument errors and other errors are logged with different messages, and both return
         // before clearBusy.
         reportError(MESSAGES[0], e, filterToolBar);
         return;
      }
      catch (Exception e)
      {
         reportError(MESSAGES[1], e, filterToolBar);
         return;
      }
      filterToolBar.setEnabled(true);
      SPVFrame.clearBusy();
   }

   private void reportError(String msg, Exception e, FilterToolBar filterToolBar)
   {
      filterToolBar.setEnabled(true);
      SPVFrame.resetBusy(true);
      e.printStackTrace();
      Logger.error(msg + e.getMessage());
   }

   /**
    * Removes all columns from the table.
    */
   public void clearColumns()
   {
      TableColumnModel tcm = getColumnModel();
      // The count is read again after each removal, and column 0 is removed until none are left.
      for (int colCount = tcm.getColumnCount(); colCount > 0; colCount = tcm.getColumnCount())
      {
         removeColumn(tcm.getColumn(0));
      }
   }

   public TableCellRenderer getCellRenderer(int row, int col)
   {
      // The row and column are ignored; every cell uses the shared renderer.
      return renderer;
   }

   @Override
   public int getRowHeight() {
      // With the height of 19 set in init and a scale of 2, each row is 38 pixels.
      return super.getRowHeight() * ((SPVFrame.getRowScale()));
   }

   public String getKeyColumnName() {
      return keyColumnName;
   }
}
