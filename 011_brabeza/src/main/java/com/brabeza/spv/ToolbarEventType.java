package com.brabeza.spv;

import com.brabeza.spv.export.ExportCapable;

/**
 * A view of the 011 main frame that can be exported to a file (the main program's
 * {@link ExportCapable}).
 */
public interface ToolbarEventType extends ExportCapable {
}
