/*
 * Builds a view for a DataSource: a vertical box with a white bar of add and remove buttons above
 * a borderless, scrollable EntryTable. buildUi must run before the other methods, because it
 * creates the table and the container that getComponent, setData, refresh and getTable use; until
 * then those are null. load simply hands the data to the table. As an ExportableView the panel
 * reports position 4 and no settings, and it ignores every event.
 */
package com.brabeza.ui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.DataSource;
import com.brabeza.Event;
import com.brabeza.Options;

public class ListPanel implements ExportableView, KeyHandler {

    EntryTable table = null;
    JScrollPane scrollPane = null;
    Box container = null;
    /**
     * Button labels: index 1 labels the add button and index 0 the remove button.
     */
    private static final String[] TEXT = { decode(toChars("")), decode(toChars("")) };
    /**
     * Twelve localized labels, each looked up through Messages.
     */
    public static String labels[] = { Messages.getMessage(decode(toChars(""))),
            Messages.getMessage(decode(toChars(""))), Messages.getMessage(decode(toChars(""))),
            Messages.getMessage(decode(toChars(""))), Messages.getMessage(decode(toChars(""))),
            Messages.getMessage(decode(toChars(""))), Messages.getMessage(decode(toChars(""))),
            Messages.getMessage(decode(toChars(""))), Messages.getMessage(decode(toChars(""))),
            Messages.getMessage(decode(toChars(""))), Messages.getMessage(decode(toChars(""))),
            Messages.getMessage(decode(toChars(""))) };

    public void buildUi() {
        container = Box.createVerticalBox();
        table = new EntryTable();
        // The table is initialized before it is wrapped, so the scroll pane receives a ready
        // table.
        table.initialize();

        scrollPane = new JScrollPane(table);
        // Both children of the vertical box use alignment 0 (left). BoxLayout offsets children
        // whose alignments differ, so these two values must match.
        scrollPane.setAlignmentX(0);

        JPanel buttonPanel = createButtonBar();
        container.add(buttonPanel);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        container.add(scrollPane);
    }

    private JPanel createButtonBar() {
        JPanel buttonPanel = new ButtonBarPanel(this);
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        // The panel must be opaque for the white background to be painted.
        buttonPanel.setOpaque(true);
        buttonPanel.setBackground(Color.WHITE);

        Box hb = Box.createHorizontalBox();
        hb.add(Box.createHorizontalStrut(15));
        JButton newButton = new JButton(TEXT[1]);
        newButton.addActionListener(new AddListener(this));
        hb.add(newButton);
        hb.add(Box.createHorizontalStrut(15));
        JButton deleteButton = new JButton(TEXT[0]);
        deleteButton.addActionListener(new RemoveListener(this));
        hb.add(deleteButton);
        // The glue takes up the spare width, keeping both buttons at the left edge.
        hb.add(Box.createHorizontalGlue());

        buttonPanel.add(hb);
        buttonPanel.setAlignmentX(0);
        return buttonPanel;
    }

    public void refresh() {
        table.refresh();
    }

    public void setData(DataSource dataSource) {
        table.setData(dataSource);
    }

    @Override
    public JComponent getComponent() {
        return container;
    }

    @Override
    public int getPosition() {
        return 4;
    }

    public EntryTable getTable() {
        return table;
    }

    @Override
    public Options getSettings() {
        // This view has no settings of its own to export.
        return null;
    }

    @Override
    public void load(DataSource dataSource) throws OutOfMemoryError, Exception {
        setData(dataSource);
    }

    @Override
    public void handleEvent(Event e) {
    }

    // Deciphers an encoded string constant (first step, single-character strings only).
    private static char[] toChars(String s) {
        // Only one-character strings change here, XORed with 0x2b, before decode applies its
        // per-position key.
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 0x2b;
        }
        return cs;
    }

    // Deciphers an encoded string constant (second step).
    private static String decode(char[] cs) {
        // XORs each char in place with a key that cycles through five values by index, then
        // interns the result.
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 120;
                    break;
                default:
                    key = 43;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }

}
