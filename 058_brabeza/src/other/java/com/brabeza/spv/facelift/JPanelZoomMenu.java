/*
 * Builds a zoom menu shown as a list inside a ribbon node, in which each entry is a JButton
 * carrying an action and each click reports the chosen entry's text to
 * SPVFrameMenu.zoomLevelPressed. The list model reads the field list directly, so reset and
 * addItem are the only ways entries change. The Close button calls the focus listener that a popup
 * opener stored on this node, so it must be shown through JPanelRibbonBottom.performPopup or have
 * a listener set by other means.
 */
package com.brabeza.spv.facelift;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrameMenu;
import com.brabeza.spv.SPVStrings;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;

public class JPanelZoomMenu extends JPanelRibbonNode {

    ArrayList list;
    /**
     * Set on each list click just before the shared action runs; the action reads its text, so it
     * must be assigned first.
     */
    JButton selectedButton = null;

    public JPanelZoomMenu() {
        initComponents();
        JFrameRibbonTest.setFonts(this, 12);
        // Turned off because component 1 here is the list's scroll pane, which setPopup would
        // otherwise hide while this menu is popped up.
        setSeparator(false);
        // list must exist before reset, which clears it and installs the model that replaces the
        // placeholder items from initComponents.
        list = new ArrayList();
        reset();
        // One action serves all five entries; it gets the chosen level from selectedButton rather
        // than from its event, which is null when called.
        AbstractAction actionZoom = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                SPVFrameMenu.zoomLevelPressed(selectedButton.getText());
            }
        };
        addItem(SPVStrings.getString("MENU_ZOOM_WEEKLY"), actionZoom);
        addItem(SPVStrings.getString("MENU_ZOOM_MONTHLY"), actionZoom);
        addItem(SPVStrings.getString("MENU_ZOOM_MONTH_BY_WEEK"), actionZoom);
        addItem(SPVStrings.getString("MENU_ZOOM_QUARTERLY"), actionZoom);
        addItem(SPVStrings.getString("MENU_ZOOM_YEARLY"), actionZoom);
    }

    /**
     * When the child is a ribbon bottom panel, it receives four new empty, transparent panels with
     * a 10x20 minimum size, which frame this menu when that panel pops it up.
     */
    @Override
    public void setNodeChild(JPanelRibbonNode child) {
        super.setNodeChild(child);
        // setup empty border panels
        if (child instanceof JPanelRibbonBottom) {
            JPanel jPanel3 = new javax.swing.JPanel();
            jPanel3.setMinimumSize(new java.awt.Dimension(10, 20));
            jPanel3.setOpaque(false);
            JPanel jPanel2 = new javax.swing.JPanel();
            jPanel2.setMinimumSize(new java.awt.Dimension(10, 20));
            jPanel2.setOpaque(false);
            JPanel jPanel4 = new javax.swing.JPanel();
            jPanel4.setMinimumSize(new java.awt.Dimension(10, 20));
            jPanel4.setOpaque(false);
            JPanel jPanel5 = new javax.swing.JPanel();
            jPanel5.setMinimumSize(new java.awt.Dimension(10, 20));
            jPanel5.setOpaque(false);
            ((JPanelRibbonBottom) child).setBorderLayoutPanels(jPanel3, jPanel2, jPanel4, jPanel5);
        }
    }

    public void refresh() {
    }

    /**
     * The new model reads list on every call, so later list additions show up without another
     * model; addItem repaints to display them.
     */
    public void reset() {
        jList1.getSelectionModel().clearSelection();
        // empty the list and install a model backed by it
        list.clear();
        jList1.setModel(new javax.swing.AbstractListModel() {

            @Override
            public int getSize() {
                return list.size();
            }

            @Override
            public Object getElementAt(int i) {
                return list.get(i);
            }
        });
    }

    /**
     * The button subclass returns its text from toString, which is what the list's default
     * renderer shows for each entry.
     */
    public void addItem(String text, AbstractAction action) {
        JButton jb = new JButton(action) {

            public String toString() {
                return getText();
            }
        };
        jb.setFont(JFrameRibbonTest.defaultFont);
        jb.setText(text);
        jb.setContentAreaFilled(false);
        jb.setFocusPainted(false);
        jb.setFocusable(false);
        jb.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jb.setMargin(new Insets(0, 0, 0, 0));
        jb.setIcon(null);
        // The constraints are built but not passed to any container.
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        list.add(jb);
        jList1.repaint();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new JPanel();
        jButtonClose = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jList1 = new javax.swing.JList();

        setMaximumSize(new java.awt.Dimension(57, 26));
        setMinimumSize(new java.awt.Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(200, 200));
        setLayout(new java.awt.BorderLayout());

        jPanel1.setPreferredSize(new java.awt.Dimension(10, 30));

        jButtonClose.setText("Close");
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonClose);

        add(jPanel1, java.awt.BorderLayout.SOUTH);

        jList1.setFont(new java.awt.Font("Calibri", 0, 14));
        jList1.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jList1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jList1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jList1);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }

    /**
     * Passing null takes the focus listener's path for a direct call; with no listener stored,
     * getFocusListener returns null and this throws.
     */
    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        getFocusListener().focusLost(null);
    }

    /**
     * Any failure, such as a click on empty space that leaves no selection, is caught and ignored.
     */
    private void jList1MouseClicked(MouseEvent evt) {
        try {
            selectedButton = (JButton) jList1.getSelectedValue();
            selectedButton.getAction().actionPerformed(null);
        } catch (Exception e) {
        }
    }

    private javax.swing.JButton jButtonClose;
    private javax.swing.JList jList1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
}
