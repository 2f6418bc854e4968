package com.brabeza.schedule;

import javax.swing.JPanel;

/**
 * The bar of buttons above the resource table of the resource view.
 */
class ResourceButtonPanel extends JPanel {

    final ResourceTab owner;

    ResourceButtonPanel(ResourceTab owner) {
        this.owner = owner;
    }
}
