package com.brabeza.portfolio;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Holds the timeline's drawing in its scroll pane.
 */
class TimelineContainer extends JPanel
{
   TimelineContainer(TimelinePanel2 owner, TimelineContent content)
   {
      super(new BorderLayout());
      this.owner = owner;
      add(content.asComponent(), BorderLayout.CENTER);
   }

   final TimelinePanel2 owner;
}
