/*
 * Builds a zoom popup: a list of flat buttons, one per level name from OptionListModel, and a row
 * holding a text field, an apply button and a close button. Clicking a list entry fires its
 * button's action with the button text as the command. The shared action passes that level name to
 * ToolbarOwner.copyText. addItem appends buttons to items and repaints the list.
 */
package com.brabeza.schedule;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * The ribbon's zoom menu: the zoom levels as a list whose entries zoom the view, and a field to
 * type a level into (as the main program's facelift.JPanelZoomMenu).
 */
public class Host extends LinkedPanel {

    /** The entries of the list, one button each. */
    ArrayList items = new ArrayList();
    /** The level typed in. */
    JTextField textField = new JTextField(8);

    private final JList list = new JList();
    private JButton selectedButton = null;

    public Host() {
        setLayout(new BorderLayout());
        setOpaque(false);
        list.setModel(new OptionListModel(this));
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                // A click reads the selected entry as a JButton, which is null when nothing is
                // selected. It fires that button's action with its text as the action command, so
                // the action receives the level name.
                selectedButton = (JButton) list.getSelectedValue();
                if (null != selectedButton) {
                    selectedButton.getAction().actionPerformed(new ActionEvent(selectedButton,
                            ActionEvent.ACTION_PERFORMED, selectedButton.getText()));
                }
            }
        });
        add(new JScrollPane(list), BorderLayout.CENTER);

        JPanel entryPanel = new JPanel();
        entryPanel.add(textField);
        JButton applyButton = new JButton(new CopyTextAction(this));
        applyButton.setIcon(UIManager.getIcon("Tree.collapsedIcon"));
        entryPanel.add(applyButton);
        JButton closeButton = new JButton(UIManager.getIcon("InternalFrame.closeIcon"));
        closeButton.addActionListener(new MenuActionForwarder(this));
        entryPanel.add(closeButton);
        add(entryPanel, BorderLayout.SOUTH);

        // One list entry is made per level name, in the model's order.
        String[] levels = new OptionListModel(this).items;
        list.setModel(new ListItemsModel(this));
        AbstractAction zoomAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // The command is the button text, which is the level name.
                ToolbarOwner.copyText(event.getActionCommand());
            }
        };
        for (String eachLevel : levels) {
            addItem(eachLevel, zoomAction);
        }
        JFrameRibbonTest.applyFontSize(this, 12);
    }

    /** Adds an entry to the list. */
    public void addItem(String title, Action action) {
        // Each entry is a flat, unfocusable, left-aligned button, so it looks like a plain list
        // row.
        JButton button = new ToolbarButton2(this, action);
        button.setText(title);
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
        button.setFocusable(false);
        button.setHorizontalAlignment(SwingConstants.LEFT);
        items.add(button);
        // Repaints so the list shows the new entry.
        list.repaint();
    }

    /** Closes the menu's popup. */
    static void dispatch(Host host, ActionEvent event) {
        // Closes the popup through the focus listener's focusLost with a null event; with no focus
        // listener nothing happens.
        if (null != host.getFocusListener()) {
            host.getFocusListener().focusLost(null);
        }
    }
}
