package com.brabeza.portfolio;

import java.beans.PropertyChangeListener;

/**
 * A model whose property changes reach their listeners on the event dispatch thread; changes
 * made on other threads are queued and delivered in batches.
 */
class ObservableModel
{
   private final ThrottledRunQueue queue = new ThrottledRunQueue(null);
   private final EventDispatchPropertyChangeSupport support = new EventDispatchPropertyChangeSupport(this, this);

   void addPropertyChangeListener(PropertyChangeListener listener)
   {
      support.addPropertyChangeListener(listener);
   }

   void removePropertyChangeListener(PropertyChangeListener listener)
   {
      support.removePropertyChangeListener(listener);
   }

   /** Tells the listeners that the property changed. */
   void firePropertyChange(String property, Object oldValue, Object newValue)
   {
      support.firePropertyChange(property, oldValue, newValue);
   }

   static ThrottledRunQueue getQueue(ObservableModel model)
   {
      return model.queue;
   }
}
