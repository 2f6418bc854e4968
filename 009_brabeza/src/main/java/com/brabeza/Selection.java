package com.brabeza;

import com.brabeza.steelj.SearchManager;

/**
 * The search of the open project as the gui version names it: a steelj.SearchManager, which finds
 * the tasks, resources, notes and dates that match a text.
 */
public class Selection extends SearchManager {
}
