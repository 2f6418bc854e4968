/*
 * Holds a name plus one of three payload forms: a text, a pair of string and integer lists, or a
 * linked list of indexes. Each constructor fills one form and sets the other fields to null or "".
 * setText and setItems switch an existing object to a new form and drop the old one. The has*
 * queries tell callers which form is present. Because an empty text counts as no text, the list
 * forms report hasText false.
 */
package com.brabeza.gui;

import java.util.ArrayList;
import java.util.LinkedList;

public class DocumentRef {

    private String m_name;
    private String m_text;

    /**
     * Set together, as copies, by the list constructor and setItems, and set back to null together
     * by setText; hasNoStringItems checks only this one.
     */
    private ArrayList<String> m_stringItems;

    private ArrayList<Integer> m_intItems;
    private LinkedList<Integer> m_indexList;
    private boolean m_flag;
    private boolean m_active;


    /**
     * Text form: all three lists stay null, so hasNoStringItems is true and hasIndexList is false.
     */
    public DocumentRef(String name, String text) {
        this.m_name = name;
        this.m_text = text;
        m_stringItems = null;
        m_intItems = null;
        m_indexList = null;
        m_flag = false;
        m_active = true;
    }

    /**
     * Both lists are copied, so later changes to the caller's lists do not show here; a null list
     * argument makes the ArrayList copy constructor throw. The text is "", so hasText returns
     * false.
     */
    public DocumentRef(String name,
                       ArrayList<String> stringList,
                       ArrayList<Integer> intList,
                       boolean flag,
                       boolean active) {
        this.m_name = name;
        this.m_stringItems = new ArrayList<String>(stringList);
        this.m_intItems = new ArrayList<Integer>(intList);
        this.m_text = "";
        this.m_indexList = null;
        this.m_flag = flag;
        this.m_active = active;
    }

    /**
     * Index form: the string and integer lists stay null and the text is "", so only hasIndexList
     * reports content.
     */
    public DocumentRef(String name,
                       LinkedList<Integer> indexList) {
        this.m_name = name;
        this.m_stringItems = null;
        this.m_intItems = null;
        this.m_text = "";
        // Keeps the given list itself, not a copy
        this.m_indexList = indexList;
        this.m_flag = false;
        this.m_active = true;
    }

    public boolean isFlagged() {
        return m_flag;
    }

    public String getName() {
        return m_name;
    }

    public String getText() {
        return m_text;
    }

    /**
     * Switches to the text form by dropping all three lists; passing "" or null leaves hasText
     * false, so the object then reports no payload at all.
     */
    public void setText(String m_text) {
        this.m_text = m_text;
        m_stringItems = null;
        m_intItems = null;
        m_indexList = null;
    }

    public ArrayList<String> getStringItems() {
        return m_stringItems;
    }

    public ArrayList<Integer> getIntItems() {
        return m_intItems;
    }

    /**
     * Switches to the list form: both lists are copied, the text becomes "" and any index list is
     * dropped.
     */
    public void setItems(ArrayList<String> stringList,
                         ArrayList<Integer> intList) {
        m_stringItems = new ArrayList<String>(stringList);
        m_intItems = new ArrayList<Integer>(intList);
        m_text = "";
        m_indexList = null;
    }

    public LinkedList<Integer> getIndexList() {
        return m_indexList;
    }

    public boolean hasNoStringItems() {
        return null == m_stringItems;
    }

    /** True when the set holds a match text (a filter name). */
    public boolean hasText() {
        return null != m_text && m_text.length() > 0;
    }

    public boolean hasIndexList() {
        return null != m_indexList;
    }

    /**
     * Builds the name, then the separator in strings[1], then each string item followed by
     * strings[0], and ends with a newline. When Config.flag is set, it returns right after the
     * first item, with no newline. When there are no string items, the result is the name, the
     * separator and the newline.
     */
    public String toString() {
        boolean cond = Config.flag;
        StringBuffer buffer = new StringBuffer();
        buffer.append(m_name).append(strings[1]);
        if (m_stringItems != null) {
            for (String item : m_stringItems) {
                buffer.append(item).append(strings[0]);
                if (cond) {
                    return buffer.toString();
                }
            }
        }
        buffer.append("\n");
        return buffer.toString();
    }

    private static final String[] strings;

    // Removes the character masking of the string constants
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 79;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    static {
        String[] decodedStrings = new String[2];
        decodedStrings[0] = decode("");
        decodedStrings[1] = decode("");
        strings = decodedStrings;
    }
}
