package com.brabeza.spv;

import java.awt.GridBagLayout;

/**
 * The layout of the ribbon window's title bar (its title, logo and file name in a row), kept with
 * the ribbon panel it lays out.
 */
class TitleGridBagLayout extends GridBagLayout {

    final PrintController owner;

    TitleGridBagLayout(PrintController owner) {
        this.owner = owner;
    }
}
