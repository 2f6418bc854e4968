package com.brabeza.portfolio;

import java.util.Vector;
import java.util.function.Consumer;
import java.util.function.Supplier;

import com.brabeza.spv.prf.Preference;
import com.brabeza.spv.prf.PreferenceChangeListener;

/**
 * A setting of the portfolio window, kept in one of the main program's preferences (or, without
 * one, in memory): its value, and the views told when it changes (ViewListener.onUpdate with this
 * setting, its name and the new value as text).
 */
public class ChangeEvent2<T> implements PreferenceChangeListener
{
   /** Flow flag of the variant's classes that name this class (false in normal runs). */
   public static boolean enabled;

   private final String name;
   private final Preference preference;
   private final Supplier<T> reader;
   private final Consumer<T> writer;
   private final Supplier<T> defaultReader;
   private T value;
   private final Vector<ViewListener> listeners = new Vector<ViewListener>();

   /** A setting kept in a preference, read and written through the given functions. */
   ChangeEvent2(Preference preference, Supplier<T> reader, Consumer<T> writer)
   {
      this(preference, reader, writer, null);
   }

   /** A setting kept in a preference, with the function that reads the preference's default. */
   ChangeEvent2(Preference preference, Supplier<T> reader, Consumer<T> writer, Supplier<T> defaultReader)
   {
      this.name = preference.getName();
      this.preference = preference;
      this.reader = reader;
      this.writer = writer;
      this.defaultReader = defaultReader;
   }

   /** A setting kept in memory. */
   ChangeEvent2(String name, T initialValue)
   {
      this.name = name;
      this.preference = null;
      this.reader = null;
      this.writer = null;
      this.defaultReader = () -> initialValue;
      this.value = initialValue;
   }

   String getName()
   {
      return name;
   }

   public T getValue()
   {
      return (reader != null) ? reader.get() : value;
   }

   public void setValue(T newValue)
   {
      if (writer != null)
         writer.accept(newValue);
      else
      {
         value = newValue;
         fire(String.valueOf(newValue));
      }
   }

   /** The value the setting has until it is changed (for one kept in memory, its first value). */
   public T getDefaultValue()
   {
      return (defaultReader != null) ? defaultReader.get() : getValue();
   }

   /** Whether the setting holds its default value. */
   public boolean isDefault()
   {
      if (preference != null)
         return preference.isDefaultValue();
      T current = getValue();
      return (current == null) ? getDefaultValue() == null : current.equals(getDefaultValue());
   }

   /** Puts the setting back to its default value. */
   public void reset()
   {
      if (preference != null)
         preference.resetToDefaultValue();
      else
         setValue(getDefaultValue());
   }

   /** Whether a yes/no setting is on. */
   boolean isEnabled()
   {
      return Boolean.TRUE.equals(getValue());
   }

   /** Whether a text setting holds no text. */
   boolean isEmpty()
   {
      T current = getValue();
      return current == null || current.toString().length() == 0;
   }

   void addListener(ViewListener listener)
   {
      if (listeners.isEmpty() && preference != null)
         preference.addChangeListener(this);
      listeners.add(listener);
   }

   void removeListener(ViewListener listener)
   {
      listeners.remove(listener);
      if (listeners.isEmpty() && preference != null)
         preference.removeChangeListener(this);
   }

   public void preferenceChanged(Preference changed, String newValue, String oldValue)
   {
      fire(newValue);
   }

   private void fire(String newValue)
   {
      for (ViewListener listener : new Vector<ViewListener>(listeners))
         listener.onUpdate(this, name, newValue);
   }
}
