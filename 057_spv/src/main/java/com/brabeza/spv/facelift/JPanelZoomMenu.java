/*
 * Lists the zoom levels as rows of a JList, each row a JButton whose shared action hands the
 * button's text to SPVFrameMenu.zoomLevelPressed. A click on a row stores the selected button in
 * selectedButton before running its action, which reads that field. The Close button calls the
 * focus listener stored on this node by JPanelRibbonBottom.performPopup, so the popup closes the
 * same way as when focus is lost. When a JPanelRibbonBottom becomes the child node, it gets four
 * fresh transparent border panels for its popup.
 */
package com.brabeza.spv.facelift;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrameMenu;
import com.brabeza.spv.SPVStrings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JPanelZoomMenu extends JPanelRibbonNode {

    /**
     * Raw list of the row JButtons; the model set in reset reads it live.
     */
    ArrayList list;
    /**
     * Button of the last clicked row; the shared action reads it, so it must be set before the
     * action runs.
     */
    JButton selectedButton = null;

    /**
     * Creates new form JPanelZoomMenu
     */
    public JPanelZoomMenu() {
        super();
        initComponents();
        JFrameRibbonTest.setFonts(this, 12);
        // No separator, so setPopup never hides component 1, which here is the scroll pane holding
        // the list.
        setSeparator(false);
        // Created before reset, whose model reads this list.
        list = new ArrayList();
        reset();
        final AbstractAction action = new AbstractAction() {

            // Ignores the event and uses selectedButton, which jList1MouseClicked sets first.
            public void actionPerformed(ActionEvent e) {
                SPVFrameMenu.zoomLevelPressed(selectedButton.getText());
            }
        };

        addItem(SPVStrings.getString("MENU_ZOOM_WEEKLY"), action);
        addItem(SPVStrings.getString("MENU_ZOOM_MONTHLY"), action);
        addItem(SPVStrings.getString("MENU_ZOOM_MONTH_BY_WEEK"), action);
        addItem(SPVStrings.getString("MENU_ZOOM_QUARTERLY"), action);
        addItem(SPVStrings.getString("MENU_ZOOM_YEARLY"), action);
    }
    
    /**
     * Besides the two-way link, a JPanelRibbonBottom child gets four new transparent panels with a
     * 10x20 minimum size to frame this menu in its popup.
     */
    public void setNodeChild(JPanelRibbonNode node) {
        super.setNodeChild(node);
        if (node instanceof JPanelRibbonBottom) {
            JPanel north = new JPanel();
            north.setMinimumSize(new Dimension(10, 20));
            north.setOpaque(false);
            JPanel south = new JPanel();
            south.setMinimumSize(new Dimension(10, 20));
            south.setOpaque(false);
            JPanel east = new JPanel();
            east.setMinimumSize(new Dimension(10, 20));
            east.setOpaque(false);
            JPanel west = new JPanel();
            west.setMinimumSize(new Dimension(10, 20));
            west.setOpaque(false);

            ((JPanelRibbonBottom)node).setBorderLayoutPanels(north, south, east, west);
        }
    }

    public void refresh() {
    }

    /**
     * Clears the selection and the rows, and swaps the placeholder model for one backed by list.
     */
    public void reset() {
        jList1.getSelectionModel().clearSelection();
        list.clear();
        jList1.setModel(new AbstractListModel() {

            public int getSize() {
                return list.size();
            }

            public Object getElementAt(int i) {
                return list.get(i);
            }
        });
    }

    /**
     * Wraps the title in a flat, non-focusable button with the given action and appends it as a
     * row. toString returns the text, so the list's default renderer shows the title.
     */
    public void addItem(String title, AbstractAction action) {
        final JButton button = new JButton(action) {

            public String toString() {
                return getText();
            }
        };
        button.setFont(JFrameRibbonTest.defaultFont);
        button.setText(title);
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
        button.setFocusable(false);
        button.setHorizontalAlignment(SwingConstants.LEFT);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setIcon(null);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.1;
        // This model sends no ListDataEvent for the added entry; the list is only repainted.
        list.add(button);
        jList1.repaint();
    }

    /** This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
        // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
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

        jList1.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 14));
        // Placeholder rows; reset replaces this model in the constructor.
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
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes the popup through the stored listener with a null event; this requires performPopup
     * to have stored a listener first.
     */
    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        getFocusListener().focusLost(null);
}//GEN-LAST:event_jButtonCloseActionPerformed

    /**
     * A click with no selection yields a null button; the resulting exception, like any other
     * thrown by the action, is swallowed.
     */
    private void jList1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jList1MouseClicked
        try {
            selectedButton =(JButton) jList1.getSelectedValue();
            selectedButton.getAction().actionPerformed(null);
        } catch (Exception e) {
            
        }
    }//GEN-LAST:event_jList1MouseClicked

        // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClose;
    private javax.swing.JList jList1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables
}
