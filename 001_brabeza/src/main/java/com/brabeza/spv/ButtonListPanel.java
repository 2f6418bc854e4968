/*
 * Shows a ribbon panel with one action button on top and a scrolling JList below, whose entries
 * are JButton objects that run their Action when their row is clicked. The `buttons` list holds
 * those entries; clearList empties it and installs a fresh ButtonListModel bound to this panel,
 * and addButton appends to it. The listener classes created in initComponents call back through
 * the static dispatch methods into the private handlers. initComponents must run before clearList
 * or addButton, because both use `list`.
 */
package com.brabeza.spv;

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

import com.brabeza.gui.BaseRibbonPanel;
import com.brabeza.gui.DropdownButton;
import com.brabeza.gui.JFrameRibbonTest;

/**
 * Panel that lists action buttons.
 */
public class ButtonListPanel extends BaseRibbonPanel {
  /** A list of buttons, one per each item. */
  ArrayList buttons;

  /**
   * Order matters: initComponents creates `list`, and `buttons` must exist before clearList calls
   * buttons.clear(), or construction fails with a NullPointerException.
   */
  public ButtonListPanel() {
    initComponents();
    JFrameRibbonTest.applyFontSize(this, 12);

    // set initial state
    setActive(false);

    buttons = new ArrayList();
    clearList();
  }


  // add spacer sections when attached to a dropdown button
  @Override
  public void attachTo(BaseRibbonPanel jm) {
    // The base class attaches first; the extra setup applies only when the target is a
    // DropdownButton.
    super.attachTo(jm);

    // do something specific to the DropdownButton
    if (jm instanceof DropdownButton) {
      // Four identical transparent spacers, each at least 10 by 20 pixels, fill the dropdown's
      // four sections.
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
      ((DropdownButton) jm).setSections(panel1, panel2, panel3, panel4);
    }

  }



  public void reset() {
  }

  /**
   * Clear the button list list.
   */
  public void clearList() {
    // The selection is cleared before the model is replaced, so no selected index carries over to
    // the new model.
    list.getSelectionModel().clearSelection();
    buttons.clear();
    list.setModel(new ButtonListModel(this));
  }

  /**
   * Add a button to the button list.
   */
  public void addButton(String name, AbstractAction action) {
    // do not add duplicates
    for (Object button : buttons) {
      // A duplicate is any stored element whose toString() equals name; on a match nothing is
      // added and the method returns.
      if (button.toString().equals(name)) return;
    }
    // create a new button and add it to the list
    JButton addButton = new ListActionButton(ButtonListPanel.this, action);
    // These settings give a flat, left-aligned, unfocusable button with no margin or icon, so it
    // reads as a plain list row.
    addButton.setFont(JFrameRibbonTest.defaultFont2);
    addButton.setText(name);
    addButton.setContentAreaFilled(false);
    addButton.setFocusPainted(false);
    addButton.setFocusable(false);
    addButton.setHorizontalAlignment(SwingConstants.LEFT);
    addButton.setMargin(new Insets(0, 0, 0, 0));
    addButton.setIcon(null);
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 0.1;
    // New buttons go to the end, and the list is repainted so the new row shows.
    buttons.add(addButton);
    list.repaint();
  }

  private void initComponents() {
    topPanel = new JPanel();
    actionButton = new JButton();

    scrollPane = new JScrollPane();
    list = new JList();

    // Minimum and maximum are both 57 by 26, while the preferred size is 200 by 200.
    setMaximumSize(new Dimension(57, 26));
    setMinimumSize(new Dimension(57, 26));
    setOpaque(false);
    setPreferredSize(new Dimension(200, 200));
    setLayout(new BorderLayout());

    topPanel.setPreferredSize(new Dimension(10, 30));
    actionButton.setText(strings[1]);
    actionButton.addActionListener(new TopButtonListener(this));
    topPanel.add(actionButton);

    // The top panel and the scroll pane go into the BorderLayout under the constraints held in
    // strings[0] and strings[3].
    add(topPanel, strings[0]);

    list.setFont(new Font(strings[2], Font.PLAIN, 14)); // NOI18N
    // An InitialListModel is shown until the constructor's clearList call replaces it with a
    // ButtonListModel.
    list.setModel(new InitialListModel(this));
    list.addMouseListener(new ListMouseListener(this));
    scrollPane.setViewportView(list);

    add(scrollPane, strings[3]);
  }

  private void onAction(ActionEvent evt) {
    // The top button's handler only reports a focus loss, with a null event, to the panel's focus
    // handler.
    getFocusHandler().focusLost(null);
  }

  private void onListClick(MouseEvent evt) {
    try {
      // Any exception is swallowed, so a click with no selection (a null value) or a button
      // without an Action does nothing.
      JButton b = (JButton) list.getSelectedValue();
      b.getAction().actionPerformed(null);
    } catch(Exception ignored) {
      // Ignore it
    }
  }

  // Entry points used by the listener classes of this panel.
  static void dispatchAction(ButtonListPanel panel, ActionEvent evt) {
    panel.onAction(evt);
  }

  static void dispatchListClick(ButtonListPanel panel, MouseEvent evt) {
    panel.onListClick(evt);
  }

  private JButton actionButton;
  private JList list;
  private JScrollPane scrollPane;
  private JPanel topPanel;

  /**
   * Filled once at class load by the static block below; indexes 0 to 3 are used as layout
   * constraints, button text and font name.
   */
  private static final String[] strings;
  static {
    String[] ss = new String[]{
      "",
      "",
      "",
      "",
    };
    // each string is stored XOR-masked with a five-value cycle
    for (int index = 0; index < ss.length; index++) {
      char[] chars = ss[index].toCharArray();
      for (int pos = 0; pos < chars.length; pos++) {
        int mask;
        // The mask depends on the character's position modulo 5; for example position 7 gives 7 %
        // 5 = 2, so it is XORed with 59.
        switch (pos % 5) {
          case 0:
            mask = 79;
            break;
          case 1:
            mask = 76;
            break;
          case 2:
            mask = 59;
            break;
          case 3:
            mask = 20;
            break;
          default:
            mask = 55;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ mask);
      }
      // Each decoded string is interned before being stored back into the array.
      ss[index] = new String(chars).intern();
    }
    strings = ss;
  }


}
