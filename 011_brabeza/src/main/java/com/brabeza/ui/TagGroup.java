/*
 * Holds a named tag in one of three forms: a single string value, parallel lists of item strings
 * and integer ids, or a list of integer indexes. setValue and setItems switch forms by clearing
 * the other fields, and hasNoItems and hasIndexes report which form is active. The flagged and
 * unlisted settings come only from the list constructor; the other constructors use false and
 * true. toString writes the name followed by the items as one line of text.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.LinkedList;

public class TagGroup {
    private String name;
    private String value;
    /**
     * Parallel to ids by position; both are copies of the caller's lists, made in the list
     * constructor and in setItems.
     */
    private ArrayList<String> items;
    private ArrayList<Integer> ids;
    private LinkedList<Integer> indexes;
    private boolean flagged;
    private boolean unlisted;
    private static final String[] lookupStrings;

    static {
        final String[] strings = new String[2];
        // Fills the two-entry lookup table at class load by XOR-ing each character with a key
        // chosen by its position modulo 5; toString uses the entries as separators.
        final String[] encoded = { "", "" };
        for (int index = 0; index < encoded.length; index++) {
            final char[] charArray = encoded[index].toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                charArray[i] ^= (char) ((i % 5 != 0) ? (i % 5 != 1) ? (i % 5 != 2) ? (i % 5 != 3) ? 53 : 110 : 12 : 42 : 83);
            }
            strings[index] = new String(charArray).intern();
        }
        lookupStrings = strings;
    }

    public TagGroup(final String name, final String value) {
        this.name = name;
        this.value = value;
        this.items = null;
        this.ids = null;
        this.indexes = null;
        this.flagged = false;
        this.unlisted = true;
    }

    public TagGroup(final String name, final ArrayList<String> list, final ArrayList<Integer> list2, final boolean flagged, final boolean unlisted) {
        this.name = name;
        // Copying means later changes to the caller's lists do not reach this group; a null list
        // throws NullPointerException.
        this.items = new ArrayList<String>(list);
        this.ids = new ArrayList<Integer>(list2);
        this.value = "";
        this.indexes = null;
        this.flagged = flagged;
        this.unlisted = unlisted;
    }

    public TagGroup(final String name, final LinkedList<Integer> indexes) {
        this.name = name;
        this.items = null;
        this.ids = null;
        this.value = "";
        // Unlike items and ids, the index list is kept by reference, so the caller's later edits
        // show up here.
        this.indexes = indexes;
        this.flagged = false;
        this.unlisted = true;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
        // Dropping every list makes hasNoItems true and hasIndexes false.
        this.items = null;
        this.ids = null;
        this.indexes = null;
    }

    public ArrayList<String> getItems() {
        // Returns the internal copy itself, so callers can change the group's items through it.
        return items;
    }

    public ArrayList<Integer> getIds() {
        return ids;
    }

    public void setItems(final ArrayList<String> list, final ArrayList<Integer> list2) {
        this.items = new ArrayList<String>(list);
        this.ids = new ArrayList<Integer>(list2);
        this.value = "";
        this.indexes = null;
    }

    public LinkedList<Integer> getIndexes() {
        return indexes;
    }

    public boolean hasNoItems() {
        // True in the value and index forms, since only the list form sets items.
        return items == null;
    }

    public boolean hasIndexes() {
        return indexes != null;
    }

    @Override
    public String toString() {
        final int flag = AppConstants.controlFlag;
        final StringBuffer sb = new StringBuffer();
        // The name and second lookup string come first, then each item followed by the first
        // lookup string. When the control flag is nonzero, the text ends after the first item with
        // no newline.
        sb.append(name).append(TagGroup.lookupStrings[1]);
        if (items != null) {
            for (final String s : items) {
                sb.append(s).append(TagGroup.lookupStrings[0]);
                if (flag != 0) {
                    return sb.toString();
                }
                if (flag != 0) {
                    break;
                }
            }
        }
        sb.append("\n");
        return sb.toString();
    }
}
