/*
 * Wraps a Record as a tree node with a display label, an optional child list, a link to its
 * parent, visibility, enabled and color settings, and a running counter. Both constructors build
 * the label from the record identifier and cut its last two characters when it ends with the first
 * lookup string. The second constructor also appends a sequence number and links the parent. The
 * child list and parent link are set separately, so the caller must keep them consistent. toString
 * renders a one-line summary of the record and the node's flags.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.util.LinkedList;

import com.brabeza.Record;
import com.brabeza.RecordEntry;

public class ExplorerNode {
    private String label;
    /**
     * Null until setChildren is called; hasChildren tests only for null, so an empty list still
     * counts as having children.
     */
    private LinkedList<ExplorerNode> children;
    private boolean visible;
    private Record data;
    private boolean enabled;
    private Color color;
    private ExplorerNode parent;
    /**
     * Starts at zero and changes only through increment and add; add also accepts negative
     * amounts.
     */
    private int count;
    private static final String[] lookupStrings;

    static {
        // Fills the lookup table once at class load by XOR-ing each character with one of five
        // keys, picked by the character's position modulo 5.
        final String[] strings = new String[9];
        final String[] encoded = { "", "", "", "", "", "", "", "", "" };
        for (int index = 0; index < encoded.length; index++) {
            final char[] charArray = encoded[index].toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                charArray[i] ^= (char) ((i % 5 != 0) ? (i % 5 != 1) ? (i % 5 != 2) ? (i % 5 != 3) ? 7 : 23 : 29 : 67 : 63);
            }
            strings[index] = new String(charArray).intern();
        }
        lookupStrings = strings;
    }

    public int getCount() {
        return count;
    }

    public void increment() {
        ++count;
    }

    public void add(final int n) {
        count += n;
    }

    public ExplorerNode getParent() {
        return parent;
    }

    public void setParent(final ExplorerNode parent) {
        this.parent = parent;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Color getColor() {
        return color;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setColor(final Color color) {
        this.color = color;
    }

    public ExplorerNode(final Record data) {
        this.label = null;
        this.children = null;
        this.visible = true;
        this.data = null;
        this.enabled = true;
        this.color = null;
        this.parent = null;
        this.count = 0;
        this.data = data;
        // A null identifier throws NullPointerException here; when it ends with the first lookup
        // string, exactly two characters are cut from its end before it becomes the label.
        String f = data.getIdentifier();
        if (f.endsWith(ExplorerNode.lookupStrings[0])) {
            f = f.substring(0, f.length() - 2);
        }
        this.label = f;
    }

    public ExplorerNode(final RecordEntry entry, final ExplorerNode parent, final int n) {
        this.label = null;
        this.children = null;
        this.visible = true;
        this.data = null;
        this.enabled = true;
        this.color = null;
        this.parent = null;
        this.count = 0;
        // The record comes from the entry, and the label is built from its identifier the same way
        // as in the single-record constructor.
        this.data = entry.getRecord();
        String f = this.data.getIdentifier();
        if (f.endsWith(ExplorerNode.lookupStrings[0])) {
            f = f.substring(0, f.length() - 2);
        }
        // The sequence number is appended directly, so an untrimmed identifier ab with n 3 gives
        // the label ab3.
        this.label = f + "" + n;
        this.parent = parent;
        this.visible = true;
    }

    public LinkedList<ExplorerNode> getChildren() {
        return children;
    }

    public boolean hasChildren() {
        return children != null;
    }

    public void setChildren(final LinkedList<ExplorerNode> children) {
        this.children = children;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public Record getData() {
        return data;
    }

    @Override
    public String toString() {
        // Field 1 must hold a String or null; non-null text is cut to at most ten characters, so
        // twelve characters keep only the first ten. The third lookup string replaces the text
        // when the field is null or the bypass flag is set.
        String s = (String) data.getField(1);
        if (s != null) {
            s = s.substring(0, Math.min(10, s.length()));
            if (Messages.bypassFlag != 0) {
                s = ExplorerNode.lookupStrings[2];
            }
        } else {
            s = ExplorerNode.lookupStrings[2];
        }
        final StringBuffer sb = new StringBuffer();
        sb.append(ExplorerNode.lookupStrings[7]).append(data.getIdentifier());
        sb.append(ExplorerNode.lookupStrings[6]).append(s);
        sb.append(ExplorerNode.lookupStrings[5]).append(data.getTypeCode());
        sb.append(ExplorerNode.lookupStrings[3]).append(visible);
        sb.append(ExplorerNode.lookupStrings[8]).append(enabled);
        sb.append(ExplorerNode.lookupStrings[1]).append(color);
        // The child count is written only once a list has been set, even if that list is empty.
        if (this.hasChildren()) {
            sb.append(ExplorerNode.lookupStrings[4]).append(children.size());
        }
        return sb.toString();
    }
}
