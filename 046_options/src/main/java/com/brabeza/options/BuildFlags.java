package com.brabeza.options;

/**
 * Flow switch of the options dialog; 0 in normal runs.
 */
class BuildFlags {

    static int flag = 0;

    private BuildFlags() {
    }
}
