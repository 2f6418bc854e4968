package com.brabeza.portfolio;

import java.util.List;
import java.util.Vector;

import com.brabeza.CalendarEntry;
import com.brabeza.Owner2;
import com.brabeza.spv.ModelListener;

/**
 * The listeners of the schedule model: told when a schedule is attached or detached, when tasks
 * are inserted and when the resource selection changes.
 */
class ModelRegistry
{
   private static final ModelRegistry instance = new ModelRegistry();
   private final Vector<ModelListener> listeners = new Vector<ModelListener>();

   private ModelRegistry()
   {
   }

   static ModelRegistry getInstance()
   {
      return instance;
   }

   void register(ModelListener listener)
   {
      if (!listeners.contains(listener))
         listeners.add(listener);
   }

   void unregister(ModelListener listener)
   {
      listeners.remove(listener);
   }

   void fireAttach()
   {
      for (ModelListener listener : new Vector<ModelListener>(listeners))
         listener.onAttach();
   }

   void fireDetach()
   {
      for (ModelListener listener : new Vector<ModelListener>(listeners))
         listener.onDetach();
   }
}
