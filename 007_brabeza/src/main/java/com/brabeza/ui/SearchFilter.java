/*
 * A named search criterion with an enabled flag, a negated flag and one of three forms: a single
 * value, parallel lists of string and integer values, or a list of indexes. Each setter switches
 * forms by clearing the others. setValue drops both lists and the index list. setValues replaces
 * the lists and clears the value and the index list. toString prints the name, then each string
 * value, then a newline.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.LinkedList;

public class SearchFilter {
    private String name;
    private String value;
    private ArrayList<String> stringValues;
    private ArrayList<Integer> intValues;
    private LinkedList<Integer> indexList;
    private boolean enabled;
    private boolean negated;

    public SearchFilter(final String name0, final String value0) {
        name = name0;
        value = value0;
        stringValues = null;
        intValues = null;
        indexList = null;
        negated = false;
        enabled = true;
    }

    /**
     * Both lists are copied, so later changes to the caller's lists do not affect the filter.
     * Passing null for either list throws, because the ArrayList copy constructor needs a
     * collection.
     */
    public SearchFilter(final String name0, final ArrayList<String> stringValues0, final ArrayList<Integer> intValues0, final boolean negated0, final boolean enabled0) {
        negated = negated0;
        enabled = enabled0;
        name = name0;
        stringValues = new ArrayList<String>(stringValues0);
        intValues = new ArrayList<Integer>(intValues0);
        value = "";
        indexList = null;
    }


    /**
     * The index list is stored without copying, so later changes by the caller show through
     * getIndexList.
     */
    public SearchFilter(final String name0, final LinkedList<Integer> indexList0) {
        name = name0;
        stringValues = null;
        intValues = null;
        value = "";
        indexList = indexList0;
        negated = false;
        enabled = true;
    }

    /** Whether the filter applies. */
    public boolean isActive() {
        return enabled;
    }

    public boolean isNegated() {
        return negated;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Switches to the single-value form, dropping any lists or index list from an earlier form.
     */
    public void setValue(String value) {

        this.value = value;
        stringValues = null;
        intValues = null;
        indexList = null;
    }


    /**
     * Returns the internal list itself, so changes made by the caller alter the filter; it is null
     * unless the list form is in use.
     */
    public ArrayList<String> getStringValues() {
        return stringValues;
    }

    public ArrayList<Integer> getIntValues() {
        return intValues;
    }

    /**
     * Copies both lists, as the list constructor does, and leaves the negated and enabled flags
     * unchanged.
     */
    public void setValues(final ArrayList<String> stringValues0, final ArrayList<Integer> intValues0) {
        stringValues = new ArrayList<String>(stringValues0);
        intValues = new ArrayList<Integer>(intValues0);
        value = "";
        indexList = null;
    }

    public LinkedList<Integer> getIndexList() {
        return indexList;
    }

    /**
     * Tests for null only, so an empty list gives false. The value and index forms both give true.
     */
    public boolean hasNoStringValues() {
        return stringValues == null;
    }

    public boolean hasIndexList() {
        return indexList != null;
    }

    @Override
    public String toString() {
        final int flag = RuntimeFlags.flag;
        final StringBuffer ret = new StringBuffer();
        // The name is followed by strings[0], and each string value by strings[1]. Without string
        // values, only the name, that separator and the newline appear.
        ret.append(name).append(strings[0]);
        if (stringValues != null) {
            for (String s1 : stringValues) {
                ret.append(s1).append(strings[1]);
                if (flag != 0) {
                    return ret.toString();
                }
            }
        }
        ret.append("\n");
        return ret.toString();
    }

    private static final String[] strings;

    static {
        final String[] encoded = {"", ""};
        strings = new String[encoded.length];
        // Each entry is decoded in place, so strings[n] matches encoded[n].
        for (int n = 0; n < encoded.length; n++) {
            strings[n] = decode(encoded[n]);
        }
    }

    // Reverses the XOR scrambling of the string constants
    private static String decode(final String encoded) {
        // Uses the same position-cycled XOR as the other classes, with its own five keys, and
        // interns the result.
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 97;
                    break;
                case 1:
                    key = 57;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 110;
                    break;
                default:
                    key = 90;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
