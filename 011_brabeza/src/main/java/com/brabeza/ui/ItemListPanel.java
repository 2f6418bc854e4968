/*
 * Builds a panel with one button above a scrollable list of button entries, and runs the chosen
 * entry's action when the list is clicked. The constructor first builds the Swing components, then
 * resets the list, and callers add entries with addItem. Button presses and list clicks reach the
 * private handlers through listener objects that call the static dispatch methods. The labels
 * table fills the button text, the list font name and the two layout positions.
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
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * item list panel with add/clear functionality
 */
@SuppressWarnings("serial")
public class ItemListPanel extends ContainerPanel {

  private static final String[] labels;
  // decodes the string table
  static {
    String[] s = new String[4];
    int _i = 0;
    for (String _s = ""; ; ) {
      char[] _c = _s.toCharArray();
      for (int _j = 0, _n = _c.length; _j < _n; ) {
        do
          _c[_j] ^= _j % 5 == 0 ? 105 : _j % 5 == 1 ? 122 : _j % 5 == 2 ? 38 : _j % 5 == 3 ? 96 : 2;
        while (++_j < _n);
        break;
      }
      _s = new String(_c).intern();
      switch (_i++) {
        case 0:
        s[0] = _s;
        _s = "";
        continue;
        case 1:
        s[1] = _s;
        _s = "";
        continue;
        case 2:
        s[2] = _s;
        _s = "";
        continue;
        case 3:
        s[3] = _s;
        break;
        default:
        s[1] = _s;
        _s = "";
        continue;
      }
      break;
    }
    labels = s;
  }

    /**
     * Holds the button entries added by addItem, and is emptied by clearList.
     */
    ArrayList items;

    private JPanel panel;
    private JButton button;
    private JScrollPane scrollPane;
    private JList list;

  /**
   * The order here matters: clearList uses list, which initComponents creates, and items, which
   * the next line creates.
   */
  public ItemListPanel() {
        initComponents();
   JFrameRibbonTest.applyFontSize(this, 12);
        setExpanded(false);
        items = new ArrayList();
        clearList();
  }

    @Override
    public void onAttached(ContainerPanel parent) {
        super.onAttached(parent);

        // Only a RibbonMenuButton parent is handed four transparent panels, each with a minimum
        // size of 10 by 20; other parents get only the superclass behaviour.
        if (parent instanceof RibbonMenuButton) {
            JPanel buttonPanel = new JPanel();
            buttonPanel.setMinimumSize(new Dimension(10, 20));
            buttonPanel.setOpaque(false);

            JPanel errorsPanel = new JPanel();
            errorsPanel.setMinimumSize(new Dimension(10, 20));
            errorsPanel.setOpaque(false);

            JPanel warningsPanel = new JPanel();
            warningsPanel.setMinimumSize(new Dimension(10, 20));
            warningsPanel.setOpaque(false);

            JPanel otherPanel = new JPanel();
            otherPanel.setMinimumSize(new Dimension(10, 20));
            otherPanel.setOpaque(false);

            ((RibbonMenuButton)parent).setPanels(buttonPanel, errorsPanel, warningsPanel, otherPanel);
        }
    }

    public void onShown() {
    }

    public void clearList() {
        list.getSelectionModel().clearSelection();
        items.clear();
        list.setModel(new ItemListModel(this));
    }

    public void addItem(String text, AbstractAction action) {
        // When flowState is 0, every stored item is compared with text and a match returns before
        // anything is added; otherwise the loop stops after the first item, so only that one is
        // checked.
        int flow = ContainerPanel.flowState;
        for (Object o : items) {
            if (o.toString().equals(text))
                return;
            if (flow != 0)
                break;
        }
        // The entry keeps the given action, so a later list click can run it through getAction.
        JButton jb = new ItemButton(this, action);
        jb.setFont(JFrameRibbonTest.baseFont);
        jb.setText(text);
        jb.setContentAreaFilled(false);
        jb.setFocusPainted(false);
        jb.setFocusable(false);
        jb.setHorizontalAlignment(SwingConstants.LEFT);
        jb.setMargin(new Insets(0,0,0,0));
        jb.setIcon(null);
        GridBagConstraints g = new GridBagConstraints();
        g.gridx = 0;
        g.fill = GridBagConstraints.HORIZONTAL;
        g.weightx = 0.1;
        items.add(jb);
        // Repaints so the list draws the new entry.
        list.repaint();
    }

    private void initComponents() {
        panel = new JPanel();
        button = new JButton();
        scrollPane = new JScrollPane();
        list = new JList();

        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(200, 200));
        setLayout(new BorderLayout());

        panel.setPreferredSize(new Dimension(10, 30));

        button.setText(labels[2]);
        button.addActionListener(new ButtonListener(this));
        panel.add(button);

        add(panel, labels[0]);

        list.setFont(new Font(labels[1], Font.PLAIN, 14));
        // This first model is replaced by ItemListModel when the constructor calls clearList.
        list.setModel(new ItemListModelSimple(this));
        list.addMouseListener(new ListClickListener(this));
        scrollPane.setViewportView(list);

        add(scrollPane, labels[3]);
    }

    private void handleAction(ActionEvent e) {
        // Passes null as the event, so the focus-loss handler gets no event details.
        getFocusListener().focusLost(null);
    }

    private void handleMouseClick(MouseEvent e) {
        // If nothing is selected, getSelectedValue returns null and the next line throws; the
        // empty catch swallows that and any other failure, so such a click does nothing.
        try {
            JButton jb = (JButton) list.getSelectedValue();
            Action action = jb.getAction();
            action.actionPerformed(null);
        } catch (Exception ex) {}
    }
    /**
     * These static entry points let the listener objects reach the private handlers.
     */
    static void dispatchAction(ItemListPanel p, ActionEvent e) { p.handleAction(e); }
    static void dispatchMouse(ItemListPanel p, MouseEvent e) { p.handleMouseClick(e); }
}
