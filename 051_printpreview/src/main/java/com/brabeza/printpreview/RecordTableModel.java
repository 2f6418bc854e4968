/*
 * Serves the search records of a SearchResults owner to a JTable in five columns: a selection
 * checkbox, a text column with a suffix, a text column with a repeated prefix, and two dates. Each
 * row is read freshly from SearchResults.getRecords(owner) on every call. Editing the checkbox
 * updates owner.selected, applies the selection and stores it through Preferences. encodedText is
 * filled once, in the static block.
 */
package com.brabeza.printpreview;

import java.util.Date;

import javax.swing.table.AbstractTableModel;


public class RecordTableModel extends javax.swing.table.AbstractTableModel
{
    /**
     * The row source: both the record list and the selected array are read through it.
     */
    final SearchResults owner;
    private static final String encodedText;

    // XORs each character with a five-entry rotating key
    static
    {
        // XOR pass with this class's own five keys. It rewrites the buffer in place and interns
        // the result into encodedText.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int done;
        if (length <= 1)
        {
            done = 0;
        }
        else
        {
            done = 1;
        }
        while (true)
        {
            if (done == 0)
            {
                char[] target = buffer;
                int position = index;
                while (true)
                {
                    char c = target[position];
                    int key;
                    switch (index % 5)
                    {
                        case 0:
                            key = 8;
                            break;
                        case 1:
                            key = 49;
                            break;
                        case 2:
                            key = 69;
                            break;
                        case 3:
                            key = 38;
                            break;
                        default:
                            key = 87;
                            break;
                    }
                    target[position] = (char) (c ^ key);
                    index++;
                    if (limit != 0)
                    {
                        break;
                    }
                    target = buffer;
                    position = limit;
                }
                done = 1;
                continue;
            }
            if (limit <= index)
            {
                String s = new String(buffer).intern();
                encodedText = s;
                break;
            }
            done = 0;
        }
    }
    
    public RecordTableModel(SearchResults owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public int getRowCount()
    {
        // The row count follows the live record list, so owner.selected has to be at least this
        // long for getValueAt and setValueAt.
        return SearchResults.getRecords(owner).size();
    }

    @Override
    public int getColumnCount()
    {
        // A fixed column count, matching the cases in getValueAt. Any other index returns "".
        return 5;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
    	// Read once per call. In column 2 it cuts the prefix short.
    	boolean flag = Preferences.flowFlag;
        
    	switch (columnIndex)
        {
            case 0:
                return owner.selected[rowIndex];				// selection flag

            case 1:
            {
            	Callback record = SearchResults.getRecords(owner).get(rowIndex);
            	// The value under key 181 with encodedText appended, built by string
            	// concatenation.
            	return record.get(181) + encodedText;
            }

            case 2:
            {
                Callback record = SearchResults.getRecords(owner).get(rowIndex);
                Integer length = (Integer)record.get(8);
                
                // The value under key 8 sets how many pairs of encodedText come first. For
                // example, 3 gives six copies followed by the text of key 1, and 0 gives the key 1
                // text alone.
                StringBuffer placeholder = new StringBuffer();
                for (int i = 0; i < length; i++)
                {
                	placeholder.append(encodedText).append(encodedText);
                	// When the flag is set, the cell returns right after the first pair and omits
                	// the record text. With a count of 0 the flag has no effect.
                	if (flag) return placeholder;
                }

                placeholder.append(record.get(1).toString());
                
                // A StringBuffer is returned, and its column class is Object, so the table shows
                // its toString().
                return placeholder;
            }
                
                            
            case 3:
                // Columns 3 and 4 cast the values under keys 2 and 3 to Date and format them with
                // DateFormats.
                return DateFormats.formatDate((Date)(SearchResults.getRecords(owner).get(rowIndex).get(2)));
        
            case 4:
                return DateFormats.formatDate((Date)(SearchResults.getRecords(owner).get(rowIndex).get(3)));
            
            default:
                return "";
        }
    }
    
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex)
    {
        if (columnIndex == 0)
        {
            // Only column 0 is stored. Writes to any other column are ignored.
            owner.selected[rowIndex] = (Boolean) value;
            fireTableCellUpdated(rowIndex, columnIndex);
            SearchResults.applySelection(owner, SearchResults.getSelection(owner));
            // The selection is applied to the owner first and then stored. The false argument is
            // passed unchanged to storeSelection.
            Preferences.getInstance().storeSelection(SearchResults.getSelection(owner), false);
        }
    }
    
    @Override
    public Class getColumnClass(int columnIndex)
    {
        // Reporting Boolean for column 0 makes JTable render that column as a checkbox. The other
        // columns fall back to AbstractTableModel's Object.
        if (columnIndex == 0)
        {
            return Boolean.class;
        }
        else
        {
            return super.getColumnClass(columnIndex);
        }
    } 
}
