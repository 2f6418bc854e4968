package com.brabeza.schedule;

/**
 * Prints the view shown: prepares its pages and opens the print preview.
 */
class PropertiesDialog {

    final TablePrinter printer;

    PropertiesDialog(Renderable view) {
        printer = new TablePrinter(view);
    }
}
