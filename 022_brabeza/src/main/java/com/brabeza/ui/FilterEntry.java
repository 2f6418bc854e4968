/*
 * FilterEntry keeps one filter's values in one of three forms: free text, a pair of parallel lists
 * (display strings and integer ids), or a linked list of integer row indexes. setText and
 * setValues each clear the forms they do not set. isTextMode and hasLinkedValues work out the
 * active form from which fields are null, not from the stored flags. The TagGroup overrides send
 * that superclass's accessors to the same fields, so callers using either set of names read and
 * write one shared state. toString builds a summary from the name and the string values.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class FilterEntry extends TagGroup {

    private String name;
    private String text;
    /**
     * stringValues and intValues are assigned together and kept the same length as the caller's
     * lists. Both are null in the text form and in the linked-index form.
     */
    private ArrayList<String> stringValues;
    private ArrayList<Integer> intValues;
    private LinkedList<Integer> linkedValues;
    private boolean enabled;
    private boolean textMode;
    private static final String[] lookupStrings;

    /**
     * Text form: no lists, disabled, and text kept exactly as given (it may be null).
     */
    public FilterEntry(String name, String text) {
        super(name, text);
        this.name = name;
        this.text = text;
        stringValues = null;
        intValues = null;
        linkedValues = null;
        enabled = false;
        textMode = true;
    }
    public FilterEntry(String name, ArrayList<String> strings, ArrayList<Integer> values, boolean enabled, boolean textMode) {
        super(name, strings, values, enabled, textMode);
        this.name = name;
        // The lists are copied, so later changes to the caller's lists do not reach this entry. A
        // null argument throws NullPointerException from the ArrayList constructor.
        stringValues = new ArrayList<>(strings);
        intValues = new ArrayList<>(values);
        text = "";
        linkedValues = null;
        this.enabled = enabled;
        this.textMode = textMode;
    }
    public FilterEntry(String name, LinkedList<Integer> values) {
        super(name, values);
        this.name = name;
        stringValues = null;
        intValues = null;
        text = "";
        // The caller's list is stored as is, not copied, so later changes to it show through
        // getLinkedValues and hasFilter.
        linkedValues = values;
        enabled = false;
        textMode = true;
    }


    public boolean isEnabled() {
        return enabled;
    }
    public String getName() {
        return name;
    }
    public String getText() {
        return text;
    }
    /**
     * Drops every list, so afterwards isTextMode returns true and hasFilter returns false.
     */
    public void setText(String text) {
        this.text = text;
        stringValues = null;
        intValues = null;
        linkedValues = null;
    }

    /**
     * Returns the entry's own list, not a copy, so edits by the caller change this entry directly.
     */
    public ArrayList<String> getStringValues() {
        return stringValues;
    }
    public ArrayList<Integer> getIntValues() {
        return intValues;
    }
    /**
     * Copies both lists like the list constructor does. The text becomes "" rather than null, and
     * any linked indexes are dropped.
     */
    public void setValues(ArrayList<String> strings, ArrayList<Integer> values) {
        stringValues = new ArrayList<>(strings);
        intValues = new ArrayList<>(values);
        text = "";
        linkedValues = null;
    }

    public LinkedList<Integer> getLinkedValues() {
        return linkedValues;
    }

    public boolean isTextMode() {
        // Only stringValues is checked, so an entry made with the linked-list constructor also
        // reports text mode.
        return stringValues == null;
    }

    public boolean hasLinkedValues() {
        return linkedValues != null;
    }

    // The entry is the 011 filter bar's TagGroup (the same filter state under that version's
    // names): its accessors read this entry's own values.

    @Override
    public boolean isFlagged() {
        return isEnabled();
    }

    @Override
    public String getValue() {
        return getText();
    }

    @Override
    public void setValue(String value) {
        setText(value);
    }

    @Override
    public ArrayList<String> getItems() {
        return getStringValues();
    }

    @Override
    public ArrayList<Integer> getIds() {
        return getIntValues();
    }

    @Override
    public void setItems(ArrayList<String> strings, ArrayList<Integer> values) {
        setValues(strings, values);
    }

    @Override
    public LinkedList<Integer> getIndexes() {
        return getLinkedValues();
    }

    @Override
    public boolean hasNoItems() {
        return isTextMode();
    }

    @Override
    public boolean hasIndexes() {
        return hasLinkedValues();
    }

    /** True when the entry lists the rows to show, so the page has to filter its rows again. */
    public boolean hasFilter() {
        // An empty index list counts as no filter. For example, a LinkedList of size 0 makes
        // hasLinkedValues true but hasFilter false.
        return linkedValues != null && !linkedValues.isEmpty();
    }


    static {
        // Each character is XORed with one of five keys picked by its index modulo 5, so index 7
        // takes the case-2 key. Each result is interned, and the array becomes lookupStrings,
        // which toString reads.
        String[] strings = {"", ""};
        for (int i = 0; i < strings.length; i++) {
            char[] chars = strings[i].toCharArray();
            int length = chars.length;
            int j = 0;
            // the first character is decoded before the length is checked
            do {
                char aChar = chars[j];
                switch (j % 5) {
                    case 0:
                        chars[j] = (char) (aChar ^ 93);
                        break;
                    case 1:
                        chars[j] = (char) (aChar ^ 41);
                        break;
                    case 2:
                        chars[j] = (char) (aChar ^ 3);
                        break;
                    case 3:
                        chars[j] = (char) (aChar ^ 5);
                        break;
                    default:
                        chars[j] = (char) (aChar ^ 76);
                        break;
                }
                j++;
            } while (j < length);
            strings[i] = new String(chars).intern();
        }
        lookupStrings = strings;
    }

    @Override
    public String toString() {
        // toString appends the name and lookupStrings[0], then each string value followed by
        // lookupStrings[1], then a newline. When Messages.guardCounter is nonzero, it returns
        // right after the first value, with no newline.
        int bool = Messages.guardCounter;
        StringBuffer sb = new StringBuffer();
        sb.append(name).append(lookupStrings[0]);
        if (stringValues != null && null != stringValues) {
            ArrayList arraylist = stringValues;
            for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); )
                do {
                    // With a zero guard the inner do-while runs once per value, so the outer
                    // iterator moves through the list one item at a time.
                    String id = (String) iterator.next();
                    sb.append(id).append(lookupStrings[1]);
                    if (bool != 0) {
                        return sb.toString();
                    }
                } while (bool != 0);
        }
        sb.append("\n");
        return sb.toString();
    }
}
