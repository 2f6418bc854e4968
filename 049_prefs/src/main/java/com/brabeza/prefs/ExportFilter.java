package com.brabeza.prefs;

/**
 * File chooser filter of the prefs version's save chooser: the options version's
 * {@link com.brabeza.options.ExportFilter} (".xml" files; hasExtension, getExtension), which a
 * subclass may give other extensions and a description of its own.
 */
public class ExportFilter extends com.brabeza.options.ExportFilter {
}
