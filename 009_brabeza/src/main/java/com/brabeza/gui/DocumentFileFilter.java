package com.brabeza.gui;

/** The file chooser filter of an export to a document: the gui version's save filter ({@link SaveExtensionFilter}). */
class DocumentFileFilter extends SaveExtensionFilter {
}
