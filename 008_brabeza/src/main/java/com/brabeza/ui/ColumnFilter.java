/*
 * Holds a filter for one named column in one of three forms: a single text value, a pair of string
 * and integer lists with negate and match-all flags, or a linked list of integers. Constructors
 * and setters keep the forms apart: setting a value clears every list, and setting the lists
 * resets the value and drops the linked list. hasNoStrings and hasLinkedNumbers tell callers which
 * form is active. toString prints the column name and then the string list, using separators from
 * a static label array filled once at class load.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class ColumnFilter
{
    /**
     * Single-value form: no lists, negate is false and matchAll is true.
     */
    public ColumnFilter(String column, String value)
    {
        name = column;
        this.value = value;
        strings = null;
        numbers = null;
        linkedNumbers = null;
        negate = false;
        matchAll = true;
    }

    /**
     * Copies both lists into fresh ArrayLists, so later changes to the caller's lists do not reach
     * the filter; a null list makes the copy constructor throw NullPointerException.
     */
    public ColumnFilter(String column, ArrayList<String> strings, ArrayList<Integer> numbers, boolean negate, boolean matchAll)
    {
        name = column;
        this.strings = new ArrayList<String>(strings);
        this.numbers = new ArrayList<Integer>(numbers);
        value = "";
        linkedNumbers = null;
        this.negate = negate;
        this.matchAll = matchAll;
    }

    /**
     * Keeps the caller's LinkedList itself, not a copy, so changes the caller makes afterwards are
     * seen through getLinkedNumbers.
     */
    public ColumnFilter(String column, LinkedList<Integer> linkedNumbers)
    {
        name = column;
        strings = null;
        numbers = null;
        value = "";
        this.linkedNumbers = linkedNumbers;
        negate = false;
        matchAll = true;
    }

    public boolean isNegate()
    {
        return negate;
    }
    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Switches to the single-value form; negate and matchAll keep whatever values the constructor
     * gave them.
     */
    public void setValue(String value)
    {
        this.value = value;
        strings = null;
        numbers = null;
        linkedNumbers = null;
    }

    public ArrayList<String> getStrings()
    {
        return strings;
    }

    public ArrayList<Integer> getNumbers()
    {
        return numbers;
    }

    /**
     * Switches to the list form by copying both lists; the negate and matchAll flags set at
     * construction are kept.
     */
    public void setLists(ArrayList<String> strings, ArrayList<Integer> numbers)
    {
        this.strings = new ArrayList<String>(strings);
        this.numbers = new ArrayList<Integer>(numbers);
        value = "";
        linkedNumbers = null;
    }

    public LinkedList<Integer> getLinkedNumbers()
    {
        return linkedNumbers;
    }

    /**
     * True for the single-value and linked-number forms, because only the list constructor and
     * setLists assign strings.
     */
    public boolean hasNoStrings()
    {
        return strings == null;
    }

    public boolean hasLinkedNumbers()
    {
        return linkedNumbers != null;
    }

    /**
     * Output is the name, label 1, then each string followed by label 0, then a newline; if
     * Controller2.stopFlag was set on entry, it returns right after the first string and leaves
     * out the newline.
     */
    public String toString()
    {
        boolean flag = Controller2.stopFlag;
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(name).append(labels[1]);
        if(strings != null)
        {
            for(Iterator iterator = strings.iterator(); iterator.hasNext(); )
            {
                stringbuffer.append((String)iterator.next()).append(labels[0]);
                if(flag)
                    return stringbuffer.toString();
            }

        }
        stringbuffer.append("\n");
        return stringbuffer.toString();
    }

    static {
        // Fills the two-slot label array: each pass XORs every character of s with a key picked by
        // its index modulo 5, interns the result and stores it in slot i; j starts at -1, so the
        // first pass takes the default branch into slot 0, and the second pass hits case 0, fills
        // slot 1 and leaves the loop.
        String[] as = new String[2];
        int i = 0;
        String s = "";
        int j = -1;
        do
        {
            String s1 = s;
            char ac[] = s1.toCharArray();
            int k = ac.length;
            // each character is XOR-ed with a five-value rolling key
            for(int l = 0; k > l; l++)
            {
                char c = ac[l];
                int key;
                switch (l % 5)
                {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 122;
                    break;
                default:
                    key = 84;
                    break;
                }
                ac[l] = (char)(c ^ key);
            }

            String s2 = (new String(ac)).intern();
            switch(j)
            {
            default:
                as[i] = s2;
                i = 1;
                s = "";
                j = 0;
                continue;

            case 0:
                as[i] = s2;
                break;
            }
            break;
        } while(true);
        labels = as;
    }

    private String name;
    private String value;
    private ArrayList<String> strings;
    private ArrayList<Integer> numbers;
    private LinkedList<Integer> linkedNumbers;
    private boolean negate;
    private boolean matchAll;
    /**
     * Separators used by toString: index 1 follows the column name and index 0 follows each
     * string.
     */
    private static final String labels[];
}
