/*
 * Holds one node of a result tree built from Items: a display name taken from the item identifier,
 * an optional child list, a parent link, a counter and display state (expanded, enabled, color).
 * Callers set the children and the parent separately, and the node never links the two. Callers
 * must therefore keep both sides consistent. toString builds a one-line description from the item
 * and these fields.
 */
package com.brabeza.ui;

import com.brabeza.Item;
import com.brabeza.Part;

import java.awt.Color;
import java.util.LinkedList;

public class ResultNode {
    private String name = null;
    /**
     * A null list means a leaf. hasChildren tests for null and not for emptiness, so a node with
     * an empty list still counts as having children.
     */
    private LinkedList<ResultNode> children = null;
    private boolean expanded = true;
    private Item item = null;
    private boolean enabled = true;
    private Color color = null;
    private ResultNode parent = null;
    /**
     * Starts at zero and changes only through increment and addCount; addCount also accepts
     * negative values.
     */
    private int count = 0;

    public int getCount() {
        return count;
    }

    public void increment() {
        ++count;
    }

    public void addCount(final int value) {
        count += value;
    }

    public ResultNode getParent() {
        return parent;
    }

    public void setParent(final ResultNode node) {
        parent = node;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Color getColor() {
        return color;
    }

    public void setEnabled(final boolean enabled0) {
        enabled = enabled0;
    }

    public void setColor(final Color color0) {
        color = color0;
    }

    public ResultNode(final Item item0) {
        item = item0;
        String s1 = item.getIdentifier();
        // When the identifier ends with strings[8], the last two characters are dropped before the
        // name is stored.
        if (s1.endsWith(strings[8])) {
            s1 = s1.substring(0, s1.length() - 2);
        }
        name = s1;
    }

    public ResultNode(final Part part, final ResultNode parent, final int count) {
        item = part.getItem();
        String s1 = item.getIdentifier();
        if (s1.endsWith(strings[8])) {
            s1 = s1.substring(0, s1.length() - 2);
        }
        // The count argument is only appended to the name, so a trimmed identifier "A" with count
        // 3 gives "A3". The count field stays at zero.
        name = s1 + "" + count;
        this.parent = parent;
        expanded = true;
    }

    public LinkedList<ResultNode> getChildren() {
        return children;
    }

    public boolean hasChildren() {
        return children != null;
    }

    public void setChildren(final LinkedList<ResultNode> children0) {
        children = children0;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(final boolean expanded0) {
        expanded = expanded0;
    }

    public Item getItem() {
        return item;
    }

    public String toString() {
        String subname = (String) item.getAttribute(1);
        if (subname != null) {
            // Keeps at most the first ten characters of attribute 1, so a 15-character value is
            // cut to 10. Attribute 1 must be a String, or the cast fails.
            subname = subname.substring(0, Math.min(10, subname.length()));
            if (Messages.flag != 0) subname = strings[4];
        } else subname = strings[4];
        final StringBuffer buffer = new StringBuffer();
        buffer.append(strings[7]).append(item.getIdentifier());
        buffer.append(strings[3]).append(subname);
        buffer.append(strings[2]).append(item.getType());
        buffer.append(strings[0]).append(expanded);
        buffer.append(strings[6]).append(enabled);
        // The color is dereferenced here, so setColor must have been called before toString.
        buffer.append(strings[1]).append(color.toString());
        if (hasChildren()) {
            buffer.append(strings[5]).append(children.size());
        }
        return buffer.toString();
    }

    private static final String[] strings;

    static {
        final String[] encoded = {"", "", "", "", "", "", "", "", ""};
        strings = new String[encoded.length];
        // Each entry is decoded in place, so strings[n] always matches encoded[n].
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
                    key = 103;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 104;
                    break;
                case 3:
                    key = 1;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
