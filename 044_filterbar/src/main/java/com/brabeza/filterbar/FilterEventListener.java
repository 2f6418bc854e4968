package com.brabeza.filterbar;

import java.util.List;

import com.brabeza.NamedItem;

/**
 * Told when resources were added to the open project, e.g. by a subproject (as the main program's
 * SubprojectEventListener).
 */
public interface FilterEventListener {

    void onRecordsChanged(List<NamedItem> records);
}
