package com.brabeza.ui;

import com.brabeza.spv.export.ExportCapable;

/**
 * A view of the 008 version that exports its rows to a file (HTML or CSV): the main program's
 * {@link ExportCapable}.
 */
public interface TextElement extends ExportCapable {
}
