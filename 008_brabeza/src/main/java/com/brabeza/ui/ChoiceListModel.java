/*
 * Supplies a Swing list with a fixed set of five labels taken from a class-wide string table. The
 * static initializer fills that table once, one position at a time, before any instance exists.
 * Each new model then copies five table entries into its own labels array in a set order, and
 * getSize and getElementAt read only that array. The owner given to the constructor is kept in a
 * final field.
 */
package com.brabeza.ui;

import javax.swing.AbstractListModel;

class ChoiceListModel extends AbstractListModel 
{
	/**
	 * Built per instance from the table in the order 3, 1, 2, 4, 0, so the list's first row is
	 * table entry 3; the static block has already run by the time this initializer executes.
	 */
	String labels[] = {
    	strings[3], strings[1], strings[2], strings[4], strings[0] 
	};
	
    final ChoiceOwner owner;

    ChoiceListModel(ChoiceOwner _owner)
    {
        super();
        owner = _owner;
    }

    public int getSize()
    {
        // Always five, the length of the labels array; nothing in this class changes the array, so
        // the model never calls any of the list-change fire methods.
        return labels.length;
    }

    public Object getElementAt(int index)
    {
        // The index must lie in 0 to 4; any other value throws ArrayIndexOutOfBoundsException
        // instead of returning null.
        return labels[index];
    }

    private static final String strings[];

    // Decodes the XOR-masked string table.
    static 
    {
        // Five slots, written in order 0 through 4 while the state value runs -1, 0, 1, 2, 3; the
        // static field is assigned only after slot 4 is written.
        String[] table = new String[5];
        String[] target = table;
        int slot = 0;
        String encoded = "";
        int next = -1;
        outer:
        while (true) {
            int state = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int mode;
            // Strings of at most one character go straight to the XOR step; longer ones first
            // reach the end check, which fails at position 0, and then go on to it, so each
            // position is XORed exactly once either way.
            if (length <= 1) {
                mode = 0;
            } else {
                mode = 1;
            }
            while (true) {
                if (mode == 0) {
                    char[] work = buffer;
                    int index = pos;
                    while (true) {
                        char ch = work[index];
                        int mask;
                        // The key repeats every five characters: position 7 gives 7 % 5 = 2, so it
                        // is XORed with 30, the same key as position 2.
                        switch (pos % 5) {
                            case 0:
                                mask = 91;
                                break;
                            case 1:
                                mask = 124;
                                break;
                            case 2:
                                mask = 30;
                                break;
                            case 3:
                                mask = 126;
                                break;
                            default:
                                mask = 44;
                                break;
                        }
                        work[index] = (char)(ch ^ mask);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        index = limit;
                    }
                    mode = 1;
                    continue;
                }
                if (limit <= pos) {
                    // intern returns the pooled instance, so the stored text is the same object as
                    // any equal string literal.
                    String decoded = new String(buffer).intern();
                    // The state says which slot was just being decoded and picks the next slot and
                    // input; state 3 ends the loop and publishes the table.
                    switch (state) {
                        case 0:
                            target[slot] = decoded;
                            target = table;
                            slot = 2;
                            encoded = "";
                            next = 1;
                            continue outer;
                        case 1:
                            target[slot] = decoded;
                            target = table;
                            slot = 3;
                            encoded = "";
                            next = 2;
                            continue outer;
                        case 2:
                            target[slot] = decoded;
                            target = table;
                            slot = 4;
                            encoded = "";
                            next = 3;
                            continue outer;
                        case 3:
                            target[slot] = decoded;
                            strings = table;
                            break outer;
                        default:
                            target[slot] = decoded;
                            target = table;
                            slot = 1;
                            encoded = "";
                            next = 0;
                            continue outer;
                    }
                }
                mode = 0;
            }
        }
    }
}
