package com.brabeza;

import java.util.List;

/**
 * A task's list of related tasks (predecessors or successors), as the task table reads it.
 */
public interface RecordList {

	List<? extends Record> getRecords();
}
