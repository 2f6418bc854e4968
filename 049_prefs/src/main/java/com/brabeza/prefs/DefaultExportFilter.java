package com.brabeza.prefs;

/**
 * The filter of the prefs version's save chooser: MS Project XML files, the format a session
 * profile is written in.
 */
public class DefaultExportFilter extends ExportFilter {
}
