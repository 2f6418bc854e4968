/*
 * Shows a scrollable list of named actions in a ribbon panel, with a Close button below it.
 * addItem wraps each label and Action in a JButton and stores it in the shared list field, which
 * the model installed by reset reads directly. Clicking a row runs that button's Action. The
 * constructor calls reset to replace the placeholder model from initComponents. setNodeChild gives
 * a JPanelRibbonBottom child four transparent filler panels.
 */
package com.brabeza.spv.facelift;

import com.brabeza.spv.JFrameRibbonTest;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class JPanelMoreViews extends JPanelRibbonNode
{

    /**
     * list must be created before reset is called, because reset clears it and builds the model
     * over it.
     */
    public JPanelMoreViews()
    {
        initComponents();
        JFrameRibbonTest.setFonts(this, 12);
        setSeparator(false);
        list = new ArrayList();
        reset();
    }

    /**
     * Calls the parent's setNodeChild first. Only a JPanelRibbonBottom child then receives the
     * four empty, transparent panels, each with a minimum size of 10x20.
     */
    public void setNodeChild(JPanelRibbonNode node)
    {
        super.setNodeChild(node);
        if (node instanceof JPanelRibbonBottom)
        {
            JPanel L = new JPanel();
            L.setMinimumSize(new Dimension(10, 20));
            L.setOpaque(false);
            JPanel R = new JPanel();
            R.setMinimumSize(new Dimension(10, 20));
            R.setOpaque(false);
            JPanel B = new JPanel();
            B.setMinimumSize(new Dimension(10, 20));
            B.setOpaque(false);
            JPanel C = new JPanel();
            C.setMinimumSize(new Dimension(10, 20));
            C.setOpaque(false);
            JPanelRibbonBottom nodeChild = (JPanelRibbonBottom) node;
            nodeChild.setBorderLayoutPanels(L, R, B, C);
        }
    }

    public void refresh()
    {
    }

    /**
     * Clears the selection before removing the rows, then installs a new model that reads list on
     * every call, so the JList shows the now-empty list.
     */
    public void reset()
    {
        jList1.getSelectionModel().clearSelection();
        list.clear();
        jList1.setModel(new AbstractListModel()
        {

            public int getSize()
            {
                return list.size();
            }

            public Object getElementAt(int i)
            {
                return list.get(i);
            }
        });
    }

    /**
     * Labels stay unique: a label already present, compared through the button's toString, is
     * ignored. The new button runs action, shows label instead of the action's own name and has no
     * icon.
     */
    public void addItem(String label, AbstractAction action)
    {
        // skip labels that are already listed
        for (Object o : list)
        {
            if (o.toString().equals(label))
            {
                return;
            }
        }
        // toString returns the button text. This lets the duplicate check above match labels, and
        // lets the list's default renderer, which displays a value's toString, show the label.
        JButton button = new JButton(action)
        {

            public String toString()
            {
                return getText();
            }

        };
        button.setFont(JFrameRibbonTest.defaultFont);
        button.setText(label);
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
        button.setFocusable(false);
        button.setHorizontalAlignment(SwingConstants.LEFT);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setIcon(null);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.10000000000000001D;
        list.add(button);
        // The model fires no change events itself, so its listeners are told of the new row here.
        AbstractListModel model = (AbstractListModel) jList1.getModel();
        // The new row is always the last one. For example, with two items already listed the size
        // becomes 3, and the event covers index 2 to 2.
        ListDataEvent event = new ListDataEvent(model, ListDataEvent.INTERVAL_ADDED, list.size() - 1, list.size() - 1);
        for (ListDataListener l : model.getListDataListeners())
        {
            l.intervalAdded(event);
        }
        jList1.repaint();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        jButtonClose = new JButton();
        jScrollPane1 = new JScrollPane();
        jList1 = new JList();

        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(200, 200));
        setLayout(new BorderLayout());

        jPanel1.setPreferredSize(new Dimension(10, 30));

        jButtonClose.setText("Close");
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonClose);

        add(jPanel1, BorderLayout.SOUTH);

        // This placeholder model is replaced when the constructor calls reset.
        jList1.setFont(new java.awt.Font("Calibri", Font.PLAIN, 14));
        jList1.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jList1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jList1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jList1);

        add(jScrollPane1, BorderLayout.CENTER);
    }//GEN-END:initComponents

    /**
     * Close calls focusLost, with a null event, on the listener returned by getFocusListener.
     */
    private void jButtonCloseActionPerformed(ActionEvent evt)
    {
        getFocusListener().focusLost(null);
    }

    /**
     * Runs the Action of the selected row's button with a null event. Any exception is caught and
     * ignored, so the click does nothing; this includes the case where nothing is selected and the
     * value is null.
     */
    private void jList1MouseClicked(MouseEvent evt)
    {
        try
        {
            JButton button = (JButton) jList1.getSelectedValue();
            button.getAction().actionPerformed(null);
        } catch (Exception ex)
        {
        }
    }


    private JButton jButtonClose;
    private JPanel jPanel1;
    private JList jList1;
    private JScrollPane jScrollPane1;
    /**
     * Package-visible list of the buttons added by addItem, read directly by the model that reset
     * installs.
     */
    ArrayList list;
}
