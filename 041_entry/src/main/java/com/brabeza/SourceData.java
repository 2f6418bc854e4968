package com.brabeza;

/**
 * The task whose progress the entry panel reports.
 */
public class SourceData extends Account {
}
