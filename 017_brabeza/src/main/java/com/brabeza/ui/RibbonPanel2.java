/*
 * Shows a ribbon drop-down panel holding a clear button on top and a scrollable JList of button
 * items below. addButton builds a flat, non-focusable RibbonButton2 for a label and stores it in
 * the items list, skipping labels it finds already present. A mouse handler on the list runs the
 * selected button's action through invokeSelectedFor, and clearList empties both the selection and
 * the items. The constructor builds the components first, then creates items, then clears, because
 * clearList needs both the list and the items to exist.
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
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class RibbonPanel2 extends RibbonBase {

    ArrayList items;

    public RibbonPanel2(){
        super();
        initComponents();
        JFrameRibbonTest.applyFontSize(this, 12);
        setActive(false);
        items = new ArrayList();
        clearList();
    }

    @Override
    public void attach(RibbonBase attachedComponent) {
        super.attach(attachedComponent);
        // Only DropdownContent attachments receive the four transparent placeholder panels, each
        // with a 10x20 minimum size.
        if (attachedComponent instanceof DropdownContent) {
            JPanel panel1 = new JPanel();
            panel1.setMinimumSize(new Dimension(10,20));
            panel1.setOpaque(false);
            JPanel panel2 = new JPanel();
            panel2.setMinimumSize(new Dimension(10,20));
            panel2.setOpaque(false);
            JPanel panel3 = new JPanel();
            panel3.setMinimumSize(new Dimension(10,20));
            panel3.setOpaque(false);
            JPanel panel4 = new JPanel();
            panel4.setMinimumSize(new Dimension(10,20));
            panel4.setOpaque(false);
            DropdownContent dropdown = (DropdownContent) attachedComponent;
            dropdown.setPanels(panel1, panel2, panel3, panel4);
        }
    }

    public void reset() {
    }

    /**
     * Clears the selection before emptying items and installs a fresh model, so no index in the
     * selection points past the emptied data.
     */
    public void clearList(){
        list.getSelectionModel().clearSelection();
        items.clear();
        list.setModel(new ItemListModel2(this));
    }

    public void addButton(String label, AbstractAction action) {
        // When the flag is nonzero, the loop stops after the first item, so only that item's text
        // is checked for a duplicate.
        int skipCheck = RibbonBase.skipFlag;
        Iterator it = items.iterator();
        while (it.hasNext()) {
            // A match returns before any button is created, so a repeated label adds nothing.
            if (it.next().toString().equals(label)) {
                return;
            }
            if (skipCheck != 0) {
                break;
            }
        }

        JButton button = new RibbonButton2(this, action);
        button.setFont(JFrameRibbonTest.baseFont);
        button.setText(label);
        // No content fill, no focus painting, zero margins and no icon make each button draw as
        // plain left-aligned text in a list row.
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
        button.setFocusable(false);
        button.setHorizontalAlignment(SwingConstants.LEFT);

        button.setMargin(new Insets(0,0,0,0));
        button.setIcon(null);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.1d;
        // The list is repainted because items is changed directly, outside the list model.
        items.add(button);
        list.repaint();
    }

    private JScrollPane scrollPane;
    private JButton clearButton;
    private JPanel topPanel;
    private JList list;

    private static final String[] labels;

    // label strings are stored XOR-encoded
    static {
        String[] encoded = {"", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] keyChars = encoded[index].toCharArray();
            // Each character is XORed with a key that cycles every five characters, chosen by n %
            // 5.
            for (int n = 0; n < keyChars.length; n++) {
                int magic;

                switch (n % 5)
                {
                    case 0: magic = 12;
                        break;
                    case 1: magic = 27;
                        break;
                    case 2: magic = 75;
                        break;
                    case 3: magic = 20;
                        break;
                    default: magic = 30;
                }

                keyChars[n] = (char) (keyChars[n] ^ magic);
            }
            decoded[index] = new String(keyChars).intern();
        }
        labels = decoded;
    }


    private void initComponents() {
        topPanel = new JPanel();
        clearButton = new JButton();
        scrollPane = new JScrollPane();
        list = new JList();

        //======== this ========
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(200, 200));
        setLayout(new BorderLayout());

        //======== topPanel ========
        topPanel.setPreferredSize(new Dimension(10, 30));

        //---- clearButton ----
        clearButton.setText(labels[0]);
        clearButton.addActionListener(new ClearListener(this));
        topPanel.add(clearButton);
        // labels[3] and labels[1] serve as BorderLayout region names, and labels[2] as the list's
        // font family.
        add(topPanel, labels[3]);

        //---- list ----
        list.setFont(new Font(labels[2], Font.PLAIN, 14));
        list.setModel(new ItemListModel2(this));
        list.addMouseListener(new ListMouseHandler(this));
        scrollPane.setViewportView(list);
        add(scrollPane, labels[1]);
    }

    private void releaseFocus(ActionEvent event){
        // The event is ignored; the focus target is told that focus was lost, with a null event.
        getFocusTarget().focusLost(null);
    }

    private void invokeSelected(MouseEvent event) {
        // A missing selection or a value that is not a JButton throws inside the try, and the
        // catch swallows it, so such a click does nothing. The action runs with a null event.
        try {
            JButton button = (JButton)list.getSelectedValue();
            Action a = button.getAction();
            a.actionPerformed(null);
        } catch (Exception e) {
            return;
        }
    }

    static void releaseFocusFor(RibbonPanel2 ribbonPanel2, ActionEvent event) {
        ribbonPanel2.releaseFocus(event);
    }

    static void invokeSelectedFor(RibbonPanel2 ribbonPanel2, MouseEvent event) {
        ribbonPanel2.invokeSelected(event);
    }
}
