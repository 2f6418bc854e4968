/*
 * A Swing panel that keeps a list of flat, left-aligned action buttons in `items` and shows a
 * JList inside a scroll pane, with one extra button in a separate panel. `addItemButton` skips any
 * text already present and appends a new button; `clearItems` empties the list and installs an
 * `EmptyListModel`. Clicking the list runs the selected button's action, and the extra button
 * calls the focus listener's `focusLost`. Listener classes reach the private handlers through the
 * static `handle` methods. The string table supplies the layout constraints, the font name and the
 * button label.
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
import javax.swing.SwingConstants;

public class ButtonListPanel extends FormBase {

    /**
     * Raw list of the `ActionButton` instances built by `addItemButton`; the duplicate check
     * compares each element's `toString()` with the new text.
     */
    ArrayList items;

    /**
     * The order matters: `initComponents` must create `list` before `clearItems` uses it, and
     * `items` must exist before `clearItems` calls `items.clear()`.
     */
    public ButtonListPanel() {
        initComponents();
        JFrameRibbonTest.applyFontSize(this, 12);
        setResizable(false);
        items = new ArrayList();
        clearItems();
    }

    @Override
    public void onAttach(FormBase formBase) {
        // Only a `RibbonDropButton` parent gets the four transparent 10x20-minimum panels passed
        // to `setPanels`; any other parent gets only the base behaviour.
        super.onAttach(formBase);
        if (formBase instanceof RibbonDropButton) {

            JPanel p1 = new JPanel();
            p1.setMinimumSize(new Dimension(10, 20));
            p1.setOpaque(false);
            JPanel p2 = new JPanel();
            p2.setMinimumSize(new Dimension(10, 20));
            p2.setOpaque(false);
            JPanel p3 = new JPanel();
            p3.setMinimumSize(new Dimension(10, 20));
            p3.setOpaque(false);
            JPanel p4 = new JPanel();
            p4.setMinimumSize(new Dimension(10, 20));
            p4.setOpaque(false);
            ((RibbonDropButton) formBase).setPanels(p1, p2, p3, p4);

        }
    }

    public void onReset() {
    }

    /**
     * The selection is cleared before the model is swapped, so no stale selection index points
     * into the old model.
     */
    public void clearItems() {
        list.getSelectionModel().clearSelection();
        items.clear();
        list.setModel(new EmptyListModel(this));
    }

    /**
     * Returns without change when an existing element's `toString()` equals `text`, so repeating a
     * call adds nothing. Otherwise the button is made flat and unfocusable, with no margin and no
     * icon, then appended, and the list is repainted.
     */
    public void addItemButton(String text, AbstractAction action) {
        for (Object o : items) {
            if (o.toString().equals(text)) {
                return;
            }
        }
        JButton b = new ActionButton(this, action);
        b.setFont(JFrameRibbonTest.baseFont);
        b.setText(text);
        b.setContentAreaFilled(false);
        b.setFocusPainted(false);
        b.setFocusable(false);
        b.setHorizontalAlignment(SwingConstants.LEFT);
        b.setMargin(new Insets(0, 0, 0, 0));
        b.setIcon(null);
        java.awt.GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 0.10;
        items.add(b);
        list.repaint();
    }

    private void initComponents() {
        buttonPanel = new JPanel();
        addButton = new JButton();
        scrollPane = new JScrollPane();
        list = new JList();
        // The minimum and maximum sizes are both 57x26, while the preferred size is 200x200.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(200, 200));
        setLayout(new BorderLayout());
        buttonPanel.setPreferredSize(new Dimension(10, 30));
        addButton.setText(strings[2]);
        // The listener forwards to `handleButtonAction`, which reaches the private
        // `onButtonAction`.
        addButton.addActionListener(new ButtonActionListener(this));
        buttonPanel.add(addButton);
        add(buttonPanel, strings[1]);
        list.setFont(new Font(strings[0], Font.PLAIN, 14));
        // This `ButtonListModel` is replaced right away, because the constructor calls
        // `clearItems` after `initComponents`.
        list.setModel(new ButtonListModel(this));
        list.addMouseListener(new ListMouseListener(this));
        scrollPane.setViewportView(list);
        add(scrollPane, strings[3]);
    }

    private void onButtonAction(ActionEvent actionevent) {
        // Passes `null` as the focus event.
        getFocusListener().focusLost(null);
    }

    private void onListClick(MouseEvent mouseevent) {
        // The selected value is cast to `JButton` and its action is run with a `null` event. Any
        // exception, such as from no selection or from a value that is not a button, is swallowed.
        try {
            JButton b = (JButton) list.getSelectedValue();
            b.getAction().actionPerformed(null);
        } catch (Exception ex) {
        }
    }

    /**
     * Static bridges that let the separate listener classes call the private handlers of a given
     * panel.
     */
    static void handleButtonAction(ButtonListPanel panel, ActionEvent event) {
        panel.onButtonAction(event);
    }

    static void handleListClick(ButtonListPanel panel, MouseEvent event) {
        panel.onListClick(event);
    }

    private JButton addButton;
    private JScrollPane scrollPane;
    private JList list;
    private JPanel buttonPanel;

    static private final String[] strings;

    static {
        // Each entry is rewritten character by character with a key that cycles every five
        // positions. It is then interned, so equal entries share one instance.
        String as[] = new String[4];
        as[0] = "";
        as[1] = "";
        as[2] = "";
        as[3] = "";
        // the string table is stored XOR-encoded
        for (int n = 0; n < as.length; n++) {
            char[] chars = as[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 109;
                        break;
                    case 1:
                        key = 91;
                        break;
                    case 2:
                        key = 43;
                        break;
                    case 3:
                        key = 89;
                        break;
                    default:
                        key = 66;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            as[n] = new String(chars).intern();
        }
        strings = as;
    }
}
