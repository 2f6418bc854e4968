/*
 * Holds one named line in one of three forms: a plain string value, a copied list of text items,
 * or a list of integer indices. Each constructor and setter fills its own form and clears the
 * others, with value set to an empty string when it is not used. isSimple() is true whenever there
 * is no item list, which includes the indices form, and hasIndices() tells that form apart.
 * toString() writes the name and a separator, then each item followed by a delimiter, and ends
 * with a newline.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.LinkedList;

public class LineEntry {

    private String name;
	private String value;
	private ArrayList<String> items;
    private LinkedList<Integer> indices;

    public LineEntry(String name, String value) {
        this.name = name;
        this.value = value;
        this.items = null;
        this.indices = null;
    }

    public LineEntry(String name, ArrayList<String> items) {
        this.name = name;
        // Copies the list so the caller's later changes do not reach this entry; the index list in
        // the next constructor is kept by reference.
        this.items = new ArrayList<String>(items);
        this.value = "";
        this.indices = null;
    }

    public LineEntry(String name, LinkedList<Integer> indices) {
        this.name = name;
        this.items = null;
        this.value = "";
        this.indices = indices;
    }

    public String getName() {
	    return name;
	}

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        this.items = null;
        this.indices = null;
    }

    /**
     * Returns the internal copy itself, so a caller that changes it alters this entry; null unless
     * the item form is active.
     */
    public ArrayList<String> getItems() {
        return items;
    }

    public void setItems(ArrayList<String> items) {
        this.items = new ArrayList<String>(items);
        this.value = "";
        this.indices = null;
    }

    /**
     * Same list object the constructor received; null unless the indices form was used.
     */
    public LinkedList<Integer> getIndices() {
        return indices;
    }

    public boolean isSimple() {
		return (items == null);
	}

    public boolean hasIndices() {
        return (indices != null);
    }

    @Override
    public String toString() {
        // In TableView.debugMode the output stops after the first item and its delimiter, without
        // the trailing newline.
        boolean isDebugMode = TableView.debugMode;
        String delimiter = strings[0];

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(name).append(strings[1]);

        // Only the item list follows the name; the value and indices forms print just the name
        // line.
        if (items != null) {
            for (String item : items) {
                stringBuffer.append(item)
                .append(delimiter);

                if (isDebugMode) {
                    return stringBuffer.toString();
                }
            }
        }
        stringBuffer.append("\n");
        return stringBuffer.toString();
    }

    private static final String[] strings;

    static {
        strings = new String[] {decode(""), decode("")};
    }

    // Reverses the XOR obfuscation of the string constants
    private static String decode(String s) {
        // The key repeats every five characters, so index 7 gives 7 % 5 = 2 and so key 103.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 78;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
