/*
 * Builds a summary panel: a vertical box holding a white toolbar with two buttons, above a
 * borderless scroll pane that wraps a NoteTable. build must run before getView, getTable, refresh,
 * showResult or load, because those read fields that stay null until build sets them. load and
 * showResult pass their CriteriaHelper straight to the table, and refresh calls the table's own
 * refresh. Button captions and the public labels array are resolved once at class load by passing
 * constants through unmask and then decode, and the labels also go through Localizer.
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
import com.brabeza.ActionTarget;
import com.brabeza.CriteriaHelper;

public class SummaryView implements ProjectListener, Listener {
    NoteTable      table = null;
    JScrollPane    scrollPane = null;
    Box            container = null;

    /**
     * Button captions: index 0 labels the refresh button and index 1 labels the export button in
     * createToolbar.
     */
    private static final String[] strings = {
        decode(unmask("")),  // 0
        decode(unmask(""))   // 1
    };

    /**
     * Public and not final, so other classes can read or replace these entries. Each entry is
     * looked up through Localizer once, when the class loads.
     */
    public static String[] labels = {
        Localizer.getMessage(decode(unmask(""))),
        Localizer.getMessage(decode(unmask(""))),
        Localizer.getMessage(decode(unmask(""))),
        Localizer.getMessage(decode(unmask(""))),
        Localizer.getMessage(decode(unmask(""))),
        Localizer.getMessage(decode(unmask(""))),
        Localizer.getMessage(decode(unmask(""))),
        Localizer.getMessage(decode(unmask(""))),
        Localizer.getMessage(decode(unmask(""))),
        Localizer.getMessage(decode(unmask(""))),
        Localizer.getMessage(decode(unmask(""))),
        Localizer.getMessage(decode(unmask("")))
    };

    public void build() {
        container = Box.createVerticalBox();
        table = new NoteTable();
        table.setup();
        scrollPane = new JScrollPane(table);
        // The toolbar also gets left alignment, so BoxLayout puts both children on the same left
        // edge instead of centering one of them.
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel toolbar = createToolbar();
        container.add(toolbar);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        container.add(scrollPane);
    }

    private JPanel createToolbar() {
        JPanel toolbar = new ToolBarPanel(this);

        toolbar.setLayout(new BoxLayout(toolbar, BoxLayout.X_AXIS));
        toolbar.setOpaque(true);
        toolbar.setBackground(Color.WHITE);
        Box box = Box.createHorizontalBox();
        // The 15-pixel struts set the gap from the left edge and between the two buttons. The
        // trailing glue takes the spare width, so both buttons stay packed on the left.
        box.add(Box.createHorizontalStrut(15));

        final JButton button = new JButton(strings[0]);
        button.addActionListener(new RefreshAction(this));
        box.add(button);
        box.add(Box.createHorizontalStrut(15));

        final JButton button2 = new JButton(strings[1]);
        button2.addActionListener(new ExportAction(this));
        box.add(button2);
        box.add(Box.createHorizontalGlue());
        toolbar.add(box);
        toolbar.setAlignmentX(Component.LEFT_ALIGNMENT);
        return toolbar;
    }

    public void refresh() {
        table.refresh();
    }

    public void showResult(CriteriaHelper c) {
        table.showResult(c);
    }

    @Override
    public JComponent getView() {
        return container;
    }

    @Override
    public int getPriority() {
        return 4;
    }

    public NoteTable getTable() {
        return table;
    }

    @Override
    public ActionTarget getInfo() {
        return null;
    }

    @Override
    public void handleEvent(Account account) {

    }

    @Override
    public void load(final CriteriaHelper c) throws OutOfMemoryError, Exception {

        // The table receives the criteria directly, so the same code path handles both a load and
        // an explicit showResult call.
        showResult(c);
    }

    // First step of resolving a masked string constant: a single-character text gets its char flipped.
    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        // Only a one-char array gets flipped with 0x20. Empty and longer input pass through
        // unchanged, so a two-char string reaches decode as is.
        if (chars.length < 2 && chars.length != 0) {
            chars[0] ^= 0x20;
        }
        return chars;
    }

    // Second step: every char is XORed with a repeating five-value key.
    private static String decode(char[] chars) {
        // The key follows the index mod 5. Positions 0 and 5 both use 52, and position 3 uses 58.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 32;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
