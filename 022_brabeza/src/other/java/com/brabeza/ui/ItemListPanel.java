/*
 * Provides a BasePanel with a button strip on top and a scrolled JList below. Each entry is an
 * ItemActionButton wrapping an AbstractAction, kept in the items list, and clicking the list runs
 * the selected button's action. addItem skips an entry whose toString equals the given text.
 * clearItems empties the list and installs a fresh ItemListModel. When the host is a RibbonPopup,
 * the panel also hands it four transparent filler panels.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ItemListPanel extends BasePanel {
    /**
     * This is a raw list holding the JButton entries created by addItem.
     */
    ArrayList items;
    private JButton addButton;
    private JList itemList;
    private JPanel topPanel;
    private JScrollPane listScroll;
    private static final String[] strings;

    public ItemListPanel() {
        super();
        // buildUi must run before clearItems, which uses itemList. items must be created before
        // clearItems, which calls items.clear().
        this.buildUi();
        JFrameRibbonTest.applyFontSize(this, 12);
        this.setActive(false);
        this.items = new ArrayList();
        this.clearItems();
    }

    @Override
    public void attachHost(final BasePanel host) {
        // Only RibbonPopup hosts get the four filler panels; any other host gets just the
        // superclass handling.
        super.attachHost(host);
        if (host instanceof RibbonPopup) {
            final JPanel panel1 = new JPanel();
            panel1.setMinimumSize(new Dimension(10, 20));
            panel1.setOpaque(false);
            final JPanel panel2 = new JPanel();
            panel2.setMinimumSize(new Dimension(10, 20));
            panel2.setOpaque(false);
            final JPanel panel3 = new JPanel();
            panel3.setMinimumSize(new Dimension(10, 20));
            panel3.setOpaque(false);
            final JPanel panel4 = new JPanel();
            panel4.setMinimumSize(new Dimension(10, 20));
            panel4.setOpaque(false);
            ((RibbonPopup)host).setPanels(panel1, panel2, panel3, panel4);
        }
    }

    public void onShow() {
    }

    /**
     * The selection is cleared before the list is emptied. Then a new model instance replaces the
     * one set in buildUi.
     */
    public void clearItems() {
        this.itemList.getSelectionModel().clearSelection();
        this.items.clear();
        this.itemList.setModel(new ItemListModel(this));
    }

    public void addItem(final String s, final AbstractAction action) {
        final int flag = BasePanel.stateFlag;
        // With BasePanel.stateFlag at 0, every entry is compared; otherwise the loop stops after
        // checking the first one.
        for (final Object next : this.items) {
            if (next.toString().equals(s)) {
                return;
            }
            if (flag != 0) {
                break;
            }
        }
        final JButton button = new ItemActionButton(this, action);
        button.setFont(JFrameRibbonTest.defaultFont2);
        button.setText(s);
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
        button.setFocusable(false);
        // 2 is SwingConstants.LEFT, so the caption is left-aligned.
        button.setHorizontalAlignment(2);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setIcon(null);
        final GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.fill = 2;
        constraints.weightx = 0.1;
        this.items.add(button);
        // The new entry is only added to items and the list repainted; no list model event is
        // fired here.
        this.itemList.repaint();
    }

    /**
     * The minimum and maximum size are both 57x26, while the preferred size is 200x200.
     */
    private void buildUi() {
        this.topPanel = new JPanel();
        this.addButton = new JButton();
        this.listScroll = new JScrollPane();
        this.itemList = new JList();
        this.setMaximumSize(new Dimension(57, 26));
        this.setMinimumSize(new Dimension(57, 26));
        this.setOpaque(false);
        this.setPreferredSize(new Dimension(200, 200));
        this.setLayout(new BorderLayout());
        this.topPanel.setPreferredSize(new Dimension(10, 30));
        this.addButton.setText(ItemListPanel.strings[3]);
        this.addButton.addActionListener(new ItemButtonListener(this));
        this.topPanel.add(this.addButton);
        // strings[2] and strings[1] serve as BorderLayout constraints for the top strip and the
        // scroll pane.
        this.add(this.topPanel, ItemListPanel.strings[2]);
        // The font uses strings[0] as its family, in plain style (0) at size 14.
        this.itemList.setFont(new Font(ItemListPanel.strings[0], 0, 14));
        // The constructor later replaces this initial model through clearItems.
        this.itemList.setModel(new ItemListDataModel(this));
        this.itemList.addMouseListener(new ListClickListener(this));
        this.listScroll.setViewportView(this.itemList);
        this.add(this.listScroll, ItemListPanel.strings[1]);
    }

    /**
     * The event is ignored. The focus handler gets focusLost with a null event.
     */
    private void releaseFocus(final ActionEvent actionEvent) {
        this.getFocusHandler().focusLost(null);
    }

    /**
     * The selected value is cast to JButton and its action is run with a null event. With no
     * selection, a non-button value or a button without an action, the exception is caught and
     * nothing happens.
     */
    private void runSelectedItem(final MouseEvent mouseEvent) {
        try {
            final JButton button = (JButton)this.itemList.getSelectedValue();
            button.getAction().actionPerformed(null);
        }
        catch (Exception ex) {}
    }

    /**
     * These static forwarders let the listener classes reach the private handlers of a given
     * panel.
     */
    static void handleAddButton(final ItemListPanel panel, final ActionEvent event) {
        panel.releaseFocus(event);
    }

    static void handleListClick(final ItemListPanel panel, final MouseEvent event) {
        panel.runSelectedItem(event);
    }

    // Decodes the XOR-encoded string table.
    static {
        // There are four slots, one for each index from 0 to 3 read in buildUi.
        final String[] table = new String[4];
        String[] target = table;
        int slot = 0;
        String encoded = "";
        int nextStep = -1;
        decode:
        while (true) {
            // The first pass with step -1 fills slot 0, and cases 0 to 2 fill slots 1 to 3.
            final int step = nextStep;
            final char[] chars = encoded.toCharArray();
            final int length = chars.length;
            int pos = 0;
            int decodeNow;
            if (length <= 1) {
                decodeNow = 0;
            }
            else {
                decodeNow = 1;
            }
            while (true) {
                if (decodeNow == 0) {
                    do {
                        int key = 0;
                        // The key depends on pos % 5, so the five key values repeat every five
                        // characters.
                        switch (pos % 5) {
                            case 0: {
                                key = 111;
                                break;
                            }
                            case 1: {
                                key = 69;
                                break;
                            }
                            case 2: {
                                key = 77;
                                break;
                            }
                            case 3: {
                                key = 95;
                                break;
                            }
                            case 4: {
                                key = 81;
                                break;
                            }
                        }
                        chars[pos] = (char)(chars[pos] ^ key);
                        ++pos;
                    } while (length == 0);
                    decodeNow = 1;
                    continue;
                }
                if (length <= pos) {
                    break;
                }
                decodeNow = 0;
            }
            final String intern = new String(chars).intern();
            switch (step) {
                default: {
                    target[slot] = intern;
                    encoded = "";
                    target = table;
                    slot = 1;
                    nextStep = 0;
                    continue;
                }
                case 0: {
                    target[slot] = intern;
                    encoded = "";
                    target = table;
                    slot = 2;
                    nextStep = 1;
                    continue;
                }
                case 1: {
                    target[slot] = intern;
                    encoded = "";
                    target = table;
                    slot = 3;
                    nextStep = 2;
                    continue;
                }
                case 2: {
                    target[slot] = intern;
                    // The table is published to strings only after its last slot is stored.
                    strings = table;
                    break decode;
                }
            }
        }
    }
}
