/*
 * Serves a fixed list of five labels to a Swing list component. The labels come from the TEXT
 * array, which the static block fills once when the class loads. The list never changes, so this
 * model fires no change events.
 */
package com.brabeza.gui;

import javax.swing.AbstractListModel;

class ListItemModel
    extends AbstractListModel
{
    /**
     * Display order differs from TEXT order: element 1 is TEXT[2] and element 2 is TEXT[1]; the
     * other elements match their index.
     */
    String labels[] = {
        ListItemModel.TEXT[0],
        ListItemModel.TEXT[2],
        ListItemModel.TEXT[1],
        ListItemModel.TEXT[3],
        ListItemModel.TEXT[4]
    };

    final ListOwner owner;

    /**
     * Five strings, assigned only after the static block has filled every slot.
     */
    private static final String[] TEXT;

    static {
        // Decodes the strings in passes. Each pass XORs the characters of the current encoded text
        // with a key chosen by position modulo 5, interns the result and stores it at index. The
        // first pass (current -1) fills slot 0 and passes 0 to 3 fill slots 1 to 4. Case 3 assigns
        // TEXT and leaves the outer loop.
        String[] strings = new String[5];
        String[] target = strings;
        int index = 0;
        String encoded = "";
        int next = -1;
        decode:
        while (true) {
            int current = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int remaining = length;
            char[] buffer = chars;
            // State 1 checks whether all characters are done; state 0 converts the character at
            // pos and moves pos forward by one.
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char ch = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 78;
                                break;
                            case 1:
                                key = 90;
                                break;
                            case 2:
                                key = 98;
                                break;
                            case 3:
                                key = 70;
                                break;
                            default:
                                key = 77;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        pos++;
                        if (remaining != 0) {
                            break;
                        }
                        work = buffer;
                        at = remaining;
                    }
                    state = 1;
                    continue;
                }
                // When pos reaches the length, the converted buffer becomes the value for the
                // current slot.
                if (remaining <= pos) {
                    String value = new String(buffer).intern();
                    switch (current) {
                        case 0:
                            target[index] = value;
                            target = strings;
                            index = 2;
                            encoded = "";
                            next = 1;
                            continue decode;
                        case 1:
                            target[index] = value;
                            target = strings;
                            index = 3;
                            encoded = "";
                            next = 2;
                            continue decode;
                        case 2:
                            target[index] = value;
                            target = strings;
                            index = 4;
                            encoded = "";
                            next = 3;
                            continue decode;
                        case 3:
                            target[index] = value;
                            TEXT = strings;
                            break decode;
                        default:
                            target[index] = value;
                            target = strings;
                            index = 1;
                            encoded = "";
                            next = 0;
                            continue decode;
                    }
                }
                state = 0;
            }
        }
    }

    /**
     * The owner is only stored; the list content does not depend on it.
     */
    ListItemModel(ListOwner listOwner)
    {
        super();
        owner = listOwner;
    }

    @Override
    public int getSize()
    {
        // Always 5, the length of labels.
        return labels.length;
    }

    @Override
    public Object getElementAt(int i)
    {
        // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return labels[i];
    }
}
