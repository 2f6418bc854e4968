package com.brabeza;

/**
 * A value a search of the schedule viewer found: a task or a resource (as the main program's
 * steelj.Searchable).
 */
public interface ResultValue {
}
