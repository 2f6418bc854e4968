/*
 * Builds a tab component that holds a row of two buttons above a borderless scrolling EntryTable,
 * and feeds projects into that table. build() creates every component and must run before
 * getComponent, getTable, refresh, addEntry or loadProject, which otherwise see null fields.
 * Loading a project appends it to the table through addEntry, while loading an account does
 * nothing. The button captions and the public labels array come from a static initializer that
 * XOR-decodes strings with decodeString.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.Account;
import com.brabeza.Project;

public class ContentPanel implements TableSource, FileManager {

    EntryTable table = null;
    JScrollPane scrollPane = null;
    Box mainBox = null;

    public static String[] labels;
    /**
     * Button captions: index 1 labels the button wired to ButtonActionListener, and index 0 labels
     * the one wired to ClearAllListener.
     */
    private static final String[] strings;

    static {
        String inStrings[] = new String[2];
        inStrings[0] = decodeString(xorChars(""));
        inStrings[1] = decodeString(xorChars(""));
        strings = inStrings;

        // Each of the twelve labels is decoded from the same literal and then passed through
        // Messages.localize.
        inStrings = new String[12];
        for (int idx = 0; idx < inStrings.length; idx++) {
            inStrings[idx] = Messages.localize(decodeString(xorChars("")));
        }
        labels = inStrings;
    }

    public ContentPanel() {
    }

    public void build() {
        mainBox = Box.createVerticalBox();
        table = new EntryTable();
        table.init();

        scrollPane = new JScrollPane(table);
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

        // The button panel is added first so that the vertical box places it above the table.
        JPanel p = createButtonPanel();
        mainBox.add(p);

        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        mainBox.add(scrollPane);
    }

    private JPanel createButtonPanel() {
        JPanel p = new ButtonBarPanel(this);
        p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
        p.setOpaque(true);
        p.setBackground(Color.WHITE);

        Box box = Box.createHorizontalBox();
        box.add(Box.createHorizontalStrut(15));

        JButton buttonAddEntry = new JButton(strings[1]);
        buttonAddEntry.addActionListener(new ButtonActionListener(this));
        box.add(buttonAddEntry);
        box.add(Box.createHorizontalStrut(15));

        JButton buttonClearAll = new JButton(strings[0]);
        buttonClearAll.addActionListener(new ClearAllListener(this));
        box.add(buttonClearAll);
        box.add(Box.createHorizontalGlue());

        p.add(box);
        // Left alignment matches the scroll pane's, so BoxLayout lines both children up on the
        // same edge.
        p.setAlignmentX(Component.LEFT_ALIGNMENT);
        return p;
    }

    public void refresh() {
        table.refresh();
    }

    public void addEntry(Project p) {
        table.addProject(p);
    }

    @Override
    public JComponent getComponent() {
        return mainBox;
    }

    @Override
    public int getTabIndex() {
        return 4;
    }

    public EntryTable getTable() {
        return table;
    }


    @Override
    public void loadProject(Project p) 
    throws OutOfMemoryError, Exception {
        addEntry(p);
    }

    @Override
    public void loadAccount(Account account) {
    }

    // a single-char string gets an extra XOR on its only char
    private static char[] xorChars(final String data) {
        char[] b = data.toCharArray();
        // Only one-char input is XORed here; decodeString then XORs index 0 with 29 again, so a
        // char c becomes c ^ 44 ^ 29, that is c ^ 49.
        if (b.length == 1) {
            b[0] ^= 0x2c;
        }
        return b;
    }

    // XORs each char with a key that cycles every five positions
    private static String decodeString(final char[] ds) {
        // Works on the caller's array in place; the result is interned, so equal decoded values
        // share one String instance.
        char[]c = ds;
        for (int i = 0, s = c.length; i < s; ++i) {
            int key;
            switch (i % 5) {
            case 0:
                key = 29;
                break;
            case 1:
                key = 33;
                break;
            case 2:
                key = 7;
                break;
            case 3:
                key = 97;
                break;
            default:
                key = 44;
                break;
            }
            c[i] ^= key;
        }
        return new String(c).intern();
    }

}
