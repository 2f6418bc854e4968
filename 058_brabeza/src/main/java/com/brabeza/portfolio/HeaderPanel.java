package com.brabeza.portfolio;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The calendar view with its heading: a bar as wide as the calendar holding the month's name.
 */
class HeaderPanel extends JPanel
{
   private final JLabel title = new JLabel();

   HeaderPanel(CalendarPanel calendar)
   {
      super(new BorderLayout());
      FixedHeightPanel bar = new FixedHeightPanel(this);
      bar.add(title);
      add(bar, BorderLayout.NORTH);
      add(calendar, BorderLayout.CENTER);
   }

   void setTitle(String text)
   {
      title.setText(text);
   }
}
