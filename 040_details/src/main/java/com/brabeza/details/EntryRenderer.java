package com.brabeza.details;

/**
 * Right-aligned cells of the detail panel's predecessor table.
 */
class EntryRenderer extends PageRenderer {
}
