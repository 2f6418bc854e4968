/*
 * Shows a list of named action buttons in a scroll pane, with a single clear button in a separate
 * strip. Callers add entries through addItem, and a click on the list fires the selected button's
 * action. The clear button's listener calls back into handleAction, which reports focus loss to
 * the panel's focus listener. The constructor's call order matters, because clearItems needs both
 * the list that initComponents creates and the items collection.
 */
package com.brabeza.schedule;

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
import javax.swing.SwingConstants;

public class ActionListPanel extends LinkedPanel {

    ArrayList items;
    private JButton clearButton;
    private JList list;
    private JPanel buttonPanel;
    private JScrollPane scrollPane;
    /**
     * Label table filled by the static block; initComponents reads all four entries as the font
     * name, button text and two layout constraints.
     */
    private static final String[] strings;

    static {
        // XOR-decodes the label table
        String[] encoded = { "", "", "", "" };
        String[] decoded = new String[encoded.length];
        // Each character is XORed with a key picked by its position modulo 5, so position 7 gives
        // 7 % 5 = 2 and key 120. The length guard stops a zero-length entry from indexing
        // chars[0].
        for(int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            if (chars.length > 0) do {
                int key;
                switch(pos % 5)
                {
                case 0:
                    key = 95;
                    break;

                case 1:
                    key = 87;
                    break;

                case 2:
                    key = 120;
                    break;

                case 3:
                    key = 39;
                    break;

                default:
                    key = 65;
                    break;
                }
                chars[pos] = (char)(chars[pos] ^ key);
                pos++;
            } while(pos < chars.length);
            decoded[index] = (new String(chars)).intern();
        }
        strings = decoded;
    }

    public ActionListPanel() {
        // Components must exist before clearItems runs, because clearItems reads list.
        initComponents();
        JFrameRibbonTest.applyFontSize(this, 12);
        setActive(false);
        // Assigned before clearItems, which calls items.clear() and would otherwise fail on null.
        items = new ArrayList();
        clearItems();
    }

    @Override
    public void linkNext(LinkedPanel linkedPanel) {
        super.linkNext(linkedPanel);
        // A bordered neighbour gets four transparent spacer panels with a minimum size of 10x20
        // each.
        if(linkedPanel instanceof BorderedPanel) {
            JPanel jpanel = new JPanel();
            jpanel.setMinimumSize(new Dimension(10, 20));
            jpanel.setOpaque(false);
            JPanel jpanel1 = new JPanel();
            jpanel1.setMinimumSize(new Dimension(10, 20));
            jpanel1.setOpaque(false);
            JPanel jpanel2 = new JPanel();
            jpanel2.setMinimumSize(new Dimension(10, 20));
            jpanel2.setOpaque(false);
            JPanel jpanel3 = new JPanel();
            jpanel3.setMinimumSize(new Dimension(10, 20));
            jpanel3.setOpaque(false);
            ((BorderedPanel)linkedPanel).setBorderPanels(jpanel, jpanel1, jpanel2, jpanel3);
        }
    }

    public void onReset() {}

    public void clearItems() {
        // The selection is cleared before the model is replaced, so no index from the old contents
        // is kept.
        list.getSelectionModel().clearSelection();
        items.clear();
        list.setModel(new ButtonListModel(this));
    }

    /**
     * Adds a button for the action unless a stored item's toString() equals s, in which case it
     * returns without adding anything.
     */
    public void addItem(String s, AbstractAction abstractaction) {
        int instanceCount = LinkedPanel.instanceCount;
        for(Object item : items) {
            if(item.toString().equals(s))
                return;
            if(instanceCount != 0)
                break;
        }

        // The button is styled to look like plain left-aligned text: no fill, no focus painting,
        // no margin and no icon.
        JButton jbutton = new ToolbarButton(this, abstractaction);
        jbutton.setFont(JFrameRibbonTest.defaultFont2);
        jbutton.setText(s);
        jbutton.setContentAreaFilled(false);
        jbutton.setFocusPainted(false);
        jbutton.setFocusable(false);
        jbutton.setHorizontalAlignment(SwingConstants.LEFT);
        jbutton.setMargin(new Insets(0, 0, 0, 0));
        jbutton.setIcon(null);
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.weightx = 0.10000000000000001D;
        items.add(jbutton);
        // The list is repainted so the newly stored button shows up.
        list.repaint();
    }

    private void initComponents() {
        buttonPanel = new JPanel();
        clearButton = new JButton();
        scrollPane = new JScrollPane();
        list = new JList();
        // The minimum and maximum size are both 57x26, while the preferred size is 200x200.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(200, 200));
        setLayout(new BorderLayout());
        buttonPanel.setPreferredSize(new Dimension(10, 30));
        clearButton.setText(strings[1]);
        clearButton.addActionListener(new RangeBuilderPeriod(this));
        buttonPanel.add(clearButton);
        add(buttonPanel, strings[2]);
        // strings[0] names the list's font family, drawn plain at size 14.
        list.setFont(new Font(strings[0], Font.PLAIN, 14));
        list.setModel(new StringListModel(this));
        list.addMouseListener(new ListClickHandler(this));
        scrollPane.setViewportView(list);
        add(scrollPane, strings[3]);
    }

    private void handleAction(ActionEvent actionEvent) {
        getFocusListener().focusLost(null);
    }

    /**
     * Fires the selected button's action with a null event. If the cast or call throws, for
     * example when nothing is selected and getSelectedValue returns null, the exception is
     * swallowed.
     */
    private void handleMouseClick(MouseEvent mouseEvent) {
        try {
            ((JButton)list.getSelectedValue()).getAction().actionPerformed(null);
        } catch(Exception exception) {
            return;
        }
    }

    // Entry points used by the button and list listeners
    static void handleAction(ActionListPanel panel, ActionEvent actionEvent) {
        panel.handleAction(actionEvent);
    }

    static void handleMouseClick(ActionListPanel panel, MouseEvent mouseEvent) {
        panel.handleMouseClick(mouseEvent);
    }

}
