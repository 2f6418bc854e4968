package com.brabeza.ui;

/**
 * The filter of the 017 main frame's dialog for picking a project's source file: the project file
 * types, as the 007 version's open dialog offers them ({@link LocaleSetting}).
 */
public class AnyFileFilter extends LocaleSetting {

    public AnyFileFilter() {
        super();
    }
}
