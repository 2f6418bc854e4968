package com.brabeza.annotationui;

import com.brabeza.spv.ViewerFileFilter;

/**
 * The file chooser filter of the project files the viewer opens (the main program's
 * {@link ViewerFileFilter}).
 */
class AllFilesFilter extends ViewerFileFilter {
}
