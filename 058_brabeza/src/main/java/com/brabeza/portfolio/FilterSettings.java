package com.brabeza.portfolio;

import java.util.Collections;
import java.util.Set;

/**
 * How the task table marks its rows: by the ids of tasks picked elsewhere (global), by a text
 * found in them (local), or else by the filter bar's filters.
 */
class FilterSettings
{
   private final SelectionSource source;

   FilterSettings(SelectionSource source)
   {
      this.source = source;
   }

   boolean isGlobal()
   {
      return source != null && source.getIds() != null;
   }

   boolean isLocal()
   {
      return source != null && source.getTerm() != null;
   }

   Set<Integer> getGlobalIds()
   {
      return isGlobal() ? source.getIds() : Collections.<Integer>emptySet();
   }

   String getLocalTerm()
   {
      return isLocal() ? source.getTerm() : null;
   }
}
