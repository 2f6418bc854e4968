/*
 * Builds a three-column Swing table of linked event entries for one record and reports changes to
 * an ActivityDetailPanel listener. loadEntries clears the rows and walks the record's EntryList.
 * It keeps each entry whose own record has field 189 set to TRUE and whose target is present in
 * the current tab's listing model, adding one row per kept entry before firing a data-changed
 * event. The AbstractTableModel getters then serve those rows, with headers taken from labels
 * decoded once in the static initializer.
 */
package com.brabeza.ui;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.EntryList;
import com.brabeza.EventEntry;
import com.brabeza.Record;

public class EventTableModel extends AbstractTableModel {
   /**
    * Headers are the second, first and third decoded labels in that order; static initialization
    * finishes before any instance exists, so labels is already set here.
    */
   private String[] columnNames = {labels[1], labels[0], labels[2]};
   /**
    * Each inner Vector holds id, target value, type label and target id, so only the first three
    * elements appear as columns.
    */
   private Vector<Vector> rows;
   private static final String[] labels;

   static {
      String[] decoded = new String[7];
      String[] encoded = {"", "", "", "", "", "", ""};

      for(int index = 0; index < encoded.length; index++) {
         char[] chars = encoded[index].toCharArray();
         int length = chars.length;
         int pos = 0;

         // every character is masked with a rolling five-value key
         do {
            int key;
            // Keys repeat every five characters: position 6 gives 6 % 5 = 1 and so key 7, and
            // position 10 starts again at 0x1f.
            switch(pos % 5) {
            case 0:
               key = '\u001f';
               break;
            case 1:
               key = 7;
               break;
            case 2:
               key = 127;
               break;
            case 3:
               key = 107;
               break;
            default:
               key = 28;
            }

            chars[pos] = (char)(chars[pos] ^ key);
            pos++;
         } while(pos < length);

         decoded[index] = new String(chars).intern();
      }

      labels = decoded;
   }

   /**
    * The panel is registered before any row exists, so it receives every later
    * fireTableDataChanged from loadEntries.
    */
   public EventTableModel(ActivityDetailPanel inListener) {
      this.addTableModelListener(inListener);
      this.rows = new Vector();
   }

   @Override
   public int getColumnCount() {
      return this.columnNames.length;
   }

   @Override
   public int getRowCount() {
      return this.rows.size();
   }

   @Override
   public String getColumnName(int col) {
      return this.columnNames[col];
   }

   @Override
   public Object getValueAt(int row, int col) {
      return this.rows.elementAt(row).elementAt(col);
   }

   @Override
   public Class getColumnClass(int c) {
      // The class comes from whatever object sits in row 0, so at least one row must be loaded
      // before a column class is asked for.
      return this.getValueAt(0, c).getClass();
   }

   public void loadEntries(Record record) {
      // The toggle is read once at the start; when it is nonzero the loop returns on the first
      // entry, leaving the rows cleared and firing no change event.
      int flag = ActivityDetailPanel.toggle;
      this.clearRows();
      if(null != record) {
         // Field 9 of the record holds the EntryList; a null record or null list leaves the table
         // empty but still fires the change event.
         EntryList entryList = (EntryList)record.getValue(9);
         if(entryList != null) {
            Iterator iterator = entryList.getEntries().iterator();

            do {
               if(!iterator.hasNext()) {
                  break;
               }

               EventEntry entry = (EventEntry)iterator.next();
               if(flag != 0) {
                  return;
               }

               if(entry.getRecord().getValue(189).equals(Boolean.TRUE)) {
                  Integer id = entry.getId();
                  Vector row = new Vector();
                  row.add(id);
                  ListingTableModel listing = BaseFrame.getCurrentTab().getListingModel();
                  Integer targetId = entry.getTargetId();
                  // When rowIndexOf returns -1 the target is not in the current tab's listing, and
                  // the entry is skipped before any partial row is added.
                  int rowIndex = listing.rowIndexOf(targetId);
                  if(rowIndex > -1) {
                     row.add(listing.getEntry(rowIndex).getValue(1));
                     typeLabel: {
                        // The link type picks the label: finish-to-start gives labels[5],
                        // start-to-start labels[4], finish-to-finish labels[3], and any other type
                        // labels[6]; with flag zero each break leaves exactly one label in the
                        // row.
                        if(entry.getType() == EventEntry.TYPE_FINISH_TO_START) {
                           row.add(labels[5]);
                           if(flag == 0) {
                              break typeLabel;
                           }
                        }

                        if(entry.getType() == EventEntry.TYPE_START_TO_START) {
                           row.add(labels[4]);
                           if(flag == 0) {
                              break typeLabel;
                           }
                        }

                        if(entry.getType() == EventEntry.TYPE_FINISH_TO_FINISH) {
                           row.add(labels[3]);
                           if(flag != 0) {
                              row.add(labels[6]);
                           }
                        } else {
                           row.add(labels[6]);
                        }
                     }

                     // The target id is stored as a fourth element, beyond the three visible
                     // columns.
                     row.add(targetId);
                     this.rows.add(row);
                  }
               }
            } while(flag == 0);
         }
      }

      this.fireTableDataChanged();
   }

   void clearRows() {
      this.rows.clear();
   }
}
