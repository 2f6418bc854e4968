/*
 * Swing action that renames one indexed entry and then filters the parent table by that name. Once
 * the NameDialog is confirmed, it saves the name in the IndexedStringMap and stores a name filter
 * condition in MainWindow.filterStore under one class-wide key. It then adds an entry pairing the
 * table's name with that key to the parent's filter list, updates the view, and refreshes the
 * table.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.FilterCondition;
import com.brabeza.FilterField;

class SelectAction extends AbstractAction {
    final int index;
    final IndexedStringMap store;
    final TableHolder parent;
    /**
     * One key is shared by every instance, and both the stored filter condition and the added
     * filter entry refer to it.
     */
    private static String storedKey;

    static {
        // each character is xor-ed with a repeating five-value key
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 19;
                    break;
                default:
                    key = 101;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        storedKey = new String(chars).intern();
    }

    SelectAction(TableHolder t, String name, int i, IndexedStringMap store) {
        super(name);
        this.index = i;
        this.store = store;
        this.parent = t;
    }

    public void actionPerformed(ActionEvent e) {
            NameDialog.show(parent.view.getFrame(), index);
            // Only a dialog result of 1 goes on; any other result leaves the name, the filters and
            // the view unchanged.
            if (NameDialog.result == 1) {
                String newName = NameDialog.getText();
                store.setName(index, newName);
                MainWindow.filterStore.put(storedKey, new FilterCondition
                        (index, FilterField.NAME, newName,
                         null, true));
                parent.filterList.add
                        (new FilterEntry(TableHolder.getTable(parent).getName(),
                                               storedKey));
                parent.view.update(false, parent.filterList, true);
                TableHolder.refresh(parent);
            }
        }
    }
