package com.brabeza.portfolio;

import java.util.Set;

/**
 * What the task table marks besides the filter bar's filters: either a text to find in the
 * tasks, or the ids of tasks picked elsewhere (such as search results).
 */
class SelectionSource
{
   private final String term;
   private final Set<Integer> ids;

   SelectionSource(String term)
   {
      this.term = term;
      this.ids = null;
   }

   SelectionSource(Set<Integer> ids)
   {
      this.term = null;
      this.ids = ids;
   }

   String getTerm()
   {
      return term;
   }

   Set<Integer> getIds()
   {
      return ids;
   }
}
