/*
 * Shows a closable list of named actions inside a ribbon node. Callers register each action
 * through addItem, which wraps it in a button stored in a shared list that a live JList model
 * reads. Clicking an entry runs that button's action, and reset empties the list. The constructor
 * must create the list before reset installs the model over it, and the Close button reports a
 * lost focus to the node's focus listener.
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
import java.util.Iterator;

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
	 * Raw list of the JButtons made by addItem, in insertion order. The model installed by reset
	 * reads it directly, so the list's contents are the JList's contents.
	 */
	ArrayList list;
    private JButton jButtonClose;
    private JList jList1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    
    /**
     * Order matters here: reset uses jList1, which initComponents creates, and installs a model
     * that reads list, so list has to exist before reset is called.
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
     * Besides the base behaviour, a JPanelRibbonBottom child gets four transparent spacer panels,
     * each with a minimum size of 10 by 20, passed to its setBorderLayoutPanels.
     */
    public void setNodeChild(JPanelRibbonNode child)
    {
        super.setNodeChild(child);
        
        if (child instanceof JPanelRibbonBottom)
        {
        	int gap = 20;
            JPanel jPanel3 = new JPanel();
            jPanel3.setMinimumSize(new Dimension(10, gap));
            jPanel3.setOpaque(false);
            JPanel jPanel2 = new JPanel();
            jPanel2.setMinimumSize(new Dimension(10, gap));
            jPanel2.setOpaque(false);
            JPanel jPanel4 = new JPanel();
            jPanel4.setMinimumSize(new Dimension(10, gap));
            jPanel4.setOpaque(false);
            JPanel jPanel5 = new JPanel();
            jPanel5.setMinimumSize(new Dimension(10, gap));
            jPanel5.setOpaque(false);
        	((JPanelRibbonBottom)child).setBorderLayoutPanels
        		(jPanel3, jPanel2, jPanel4, jPanel5);
        }
        
    }
    
    public void refresh(){}
    
    /**
     * Selection is cleared before the list is emptied, so the selection never points at a row that
     * no longer exists.
     */
    public void reset()
    {
    	jList1.getSelectionModel().clearSelection();
    	list.clear();
    	// The model reads list live and fires no change events itself, so addItem notifies the
    	// model's listeners to show new entries. Replacing the model also drops the placeholder items.
    	jList1.setModel( new AbstractListModel() 
    	{
	       public int getSize() { return list.size(); }
	       public Object getElementAt(int i) { return list.get(i); }
	       });
    }
    
    /**
     * Labels must be unique: the scan compares each entry's toString, which is its label, with
     * text. For example, adding "Gantt" twice keeps only the first button and its action. The
     * GridBagConstraints built below are never passed on to anything.
     */
    public void addItem(String text, AbstractAction action)
    {
   		Iterator iter = list.iterator();
   		while (iter.hasNext())
   		{
   			Object obj = iter.next();
   			if (obj.toString().equals(text))
   				 return;
   		}
	
		final JButton jb = new JButton(action)
		{
			// Overridden so that JList's default renderer, which shows toString, displays the
			// label, and so that the duplicate check in addItem compares labels.
			public String toString()
			{
				return getText();
			}
		};
		jb.setFont(JFrameRibbonTest.defaultFont);
		// Set after construction, so it replaces the text the button took from the action.
		// setIcon(null) below likewise drops the action's icon.
		jb.setText(text);
		jb.setContentAreaFilled(false);
		jb.setFocusPainted(false);
		jb.setFocusable(false);
		jb.setHorizontalAlignment(SwingConstants.LEFT);
		jb.setMargin(new Insets(0, 0, 0, 0));
		jb.setIcon(null);
	    GridBagConstraints gridBagConstraints = new GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints.weightx = .1;
	    list.add(jb);
	    // The new button is always last. For example, with two entries already present it goes in
	    // at index 2, and the event covers the interval from 2 to 2.
	    int index = list.size() - 1;
	    ListDataEvent event = new ListDataEvent(jList1.getModel(), ListDataEvent.INTERVAL_ADDED, index, index);
	    ListDataListener[] listeners = ((AbstractListModel) jList1.getModel()).getListDataListeners();
	    for (int i = 0; i < listeners.length; i++)
	    	listeners[i].intervalAdded(event);
	   	jList1.repaint();
	 }

        private void initComponents()
        {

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
                jButtonClose.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent evt)
                    {
                                jButtonCloseActionPerformed(evt);
                        }
                });
                jPanel1.add(jButtonClose);

                add(jPanel1, BorderLayout.SOUTH);

                jList1.setFont(new Font("Calibri", 0, 14));
                // Placeholder model; reset replaces it during construction.
                jList1.setModel(new AbstractListModel()
                {
                        String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
                        public int getSize() { return strings.length; }
                        public Object getElementAt(int i) { return strings[i]; }
                });
                jList1.addMouseListener(new MouseAdapter()
                {
                        public void mouseClicked(MouseEvent evt)
                    {
                                jList1MouseClicked(evt);
                        }
                });
                jScrollPane1.setViewportView(jList1);

                add(jScrollPane1, BorderLayout.CENTER);
        }

        /**
         * Close passes a null event to the node's focus listener.
         */
        private void jButtonCloseActionPerformed(ActionEvent evt)
        {
        	getFocusListener().focusLost(null);
        }

        /**
         * Runs the selected button's action with a null event. If nothing is selected, or the
         * action or its handler throws, the exception is swallowed and the click does nothing.
         */
        private void jList1MouseClicked(MouseEvent evt)
        {
        	try {
        		((JButton) jList1.getSelectedValue()).getAction().actionPerformed(null);
        	}
        	catch (Exception ex) {}
        }
       
    }
