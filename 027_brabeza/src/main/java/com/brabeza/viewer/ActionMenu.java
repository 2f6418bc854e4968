/*
 * Builds a ribbon-group menu whose entries are flat JButtons held in a list and shown through a
 * JList in a scroll pane, with an expand button above the list. Entries are added by short
 * description, and a description already present is skipped. Clicking a list row runs the selected
 * button's action through a mouse listener. The constructor must build the components before
 * clearItems runs, because clearing touches both the list and the button store. Listener classes
 * reach the private focus and activation handlers through the static entry points.
 */
package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class ActionMenu extends RibbonGroupPanel
{
    /**
     * Raw list of the MenuButton instances added by addButton; clearItems empties it.
     */
    ArrayList buttons;

    public ActionMenu()
    {
        // Components come first because clearItems below reads buttonList. The list must also
        // exist before clearItems calls clear on it.
        initComponents();
        JFrameRibbonTest.applyFontSize(this, 12);
        setActive(false);
        buttons = new ArrayList();
        clearItems();
    }

    @Override
    public void setupPanels(RibbonGroupPanel panel)
    {
        super.setupPanels(panel);
        // Only ActionItem children get the four extra panels; other panels get just the superclass
        // setup.
        if (panel instanceof ActionItem)
        {
            // Each of the four panels is a separate transparent filler with a 10 by 20 minimum
            // size, passed to the item in this order.
            JPanel panel1 = new JPanel();
            panel1.setMinimumSize(new Dimension(10, 20));
            panel1.setOpaque(false);
            JPanel panel2 = new JPanel();
            panel2.setMinimumSize(new Dimension(10, 20));
            panel2.setOpaque(false);
            JPanel panel3 = new JPanel();
            panel3.setMinimumSize(new Dimension(10, 20));
            panel3.setOpaque(false);
            JPanel panel4 = new JPanel();
            panel4.setMinimumSize(new Dimension(10, 20));
            panel4.setOpaque(false);
            ActionItem item = (ActionItem) panel;
            item.setPanels(panel1, panel2, panel3, panel4);
        }
    }

    public void reset()
    {
    }

    public void clearItems()
    {
        // Selection is cleared before the model is replaced so no selected index survives into the
        // new, empty model.
        buttonList.getSelectionModel().clearSelection();
        buttons.clear();
        buttonList.setModel(new MenuListModel(this));
    }


    public void addButton(String shortDescription, AbstractAction action)
    {
        boolean dbg = debug;
        // Scans the existing entries and returns without adding anything when one's toString
        // equals shortDescription.
        Iterator iter = buttons.iterator();
        do
        {
            if (!iter.hasNext())
            {
                break;
            }
            Object o = iter.next();
            if (!o.toString().equals(shortDescription))
            {
                if (dbg)
                {
                    break;
                }
                continue;
            }
            return;
        }
        while (true);
        // Styled as a flat, left-aligned, marginless row with no icon and no focus, so it reads as
        // a menu line rather than a raised button.
        JButton button = new MenuButton(this, action);
        button.setFont(JFrameRibbonTest.defaultFont);
        button.setText(shortDescription);
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
        button.setFocusable(false);
        button.setHorizontalAlignment(SwingConstants.LEFT);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setIcon((Icon)null);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        // buttonList is repainted but keeps its current model.
        buttons.add(button);
        buttonList.repaint();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        buttonPanel = new JPanel();
        expandButton = new JButton();
        listScroll = new JScrollPane();
        buttonList = new JList();

        // Minimum and maximum are pinned to 57 by 26 while the preferred size is 200 by 200, so
        // the enclosing layout manager decides which one applies.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(200, 200));

        setLayout(new BorderLayout());

        buttonPanel.setPreferredSize(new Dimension(10, 30));

        expandButton.setText(labels[2]);
        expandButton.addActionListener(new ExpandButtonListener(this));
        buttonPanel.add(expandButton);

        // labels[3] and labels[1] serve as the BorderLayout constraint strings for the button row
        // and the scrolling list.
        add(buttonPanel, labels[3]);

        buttonList.setFont(new Font(labels[0], Font.PLAIN, 14));
        // This initial model is replaced by a MenuListModel as soon as the constructor calls
        // clearItems.
        buttonList.setModel(new InitialMenuListModel(this));

        buttonList.addMouseListener(new MenuListMouseListener(this));
        listScroll.setViewportView(buttonList);

        add(listScroll, labels[1]);
    }

    private void releaseFocus(ActionEvent evt)
    {
        // Passes a null event, so the focus listener must not read from its argument; evt itself
        // is ignored.
        getFocusListener().focusLost(null);
    }

    private void activateSelected(MouseEvent evt)
    {
        try
        {
            ((JButton)buttonList.getSelectedValue()).getAction().actionPerformed(null);
        }
        catch (Exception ex)
        {
        }
    }

    // entry points used by the listener classes
    static void accessReleaseFocus(ActionMenu menu, ActionEvent evt)
    {
        menu.releaseFocus(evt);
    }

    static void accessActivateSelected(ActionMenu menu, MouseEvent evt)
    {
        menu.activateSelected(evt);
    }


    private JButton expandButton;
    private JPanel buttonPanel;
    private JScrollPane listScroll;
    private JList buttonList;

    /**
     * Filled once at class load by the static block, before any constructor reads it.
     */
    private static final String[] labels;
    static
    {
        String[] decoded = new String[4];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        labels = decoded;
    }

    // strings are stored XOR-encoded with a rotating five-value key
    private static String decode(String encoded)
    {
        // Each char is XORed with the key chosen by its index modulo 5, so index 7 takes the
        // case-2 key. Applying the same XOR again restores the input, and interning makes equal
        // results the same String instance.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 87;
                break;
            case 1:
                key = 61;
                break;
            case 2:
                key = 35;
                break;
            case 3:
                key = 84;
                break;
            default:
                key = 4;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
