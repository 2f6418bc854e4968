/*
 * TreeNode is one node in a tree of events. Each node holds an Event, a label taken from the
 * event's name, an optional child list, a parent link, visibility and expansion flags, a colour
 * and a counter. setParent and setChildren are independent, so callers must link both sides of
 * each edge themselves. toString builds a one-line summary of the node.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.util.LinkedList;

import com.brabeza.EntryBuilder;
import com.brabeza.Event;

public class TreeNode {
    private String label = null;
    /**
     * Null until setChildren is called. hasChildren only tests for null, so an empty list still
     * counts as having children.
     */
    private LinkedList<TreeNode> children = null;
    private boolean visible = true;
    private Event entry = null;
    private boolean expanded = true;
    private Color color = null;

    private TreeNode parent = null;

    /**
     * Starts at 0 and changes only through incrementCount and addCount.
     */
    private int count = 0;
    private static final String[] lookupStrings;

    public int getCount() {
        return count;
    }
    public void incrementCount() {
        count++;
    }
    /**
     * addCount accepts any int, so a negative value lowers the count.
     */
    public void addCount(int value) {
        count += value;
    }

    public TreeNode getParent() {
        return parent;
    }
    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public boolean isExpanded() {
        return expanded;
    }
    public Color getColor() {
        return color;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
    public void setColor(Color color) {
        this.color = color;
    }

    public TreeNode(Event entry) {
        this.entry = entry;
        // If the name ends with lookupStrings[8], exactly two characters are cut from the end,
        // whatever that suffix's length is.
        String lbl = entry.getName();
        if(lbl.endsWith(lookupStrings[8])) {
            lbl = lbl.substring(0, lbl.length() - 2);
        }
        label = lbl;
    }

    public TreeNode(EntryBuilder builder, TreeNode parent, int position) {
        // The builder builds a new Event for this node. The position is added to the label, so a
        // name "Node" with position 3 becomes "Node3".
        this.entry = builder.build();
        String lbl = entry.getName();
        if(lbl.endsWith(lookupStrings[8])) {
            lbl = lbl.substring(0, lbl.length() - 2);
        }
        label = lbl + "" + position;

        this.parent = parent;
        visible = true;
    }


    public LinkedList<TreeNode> getChildren() {
        return children;
    }
    public boolean hasChildren() {
        return children != null;
    }
    public void setChildren(LinkedList<TreeNode> children) {
        this.children = children;
    }

    public boolean isVisible() {
        return visible;
    }
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Event getEntry() {
        return entry;
    }


    static {
        // Each character is XORed with a key picked by its index modulo 5, so index 9 takes the
        // default key. The interned results become lookupStrings.
        String[] strings = new String[]{"", "", "", "", "", "", "", "", ""};
        for(int j = 0; j < strings.length; j++) {
            char[] chars = strings[j].toCharArray();
            int length = chars.length;
            int nn = 0;
            // the first character is decoded before the length is checked
            do {
                char aChar = chars[nn];
                switch(nn % 5) {
                    case 0:
                        chars[nn] = (char) (aChar ^ 0x66);
                        break;

                    case 1:
                        chars[nn] = (char) (aChar ^ 0x5b);
                        break;

                    case 2:
                        chars[nn] = (char) (aChar ^ 0x3c);
                        break;

                    case 3:
                        chars[nn] = (char) (aChar ^ 0x28);
                        break;

                    default:
                        chars[nn] = (char) (aChar ^ 0x34);
                        break;
                }
                nn++;
            } while (nn < length);
            strings[j] = (new String(chars)).intern();
        }
        lookupStrings = strings;
    }

    @Override
    public String toString() {
        String value;
        // Attribute 1 is cast to String, so a non-String value there throws ClassCastException.
        String v = (String) entry.getAttribute(1);

        if( v!=null ) {
            // Keeps at most the first 10 characters, so a 25-character value shows 10 and a
            // 4-character value shows all 4. A nonzero Messages.guardCounter replaces it with
            // lookupStrings[4].
            value = v.substring(0, Math.min(10, v.length()));
            if (Messages.guardCounter != 0) {
                value = lookupStrings[4];
            }
        } else {
            value = lookupStrings[4];
        }
        StringBuffer text = new StringBuffer();
        text.append(lookupStrings[6]).append(entry.getName());
        text.append(lookupStrings[2]).append(value);
        text.append(lookupStrings[7]).append(entry.getKind());
        text.append(lookupStrings[5]).append(visible);
        text.append(lookupStrings[3]).append(expanded);
        text.append(lookupStrings[1]).append(color);
        // The child count is added only when a child list exists, and then even if it is empty.
        if(hasChildren()) {
            text.append(lookupStrings[0]).append(children.size());
        }
        return text.toString();
    }
}
