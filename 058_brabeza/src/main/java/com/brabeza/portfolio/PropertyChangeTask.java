package com.brabeza.portfolio;

import java.beans.PropertyChangeEvent;

/**
 * Delivers a property change to the listeners on the event dispatch thread.
 */
class PropertyChangeTask implements Runnable
{
   PropertyChangeTask(EventDispatchPropertyChangeSupport support, PropertyChangeEvent event)
   {
      this.support = support;
      this.event = event;
   }

   public void run()
   {
      support.firePropertyChange(event);
   }

   final EventDispatchPropertyChangeSupport support;
   final PropertyChangeEvent event;
}
