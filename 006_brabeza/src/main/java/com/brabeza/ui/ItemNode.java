/*
 * Wraps one com.brabeza.Account as a tree node for display, holding a display name derived from
 * the account name, links to a parent and an optional child list, visibility and enabled flags,
 * and a running count. Callers build the tree by constructing nodes, linking them with setParent
 * and setChildren (the second constructor sets the parent itself), and accumulating counts with
 * incrementCount or addCount. toString reports the account and the node's flags. It uses a string
 * table that the static block fills once at class load, before any constructor reads strings[0].
 */
package com.brabeza.ui;

import java.util.LinkedList;

public class ItemNode {

    private String name = null;
    /**
     * Null until setChildren is called; hasChildren tests only for null, so an empty list still
     * counts as having children, and toString then appends a size of 0.
     */
    private LinkedList<ItemNode> children = null;
    private boolean visible = true;
    private com.brabeza.Account item = null;
    private boolean enabled = true;
    /**
     * The first constructor leaves this null, and the second takes it as an argument; nothing here
     * adds this node to the parent's child list.
     */
    private ItemNode parent = null;
    /**
     * Starts at 0 and changes only through incrementCount and addCount; addCount also accepts
     * negative amounts, and the sum wraps silently on int overflow.
     */
    private int count = 0;

    public int getCount()
    {
        return count;
    }

    public void incrementCount()
    {
        count++;
    }

    public void addCount(int count)
    {
        this.count += count;
    }

    public ItemNode getParent() {
        return parent;
    }

    public void setParent(ItemNode parent) {
        this.parent = parent;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The account must be non-null because its name is read at once; when the name ends with
     * strings[0], exactly two characters are cut from its end, so a seven-character name becomes
     * five.
     */
    public ItemNode(com.brabeza.Account item) {
        this.item = item;

        // Strip the suffix from the account name.
        String name = item.getName();
        if (name.endsWith(strings[0]))
            name = name.substring(0, name.length() - 2);
        this.name = name;
    }

    /**
     * Builds a per-year node: the account comes from the column map, the name is stripped as in
     * the first constructor, and the year is appended with no separator, so a stripped name Rent
     * with year 12 becomes Rent12; children stay null.
     */
    public ItemNode(com.brabeza.EnumColumnMaps enu, ItemNode parent, int year) {
        this.item = enu.getAccount();
        // Strip the suffix from the account name.
        String name = item.getName();
        if (name.endsWith(strings[0]))
            name = name.substring(0, name.length() - 2);
        this.name = name + "" + year;

        this.parent = parent;
        this.visible = true;
    }

    public LinkedList<ItemNode> getChildren() {
        return children;
    }

    public boolean hasChildren() {
        return children != null;
    }

    public void setChildren(LinkedList<ItemNode> children) {
        this.children = children;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Reports the account's own name rather than the stripped one; column 1 of the account is cast
     * to String and cut to at most 10 characters, so a 25-character value keeps 10 and a
     * 4-character value keeps all 4; the child count is added only when children is non-null.
     */
    @Override
	public String toString() {
        String val = (String) item.getValue(1);

        val = val.substring(0, Math.min(10, val.length()));
        StringBuffer s = new StringBuffer();
        s.append(strings[6]).append(item.getName());
        s.append(strings[1]).append(val);
        s.append(strings[5]).append(item.getType());
        s.append(strings[2]).append(visible);
        s.append(strings[4]).append(enabled);
        if (hasChildren())
            s.append(strings[3]).append(children.size());
        return s.toString();
    }

    private static final String[] strings;

    static {
        // Runs once at class load and fills seven slots: each encoded text becomes a char array,
        // each char is XORed with one of five keys chosen by its position modulo 5, the result is
        // interned and stored at the current index, and the case switch then moves the index on by
        // one; the last case publishes the array as strings.
        String[] decoded = new String[7];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int nextCase = -1;
        outer: while (true) {
            int currentCase = nextCase;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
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
                                key = 112;
                                break;
                            case 1:
                                key = 58;
                                break;
                            case 2:
                                key = 32;
                                break;
                            case 3:
                                key = 36;
                                break;
                            default:
                                key = 94;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    switch (currentCase) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            nextCase = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            nextCase = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            nextCase = 3;
                            continue outer;
                        case 3:
                            target[index] = value;
                            target = decoded;
                            index = 5;
                            encoded = "";
                            nextCase = 4;
                            continue outer;
                        case 4:
                            target[index] = value;
                            target = decoded;
                            index = 6;
                            encoded = "";
                            nextCase = 5;
                            continue outer;
                        case 5:
                            target[index] = value;
                            strings = decoded;
                            break outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            nextCase = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }

}
