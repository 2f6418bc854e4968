package com.brabeza.shadow;

import java.util.List;

import com.brabeza.LogEntry;
import com.brabeza.ShadowItem;

/**
 * Told the tasks a subproject adds under the task linking it, and the resources it adds.
 */
public interface FilterObserver {

    void onFilterChanged(ShadowItem parent, List<ShadowItem> tasks);

    void onEntriesLoaded(List<LogEntry> resources);
}
