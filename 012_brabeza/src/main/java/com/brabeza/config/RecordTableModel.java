package com.brabeza.config;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Record;

/**
 * Table model listing the records referenced by a given record.
 *
 */
public class RecordTableModel extends AbstractTableModel {

  private String[] columnNames = {
    encryptedStrings[0],
    encryptedStrings[1]
  };
  private Vector<Vector> rows = null;

  /**
   * Constructor.<BR> <BR> Constructs an empty table model and sets the model
   * listener.
   *
   * @param listener TableModelListener implementing object.
   */
  public RecordTableModel(ResultsListener listener) {
    this.addTableModelListener(listener);
    rows = new Vector<Vector>();
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public int getRowCount() {
    return rows.size();
  }

  public String getColumnName(int i) {
    return columnNames[i];
  }

  public Object getValueAt(int i, int i0) {
    return (rows.elementAt(i).elementAt(i0));
  }

  public Class getColumnClass(int i) {
    return getValueAt(0, i).getClass();
  }

  /**
   * Accessor for rows.<BR> <BR> Loads one row for each record referenced by
   * the given record.
   *
   * @param r Record object to get the referenced ids from.
   */
  public void loadRows(Record r) {
    boolean stop = ResultsListener.stopFlag;
    clearRows();
    if (null != r) {
      LinkedList p = r.getRelatedIds();
      if (p != null) {
        Iterator i = p.iterator();
        while (i.hasNext()) {
          Integer in = (Integer) i.next();
          Record tb = SPVFrame.getRecordMap().getRecord(in);
          if (stop) {
            return;
          }
          if (tb != null) {
            Vector row = new Vector();
            row.add(tb.getField(0));
            row.add(tb.getField(1));
            row.add(in);
            rows.add(row);
          }
          if (stop) {
            return;
          }
        }
      }
    }
    fireTableDataChanged();
  }  // End loadRows() method

  void clearRows() {
    rows.clear();
  }

  private static final String[] encryptedStrings = {
    decryptString("".toCharArray()),
    decryptString("".toCharArray())
  };

	/**
	 * Convert the character array by xoring each character with a repeating key
	 * @param thisStr the characters to process
	 * @return Returns the de-obfuscated string
	 */
private static String decryptString(char[] thisStr) {
	for (int i=0;i<thisStr.length;i++) {
		int offset = (i%5);
		char tempChar = thisStr[i];
		int tempVal = 0;
		switch (offset) {
			case 0:
				tempVal = tempChar ^ 82;
				break;
			case 1:
				tempVal = tempChar ^ 106;
				break;
			case 2:
				tempVal = tempChar ^ 13;
				break;
			case 3:
				tempVal = tempChar ^ 38;
				break;
			default:
				tempVal = tempChar ^ 111;
				break;
		}
		thisStr[i] = (char)tempVal;
	}
	return (new String(thisStr)).intern();	
}
}
