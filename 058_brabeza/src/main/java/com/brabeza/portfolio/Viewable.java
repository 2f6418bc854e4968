package com.brabeza.portfolio;

import com.brabeza.EntrySource;

/**
 * A view of the portfolio window: it has a view type, loads the open schedule and follows the
 * entry the window shows.
 */
public interface Viewable extends EntryListener
{
   /** The view's number (2 resource usage, 3 task usage, 10 tree, 11 timeline ...). */
   int getViewType();

   void load(EntrySource source) throws OutOfMemoryError, Exception;
}
