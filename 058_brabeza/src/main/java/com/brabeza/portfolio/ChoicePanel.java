package com.brabeza.portfolio;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A labelled list of choices; choosing one tells a listener the index chosen (-1 for none) as the
 * command of its event.
 */
class ChoicePanel extends JPanel
{
   final JComboBox<String> choiceBox;
   private final ActionListener listener;
   private int selectedIndex = -1;

   ChoicePanel(String label, Vector<String> choices, ActionListener listener)
   {
      this.listener = listener;
      add(new JLabel(label));
      choiceBox = new JComboBox<String>(choices);
      choiceBox.addActionListener(new IndexActionListener(this));
      add(choiceBox);
   }

   int getSelectedIndex()
   {
      return selectedIndex;
   }

   static void selectIndex(ChoicePanel panel, int index)
   {
      panel.selectedIndex = index;
      if (panel.listener != null)
         panel.listener.actionPerformed(new java.awt.event.ActionEvent(panel, java.awt.event.ActionEvent.ACTION_PERFORMED,
               Integer.toString(index)));
   }
}
