package com.brabeza;

import com.brabeza.steelj.SteelJView;

/**
 * One table of an open schedule file as the 007 main window lists them (a view definition, see
 * {@link FontScheme}).
 */
public class Environment extends FontScheme {

    public Environment(SteelJView view) {
        super(view);
    }

    public Environment(String name, boolean hasChart, boolean showInMenu) {
        super(name, hasChart, showInMenu);
    }
}
